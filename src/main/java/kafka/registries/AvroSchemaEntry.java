/*
 * Pairs a set of Kafka topics or topic patterns with an Avro schema file path and the encoding,
 * BINARY or JSON, that its records use. It defines no equals, so two entries compare by identity.
 */
package kafka.registries;

import kafka.model.TopicOrPattern;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** An Avro schema file for the given Kafka topics or patterns. */
public final class AvroSchemaEntry {

    private final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns;
    private final @NotNull String avroFile;
    private final @NotNull AvroSerialization avroSerialization;

    public AvroSchemaEntry(
            final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns,
            final @NotNull String avroFile,
            final @NotNull AvroSerialization avroSerialization) {
        this.kafkaTopicOrPatterns = kafkaTopicOrPatterns;
        this.avroFile = avroFile;
        this.avroSerialization = avroSerialization;
    }
}
