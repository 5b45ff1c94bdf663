/*
 * Holds one Kafka-to-MQTT mapping as configured: its cluster, the Kafka topics or patterns it
 * reads, the MQTT topics it publishes to and its publish, payload, schema and tracing settings.
 * Only the topics and patterns are exposed here.
 */
package kafka.kafkatomqtt;

import kafka.model.KafkaCluster;
import kafka.model.TopicOrPattern;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A mapping that forwards Kafka records to MQTT topics. */
public final class KafkaToMqttMapping {

    private final @NotNull String id;
    private final @NotNull KafkaCluster kafkaCluster;
    private final @NotNull List<String> mqttTopics;
    /**
     * A Set, so a topic or pattern listed twice is kept once. KafkaTopic and KafkaPattern compare
     * by class and text, so a topic and a pattern with the same text remain two entries.
     */
    private final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns;
    private final @NotNull MqttPublishFields mqttPublishFields;
    /**
     * Null when no payload is configured.
     */
    private final @Nullable String mqttPayload;
    private final @NotNull SchemaRegistryType schemaRegistryType;
    private final @NotNull KafkaToMqttTracing tracing;

    public KafkaToMqttMapping(
            final @NotNull String id,
            final @NotNull KafkaCluster kafkaCluster,
            final @NotNull List<String> mqttTopics,
            final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns,
            final @NotNull MqttPublishFields mqttPublishFields,
            final @Nullable String mqttPayload,
            final @NotNull SchemaRegistryType schemaRegistryType,
            final @NotNull KafkaToMqttTracing tracing) {
        this.id = id;
        this.kafkaCluster = kafkaCluster;
        this.mqttTopics = mqttTopics;
        this.kafkaTopicOrPatterns = kafkaTopicOrPatterns;
        this.mqttPublishFields = mqttPublishFields;
        this.mqttPayload = mqttPayload;
        this.schemaRegistryType = schemaRegistryType;
        this.tracing = tracing;
    }

    public @NotNull Set<TopicOrPattern> getKafkaTopicOrPatterns() {
        return kafkaTopicOrPatterns;
    }
}
