/*
 * Holds one Kafka header definition as read from XML. The key names the header. The source fields
 * are all Strings whose presence matters more than their content: an element written empty reads
 * as "", and an element not written reads as null. Nothing here enforces that only one source is
 * given, so a reader must choose when several are non-null.
 */
package com.hivemq.extensions.kafka.configuration.entities.mqtttokafka;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A {@code <kafka-header>}: a key and its source, either a literal {@code <value>} or one empty element naming an MQTT
 * publish field, such as {@code <mqtt-content-type/>}. A present empty element reads as "", an absent one as null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KafkaHeaderEntity {

    /**
     * Null when <key> is absent, since there is no default.
     */
    @XmlElement(name = "key")
    private String key;

    /**
     * A literal source. Unlike the empty-element sources, its text content is the header value
     * itself.
     */
    @XmlElement(name = "value")
    private String value;

    /**
     * Like each mqtt-* field below, it is meant to be written empty, so a present element gives ""
     * and only null means "not chosen".
     */
    @XmlElement(name = "mqtt-content-type")
    private String mqttContentType;

    @XmlElement(name = "mqtt-correlation-data")
    private String mqttCorrelationData;

    @XmlElement(name = "mqtt-dup-flag")
    private String mqttDupFlag;

    @XmlElement(name = "mqtt-payload-format-indicator")
    private String mqttPayloadFormatIndicator;

    @XmlElement(name = "mqtt-qos")
    private String mqttQos;

    @XmlElement(name = "mqtt-response-topic")
    private String mqttResponseTopic;

    @XmlElement(name = "mqtt-retain")
    private String mqttRetain;

    @XmlElement(name = "mqtt-topic")
    private String mqttTopic;

    @XmlElement(name = "mqtt-packet-id")
    private String mqttPacketId;

    /**
     * Null if the element was left out, even though the annotation says otherwise.
     */
    public @NotNull String getKey() {
        return key;
    }

    public @Nullable String getValue() {
        return value;
    }

    public @Nullable String getMqttContentType() {
        return mqttContentType;
    }

    public @Nullable String getMqttCorrelationData() {
        return mqttCorrelationData;
    }

    public @Nullable String getMqttDupFlag() {
        return mqttDupFlag;
    }

    public @Nullable String getMqttPayloadFormatIndicator() {
        return mqttPayloadFormatIndicator;
    }

    public @Nullable String getMqttQos() {
        return mqttQos;
    }

    public @Nullable String getMqttResponseTopic() {
        return mqttResponseTopic;
    }

    public @Nullable String getMqttRetain() {
        return mqttRetain;
    }

    public @Nullable String getMqttTopic() {
        return mqttTopic;
    }

    public @Nullable String getMqttPacketId() {
        return mqttPacketId;
    }
}
