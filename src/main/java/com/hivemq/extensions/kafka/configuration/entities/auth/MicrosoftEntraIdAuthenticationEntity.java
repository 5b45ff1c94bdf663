package com.hivemq.extensions.kafka.configuration.entities.auth;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * {@code <microsoft-entra-id/>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MicrosoftEntraIdAuthenticationEntity extends AuthenticationEntity {
}
