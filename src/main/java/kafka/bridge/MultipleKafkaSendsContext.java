/*
 * Coordinates the Kafka sends for one MQTT message that mapped to several records, and resumes
 * that message once. The constructor indexes every record and puts all of them in pendingRecords.
 * sendRecords then sends them in list order, each with a SendCallback that reports back to
 * onSendSuccess or onSendError. An error either drops the record, marks the whole message failed,
 * or resubmits the send on consumerExecutor while the record stays pending. Whenever a record is
 * finished it is removed and completeIfDone runs; once the set is empty it resumes the async
 * output and cancels consumption if failed was set.
 */
package kafka.bridge;

import com.codahale.metrics.Timer;
import com.google.common.collect.ImmutableList;
import com.hivemq.commons.rate.limiter.RateLimiter;
import com.hivemq.extension.sdk.api.annotations.ThreadSafe;
import com.hivemq.extension.sdk.api.async.Async;
import com.hivemq.extension.sdk.api.packets.general.Qos;
import com.hivemq.extension.sdk.api.services.consumer.parameter.ConsumerOutput;
import com.hivemq.extension.sdk.api.services.controlcenter.ControlCenterService;
import com.hivemq.platform.sdk.api.services.tracing.TracerProvider;

import kafka.executor.ConsumerExecutor;
import kafka.metrics.KafkaMetrics;
import kafka.tracing.TracingUtils;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.StatusCode;
import io.opentelemetry.context.Context;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.KafkaException;
import org.apache.kafka.common.errors.InvalidTopicException;
import org.apache.kafka.common.errors.RecordTooLargeException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A context to hold input to process asynchronously.
 * Used to handle errors for multiple {@link ProducerRecord}s produced from one MQTT Packet, and to broadcast a final
 * process result for all records.
 * <p>
 * Tracks the sends produced from one MQTT message. The message is resumed once, when the last
 * pending record leaves pendingRecords, and its consumption is cancelled if any send was
 * marked failed.
 */
@ThreadSafe
class MultipleKafkaSendsContext {
    private static final @NotNull Logger logger = LoggerFactory.getLogger(MultipleKafkaSendsContext.class);

    // Either finish or fail the incoming message. Only run once.
    private final @NotNull AtomicBoolean resumed = new AtomicBoolean(false);

    /**
     * Holds the records whose outcome is still open. It is a concurrent set because producer
     * callbacks and executor retries remove entries from different threads. It is filled
     * completely in the constructor, before any send, so an early acknowledgement cannot empty it
     * while later records are still unsent.
     */
    private final @NotNull Set<IndexedRecord> pendingRecords;

    /**
     * Every record in mapping order with its index; sendRecords iterates over this list while
     * pendingRecords shrinks.
     */
    private final @NotNull ImmutableList<IndexedRecord> records;

    private final @NotNull Producer<byte[], byte[]> producer;

    private final @NotNull KafkaMetrics sendMetrics;

    /**
     * Message-wide data (mapping config, topic, QoS) shared by all records; it also supplies the
     * retry attempt number used in logs.
     */
    private final @NotNull PublishInfo publishInfo;

    /**
     * The owning consumer's flag, checked on each send error so that a stopped consumer does not
     * retry.
     */
    private final @NotNull AtomicBoolean stopped;

    private final @NotNull Async<ConsumerOutput> async;

    /**
     * Started by the consumer; stopped in completeIfDone only, just before the message is resumed.
     */
    private final @NotNull Timer.Context timerContext;

    private final @NotNull ConsumerExecutor consumerExecutor;

    private final @NotNull ControlCenterService controlCenter;

    private final @Nullable TracerProvider tracerProvider;

    /**
     * Trace context of the MQTT publish; a per-record publish context is derived from it, and
     * retried sends use it directly.
     */
    private final @Nullable Context parentContext;

    private final boolean propagateContext;

    private final @NotNull RateLimiter rateLimiter;

    /** set once a send failed; remaining records are skipped and consumption is cancelled */
    private volatile boolean failed = false;


