/*
 * A JAXB-bound flag for outbound context propagation that holds only {@code <enabled>}.
 */
package com.hivemq.extensions.kafka.configuration.entities.mqtttokafka;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * {@code <outbound-context-propagation>}, disabled unless configured.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class OutboundContextPropagationEntity {

    /**
     * A primitive, so a missing element reads as false, never as null.
     */
    @XmlElement(name = "enabled")
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
