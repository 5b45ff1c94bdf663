package kafka.bridge;

import com.codahale.metrics.MetricRegistry;
import com.hivemq.commons.rate.limiter.RateLimiter;
import com.hivemq.extension.sdk.api.async.Async;
import com.hivemq.extension.sdk.api.packets.general.Qos;
import com.hivemq.extension.sdk.api.services.consumer.parameter.ConsumerOutput;
import com.hivemq.platform.sdk.api.services.packets.publish.PlatformPublishPacket;
import com.hivemq.platform.sdk.api.services.tracing.TracerProvider;

import kafka.config.MqttConfig;
import kafka.executor.ConsumerExecutor;
import kafka.mapping.MappingPublishMapper;
import kafka.mapping.PublishMapper;
import kafka.metrics.KafkaMetrics;
import kafka.model.AcksMode;
import kafka.model.KafkaCluster;
import kafka.mqtttokafka.KafkaHeader;
import kafka.mqtttokafka.MqttToKafkaMapping;
import kafka.mqtttokafka.MqttToKafkaTracing;
import kafka.mqtttokafka.MqttToKafkaTransformer;
import kafka.mqtttokafka.OutboundContextPropagation;
import kafka.tls.TlsSettings;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.apache.kafka.clients.producer.MockProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.KafkaException;
import org.apache.kafka.common.errors.NetworkException;
import org.apache.kafka.common.errors.RecordTooLargeException;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Drives MqttToKafkaConsumer against a MockProducer whose sends stay pending, so each test decides
 * when a record is acked (completeNext) or failed (errorNext) and can check the state in between.
 * Output plays the host's handle for one message and records every resume and cancel. Counters and
 * timers are read back from the MetricRegistry under kafka.mqtt-to-kafka.<type>.<name>.<metric>,
 * and notifications are collected in a list. Each test instance gets a fresh producer, executor
 * and registry, and the executor is shut down after every test.
 */
class MqttToKafkaConsumerTest {

    /**
     * A plain cluster shared by every config here: TLS off, no stores, and empty protocol and
     * cipher lists.
     */
    private static final KafkaCluster CLUSTER =
            new KafkaCluster("local", "localhost:9092", List.of(), new TlsSettings(false, null, null, List.of(), List.of(), true));
    private static final MqttToKafkaTracing NO_PROPAGATION = new MqttToKafkaTracing(new OutboundContextPropagation(false));
    /**
     * Uses id "t1" and filter "#"; its metrics are read back as count("transformer", "t1", ...).
     */
    private static final MqttToKafkaTransformer TRANSFORMER =
            new MqttToKafkaTransformer("t1", CLUSTER, "Test", List.of("#"), AcksMode.ALL, 0, NO_PROPAGATION);

    /**
     * With autoComplete false, every send waits in the mock until completeNext or errorNext.
     * history() records each send, resends included.
     */
    private final MockProducer<byte[], byte[]> producer =
            new MockProducer<>(false, null, new ByteArraySerializer(), new ByteArraySerializer());
    private final ConsumerExecutor executor = new ConsumerExecutor(2);
    private final MetricRegistry registry = new MetricRegistry();
    /**
     * It is synchronized because the consumer may append from threads other than the one that
     * asserts on it.
     */
    private final List<String> notifications = Collections.synchronizedList(new ArrayList<>());
    private MqttToKafkaConsumer consumer;

    /**
     * Shut down after each test so that its threads do not outlive the test.
     */
    @AfterEach
    void shutdown() {
        executor.shutdown();
    }

    /**
     * Builds the consumer under test and keeps it in the consumer field. The tracer provider is
     * wrapped in a supplier, and KafkaMetrics is keyed by the same config, which is why counter
     * names carry that config's type and name.
     */
    private MqttToKafkaConsumer consumer(final MqttConfig config, final PublishMapper mapper,
                                        final boolean propagate, final TracerProvider tracerProvider) {
        consumer = new MqttToKafkaConsumer(producer, mapper, executor, config, notifications::add,
                () -> tracerProvider, propagate, new RateLimiter(10, Duration.ofMinutes(1)),
                new KafkaMetrics(registry, config));
        return consumer;
    }

