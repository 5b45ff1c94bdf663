/*
 * Settles one MQTT message after the Kafka producer reports on the record mapped from it.
 * onCompletion takes one of five branches: acked, consumer stopped, record too large or invalid
 * topic, QoS 0 failure, or retry. Every branch except retry ends in finish, which stops the send
 * timer and resumes the host's Async. A retry hands resend to the shared ConsumerExecutor. resend
 * sends the same record again with a fresh SendTask that carries the same fields, so the
 * PublishInfo attempt counter, the stopped flag, the Async and the timer context are shared by all
 * attempts of one message.
 */
package kafka.bridge;

import com.codahale.metrics.Timer;
import com.hivemq.commons.rate.limiter.RateLimiter;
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
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.errors.InvalidTopicException;
import org.apache.kafka.common.errors.RecordTooLargeException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The producer callback of a message mapped to one record. It resumes the message once the record
 * is acknowledged or dropped, resends it after other errors, and cancels the consumption when the
 * consumer was stopped or the resend failed. The rules are those of {@link MultipleKafkaSendsContext}.
 */
class SendTask implements Callback {

    private static final @NotNull Logger logger = LoggerFactory.getLogger(SendTask.class);

    /**
     * Resent unchanged on every retry, so a retry never alters key, value, headers or topic.
     */
    private final @NotNull ProducerRecord<byte[], byte[]> record;
    private final @NotNull Producer<byte[], byte[]> producer;
    private final @NotNull KafkaMetrics metrics;
    private final @NotNull PublishInfo publishInfo;
    /**
     * Shared with the consumer and read only after a failed send, so a record acknowledged after
     * the stop is still counted as acked.
     */
    private final @NotNull AtomicBoolean stopped;
    /**
     * The host's pending consumption of this message. A retry passes it on to the next SendTask
     * instead of resuming it, so the message stays pending until some attempt reaches finish.
     */
    private final @NotNull Async<ConsumerOutput> async;
    /**
     * One context for all attempts of a message, stopped once in finish, so the recorded send time
     * covers every retry.
     */
    private final @NotNull Timer.Context timerContext;
    private final @NotNull ConsumerExecutor consumerExecutor;
    private final @NotNull ControlCenterService controlCenter;
    private final @Nullable TracerProvider tracerProvider;
    /**
     * Tracing context of the publish, possibly null. onCompletion derives each attempt's span from
     * it with the record metadata. resend, which has no metadata, uses the context's span
     * directly.
     */
    private final @Nullable Context publishParent;
    /**
     * Each call passes a key, the log action and a callback that receives a count and a duration.
     * logSuppressedErrors is that callback on the warn paths.
     */
    private final @NotNull RateLimiter rateLimiter;

    SendTask(
            final @NotNull ProducerRecord<byte[], byte[]> record,
            final @NotNull Producer<byte[], byte[]> producer,
            final @NotNull KafkaMetrics metrics,
            final @NotNull PublishInfo publishInfo,
            final @NotNull AtomicBoolean stopped,
            final @NotNull Async<ConsumerOutput> async,
            final @NotNull Timer.Context timerContext,
            final @NotNull ConsumerExecutor consumerExecutor,
            final @NotNull ControlCenterService controlCenter,
            final @Nullable TracerProvider tracerProvider,
            final @Nullable Context publishParent,
            final @NotNull RateLimiter rateLimiter) {
        this.record = record;
        this.producer = producer;
        this.metrics = metrics;
        this.publishInfo = publishInfo;
        this.stopped = stopped;
        this.async = async;
        this.timerContext = timerContext;
        this.consumerExecutor = consumerExecutor;
        this.controlCenter = controlCenter;
        this.tracerProvider = tracerProvider;
        this.publishParent = publishParent;
        this.rateLimiter = rateLimiter;
    }

