package kafka.mqtttokafka;

/** Whether the trace context is propagated into the Kafka record headers. */
public final class OutboundContextPropagation {

    private final boolean enabled;

    public OutboundContextPropagation(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
