package com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.partitionstrategy;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * {@code <uniform/>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UniformBasedPartitionStrategyTypeEntity {
}
