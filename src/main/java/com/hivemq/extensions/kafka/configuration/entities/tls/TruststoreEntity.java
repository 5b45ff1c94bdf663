/*
 * A JAXB-bound trust store location and its password, each read as a raw string and shared by both
 * TLS entities.
 */
package com.hivemq.extensions.kafka.configuration.entities.tls;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <truststore>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TruststoreEntity {

    @XmlElement(name = "path")
    private String path;

    @XmlElement(name = "password")
    private String password;

    public @NotNull String getPath() {
        return path;
    }

    public @NotNull String getPassword() {
        return password;
    }
}