    MultipleKafkaSendsContext(
            final @NotNull List<ProducerRecord<byte[], byte[]>> records,
            final @NotNull Producer<byte[], byte[]> producer,
            final @NotNull KafkaMetrics sendMetrics,
            final @NotNull PublishInfo publishInfo,
            final @NotNull AtomicBoolean stopped,
            final @NotNull Async<ConsumerOutput> async,
            final @NotNull Timer.Context timerContext,
            final @NotNull ConsumerExecutor consumerExecutor,
            final @NotNull ControlCenterService controlCenter,
            final @Nullable TracerProvider tracerProvider,
            final @Nullable Context parentContext,
            final boolean propagateContext,
            final @NotNull RateLimiter rateLimiter) {

        this.rateLimiter = rateLimiter;

        this.pendingRecords = Collections.newSetFromMap(new ConcurrentHashMap<>());
        final ImmutableList.Builder<IndexedRecord> recordsBuilder = new ImmutableList.Builder<>();
        // Example: three records get indices 0, 1 and 2, and pendingRecords starts as {0, 1, 2}.
        // An empty list would leave the set empty, and sendRecords would then resume at once.
        for (int i = 0; i < records.size(); i++) {
            final IndexedRecord ir = new IndexedRecord(i, records.get(i));
            recordsBuilder.add(ir);
            this.pendingRecords.add(ir);
        }
        this.records = recordsBuilder.build();
        this.producer = producer;
        this.sendMetrics = sendMetrics;
        this.publishInfo = publishInfo;
        this.stopped = stopped;
        this.async = async;
        this.timerContext = timerContext;
        this.consumerExecutor = consumerExecutor;
        this.controlCenter = controlCenter;
        this.tracerProvider = tracerProvider;
        this.parentContext = parentContext;
        this.propagateContext = propagateContext;
    }

    /**
     * Issues every send without waiting for acknowledgements. Once failed is set, either by this
     * loop or by a callback that already ran, the remaining records are removed from
     * pendingRecords unsent so that completion can still be reached.
     */
    void sendRecords() {
        for (final IndexedRecord ir : records) {
            if (failed) {
                pendingRecords.remove(ir);
                continue;
            }
            // A publish context is created for each record before its send, so that a synchronous
            // failure can still end its span below.
            final Context publishParent = TracingUtils.createContext(
                    tracerProvider, parentContext, ir.record, publishInfo.getMqttConfig(), propagateContext);
            try {
                producer.send(ir.record, new SendCallback(this, ir, tracerProvider, publishParent));
                sendMetrics.recordSent();
            } catch (final KafkaException synchronousException) {
                sendMetrics.recordFailed();
                failed = true;
                rateLimiter.execute(
                        "mqttToKafka_" +
                                publishInfo.getType() + "_" +
                                publishInfo.getName() + "_" +
                                synchronousException.getClass().getSimpleName(),
                        () -> {
                            logger.warn(
                                    "{}: Not able to send message on topic {} " +
                                            "to kafka for mqtt-to-kafka {} {}, reason: {}",
                                    "Northwind Relay for Kafka",
                                    publishInfo.getTopic(),
                                    publishInfo.getType(),
                                    publishInfo.getName(),
                                    synchronousException.getMessage());
                            logger.debug("{}: Original exception", "Northwind Relay for Kafka", synchronousException);
                        },
                        this::logSuppressedErrors);
                pendingRecords.remove(ir);
                if (publishParent != null) {
                    final Span publishSpan = Span.fromContext(publishParent);
                    publishSpan
                            .recordException(synchronousException)
                            .setStatus(StatusCode.ERROR, "Message could not be sent to Kafka")
                            .end();
                }
            }
        }
        // Needed when the loop itself removed every remaining record, because no callback would be
        // left to complete the message; if callbacks already emptied the set, the resumed flag
        // prevents a second resume.
        completeIfDone();
    }

    /**
     * Removes the record before calling completeIfDone, so the last acknowledgement to arrive is
     * the one that resumes the message.
     */
    private void onSendSuccess(final @NotNull IndexedRecord ir, final @Nullable Span publishSpan) {
        //all good
        pendingRecords.remove(ir);
        sendMetrics.recordAcked();
        // end tracing
        if (publishSpan != null) {
            publishSpan.end();
        }
        completeIfDone();
    }

