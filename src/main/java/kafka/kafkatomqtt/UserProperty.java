package kafka.kafkatomqtt;

import org.jetbrains.annotations.NotNull;

/** An MQTT user property to set on publishes. */
public final class UserProperty {

    private final @NotNull String key;
    private final @NotNull String value;

    public UserProperty(final @NotNull String key, final @NotNull String value) {
        this.key = key;
        this.value = value;
    }
}
