package kafka.registries;

import kafka.model.TopicOrPattern;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** A JSON schema file for the given Kafka topics or patterns. */
public final class JsonSchemaEntry {

    private final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns;
    private final @NotNull String jsonFile;

    public JsonSchemaEntry(final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns, final @NotNull String jsonFile) {
        this.kafkaTopicOrPatterns = kafkaTopicOrPatterns;
        this.jsonFile = jsonFile;
    }
}
