/*
 * Holds the publish-field settings as raw text. Every field is a String, so values such as QoS or
 * expiry are not parsed or range-checked here.
 */
package com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@code <mqtt-publish-fields>}: the fields of the MQTT publishes made from Kafka records, each null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MqttPublishFieldsEntity {

    /**
     * Kept as text; for example, <retained>true</retained> is stored as "true", not as a boolean.
     */
    @XmlElement(name = "retained")
    private String retained;

    @XmlElement(name = "payload-format-indicator")
    private String payloadFormatIndicator;

    /**
     * Stored as written, so a non-numeric value is accepted at this stage.
     */
    @XmlElement(name = "message-expiry-interval")
    private String messageExpiryInterval;

    @XmlElement(name = "response-topic")
    private String responseTopic;

    @XmlElement(name = "correlation-data")
    private String correlationData;

    @XmlElement(name = "content-type")
    private String contentType;

    /**
     * Kept as text; for example, "1" stays a string until something else interprets it.
     */
    @XmlElement(name = "qos")
    private String qos;

    /**
     * Starts as an empty list, which an absent <user-properties> element leaves unchanged. Entries
     * keep document order, and duplicate keys are all kept.
     */
    @XmlElementWrapper(name = "user-properties")
    @XmlElement(name = "user-property")
    private List<UserPropertyEntity> userProperties = new ArrayList<>();

    public @Nullable String getRetained() {
        return retained;
    }

    public @Nullable String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public @Nullable String getMessageExpiryInterval() {
        return messageExpiryInterval;
    }

    public @Nullable String getResponseTopic() {
        return responseTopic;
    }

    public @Nullable String getCorrelationData() {
        return correlationData;
    }

    public @Nullable String getContentType() {
        return contentType;
    }

    public @Nullable String getQos() {
        return qos;
    }

    public @NotNull List<UserPropertyEntity> getUserProperties() {
        return userProperties;
    }
}
