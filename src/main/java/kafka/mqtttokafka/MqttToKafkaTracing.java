/*
 * Holds a single OutboundContextPropagation setting for a mapping or transformer; the constructor
 * stores it and the getter hands back that same instance.
 */
package kafka.mqtttokafka;

import org.jetbrains.annotations.NotNull;

/** The tracing settings of an MQTT-to-Kafka mapping or transformer. */
public final class MqttToKafkaTracing {

    private final @NotNull OutboundContextPropagation outboundContextPropagation;

    public MqttToKafkaTracing(final @NotNull OutboundContextPropagation outboundContextPropagation) {
        this.outboundContextPropagation = outboundContextPropagation;
    }

    public @NotNull OutboundContextPropagation getOutboundContextPropagation() {
        return outboundContextPropagation;
    }
}
