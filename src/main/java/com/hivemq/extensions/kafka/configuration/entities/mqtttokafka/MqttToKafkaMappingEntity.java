/*
 * Holds one MQTT-to-Kafka mapping, and serves both the regular and the legacy mapping lists.
 * Collections and the tracing object start initialized, and acks default to ALL. The id, cluster
 * id, Kafka topic, request size and partition strategy stay null when absent.
 */
package com.hivemq.extensions.kafka.configuration.entities.mqtttokafka;

import com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.partitionstrategy.KafkaPartitionStrategyEntity;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An {@code <mqtt-to-kafka-mapping>} (or {@code <legacy-mqtt-to-kafka-mapping>}): publishes matching the topic filters
 * go to one Kafka topic.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MqttToKafkaMappingEntity {

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "kafka-cluster-id")
    private String kafkaClusterId;

    /**
     * Keeps the <topic-filter> texts in document order, duplicates included. Filters are not
     * checked for validity here.
     */
    @XmlElementWrapper(name = "topic-filters")
    @XmlElement(name = "topic-filter")
    private List<String> topicFilters = new ArrayList<>();

    @XmlElement(name = "kafka-topic")
    private String kafkaTopic;

    /**
     * Defaults to ALL when absent. The text must spell a constant name, for example ONE.
     */
    @XmlElement(name = "kafka-acks")
    private KafkaAcks kafkaAcks = KafkaAcks.ALL;

    /**
     * An Integer, so an absent element gives null rather than 0, letting a reader apply its own
     * default.
     */
    @XmlElement(name = "kafka-max-request-size-bytes")
    private Integer maxRequestSizeBytes;

    /**
     * Starts as a default tracing entity, so it is never null after reading.
     */
    @XmlElement(name = "tracing")
    private MqttToKafkaTracingEntity tracing = new MqttToKafkaTracingEntity();

    /**
     * Headers keep document order. An absent <kafka-headers> leaves the list empty.
     */
    @XmlElementWrapper(name = "kafka-headers")
    @XmlElement(name = "kafka-header")
    private List<KafkaHeaderEntity> kafkaHeaders = new ArrayList<>();

    /**
     * No default object, unlike tracing: null when the element is absent.
     */
    @XmlElement(name = "kafka-partition-strategy")
    private KafkaPartitionStrategyEntity kafkaPartitionStrategy;

    public @NotNull String getId() {
        return id;
    }

    public @NotNull String getKafkaClusterId() {
        return kafkaClusterId;
    }

    public @NotNull List<String> getTopicFilters() {
        return topicFilters;
    }

    public @NotNull String getKafkaTopic() {
        return kafkaTopic;
    }

    public @NotNull KafkaAcks getKafkaAcks() {
        return kafkaAcks;
    }

    public @Nullable Integer getMaxRequestSizeBytes() {
        return maxRequestSizeBytes;
    }

    public @NotNull MqttToKafkaTracingEntity getTracingEntity() {
        return tracing;
    }

    public @NotNull List<KafkaHeaderEntity> getKafkaHeaderEntities() {
        return kafkaHeaders;
    }

    public @Nullable KafkaPartitionStrategyEntity getKafkaPartitionStrategyEntity() {
        return kafkaPartitionStrategy;
    }
}