    /**
     * Handles a failed asynchronous send for one record. Too-large and invalid-topic records are
     * dropped without setting failed, so the message still counts as consumed. QoS 0 records are
     * dropped the same way, without a retry. Other errors are resent until they succeed, the consumer stops, or failed is set.
     */
    private void onSendError(final @NotNull IndexedRecord ir,
                             final @NotNull Exception exception,
                             final @Nullable TracerProvider tracerProvider,
                             final @Nullable Span publishSpan) {
        // Once another record has failed, errors are no longer retried; the record is dropped and
        // its span is closed with the exception.
        if (failed) {
            pendingRecords.remove(ir);
            if (publishSpan != null) {
                publishSpan.recordException(exception).end();
            }
            completeIfDone();
            return;
        }
        // Do not retry if the consumer has been stopped
        if (stopped.get()) {
            // Marking failed cancels the message on completion and sends later errors of other
            // records into the branch above.
            failed = true;
            pendingRecords.remove(ir);
            completeIfDone();
            return;
        }

        // A record that is too large is dropped rather than resent; failed stays false, so this
        // record alone does not cancel the message.
        if (exception instanceof RecordTooLargeException) {
            rateLimiter.execute(
                    "mqttToKafka_" +
                            publishInfo.getType() + "_" +
                            publishInfo.getName() + "_" +
                            exception.getClass().getSimpleName(),
                    () -> {
                        logger.warn("{}: Message with mqtt topic '{}' is dropped " +
                                        "for mqtt-to-kafka-{} '{}' " +
                                        "because it is too large. Reason: {}",
                                "Northwind Relay for Kafka", publishInfo.getTopic(), publishInfo.getType(),
                                publishInfo.getName(), exception.getMessage());
                    },
                    this::logSuppressedErrors);
            // Raises a Control Center notification and counts the record as failed before it is
            // removed.
            controlCenter.addNotification(Notifications.TOO_LARGE);
            sendMetrics.recordFailed();
            pendingRecords.remove(ir);
            if (publishSpan != null) {
                publishSpan.recordException(exception)
                        .setStatus(StatusCode.ERROR, "Message was not sent to Kafka because it was too large")
                        .end();
            }
            completeIfDone();
            return;
        }

        // An invalid topic is handled like a record that is too large: it is logged, notified,
        // counted and dropped without setting failed.
        if (exception instanceof InvalidTopicException) {
            rateLimiter.execute(
                    "mqttToKafka_" +
                            publishInfo.getType() + "_" +
                            publishInfo.getName() + "_" +
                            exception.getClass().getSimpleName(),
                    () -> {
                        logger.warn("{}: Message with mqtt topic '{}' " +
                                        "is dropped for mqtt-to-kafka-{} '{}' " +
                                        "because it has an invalid kafka topic. " +
                                        "Reason: {}",
                                "Northwind Relay for Kafka", publishInfo.getTopic(), publishInfo.getType(),
                                publishInfo.getName(), exception.getMessage());
                    },
                    this::logSuppressedErrors);
            controlCenter.addNotification(Notifications.INVALID_TOPIC);
            sendMetrics.recordFailed();
            pendingRecords.remove(ir);
            completeIfDone();
            if (publishSpan != null) {
                publishSpan.recordException(exception)
                        .setStatus(StatusCode.ERROR, "Message was not sent because it has an invalid Kafka topic")
                        .end();
            }
            return;
        }

        // QoS 0 errors drop the record after the first attempt. The throttle key ends in a fixed
        // suffix instead of the exception class, so all QoS 0 drops of this mapping share one
        // limit, and they are logged only at trace level.
        if (publishInfo.getQos() == Qos.AT_MOST_ONCE) { // if QoS0, then do not retry
            rateLimiter.execute(
                    "mqttToKafka_" + publishInfo.getType() + "_" + publishInfo.getName() + "-qos0-dropped",
                    () -> logger.trace("{}: QoS=0 message with mqtt topic '{}' " +
                                    "dropped for mqtt-to-kafka-{} '{}' after the first unsuccessful forwarding attempt.",
                            "Northwind Relay for Kafka", publishInfo.getTopic(), publishInfo.getType(), publishInfo.getName()),
                    (times, duration) -> logger.trace("{}: Stop logging and notifying followup errors " +
                                    "with the same reason for {}s, because it appeared at least {} times.",
                            "Northwind Relay for Kafka", duration.toSeconds(), times));
            controlCenter.addNotification(Notifications.QOS0_DROPPED);
            sendMetrics.recordFailed();
            if (publishSpan != null) {
                publishSpan.recordException(exception)
                        .setStatus(StatusCode.ERROR, "QoS=0 message will not be retried")
                        .end();
            }
            // The record is dropped without a retry, and the message is resumed with its last record.
            pendingRecords.remove(ir);
            completeIfDone();
        } else {
            // Every other error is retried. The record stays in pendingRecords, so the message
            // cannot resume while the retry is outstanding; the attempt number appears only in the
            // log line.
            final long attempt = publishInfo.nextAttempt();
            rateLimiter.execute(
                    "mqttToKafka_" +
                            publishInfo.getType() + "_" +
                            publishInfo.getName() + "_" +
                            exception.getClass().getSimpleName(),
                    () -> logger.warn("{}: Message with mqtt topic '{}' for mqtt-to-kafka-{} '{}' " +
                                    "can not be sent to kafka. Retrying, attempt '{}'. Reason: {}",
                            "Northwind Relay for Kafka", publishInfo.getTopic(), publishInfo.getType(),
                            publishInfo.getName(), attempt, exception.getMessage()),
                    this::logSuppressedErrors);
            // The span of the failed attempt ends with an event instead of an error status, since
            // the record is still being retried.
            if (publishSpan != null) {
                publishSpan.addEvent(
                        "Message could not be sent to Kafka, retrying.",
                        Attributes.of(TracingUtils.ERROR_KEY, exception.getMessage()))
                        .end();
            }
            // The resend is queued on the executor instead of being issued inside the callback;
            // its new SendCallback feeds the next outcome back into these handlers, repeating
            // until success, a drop, a stop or a failure.
            consumerExecutor.submit(
                    () -> {
                        try {
                            // The retry passes the message's parentContext, not a fresh per-record
                            // publish context.
                            producer.send(ir.record, new SendCallback(this, ir, tracerProvider, parentContext));
                            sendMetrics.recordRetried();
                            sendMetrics.recordSent();
                        } catch (Throwable unexpectedSendError) {
                            sendMetrics.recordFailed();
                            failed = true;
                            rateLimiter.execute(
                                    "mqttToKafka_" +
                                            publishInfo.getType() + "_" +
                                            publishInfo.getName() + "_" +
                                            unexpectedSendError.getClass().getSimpleName(),
                                    () -> {
                                        logger.warn("Not able to send message on topic {} to kafka for mqtt-to-kafka {} {}, reason: {}",
                                                publishInfo.getTopic(), publishInfo.getType(), publishInfo.getName(),
                                                unexpectedSendError.getMessage());
                                        logger.debug("Original exception", unexpectedSendError);
                                    },
                                    (times, duration) -> logger.warn("{}: Stop logging processing errors with the same reason " +
                                                    "for mqtt-to-kafka-{} '{}' for {}s, because it appeared at least {} times.",
                                            "Northwind Relay for Kafka", publishInfo.getType(), publishInfo.getName(),
                                            duration.toSeconds(), times));
                            pendingRecords.remove(ir);
                            // end tracing
                            if (publishSpan != null) {
                                publishSpan.recordException(unexpectedSendError)
                                        .setStatus(StatusCode.ERROR, "Message could not be sent to Kafka")
                                        .end();
                            }
                            completeIfDone();
                        }
                    },
                    publishInfo.getTopic(),
                    publishInfo.getTopic());
        }
    }

