/*
 * A JAXB-bound form of one remote schema registry. It holds the registry's name and URL, the Kafka
 * topics and patterns it serves, and its optional TLS and authentication settings. Topics and
 * patterns are read into one insertion-ordered set. The TLS and authentication children have no
 * defaults, so their getters return null when the elements are absent, and callers must check
 * before use.
 */
package com.hivemq.extensions.kafka.configuration.entities.registries;

import com.hivemq.extensions.kafka.configuration.entities.KafkaPatternWrapperEntity;
import com.hivemq.extensions.kafka.configuration.entities.KafkaTopicOrPatternEntity;
import com.hivemq.extensions.kafka.configuration.entities.KafkaTopicWrapperEntity;
import com.hivemq.extensions.kafka.configuration.entities.tls.TlsConfluentSchemaRegistryEntity;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlElements;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@code <confluent-schema-registry>}: a registry at a URL, for a set of Kafka topics or patterns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfluentSchemaRegistryEntity {

    @XmlElementWrapper(name = "kafka-topics")
    @XmlElements({
            // The element name decides the concrete class, KafkaTopicWrapperEntity or
            // KafkaPatternWrapperEntity, that is added to the shared set.
            @XmlElement(name = "kafka-topic", type = KafkaTopicWrapperEntity.class),
            @XmlElement(name = "kafka-pattern", type = KafkaPatternWrapperEntity.class)})
    private Set<KafkaTopicOrPatternEntity> kafkaTopicOrPatterns = new LinkedHashSet<>();

    @XmlElement(name = "name")
    private String name;

    @XmlElement(name = "url")
    private String url;

    @XmlElement(name = "tls-confluent-schema-registry")
    private TlsConfluentSchemaRegistryEntity tlsConfluentSchemaRegistry;

    /**
     * Left null when the element is missing. When present, either of its two children may itself
     * still be null.
     */
    @XmlElement(name = "authentication-confluent-schema-registry")
    private AuthenticationConfluentSchemaRegistryEntity authenticationConfluentSchemaRegistry;

    public @NotNull Set<KafkaTopicOrPatternEntity> getKafkaTopicOrPatterns() {
        return kafkaTopicOrPatterns;
    }

    public @NotNull String getName() {
        return name;
    }

    public @NotNull String getUrl() {
        return url;
    }

    public @Nullable TlsConfluentSchemaRegistryEntity getTlsConfluentSchemaRegistry() {
        return tlsConfluentSchemaRegistry;
    }

    public @Nullable AuthenticationConfluentSchemaRegistryEntity getAuthenticationConfluentSchemaRegistry() {
        return authenticationConfluentSchemaRegistry;
    }
}
