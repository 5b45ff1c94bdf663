/*
 * Holds only the on/off switch for sampling.
 */
package com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * {@code <sampling>}, disabled unless configured.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SamplingEntity {

    /**
     * A primitive boolean, so an absent element leaves it false; <enabled>true</enabled> makes it
     * true.
     */
    @XmlElement(name = "enabled")
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
