/*
 * Username, password and an optional token flag, filled by JAXB from a <scram-sha512> element.
 */
package com.hivemq.extensions.kafka.configuration.entities.auth;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@code <scram-sha512>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScramSha512AuthenticationEntity extends AuthenticationEntity {

    @XmlElement(name = "username")
    private String username;

    @XmlElement(name = "password")
    private String password;

    /**
     * Null when absent, so a reader can apply its own default instead of an implicit false.
     */
    @XmlElement(name = "token-based-authentication")
    private Boolean tokenBasedAuthentication;

    /**
     * Null when <username> is absent, since no default is set; the same holds for the password.
     */
    public @NotNull String getUsername() {
        return username;
    }

    public @NotNull String getPassword() {
        return password;
    }

    public @Nullable Boolean getTokenBasedAuthentication() {
        return tokenBasedAuthentication;
    }
}