    /** A transformer, as a user class would be: the given records for every publish. */
    private MqttToKafkaConsumer transformer(final int records) {
        // Records go to topic "out" with no key and values "record0", "record1", and so on. The
        // same list is returned for every publish.
        final List<ProducerRecord<byte[], byte[]>> list = new ArrayList<>();
        for (int i = 0; i < records; i++) {
            list.add(new ProducerRecord<>("out", ("record" + i).getBytes(StandardCharsets.UTF_8)));
        }
        // Passes no tracer provider and no propagation, so these tests exercise delivery alone.
        return consumer(TRANSFORMER, (publish, tracer) -> list, false, null);
    }

    private static PlatformPublishPacket publish(final Qos qos, final Context traceContext) {
        // Builds a publish with topic "sensors/1", payload "21.5", retain true and packet id 7
        // (asserted as headers below), content type text/plain, no response topic, and the given
        // trace context, which may be null.
        return new PlatformPublishPacket("sensors/1", qos, "21.5".getBytes(StandardCharsets.UTF_8), true, false, 7,
                "text/plain", null, null, null, traceContext);
    }

    private static Output consume(final MqttToKafkaConsumer consumer, final PlatformPublishPacket publish) {
        final Output output = new Output();
        // The publish is handed over as a supplier, and Output stands in for both the consumer
        // output and its async handle.
        consumer.consume(() -> publish, output);
        return output;
    }

    private void awaitSent(final int records) {
        // The check is "at least", not "exactly": history keeps every send, so after one resend
        // the count is records + 1.
        await(() -> producer.history().size() >= records);
    }

    private long count(final String type, final String name, final String metric) {
        // MetricRegistry.name joins the parts with dots, for example
        // kafka.mqtt-to-kafka.mapping.m1.sent. counter() creates a missing counter, so a metric
        // that was never reported reads 0 instead of failing.
        return registry.counter(MetricRegistry.name("kafka.mqtt-to-kafka", type, name, metric)).getCount();
    }

    @Test
    void mapping_sendsOneRecordWithKeyAndHeaders_andResumesWhenAcked() throws Exception {
        final List<KafkaHeader> headers = List.of(
                new KafkaHeader("source", "relay", null),
                new KafkaHeader("mqtt-topic", null, KafkaHeader.HeaderType.TOPIC),
                new KafkaHeader("qos", null, KafkaHeader.HeaderType.QOS),
                new KafkaHeader("retain", null, KafkaHeader.HeaderType.RETAIN),
                new KafkaHeader("packet-id", null, KafkaHeader.HeaderType.PACKET_ID),
                new KafkaHeader("content-type", null, KafkaHeader.HeaderType.CONTENT_TYPE),
                new KafkaHeader("response-topic", null, KafkaHeader.HeaderType.RESPONSE_TOPIC));
        // With the last argument false, the key is the MQTT topic, as asserted below. Mapping m2
        // further down passes true and gets a null key.
        final MqttToKafkaMapping mapping = new MqttToKafkaMapping("m1", CLUSTER, List.of("sensors/#"), "temperatures",
                AcksMode.ALL, 0, NO_PROPAGATION, headers, false);

        final Output output = consume(consumer(mapping, new MappingPublishMapper(mapping), false, null),
                publish(Qos.AT_LEAST_ONCE, null));
        awaitSent(1);
        producer.completeNext();
        output.awaitResumed();

        // An acked record resumes the message without cancelling it.
        assertFalse(output.cancelled);
        final ProducerRecord<byte[], byte[]> record = producer.history().get(0);
        assertEquals("temperatures", record.topic());
        // The key is the MQTT topic and the value is the raw payload, both decoded as UTF-8.
        assertEquals("sensors/1", new String(record.key(), StandardCharsets.UTF_8));
        assertEquals("21.5", new String(record.value(), StandardCharsets.UTF_8));
        final List<String> sent = new ArrayList<>();
        record.headers().forEach(h -> sent.add(h.key() + "=" + new String(h.value(), StandardCharsets.UTF_8)));
        // The publish has no response topic, so that header is left out.
        assertEquals(List.of("source=relay", "mqtt-topic=sensors/1", "qos=1", "retain=true", "packet-id=7",
                "content-type=text/plain"), sent);
        // Counted by the sending thread after the send returned.
        await(() -> count("mapping", "m1", "sent") == 1);
        // Per-topic counters are named topic.<Kafka topic>, here topic.temperatures.
        assertEquals(1, count("mapping", "m1", "acked"));
        assertEquals(1, count("mapping", "m1", "topic.temperatures"));

        final MqttToKafkaMapping uniform = new MqttToKafkaMapping("m2", CLUSTER, List.of("#"), "temperatures",
                AcksMode.ALL, 0, NO_PROPAGATION, List.of(), true);
        // This mapping uses filter "#" and an empty header list, and its final true drops the key,
        // so the second record in history has none.
        consume(consumer(uniform, new MappingPublishMapper(uniform), false, null), publish(Qos.AT_LEAST_ONCE, null));
        awaitSent(2);
        assertNull(producer.history().get(1).key());
    }

