/*
 * A JAXB-bound form of one transformer entry, read field by field from XML. It carries the entry's
 * id, the cluster it targets, the transformer class name, and the topic filters it applies to. It
 * also carries the Kafka producer settings and the tracing settings. The list, the acks value and
 * the tracing holder start with defaults, so they keep those values when their elements are
 * missing. The maximum request size has no default.
 */
package com.hivemq.extensions.kafka.configuration.entities.mqtttokafka;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An {@code <mqtt-to-kafka-transformer>}: publishes matching the topic filters are turned into Kafka records by the
 * named {@code <transformer>} class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MqttToKafkaTransformerEntity {

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "kafka-cluster-id")
    private String kafkaClusterId;

    @XmlElement(name = "transformer")
    private String transformer;

    @XmlElementWrapper(name = "topic-filters")
    @XmlElement(name = "topic-filter")
    private List<String> topicFilters = new ArrayList<>();

    @XmlElement(name = "kafka-acks")
    private KafkaAcks kafkaAcks = KafkaAcks.ALL;

    /**
     * Boxed so that an absent element can be told apart from any number: the getter then returns
     * null.
     */
    @XmlElement(name = "kafka-max-request-size-bytes")
    private Integer maxRequestSizeBytes;

    @XmlElement(name = "tracing")
    private MqttToKafkaTracingEntity tracing = new MqttToKafkaTracingEntity();

    public @NotNull String getId() {
        return id;
    }

    public @NotNull String getKafkaClusterId() {
        return kafkaClusterId;
    }

    public @NotNull String getTransformer() {
        return transformer;
    }

    public @NotNull List<String> getTopicFilters() {
        return topicFilters;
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
}
