package com.hivemq.extensions.kafka.configuration.entities.auth;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * An item of a cluster's {@code <authentication>} list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AuthenticationEntity {
}
