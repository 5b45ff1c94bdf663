package kafka.bridge;

import com.hivemq.extension.sdk.api.packets.general.Qos;

import kafka.config.MqttConfig;

import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

/**
 * What the send paths log and decide by for one MQTT message: its mapping or transformer, its
 * topic and its QoS.
 */
class PublishInfo {

    private final @NotNull MqttConfig mqttConfig;
    private final @NotNull String topic;
    private final @NotNull Qos qos;
    private final @NotNull AtomicLong attempts = new AtomicLong();

    PublishInfo(final @NotNull MqttConfig mqttConfig, final @NotNull String topic, final @NotNull Qos qos) {
        this.mqttConfig = mqttConfig;
        this.topic = topic;
        this.qos = qos;
    }

    @NotNull MqttConfig getMqttConfig() {
        return mqttConfig;
    }

    @NotNull String getType() {
        return mqttConfig.getType();
    }

    @NotNull String getName() {
        return mqttConfig.getName();
    }

    @NotNull String getTopic() {
        return topic;
    }

    @NotNull Qos getQos() {
        return qos;
    }

    /**
     * Counts the retries of this message: 1 for its first retry, 2 for the next.
     */
    long nextAttempt() {
        return attempts.incrementAndGet();
    }
}
