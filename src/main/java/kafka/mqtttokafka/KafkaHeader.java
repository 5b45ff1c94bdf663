package kafka.mqtttokafka;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A Kafka record header with either a fixed value or a value taken from an MQTT publish field. */
public final class KafkaHeader {

    private final @NotNull String key;
    private final @Nullable String value;
    private final @Nullable HeaderType type;

    public KafkaHeader(final @NotNull String key, final @Nullable String value, final @Nullable HeaderType type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public @NotNull String getKey() {
        return key;
    }

    public @Nullable String getValue() {
        return value;
    }

    public @Nullable HeaderType getType() {
        return type;
    }

    /** The MQTT publish field a header value is taken from. */
    public enum HeaderType {
        CONTENT_TYPE,
        CORRELATION_DATA,
        DUP_FLAG,
        PAYLOAD_FORMAT_INDICATOR,
        QOS,
        RESPONSE_TOPIC,
        RETAIN,
        TOPIC,
        PACKET_ID
    }
}
