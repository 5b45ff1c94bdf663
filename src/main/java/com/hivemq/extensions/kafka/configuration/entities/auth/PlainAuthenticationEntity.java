package com.hivemq.extensions.kafka.configuration.entities.auth;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <plain>} in a cluster's authentication list, and {@code <plain-auth>} of a Confluent schema registry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PlainAuthenticationEntity extends AuthenticationEntity {

    @XmlElement(name = "username")
    private String username;

    @XmlElement(name = "password")
    private String password;

    public @NotNull String getUsername() {
        return username;
    }

    public @NotNull String getPassword() {
        return password;
    }
}
