/*
 * Records the send metrics of one MQTT-to-Kafka mapping or transformer in a Dropwizard
 * MetricRegistry. All names share a prefix built once in the constructor. Counters and the timer
 * are looked up by name on each call, so the registry keeps one metric per name across calls.
 */
package kafka.metrics;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;

import kafka.config.MqttConfig;
import kafka.interceptor.RecordInterceptor;

import org.jetbrains.annotations.NotNull;

/**
 * The send metrics of one mqtt-to-kafka mapping or transformer, named
 * {@code kafka.mqtt-to-kafka.<type>.<name>.<metric>}.
 */
public class KafkaMetrics {

    private final @NotNull MetricRegistry registry;
    private final @NotNull String prefix;
    private final @NotNull RecordInterceptor interceptor;

    public KafkaMetrics(final @NotNull MetricRegistry registry, final @NotNull MqttConfig mqttConfig) {
        this.registry = registry;
        // For type mapping and name m1 this yields kafka.mqtt-to-kafka.mapping.m1.
        this.prefix = MetricRegistry.name("kafka.mqtt-to-kafka", mqttConfig.getType(), mqttConfig.getName());
        // Counts the records per Kafka topic.
        this.interceptor = record -> registry.counter(MetricRegistry.name(prefix, "topic", record.topic())).inc();
    }

    public @NotNull Timer.Context startTimer() {
        // The returned context measures until its stop is called. SendTask does this once per
        // message, after all retries.
        return registry.timer(MetricRegistry.name(prefix, "send-time")).time();
    }

    public void recordSent() {
        registry.counter(MetricRegistry.name(prefix, "sent")).inc();
    }

    public void recordAcked() {
        registry.counter(MetricRegistry.name(prefix, "acked")).inc();
    }

    public void recordFailed() {
        registry.counter(MetricRegistry.name(prefix, "failed")).inc();
    }

    public void recordRetried() {
        registry.counter(MetricRegistry.name(prefix, "retried")).inc();
    }

    public @NotNull RecordInterceptor getInterceptor() {
        return interceptor;
    }
}
