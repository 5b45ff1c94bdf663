package kafka.tracing;

import com.hivemq.platform.sdk.api.services.tracing.TracerProvider;

import kafka.config.MqttConfig;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.SpanKind;
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator;
import io.opentelemetry.context.Context;

import java.nio.charset.StandardCharsets;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates the PRODUCER span of each Kafka record and carries its context into the record's headers.
 */
public final class TracingUtils {

    public static final @NotNull AttributeKey<String> ERROR_KEY = AttributeKey.stringKey("error");

    private TracingUtils() {
    }

    /**
     * @return the parent with a new PRODUCER span for the record, or null when there is no tracer
     * provider or no parent. With {@code propagate}, the span's context is written into the
     * record's headers as W3C trace context.
     */
    public static @Nullable Context createContext(
            final @Nullable TracerProvider tracerProvider,
            final @Nullable Context parent,
            final @NotNull ProducerRecord<byte[], byte[]> record,
            final @NotNull MqttConfig mqttConfig,
            final boolean propagate) {
        if (tracerProvider == null || parent == null) {
            return null;
        }
        final Span span = tracerProvider.get("Northwind Relay for Kafka")
                .spanBuilder(record.topic())
                .setParent(parent)
                .setSpanKind(SpanKind.PRODUCER)
                .setAttribute("mqtt-to-kafka.type", mqttConfig.getType())
                .setAttribute("mqtt-to-kafka.name", mqttConfig.getName())
                .startSpan();
        final Context context = parent.with(span);
        if (propagate) {
            W3CTraceContextPropagator.getInstance().inject(context, record,
                    (carrier, key, value) -> carrier.headers().remove(key).add(key, value.getBytes(StandardCharsets.UTF_8)));
        }
        return context;
    }

    /**
     * @return the span of the context, with the partition and offset that the metadata has, or
     * null for a null context.
     */
    public static @Nullable Span spanFor(final @Nullable Context context, final @Nullable RecordMetadata metadata) {
        if (context == null) {
            return null;
        }
        final Span span = Span.fromContext(context);
        if (metadata != null) {
            if (metadata.partition() >= 0) {
                span.setAttribute("messaging.kafka.destination.partition", metadata.partition());
            }
            if (metadata.hasOffset()) {
                span.setAttribute("messaging.kafka.message.offset", metadata.offset());
            }
        }
        return span;
    }
}
