package kafka.config;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * What the message consumer and its send paths need of an MQTT-to-Kafka mapping or transformer.
 */
public interface MqttConfig {

    /**
     * @return the id of the mapping or transformer.
     */
    @NotNull String getName();

    /**
     * @return "mapping" or "transformer".
     */
    @NotNull String getType();

    /**
     * @return the MQTT topic filters the host subscribes the consumer to.
     */
    @NotNull List<String> getTopicFilters();
}
