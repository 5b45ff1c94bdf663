/*
 * Holds one Kafka-to-MQTT mapping as bound by JAXB from the configuration. Lists, sets and nested
 * objects start initialized, so an absent section reads as empty or default rather than null. The
 * id, cluster id and payload stay null when absent. The cluster id is stored as text and is not
 * resolved against the configured clusters here.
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

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A {@code <kafka-to-mqtt-mapping>}: records of the Kafka topics or patterns are published to the MQTT topics.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KafkaToMqttMappingEntity {

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "kafka-cluster-id")
    private String kafkaClusterId;

    /**
     * Keeps the <mqtt-topic> texts in document order, duplicates included.
     */
    @XmlElementWrapper(name = "mqtt-topics")
    @XmlElement(name = "mqtt-topic")
    private List<String> mqttTopics = new ArrayList<>();

    /**
     * Each child element's name decides whether a topic wrapper or a pattern wrapper is created.
     * The LinkedHashSet keeps document order. The wrapper classes do not override equals, so two
     * identical <kafka-topic> elements stay as two entries.
     */
    @XmlElementWrapper(name = "kafka-topics")
    @XmlElements({
            @XmlElement(name = "kafka-topic", type = KafkaTopicWrapperEntity.class),
            @XmlElement(name = "kafka-pattern", type = KafkaPatternWrapperEntity.class)})
    private Set<KafkaTopicOrPatternEntity> kafkaTopicOrPatterns = new LinkedHashSet<>();

    /**
     * Starts as an empty fields object, so the getter never returns null for an absent element.
     */
    @XmlElement(name = "mqtt-publish-fields")
    private MqttPublishFieldsEntity mqttPublishFields = new MqttPublishFieldsEntity();

    /**
     * Null when <mqtt-payload> is absent, unlike the other nested settings.
     */
    @XmlElement(name = "mqtt-payload")
    private String mqttPayload;

    /**
     * Defaults to NONE when absent. The text must spell a constant name, for example LOCAL.
     */
    @XmlElement(name = "schema-registry-enum")
    private SchemaRegistryEnum schemaRegistryEnum = SchemaRegistryEnum.NONE;

    /**
     * Defaults to a tracing entity whose sampling is disabled.
     */
    @XmlElement(name = "tracing")
    private KafkaToMqttTracingEntity tracing = new KafkaToMqttTracingEntity();

    public @NotNull String getId() {
        return id;
    }

    public @NotNull String getKafkaClusterId() {
        return kafkaClusterId;
    }

    public @NotNull List<String> getMqttTopics() {
        return mqttTopics;
    }

    public @NotNull Set<KafkaTopicOrPatternEntity> getKafkaTopicOrPatterns() {
        return kafkaTopicOrPatterns;
    }

    public @NotNull MqttPublishFieldsEntity getMqttPublishFields() {
        return mqttPublishFields;
    }

    public @Nullable String getMqttPayload() {
        return mqttPayload;
    }

    public @NotNull SchemaRegistryEnum getSchemaRegistryEnum() {
        return schemaRegistryEnum;
    }

    public @NotNull KafkaToMqttTracingEntity getTracingEntity() {
        return tracing;
    }
}
