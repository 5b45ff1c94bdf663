/*
 * One key/value pair taken from the <user-properties> list.
 */
package com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <user-property>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UserPropertyEntity {

    /**
     * Null when <key> is absent; no check is done here, and the same holds for the value.
     */
    @XmlElement(name = "key")
    private String key;

    @XmlElement(name = "value")
    private String value;

    public @NotNull String getKey() {
        return key;
    }

    public @NotNull String getValue() {
        return value;
    }
}
