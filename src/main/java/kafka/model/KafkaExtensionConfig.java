/*
 * Gathers the whole parsed runtime configuration in one value: the clusters, the mappings and
 * transformers in both directions, the optional schema registries and the extension settings and
 * defaults. It stores the given lists as they are and exposes only the MQTT-to-Kafka mappings and
 * transformers and the Kafka-to-MQTT mappings.
 */
package kafka.model;

import kafka.kafkatomqtt.KafkaToMqttMapping;
import kafka.kafkatomqtt.KafkaToMqttTransformer;
import kafka.mqtttokafka.MqttToKafkaMapping;
import kafka.mqtttokafka.MqttToKafkaTransformer;
import kafka.registries.SchemaRegistries;
import kafka.settings.ExtensionDefaults;
import kafka.settings.ExtensionSettings;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The whole runtime configuration of the extension. */
public final class KafkaExtensionConfig {

    /**
     * The clusters the mappings and transformers point to; each mapping also holds its own cluster
     * object.
     */
    private final @NotNull List<KafkaCluster> kafkaClusters;
    private final @NotNull List<MqttToKafkaMapping> mqttToKafkaMappings;
    private final @NotNull List<KafkaToMqttMapping> kafkaToMqttMappings;
    private final @NotNull List<MqttToKafkaTransformer> mqttToKafkaTransformers;
    private final @NotNull List<KafkaToMqttTransformer> kafkaToMqttTransformers;
    /**
     * Null when no schema registries are configured.
     */
    private final @Nullable SchemaRegistries schemaRegistries;
    private final @NotNull ExtensionSettings extensionSettings;
    private final @NotNull ExtensionDefaults extensionDefaults;

    public KafkaExtensionConfig(
            final @NotNull List<KafkaCluster> kafkaClusters,
            final @NotNull List<MqttToKafkaMapping> mqttToKafkaMappings,
            final @NotNull List<KafkaToMqttMapping> kafkaToMqttMappings,
            final @NotNull List<MqttToKafkaTransformer> mqttToKafkaTransformers,
            final @NotNull List<KafkaToMqttTransformer> kafkaToMqttTransformers,
            final @Nullable SchemaRegistries schemaRegistries,
            final @NotNull ExtensionSettings extensionSettings,
            final @NotNull ExtensionDefaults extensionDefaults) {
        this.kafkaClusters = kafkaClusters;
        this.mqttToKafkaMappings = mqttToKafkaMappings;
        this.kafkaToMqttMappings = kafkaToMqttMappings;
        this.mqttToKafkaTransformers = mqttToKafkaTransformers;
        this.kafkaToMqttTransformers = kafkaToMqttTransformers;
        this.schemaRegistries = schemaRegistries;
        this.extensionSettings = extensionSettings;
        this.extensionDefaults = extensionDefaults;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this configuration.
     */
    public @NotNull List<MqttToKafkaMapping> getMqttToKafkaMappings() {
        return mqttToKafkaMappings;
    }

    public @NotNull List<MqttToKafkaTransformer> getMqttToKafkaTransformers() {
        return mqttToKafkaTransformers;
    }

    /**
     * The mappings read from Kafka; their topic and pattern sets decide which Kafka topics are
     * consumed.
     */
    public @NotNull List<KafkaToMqttMapping> getKafkaToMqttMappings() {
        return kafkaToMqttMappings;
    }
}
