/*
 * Wraps the sampling setting, which starts as a fresh disabled SamplingEntity.
 */
package com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.NotNull;

/**
 * The {@code <tracing>} of a Kafka-to-MQTT mapping or transformer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KafkaToMqttTracingEntity {

    /**
     * Never null after reading a file without <sampling>, because of the initializer.
     */
    @XmlElement(name = "sampling")
    private SamplingEntity sampling = new SamplingEntity();

    public @NotNull SamplingEntity getSamplingEntity() {
        return sampling;
    }
}
