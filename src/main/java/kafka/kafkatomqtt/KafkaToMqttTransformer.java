/*
 * Holds one Kafka-to-MQTT transformer as configured: its cluster, the transformer it runs, the
 * topics or patterns it reads and its tracing settings. It exposes no accessors here.
 */
package kafka.kafkatomqtt;

import kafka.model.KafkaCluster;
import kafka.model.TopicOrPattern;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** A custom transformer that turns Kafka records into MQTT publishes. */
public final class KafkaToMqttTransformer {

    private final @NotNull String id;
    private final @NotNull KafkaCluster kafkaCluster;
    private final @NotNull String transformer;
    /**
     * Duplicates collapse by the value equality of KafkaTopic and KafkaPattern.
     */
    private final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns;
    private final @NotNull KafkaToMqttTracing tracing;

    public KafkaToMqttTransformer(
            final @NotNull String id,
            final @NotNull KafkaCluster kafkaCluster,
            final @NotNull String transformer,
            final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns,
            final @NotNull KafkaToMqttTracing tracing) {
        this.id = id;
        this.kafkaCluster = kafkaCluster;
        this.transformer = transformer;
        this.kafkaTopicOrPatterns = kafkaTopicOrPatterns;
        this.tracing = tracing;
    }
}