    @Test
    void transformer_resultsTakeTheirPaths() throws Exception {
        // Two records for one publish: the message is resumed only after both are acked, and then
        // exactly once.
        final Output two = consume(transformer(2), publish(Qos.AT_LEAST_ONCE, null));
        awaitSent(2);
        producer.completeNext();
        assertFalse(two.resumedYet());
        producer.completeNext();
        two.awaitResumed();
        assertEquals(1, two.resumes.get());
        assertFalse(two.cancelled);
        assertEquals(2, count("transformer", "t1", "acked"));

        // clear() empties history, and sendException makes each send throw immediately instead of
        // staying pending.
        producer.clear();
        producer.sendException = new KafkaException("serializer failed");
        final Output failing = consume(transformer(2), publish(Qos.AT_LEAST_ONCE, null));
        failing.awaitResumed();
        // A send that throws cancels the message but still resumes it.
        assertTrue(failing.cancelled);
        // Only the first record was tried: the second is never sent.
        assertEquals(1, count("transformer", "t1", "failed"));
        producer.sendException = null;

        // An empty result counts as success: the message is resumed and not cancelled.
        final Output empty = consume(transformer(0), publish(Qos.AT_LEAST_ONCE, null));
        empty.awaitResumed();
        assertFalse(empty.cancelled);

        // A mapper that returns null is handled as a failure and cancels the message.
        final Output none = consume(consumer(TRANSFORMER, (p, t) -> null, false, null),
                publish(Qos.AT_LEAST_ONCE, null));
        none.awaitResumed();
        assertTrue(none.cancelled);

        // An exception thrown by the mapper also cancels the message; consume itself returns
        // normally.
        final Output throwing = consume(consumer(TRANSFORMER, (p, t) -> {
            throw new IllegalStateException("cannot map");
        }, false, null), publish(Qos.AT_LEAST_ONCE, null));
        throwing.awaitResumed();
        assertTrue(throwing.cancelled);
        // Every branch stops the timer of its message.
        assertEquals(5, registry.timer(MetricRegistry.name("kafka.mqtt-to-kafka", "transformer", "t1", "send-time")).getCount());
    }

    @ParameterizedTest(name = "{0} record(s)")
    @ValueSource(ints = {1, 2})
    void sendErrors_tooLargeIsDroppedWithoutCancelling(final int records) throws Exception {
        final Output output = consume(transformer(records), publish(Qos.AT_LEAST_ONCE, null));
        awaitSent(records);
        producer.errorNext(new RecordTooLargeException("too large"));
        for (int i = 1; i < records; i++) {
            producer.completeNext();
        }
        output.awaitResumed();
        assertFalse(output.cancelled);
        assertEquals(List.of(Notifications.TOO_LARGE), notifications);
        assertEquals(1, count("transformer", "t1", "failed"));
    }

    @ParameterizedTest(name = "{0} record(s)")
    @ValueSource(ints = {1, 2})
    void sendErrors_qos0IsResumedOnceWithoutRetry(final int records) throws Exception {
        final Output output = consume(transformer(records), publish(Qos.AT_MOST_ONCE, null));
        awaitSent(records);
        for (int i = 0; i < records; i++) {
            // Not resumed while a record of the message is still pending.
            assertFalse(output.resumedYet());
            producer.errorNext(new NetworkException("down"));
        }
        // Each error's callback has run by now.
        output.awaitResumed();
        assertEquals(1, output.resumes.get());
        assertFalse(output.cancelled);
        assertEquals(records, producer.history().size());
        assertEquals(Collections.nCopies(records, Notifications.QOS0_DROPPED), notifications);
    }

    @ParameterizedTest(name = "{0} record(s)")
    @ValueSource(ints = {1, 2})
    void sendErrors_retriableErrorIsResentUntilAcked(final int records) throws Exception {
        final Output output = consume(transformer(records), publish(Qos.AT_LEAST_ONCE, null));
        awaitSent(records);
        producer.errorNext(new NetworkException("down"));
        awaitSent(records + 1);
        for (int i = 0; i < records; i++) {
            producer.completeNext();
        }
        output.awaitResumed();
        assertFalse(output.cancelled);
        // Counted by the sending threads after the sends returned, retried before sent.
        await(() -> count("transformer", "t1", "sent") == records + 1);
        // There is exactly one retry for the one failed send, whatever the record count.
        assertEquals(1, count("transformer", "t1", "retried"));
    }

