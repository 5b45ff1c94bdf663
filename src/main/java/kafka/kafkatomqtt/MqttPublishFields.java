/*
 * Carries the publish settings of a Kafka-to-MQTT mapping as raw strings, exactly as the
 * constructor receives them. No parsing or checking happens here, and the class exposes no
 * accessors.
 */
package kafka.kafkatomqtt;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The configured MQTT publish fields of a Kafka-to-MQTT mapping; null fields are not set. */
public final class MqttPublishFields {

    private final @Nullable String retained;
    private final @Nullable String payloadFormatIndicator;
    private final @Nullable String messageExpiryInterval;
    private final @Nullable String responseTopic;
    private final @Nullable String correlationData;
    private final @Nullable String contentType;
    /**
     * Kept as text like the other fields; nothing here checks that it is a valid QoS level.
     */
    private final @Nullable String qos;
    /**
     * Not nullable, unlike the other fields, so a mapping without user properties passes a list
     * rather than null.
     */
    private final @NotNull List<UserProperty> userProperties;

    public MqttPublishFields(
            final @Nullable String retained,
            final @Nullable String payloadFormatIndicator,
            final @Nullable String messageExpiryInterval,
            final @Nullable String responseTopic,
            final @Nullable String correlationData,
            final @Nullable String contentType,
            final @Nullable String qos,
            final @NotNull List<UserProperty> userProperties) {
        this.retained = retained;
        this.payloadFormatIndicator = payloadFormatIndicator;
        this.messageExpiryInterval = messageExpiryInterval;
        this.responseTopic = responseTopic;
        this.correlationData = correlationData;
        this.contentType = contentType;
        this.qos = qos;
        this.userProperties = userProperties;
    }
}
