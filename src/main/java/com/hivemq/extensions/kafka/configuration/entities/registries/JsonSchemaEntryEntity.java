/*
 * A JAXB-bound form of one JSON schema entry. It pairs a single schema file path with the set of
 * Kafka topics and topic patterns it applies to. It mirrors the Avro entry but has no encoding
 * choice.
 */
package com.hivemq.extensions.kafka.configuration.entities.registries;

import com.hivemq.extensions.kafka.configuration.entities.KafkaPatternWrapperEntity;
import com.hivemq.extensions.kafka.configuration.entities.KafkaTopicOrPatternEntity;
import com.hivemq.extensions.kafka.configuration.entities.KafkaTopicWrapperEntity;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlElements;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <json-schema-entry>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class JsonSchemaEntryEntity {

    @XmlElementWrapper(name = "kafka-topics")
    @XmlElements({
            // {@code <kafka-topic>} maps to KafkaTopicWrapperEntity and {@code <kafka-pattern>}
            // maps to KafkaPatternWrapperEntity, and both are stored under
            // KafkaTopicOrPatternEntity.
            @XmlElement(name = "kafka-topic", type = KafkaTopicWrapperEntity.class),
            @XmlElement(name = "kafka-pattern", type = KafkaPatternWrapperEntity.class)})
    private Set<KafkaTopicOrPatternEntity> kafkaTopicOrPatterns = new LinkedHashSet<>();

    /**
     * The path is held as a plain string, exactly as written in the XML; this class does not
     * resolve it or read the file.
     */
    @XmlElement(name = "json-file")
    private String jsonFile;

    public @NotNull Set<KafkaTopicOrPatternEntity> getKafkaTopicOrPatterns() {
        return kafkaTopicOrPatterns;
    }

    public @NotNull String getJsonFile() {
        return jsonFile;
    }
}
