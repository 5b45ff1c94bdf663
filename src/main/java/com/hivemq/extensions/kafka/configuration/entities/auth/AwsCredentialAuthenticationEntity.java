/*
 * An authentication choice whose only setting is an optional credential profile.
 */
package com.hivemq.extensions.kafka.configuration.entities.auth;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.Nullable;

/**
 * {@code <aws-credential>}, with an optional {@code <credential-profile>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AwsCredentialAuthenticationEntity extends AuthenticationEntity {

    /**
     * Has no default, so it is null when <credential-profile> is absent.
     */
    @XmlElement(name = "credential-profile")
    private CredentialProfileEntity credentialProfile;

    public @Nullable CredentialProfileEntity getCredentialProfile() {
        return credentialProfile;
    }
}
