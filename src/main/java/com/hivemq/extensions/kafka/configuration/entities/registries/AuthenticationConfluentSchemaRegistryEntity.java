/*
 * A JAXB-bound form of the credentials used for a schema registry. Each of its two children is
 * mapped to a field that stays null when its element is absent; nothing here requires one of them
 * to be set.
 */
package com.hivemq.extensions.kafka.configuration.entities.registries;

import com.hivemq.extensions.kafka.configuration.entities.auth.PlainAuthenticationEntity;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.Nullable;

/**
 * {@code <authentication-confluent-schema-registry>}: an auth token, plain credentials, or both, each null when
 * absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AuthenticationConfluentSchemaRegistryEntity {

    @XmlElement(name = "auth-token")
    private String authToken;

    /**
     * Bound to the same entity type used for plain username and password credentials elsewhere in
     * the configuration.
     */
    @XmlElement(name = "plain-auth")
    private PlainAuthenticationEntity plainAuth;

    public @Nullable String getAuthToken() {
        return authToken;
    }

    public @Nullable PlainAuthenticationEntity getPlainAuth() {
        return plainAuth;
    }
}
