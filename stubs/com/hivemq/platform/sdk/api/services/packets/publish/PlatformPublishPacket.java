// Stand-in for the host broker's platform API (the host is not rebuilt): an MQTT publish as the host hands it over.
package com.hivemq.platform.sdk.api.services.packets.publish;

import com.hivemq.extension.sdk.api.packets.general.Qos;

import io.opentelemetry.context.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Carries one MQTT publish in final fields set only by the constructor; each getter returns its
 * field as stored, so the payload and correlation data arrays are shared, not copied, and the five
 * nullable fields may come back null.
 */
public class PlatformPublishPacket {

    private final @NotNull String topic;
    private final @NotNull Qos qos;
    private final byte @NotNull [] payload;
    private final boolean retain;
    private final boolean dupFlag;
    private final int packetId;
    private final @Nullable String contentType;
    private final byte @Nullable [] correlationData;
    private final @Nullable String payloadFormatIndicator;
    private final @Nullable String responseTopic;
    private final @Nullable Context traceContext;

    public PlatformPublishPacket(
            final @NotNull String topic,
            final @NotNull Qos qos,
            final byte @NotNull [] payload,
            final boolean retain,
            final boolean dupFlag,
            final int packetId,
            final @Nullable String contentType,
            final byte @Nullable [] correlationData,
            final @Nullable String payloadFormatIndicator,
            final @Nullable String responseTopic,
            final @Nullable Context traceContext) {
        this.topic = topic;
        this.qos = qos;
        this.payload = payload;
        this.retain = retain;
        this.dupFlag = dupFlag;
        this.packetId = packetId;
        this.contentType = contentType;
        this.correlationData = correlationData;
        this.payloadFormatIndicator = payloadFormatIndicator;
        this.responseTopic = responseTopic;
        this.traceContext = traceContext;
    }

    public @NotNull String getTopic() {
        return topic;
    }

    public @NotNull Qos getQos() {
        return qos;
    }

    public byte @NotNull [] getPayload() {
        return payload;
    }

    public boolean getRetain() {
        return retain;
    }

    public boolean getDupFlag() {
        return dupFlag;
    }

    public int getPacketId() {
        return packetId;
    }

    public @Nullable String getContentType() {
        return contentType;
    }

    public byte @Nullable [] getCorrelationData() {
        return correlationData;
    }

    public @Nullable String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public @Nullable String getResponseTopic() {
        return responseTopic;
    }

    /**
     * @return the OpenTelemetry context the publish arrived with, or null when it is not traced.
     */
    public @Nullable Context getTraceContext() {
        return traceContext;
    }
}
