package kafka.kafkatomqtt;

/** Whether sampled tracing is enabled. */
public final class SamplingTracing {

    private final boolean enabled;

    public SamplingTracing(final boolean enabled) {
        this.enabled = enabled;
    }
}