    /**
     * Runs after every removal from pendingRecords, possibly on several threads at once; the
     * getAndSet on resumed lets only the first caller that finds the set empty stop the timer and
     * resume. Example: with records A and B, acknowledging A leaves {B} and nothing happens; when
     * B is then dropped as too large the set is empty, so the message resumes without cancelling.
     */
    private void completeIfDone() {
        if (pendingRecords.isEmpty()) {
            if (!resumed.getAndSet(true)) {
                if (logger.isTraceEnabled()) {
                    logger.trace("MultipleKafkaSendsContext for mqtt-to-kafka-{} '{}' resumes after publish on topic {}.",
                            publishInfo.getType(), publishInfo.getName(), publishInfo.getTopic());
                }
                timerContext.stop();
                if (failed) {
                    if (logger.isTraceEnabled()) {
                        logger.trace("MultipleKafkaSendsContext for mqtt-to-kafka-{} '{}' cancelled consumption of publish on topic {}.",
                                publishInfo.getType(), publishInfo.getName(), publishInfo.getTopic());
                    }
                    // Cancellation is set before resume(), so the output already carries it when
                    // the message is released.
                    async.getOutput().cancelConsumption();
                }
                async.resume();
            }
        }
    }

    /**
     * A callback for one specific {@link ProducerRecord} which holds context for detailed error processing.
     */
    private static class SendCallback implements Callback {

