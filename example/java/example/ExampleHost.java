/*
 * Runs the extension outside a broker and feeds it publishes given on the command line. It builds
 * a metric registry and an OpenTelemetry tracer provider, then starts the extension from the home
 * directory in args[0]. The remaining arguments are read as triples of topic, QoS number and
 * payload. For each triple it opens a span, builds a publish packet that carries the span's
 * context, and hands the packet to each matching consumer in turn, blocking on that consumer's
 * output latch before moving on. After the last triple it prints every counter, stops the
 * extension and closes the SDK, in that order.
 */
package example;

import com.codahale.metrics.MetricRegistry;
import com.hivemq.extension.sdk.api.async.Async;
import com.hivemq.extension.sdk.api.packets.general.Qos;
import com.hivemq.extension.sdk.api.services.consumer.parameter.ConsumerOutput;
import com.hivemq.platform.sdk.api.services.packets.publish.PlatformPublishPacket;
import com.hivemq.platform.sdk.api.services.tracing.TracerProvider;

import kafka.KafkaExtensionMain;
import kafka.bridge.MqttToKafkaConsumer;
import kafka.config.MqttConfig;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of the example, and no more: it starts the extension on the extension home given
 * as the first argument, then hands each publish given as "topic qos payload" to every consumer
 * whose topic filter matches, and prints whether the publish was consumed or cancelled.
 */
public final class ExampleHost {

    public static void main(final String[] args) throws InterruptedException {
        final MetricRegistry metrics = new MetricRegistry();
        // The composite exporter gets no exporters, so ended spans pass through the processor but
        // are not sent anywhere.
        final SdkTracerProvider sdk = SdkTracerProvider.builder()
                .addSpanProcessor(SimpleSpanProcessor.create(SpanExporter.composite())).build();
        // Adapts the SDK provider to the platform's TracerProvider interface by delegating both
        // get overloads. The extension receives it through a supplier.
        final TracerProvider tracerProvider = new TracerProvider() {
            @Override
            public Tracer get(final String name) {
                return sdk.get(name);
            }

            @Override
            public Tracer get(final String name, final String version) {
                return sdk.get(name, version);
            }
        };
        // A missing first argument throws ArrayIndexOutOfBoundsException here, before anything
        // starts.
        final KafkaExtensionMain extension = new KafkaExtensionMain(Path.of(args[0]),
                notification -> System.out.println("notification: " + notification), () -> tracerProvider, metrics);
        // A failed start ends the process with status 1, so no publish is ever fed to a
        // half-started extension.
        if (!extension.start()) {
            System.exit(1);
        }

        // Triples start at index 1, and the bound drops a trailing incomplete triple. For example,
        // with 6 arguments only i = 1 runs: i = 4 would need args[6].
        for (int i = 1; i + 2 < args.length; i += 3) {
            final String topic = args[i];
            final Span span = sdk.get("example-host").spanBuilder("PUBLISH " + topic).startSpan();
            // The QoS number is an index into Qos.values(), so a number outside the enum's range
            // throws ArrayIndexOutOfBoundsException. The packet's context holds the span as its
            // current span.
            final PlatformPublishPacket publish = new PlatformPublishPacket(topic, Qos.values()[Integer.parseInt(args[i + 1])],
                    args[i + 2].getBytes(StandardCharsets.UTF_8), false, false, i, null, null, null, null,
                    Context.root().with(span));
            for (final Map.Entry<MqttConfig, MqttToKafkaConsumer> consumer : extension.getConsumers().entrySet()) {
                // A consumer receives the publish if any one of its filters matches. A consumer
                // with an empty filter list never does.
                if (consumer.getKey().getTopicFilters().stream().anyMatch(filter -> matches(filter, topic))) {
                    final Output output = new Output();
                    // Each consumer gets its own Output. Consumption counts as finished only when
                    // the consumer calls resume on it.
                    consumer.getValue().consume(() -> publish, output);
                    // Waits at most two minutes for resume. On timeout the result is "not
                    // answered" whatever the cancelled flag holds.
                    final String result = !output.resumed.await(2, TimeUnit.MINUTES) ? "not answered" :
                            output.cancelled ? "cancelled" : "consumed";
                    System.out.println(topic + ": " + result + " by " + consumer.getKey().getType() + " '" +
                            consumer.getKey().getName() + "'");
                }
            }
            // The span ends only after every matching consumer has answered or timed out.
            span.end();
        }

        // Counters are printed before stop, so they show the state after all publishes.
        metrics.getCounters().forEach((name, counter) -> System.out.println(name + " = " + counter.getCount()));
        extension.stop();
        sdk.close();
    }

    /**
     * MQTT topic filter matching: {@code +} matches one level, {@code #} the rest.
     */
    private static boolean matches(final String filter, final String topic) {
        // The limit -1 keeps trailing empty levels. So topic "a/" splits to ["a", ""] and does not
        // match filter "a".
        final String[] filterLevels = filter.split("/", -1);
        final String[] topicLevels = topic.split("/", -1);
        for (int i = 0; i < filterLevels.length; i++) {
            // "#" is checked before the length test, so it also matches zero remaining levels. For
            // example, filter "a/#" matches topic "a": at i = 1 the "#" returns true.
            if (filterLevels[i].equals("#")) {
                return true;
            }
            // "+" stands for exactly one level. A filter with more levels than the topic fails
            // here once i passes the topic's last level.
            if (i >= topicLevels.length || !(filterLevels[i].equals("+") || filterLevels[i].equals(topicLevels[i]))) {
                return false;
            }
        }
        // Without this check, a filter that is a prefix of the topic would match. For example,
        // filter "a" against topic "a/b" gives lengths 1 and 2, so it returns false.
        return filterLevels.length == topicLevels.length;
    }

    /**
     * Serves as both the consumer output and its own async handle, so resume on either one opens
     * the same latch the main thread waits on.
     */
    private static final class Output implements ConsumerOutput, Async<ConsumerOutput> {
        private final CountDownLatch resumed = new CountDownLatch(1);
        /**
         * Read by the main thread once the latch opens; volatile keeps a write made on another
         * thread visible.
         */
        private volatile boolean cancelled;

        @Override
        public void cancelConsumption() {
            cancelled = true;
        }

        @Override
        public Async<ConsumerOutput> async() {
            // Returning this makes resume on the async handle count down this object's latch.
            return this;
        }

        @Override
        public ConsumerOutput getOutput() {
            return this;
        }

        @Override
        public void resume() {
            resumed.countDown();
        }
    }
}
