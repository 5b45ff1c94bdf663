package com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.partitionstrategy;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;

import org.jetbrains.annotations.Nullable;

/**
 * {@code <kafka-partition-strategy>}; its one child names the strategy type, so far only {@code <uniform/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KafkaPartitionStrategyEntity {

    @XmlElements({@XmlElement(name = "uniform", type = UniformBasedPartitionStrategyTypeEntity.class)})
    private Object type;

    public @Nullable Object getType() {
        return type;
    }
}
