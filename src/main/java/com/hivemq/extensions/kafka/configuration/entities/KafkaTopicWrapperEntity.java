/*
 * Holds one literal topic name of a <kafka-topics> list, filled from the element's text.
 */
package com.hivemq.extensions.kafka.configuration.entities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlValue;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <kafka-topic>name</kafka-topic>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KafkaTopicWrapperEntity extends KafkaTopicOrPatternEntity {

    /**
     * The text content, with no trimming or checks here.
     */
    @XmlValue
    private String kafkaTopic;

    public @NotNull String getKafkaTopic() {
        return kafkaTopic;
    }
}