        /**
         * The context whose handlers receive the outcome; besides it, the callback holds only this
         * record and its trace context.
         */
        private final @NotNull MultipleKafkaSendsContext owner;

        private final @NotNull IndexedRecord ir;

        private final @Nullable TracerProvider tracerProvider;

        private final @Nullable Context parentContext;

        SendCallback(
                final @NotNull MultipleKafkaSendsContext owner,
                final @NotNull IndexedRecord ir,
                final @Nullable TracerProvider tracerProvider,
                final @Nullable Context parentContext) {
            this.owner = owner;
            this.ir = ir;
            this.tracerProvider = tracerProvider;
            this.parentContext = parentContext;
        }

        @Override
        public void onCompletion(
                final @NotNull RecordMetadata metadata,
                final @Nullable Exception exception) {
            // A span is derived from this record's trace context and the returned metadata, and
            // the handlers end it when it is not null; a null exception means the send succeeded.
            final Span publishSpan = TracingUtils.spanFor(parentContext, metadata);
            if (exception == null) {
                owner.onSendSuccess(ir, publishSpan);
            } else {
                owner.onSendError(ir, exception, tracerProvider, publishSpan);
            }
        }
    }

    /**
     * Pairs a record with its position in the mapped list. Equality, hash and ordering use only
     * the index, so records that are equal as ProducerRecords stay distinct in pendingRecords, and
     * removal never depends on ProducerRecord equality.
     */
    @Unmodifiable
    private static class IndexedRecord implements Comparable<IndexedRecord> {
        // used for natural ordering
        private final int index;

        private final @NotNull ProducerRecord<byte[], byte[]> record;

        private IndexedRecord(final int index, final @NotNull ProducerRecord<byte[], byte[]> record) {
            this.index = index;
            this.record = record;
        }

        @Override
        public boolean equals(final @Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final IndexedRecord that = (IndexedRecord) o;
            return index == that.index;
        }

        @Override
        public int hashCode() {
            return Objects.hash(index);
        }

        public int compareIndex(final @NotNull IndexedRecord r) {
            return Integer.compare(this.index, r.index);
        }

        @Override
        public int compareTo(final @NotNull IndexedRecord iRecord) {
            return compareIndex(iRecord);
        }
    }

    /**
     * The rate limiter calls this when it starts suppressing a key; retries is the occurrence
     * count it reports, and duration is how long logging stays off.
     */
    private void logSuppressedErrors(final long retries, final @NotNull Duration duration) {
        logger.warn("{}: Stop logging processing errors with the same reason for mqtt-to-kafka-{} '{}' for {}s, because it appeared at least {} times.",
                "Northwind Relay for Kafka", publishInfo.getType(), publishInfo.getName(), duration.toSeconds(), retries);
    }
}
