/*
 * Turns one MQTT publish into exactly one Kafka record for a mapping. Headers come from the
 * mapping's header list: each takes either its fixed text or a field of the publish, and fields
 * the publish lacks are skipped. The record key is chosen by the mapping's partitioning setting.
 */
package kafka.mapping;

import com.hivemq.platform.sdk.api.services.packets.publish.PlatformPublishPacket;
import com.hivemq.platform.sdk.api.services.tracing.TracerProvider;

import kafka.mqtttokafka.KafkaHeader;
import kafka.mqtttokafka.MqttToKafkaMapping;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.header.internals.RecordHeaders;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps a publish to one record for the mapping's Kafka topic: the payload as value and the MQTT
 * topic as key, so one MQTT topic stays on one partition, unless the mapping partitions uniformly.
 */
public class MappingPublishMapper implements PublishMapper {

    private final @NotNull MqttToKafkaMapping mapping;

    public MappingPublishMapper(final @NotNull MqttToKafkaMapping mapping) {
        this.mapping = mapping;
    }

    @Override
    public @NotNull List<ProducerRecord<byte[], byte[]>> map(
            final @NotNull PlatformPublishPacket publish,
            final @Nullable TracerProvider tracerProvider) {
        final RecordHeaders headers = new RecordHeaders();
        // Headers are added in the mapping's order. A key may repeat, since RecordHeaders keeps
        // every added header.
        for (final KafkaHeader header : mapping.getHeaders()) {
            // A fixed value wins over the header type, so a header with both set never reads the
            // publish.
            final byte[] value = header.getValue() != null ?
                    header.getValue().getBytes(StandardCharsets.UTF_8) : publishField(publish, header.getType());
            // A field that the publish lacks adds no header.
            if (value != null) {
                headers.add(header.getKey(), value);
            }
        }
        // With uniform partitioning the key is null, which leaves the partition to the producer's
        // partitioner. Otherwise a publish on sensor/1 gets the UTF-8 bytes of sensor/1 as its
        // key.
        final byte[] key = mapping.isUniformPartitioning() ? null : publish.getTopic().getBytes(StandardCharsets.UTF_8);
        // The null partition lets the producer choose the partition from the key, or without one.
        return List.of(new ProducerRecord<>(mapping.getKafkaTopic(), null, key, publish.getPayload(), headers));
    }

    /**
     * Returns the UTF-8 bytes of the chosen field's text, or null when the publish has no value
     * for that field.
     */
    private static byte @Nullable [] publishField(
            final @NotNull PlatformPublishPacket publish,
            final @NotNull KafkaHeader.HeaderType type) {
        final String text;
        switch (type) {
            case CORRELATION_DATA:
                // Correlation data is already binary, so it is returned unconverted and skips the
                // text step.
                return publish.getCorrelationData();
            case CONTENT_TYPE:
                text = publish.getContentType();
                break;
            case DUP_FLAG:
                text = String.valueOf(publish.getDupFlag());
                break;
            case PAYLOAD_FORMAT_INDICATOR:
                text = publish.getPayloadFormatIndicator();
                break;
            case QOS:
                // The ordinal of the Qos constant, written as decimal text.
                text = String.valueOf(publish.getQos().ordinal());
                break;
            case RESPONSE_TOPIC:
                text = publish.getResponseTopic();
                break;
            case RETAIN:
                text = String.valueOf(publish.getRetain());
                break;
            case TOPIC:
                text = publish.getTopic();
                break;
            // Reached by PACKET_ID and by any type without its own case.
            default:
                text = String.valueOf(publish.getPacketId());
        }
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
