/*
 * A JAXB-bound holder for the tracing settings of an MQTT-to-Kafka mapping or transformer. Its
 * single child is created up front, so the getter returns an object even when no {@code
 * <outbound-context-propagation>} element is given.
 */
package com.hivemq.extensions.kafka.configuration.entities.mqtttokafka;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.NotNull;

/**
 * The {@code <tracing>} of an MQTT-to-Kafka mapping or transformer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MqttToKafkaTracingEntity {

    /**
     * Initialized here because JAXB builds the entity through its no-arg constructor. An absent
     * element therefore leaves this default object in place rather than null.
     */
    @XmlElement(name = "outbound-context-propagation")
    private OutboundContextPropagationEntity outboundContextPropagation = new OutboundContextPropagationEntity();

    public @NotNull OutboundContextPropagationEntity getOutboundContextPropagationEntity() {
        return outboundContextPropagation;
    }
}
