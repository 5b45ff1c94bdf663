package com.hivemq.extensions.kafka.configuration.entities.registries;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * {@code <schema-registries>}: a local registry and a set of Confluent registries, each null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SchemaRegistriesEntity {

    @XmlElement(name = "local-schema-registry")
    private LocalSchemaRegistryEntity localSchemaRegistry;

    // Declared as LinkedHashSet so that JAXB, which creates the set only when the element is present, keeps document
    // order.
    @XmlElementWrapper(name = "confluent-schema-registries")
    @XmlElement(name = "confluent-schema-registry")
    private LinkedHashSet<ConfluentSchemaRegistryEntity> confluentSchemaRegistries;

    public @Nullable LocalSchemaRegistryEntity getLocalSchemaRegistry() {
        return localSchemaRegistry;
    }

    public @Nullable Set<ConfluentSchemaRegistryEntity> getConfluentSchemaRegistries() {
        return confluentSchemaRegistries;
    }
}
