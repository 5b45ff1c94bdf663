/*
 * Holds one MQTT-to-Kafka mapping: the topic filters it consumes, the Kafka cluster and topic it
 * writes to and its producer, header, tracing and partitioning settings. As an MqttConfig it
 * supplies the name, type and filters used for metric names, log lines and rate-limit keys.
 * MappingPublishMapper reads the headers, the Kafka topic and the partitioning flag from it.
 */
package kafka.mqtttokafka;

import kafka.config.MqttConfig;
import kafka.model.AcksMode;
import kafka.model.KafkaCluster;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A mapping that forwards MQTT publishes to one Kafka topic. */
public final class MqttToKafkaMapping implements MqttConfig {

    /**
     * Returned by getName, so metric names and rate-limit keys contain this id.
     */
    private final @NotNull String id;
    private final @NotNull KafkaCluster kafkaCluster;
    private final @NotNull List<String> topicFilters;
    private final @NotNull String kafkaTopic;
    private final @NotNull AcksMode acks;
    /**
     * Stored as given; nothing here checks its range.
     */
    private final int maxRequestSize;
    private final @NotNull MqttToKafkaTracing tracing;
    /**
     * Each entry carries a fixed value or a publish field; MappingPublishMapper adds them in this
     * order.
     */
    private final @NotNull List<KafkaHeader> headers;
    /**
     * When true, records get no key, so publishes on one MQTT topic are no longer kept on one
     * partition.
     */
    private final boolean uniformPartitioning;

    public MqttToKafkaMapping(
            final @NotNull String id,
            final @NotNull KafkaCluster kafkaCluster,
            final @NotNull List<String> topicFilters,
            final @NotNull String kafkaTopic,
            final @NotNull AcksMode acks,
            final int maxRequestSize,
            final @NotNull MqttToKafkaTracing tracing,
            final @NotNull List<KafkaHeader> headers,
            final boolean uniformPartitioning) {
        this.id = id;
        this.kafkaCluster = kafkaCluster;
        this.topicFilters = topicFilters;
        this.kafkaTopic = kafkaTopic;
        this.acks = acks;
        this.maxRequestSize = maxRequestSize;
        this.tracing = tracing;
        this.headers = headers;
        this.uniformPartitioning = uniformPartitioning;
    }

    @Override
    public @NotNull String getName() {
        return id;
    }

    @Override
    public @NotNull String getType() {
        // Always mapping, which places these metrics under kafka.mqtt-to-kafka.mapping.
        return "mapping";
    }

    @Override
    public @NotNull List<String> getTopicFilters() {
        return topicFilters;
    }

    public @NotNull KafkaCluster getKafkaCluster() {
        return kafkaCluster;
    }

    public @NotNull String getKafkaTopic() {
        return kafkaTopic;
    }

    public @NotNull AcksMode getAcks() {
        return acks;
    }

    public int getMaxRequestSize() {
        return maxRequestSize;
    }

    public @NotNull MqttToKafkaTracing getTracing() {
        return tracing;
    }

    public @NotNull List<KafkaHeader> getHeaders() {
        return headers;
    }

    public boolean isUniformPartitioning() {
        return uniformPartitioning;
    }
}
