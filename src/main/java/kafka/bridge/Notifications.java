/*
 * Holds the fixed texts for three drop cases. The constants are package-private, so only code in
 * this package reads them, and the private constructor prevents instances.
 */
package kafka.bridge;

import org.jetbrains.annotations.NotNull;

/**
 * The texts handed to the control center when a message is dropped.
 */
final class Notifications {

    static final @NotNull String TOO_LARGE =
            "Northwind Relay for Kafka: An MQTT message was dropped because it is too large for Kafka.";
    static final @NotNull String INVALID_TOPIC =
            "Northwind Relay for Kafka: An MQTT message was dropped because its Kafka topic is invalid.";
    static final @NotNull String QOS0_DROPPED =
            "Northwind Relay for Kafka: A QoS 0 MQTT message was dropped after it could not be sent to Kafka.";

    private Notifications() {
    }
}
