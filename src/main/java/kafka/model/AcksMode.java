package kafka.model;

import org.jetbrains.annotations.NotNull;

/** The producer {@code acks} setting of an MQTT-to-Kafka mapping or transformer. */
public enum AcksMode {
    ZERO("0"),
    ONE("1"),
    ALL("all");

    private final @NotNull String value;

    AcksMode(final @NotNull String value) {
        this.value = value;
    }

    public @NotNull String getValue() {
        return value;
    }
}