    @Override
    public void onCompletion(final @Nullable RecordMetadata metadata, final @Nullable Exception exception) {
        // May be null, so each branch checks it before touching the span.
        final Span publishSpan = TracingUtils.spanFor(publishParent, metadata);
        // A null exception means the record was written. It is counted, its span is ended, and the
        // message resumes without cancellation.
        if (exception == null) {
            metrics.recordAcked();
            if (publishSpan != null) {
                publishSpan.end();
            }
            finish(false);
        } else if (stopped.get()) {
            // Do not retry if the consumer has been stopped; the host delivers the message again.
            finish(true);
        } else if (exception instanceof RecordTooLargeException || exception instanceof InvalidTopicException) {
            // The resend would carry the same record, so these two errors end the message at once
            // instead of being retried.
            final boolean tooLarge = exception instanceof RecordTooLargeException;
            // Keyed by exception class, so the two drop reasons are limited separately. For
            // mapping m1 a too-large record uses the key
            // mqttToKafka_mapping_m1_RecordTooLargeException.
            rateLimiter.execute(errorKey(exception),
                    () -> logger.warn("{}: Message with mqtt topic '{}' is dropped for mqtt-to-kafka-{} '{}' because {}. Reason: {}",
                            "Northwind Relay for Kafka", publishInfo.getTopic(), publishInfo.getType(), publishInfo.getName(),
                            tooLarge ? "it is too large" : "it has an invalid kafka topic", exception.getMessage()),
                    this::logSuppressedErrors);
            // The record is dropped for good, without cancelling the consumption.
            controlCenter.addNotification(tooLarge ? Notifications.TOO_LARGE : Notifications.INVALID_TOPIC);
            // Not cancelled, so the consumption resumes normally while the failed counter and the
            // span record the drop.
            fail(publishSpan, exception, tooLarge ?
                    "Message was not sent to Kafka because it was too large" :
                    "Message was not sent because it has an invalid Kafka topic", false);
        } else if (publishInfo.getQos() == Qos.AT_MOST_ONCE) {
            // QoS 0 messages get one attempt only.
            rateLimiter.execute(
                    "mqttToKafka_" + publishInfo.getType() + "_" + publishInfo.getName() + "-qos0-dropped",
                    () -> logger.trace("{}: QoS=0 message with mqtt topic '{}' " +
                                    "dropped for mqtt-to-kafka-{} '{}' after the first unsuccessful forwarding attempt.",
                            "Northwind Relay for Kafka", publishInfo.getTopic(), publishInfo.getType(), publishInfo.getName()),
                    (times, duration) -> logger.trace("{}: Stop logging and notifying followup errors " +
                                    "with the same reason for {}s, because it appeared at least {} times.",
                            "Northwind Relay for Kafka", duration.toSeconds(), times));
            // Added on each QoS 0 failure, while only the trace log above goes through the rate
            // limiter.
            controlCenter.addNotification(Notifications.QOS0_DROPPED);
            // The same ending as the drop branch: counted as failed, span marked as error,
            // consumption resumed without cancelling.
            fail(publishSpan, exception, "QoS=0 message will not be retried", false);
        } else {
            // The counter lives in the shared PublishInfo and is never reset, so the second retry
            // of a message logs attempt 2. This code sets no retry limit; retries go on until a
            // later completion takes one of the other branches.
            final long attempt = publishInfo.nextAttempt();
            rateLimiter.execute(errorKey(exception),
                    () -> logger.warn("{}: Message with mqtt topic '{}' for mqtt-to-kafka-{} '{}' " +
                                    "can not be sent to kafka. Retrying, attempt '{}'. Reason: {}",
                            "Northwind Relay for Kafka", publishInfo.getTopic(), publishInfo.getType(),
                            publishInfo.getName(), attempt, exception.getMessage()),
                    this::logSuppressedErrors);
            // Only this attempt's span is ended here. The resent record's callback derives its own
            // span from the same parent context.
            if (publishSpan != null) {
                publishSpan.addEvent(
                        "Message could not be sent to Kafka, retrying.",
                        Attributes.of(TracingUtils.ERROR_KEY, exception.getMessage()))
                        .end();
            }
            // The resend runs on the consumer executor, so the producer's callback thread does not
            // perform the send itself.
            consumerExecutor.submit(this::resend, publishInfo.getTopic(), publishInfo.getName());
        }
    }

    /**
     * The next SendTask decides the outcome of the resent record. The retried and sent counters
     * grow only if send returns without throwing.
     */
    private void resend() {
        try {
            producer.send(record, new SendTask(record, producer, metrics, publishInfo, stopped, async, timerContext,
                    consumerExecutor, controlCenter, tracerProvider, publishParent, rateLimiter));
            metrics.recordRetried();
            metrics.recordSent();
        } catch (final Throwable unexpectedSendError) {
            rateLimiter.execute(errorKey(unexpectedSendError),
                    () -> {
                        logger.warn("Not able to send message on topic {} to kafka for mqtt-to-kafka {} {}, reason: {}",
                                publishInfo.getTopic(), publishInfo.getType(), publishInfo.getName(),
                                unexpectedSendError.getMessage());
                        logger.debug("Original exception", unexpectedSendError);
                    },
                    this::logSuppressedErrors);
            // No metadata exists here, so the span is taken straight from the parent context when
            // there is one.
            fail(publishParent == null ? null : Span.fromContext(publishParent), unexpectedSendError,
                    "Message could not be sent to Kafka", true);
        }
    }

    /**
     * Common ending of every failure path: count the failure, record the error and an ERROR status
     * on the span, end the span, then finish.
     */
    private void fail(final @Nullable Span publishSpan,
                      final @NotNull Throwable error,
                      final @NotNull String status,
                      final boolean cancel) {
        metrics.recordFailed();
        if (publishSpan != null) {
            publishSpan.recordException(error).setStatus(StatusCode.ERROR, status).end();
        }
        finish(cancel);
    }

    /**
     * The cancellation is set on the output before resume hands the message back to the host. The
     * timer is stopped first in every case.
     */
    private void finish(final boolean cancel) {
        timerContext.stop();
        if (cancel) {
            async.getOutput().cancelConsumption();
        }
        async.resume();
    }

    /**
     * For transformer t1 failing with a TimeoutException this gives
     * mqttToKafka_transformer_t1_TimeoutException, so different mappings and different error
     * classes are limited independently.
     */
    private @NotNull String errorKey(final @NotNull Throwable error) {
        return "mqttToKafka_" + publishInfo.getType() + "_" + publishInfo.getName() + "_" + error.getClass().getSimpleName();
    }

    /**
     * Receives from the rate limiter the count of repeats and the pause length. The pause is
     * logged in whole seconds.
     */
    private void logSuppressedErrors(final long retries, final @NotNull Duration duration) {
        logger.warn("{}: Stop logging processing errors with the same reason for mqtt-to-kafka-{} '{}' for {}s, because it appeared at least {} times.",
                "Northwind Relay for Kafka", publishInfo.getType(), publishInfo.getName(), duration.toSeconds(), retries);
    }
}
