/*
 * Carries the profile name chosen inside an <aws-credential> element.
 */
package com.hivemq.extensions.kafka.configuration.entities.auth;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <credential-profile>} of an AWS credential authentication.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CredentialProfileEntity {

    /**
     * Null when <profile-name> is absent, since there is no default.
     */
    @XmlElement(name = "profile-name")
    private String profileName;

    public @NotNull String getProfileName() {
        return profileName;
    }
}
