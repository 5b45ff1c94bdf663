package com.hivemq.extensions.kafka.configuration.entities;

import com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt.KafkaToMqttMappingEntity;
import com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt.KafkaToMqttTransformerEntity;
import com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.MqttToKafkaMappingEntity;
import com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.MqttToKafkaTransformerEntity;
import com.hivemq.extensions.kafka.configuration.entities.registries.SchemaRegistriesEntity;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The root of the configuration file, {@code <kafka-configuration>}. Absent sections read as empty, except the
 * schema registries, which stay null.
 */
@XmlRootElement(name = "kafka-configuration")
@XmlAccessorType(XmlAccessType.FIELD)
public class KafkaExtensionConfigEntity {

    @XmlElementWrapper(name = "kafka-clusters")
    @XmlElement(name = "kafka-cluster")
    private List<KafkaClusterEntity> kafkaClusters = new ArrayList<>();

    @XmlElementWrapper(name = "mqtt-to-kafka-mappings")
    @XmlElement(name = "mqtt-to-kafka-mapping")
    private List<MqttToKafkaMappingEntity> mqttToKafkaMappings = new ArrayList<>();

    @XmlElementWrapper(name = "legacy-mqtt-to-kafka-mappings")
    @XmlElement(name = "legacy-mqtt-to-kafka-mapping")
    private List<MqttToKafkaMappingEntity> legacyMqttToKafkaMappings = new ArrayList<>();

    @XmlElementWrapper(name = "kafka-to-mqtt-mappings")
    @XmlElement(name = "kafka-to-mqtt-mapping")
    private List<KafkaToMqttMappingEntity> kafkaToMqttMappings = new ArrayList<>();

    @XmlElementWrapper(name = "mqtt-to-kafka-transformers")
    @XmlElement(name = "mqtt-to-kafka-transformer")
    private List<MqttToKafkaTransformerEntity> mqttToKafkaTransformers = new ArrayList<>();

    @XmlElementWrapper(name = "kafka-to-mqtt-transformers")
    @XmlElement(name = "kafka-to-mqtt-transformer")
    private List<KafkaToMqttTransformerEntity> kafkaToMqttTransformers = new ArrayList<>();

    /**
     * Bound by JAXB's own map binding: {@code <entry><key>k</key><value>v</value></entry>} items. The JAXB runtime takes
     * a map's element name from {@code @XmlElementWrapper}; it ignores the name of an {@code @XmlElement}.
     */
    @XmlElementWrapper(name = "internal-options")
    private Map<String, String> internalOptions = new LinkedHashMap<>();

    @XmlElement(name = "schema-registries")
    private SchemaRegistriesEntity schemaRegistries;

    /**
     * Reads a configuration file.
     *
     * @param file the XML file with a {@code <kafka-configuration>} root element.
     * @return the entity tree of the file.
     * @throws JAXBException if the file cannot be read or is not well-formed XML.
     */
    public static @NotNull KafkaExtensionConfigEntity read(final @NotNull Path file) throws JAXBException {
        final JAXBContext context = JAXBContext.newInstance(KafkaExtensionConfigEntity.class);
        return (KafkaExtensionConfigEntity) context.createUnmarshaller().unmarshal(file.toFile());
    }

    public @NotNull List<KafkaClusterEntity> getKafkaClusters() {
        return kafkaClusters;
    }

    public @NotNull List<MqttToKafkaMappingEntity> getMqttToKafkaMappings() {
        return mqttToKafkaMappings;
    }

    public @NotNull List<MqttToKafkaMappingEntity> getLegacyMqttToKafkaMappings() {
        return legacyMqttToKafkaMappings;
    }

    public @NotNull List<KafkaToMqttMappingEntity> getKafkaToMqttMappings() {
        return kafkaToMqttMappings;
    }

    public @NotNull List<MqttToKafkaTransformerEntity> getMqttToKafkaTransformers() {
        return mqttToKafkaTransformers;
    }

    public @NotNull List<KafkaToMqttTransformerEntity> getKafkaToMqttTransformers() {
        return kafkaToMqttTransformers;
    }

    public @NotNull Map<String, String> getInternalOptions() {
        return internalOptions;
    }

    public @Nullable SchemaRegistriesEntity getSchemaRegistries() {
        return schemaRegistries;
    }
}
