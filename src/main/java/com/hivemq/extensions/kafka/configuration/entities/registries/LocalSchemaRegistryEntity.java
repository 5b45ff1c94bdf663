/*
 * A JAXB-bound form of a schema registry defined in the configuration itself. It holds a name plus
 * separate lists of Avro and JSON schema entries. Both lists start empty and keep document order.
 */
package com.hivemq.extensions.kafka.configuration.entities.registries;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <local-schema-registry>}: Avro and JSON schema files, each for a set of Kafka topics or patterns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LocalSchemaRegistryEntity {

    @XmlElement(name = "name")
    private String name;

    @XmlElementWrapper(name = "avro-schema-entries")
    @XmlElement(name = "avro-schema-entry")
    private List<AvroSchemaEntryEntity> avroSchemaEntries = new ArrayList<>();

    @XmlElementWrapper(name = "json-schema-entries")
    @XmlElement(name = "json-schema-entry")
    private List<JsonSchemaEntryEntity> jsonSchemaEntries = new ArrayList<>();

    public @NotNull String getName() {
        return name;
    }

    public @NotNull List<AvroSchemaEntryEntity> getAvroSchemaEntries() {
        return avroSchemaEntries;
    }

    public @NotNull List<JsonSchemaEntryEntity> getJsonSchemaEntries() {
        return jsonSchemaEntries;
    }
}
