/*
 * Holds one Kafka-to-MQTT transformer binding. Topic and pattern entries are collected the same
 * way as in a mapping, and tracing starts as its default.
 */
package com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt;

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
 * A {@code <kafka-to-mqtt-transformer>}: records of the Kafka topics or patterns are turned into MQTT publishes by the
 * named {@code <transformer>} class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KafkaToMqttTransformerEntity {

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "kafka-cluster-id")
    private String kafkaClusterId;

    /**
     * The class name is kept as plain text. Nothing here loads or checks the class, and the value
     * is null when the element is absent.
     */
    @XmlElement(name = "transformer")
    private String transformer;

    /**
     * The child element's name picks the wrapper type, and document order is kept. Duplicate
     * elements remain as separate entries, since the wrappers compare by identity.
     */
    @XmlElementWrapper(name = "kafka-topics")
    @XmlElements({
            @XmlElement(name = "kafka-topic", type = KafkaTopicWrapperEntity.class),
            @XmlElement(name = "kafka-pattern", type = KafkaPatternWrapperEntity.class)})
    private Set<KafkaTopicOrPatternEntity> kafkaTopicOrPatterns = new LinkedHashSet<>();

    /**
     * Starts with sampling disabled, so an absent <tracing> needs no null check.
     */
    @XmlElement(name = "tracing")
    private KafkaToMqttTracingEntity tracing = new KafkaToMqttTracingEntity();

    public @NotNull String getId() {
        return id;
    }

    public @NotNull String getKafkaClusterId() {
        return kafkaClusterId;
    }

    public @NotNull String getTransformer() {
        return transformer;
    }

    public @NotNull Set<KafkaTopicOrPatternEntity> getKafkaTopicOrPatterns() {
        return kafkaTopicOrPatterns;
    }

    public @NotNull KafkaToMqttTracingEntity getTracingEntity() {
        return tracing;
    }
}
