package com.hivemq.extensions.kafka.configuration.entities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlTransient;

/**
 * An item of a {@code <kafka-topics>} list: either a {@code <kafka-topic>} or a {@code <kafka-pattern>}.
 * Transient for JAXB, because a class holding an {@code @XmlValue} may not derive from a bound class.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class KafkaTopicOrPatternEntity {
}
