/*
 * Holds one regular-expression entry of a <kafka-topics> list, filled from the element's text.
 */
package com.hivemq.extensions.kafka.configuration.entities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlValue;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <kafka-pattern>regex</kafka-pattern>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KafkaPatternWrapperEntity extends KafkaTopicOrPatternEntity {

    /**
     * Takes the whole text content as given; an empty element reads as an empty string.
     */
    @XmlValue
    private String kafkaPattern;

    public @NotNull String getKafkaPattern() {
        return kafkaPattern;
    }
}
