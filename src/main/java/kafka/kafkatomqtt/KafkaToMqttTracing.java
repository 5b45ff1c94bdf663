package kafka.kafkatomqtt;

import org.jetbrains.annotations.NotNull;

/** The tracing settings of a Kafka-to-MQTT mapping or transformer. */
public final class KafkaToMqttTracing {

    private final @NotNull SamplingTracing sampling;

    public KafkaToMqttTracing(final @NotNull SamplingTracing sampling) {
        this.sampling = sampling;
    }
}
