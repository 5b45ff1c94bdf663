package com.hivemq.extensions.kafka.configuration.entities.auth;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * {@code <none/>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NoneAuthenticationEntity extends AuthenticationEntity {
}