    @ParameterizedTest(name = "{0} record(s)")
    @ValueSource(ints = {1, 2})
    void sendErrors_stoppedConsumerCancelsWithoutResending(final int records) throws Exception {
        final MqttToKafkaConsumer transformer = transformer(records);
        final Output output = consume(transformer, publish(Qos.AT_LEAST_ONCE, null));
        awaitSent(records);
        transformer.stop();
        for (int i = 0; i < records; i++) {
            producer.errorNext(new NetworkException("down"));
        }
        output.awaitResumed();
        assertTrue(output.cancelled);
        assertEquals(records, producer.history().size());
        assertEquals(0, count("transformer", "t1", "retried"));
    }

    @Test
    void setPropagateContext_switchesTheTraceparentHeader() throws Exception {
        // Without a span processor the SDK makes only invalid spans.
        final SdkTracerProvider sdk = SdkTracerProvider.builder()
                .addSpanProcessor(SimpleSpanProcessor.create(SpanExporter.composite())).build();
        // Adapts the platform TracerProvider interface to the SDK provider, with both overloads
        // delegating.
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
        // The mapping's own tracing setting has propagation off. Passing true as the consumer's
        // propagate argument is what adds the header here.
        final MqttToKafkaMapping mapping = new MqttToKafkaMapping("m1", CLUSTER, List.of("#"), "temperatures",
                AcksMode.ALL, 0, NO_PROPAGATION, List.of(), false);
        final MqttToKafkaConsumer traced = consumer(mapping, new MappingPublishMapper(mapping), true, tracerProvider);
        final Span mqttSpan = sdk.get("host").spanBuilder("publish").startSpan();
        // This parent context carries the MQTT span, so a producer span created under it shares
        // that span's trace id.
        final Context parent = Context.root().with(mqttSpan);

        consume(traced, publish(Qos.AT_LEAST_ONCE, parent));
        awaitSent(1);
        final byte[] traceparent = producer.history().get(0).headers().lastHeader("traceparent").value();
        // The W3C traceparent header embeds the trace id, so it must contain the MQTT span's trace
        // id.
        assertTrue(new String(traceparent, StandardCharsets.UTF_8).contains(mqttSpan.getSpanContext().getTraceId()));

        // Turning propagation off affects later messages on the same consumer, so the second
        // record carries no traceparent.
        traced.setPropagateContext(false);
        consume(traced, publish(Qos.AT_LEAST_ONCE, parent));
        awaitSent(2);
        assertNull(producer.history().get(1).headers().lastHeader("traceparent"));
        // Closing the SDK shuts down its span processor.
        sdk.close();
    }

    private static void await(final BooleanSupplier condition) {
        // Spins for up to 10 seconds and fails with "timed out" once the deadline passes while the
        // condition is still false.
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            assertTrue(System.nanoTime() < end, "timed out");
            Thread.onSpinWait();
        }
    }

    /** The host's side of one message: its output and the async handle on it. */
    private static final class Output implements ConsumerOutput, Async<ConsumerOutput> {
        /**
         * Counted down by the first resume; later resumes leave it at 0, so resumes counts every
         * call separately to catch a double resume.
         */
        private final CountDownLatch resumed = new CountDownLatch(1);
        private final AtomicInteger resumes = new AtomicInteger();
        /**
         * Declared volatile because the consumer may cancel from a thread other than the one that
         * asserts.
         */
        private volatile boolean cancelled;

        @Override
        public void cancelConsumption() {
            cancelled = true;
        }

        /**
         * The same object serves as the async handle and the output, so a resume or cancel through
         * either path is recorded here.
         */
        @Override
        public Async<ConsumerOutput> async() {
            return this;
        }

        @Override
        public ConsumerOutput getOutput() {
            return this;
        }

        @Override
        public void resume() {
            resumes.incrementAndGet();
            resumed.countDown();
        }

        /**
         * A non-blocking check, used to assert that the message is still held.
         */
        boolean resumedYet() {
            return resumed.getCount() == 0;
        }

        void awaitResumed() throws InterruptedException {
            // Fails the test with "not resumed" after 10 seconds.
            assertTrue(resumed.await(10, TimeUnit.SECONDS), "not resumed");
        }
    }
}
