/*
 * Forwards each incoming MQTT publish to Kafka: consume switches the output to async, then on
 * consumerExecutor maps the publish to Kafka records, shows them to the metrics interceptor and
 * sends them. The path after mapping depends on the record count. With zero records the message is
 * resumed as consumed. With one record it is sent with a SendTask callback, and with several it is
 * handed to a MultipleKafkaSendsContext; both of these receive the async output and the timer. The
 * stopped flag is passed by reference to every callback and context created here, so stop()
 * reaches all of them.
 */
package kafka.bridge;

import com.codahale.metrics.Timer;
import com.hivemq.commons.rate.limiter.RateLimiter;
import com.hivemq.extension.sdk.api.async.Async;
import com.hivemq.extension.sdk.api.packets.general.Qos;
import com.hivemq.extension.sdk.api.services.consumer.MessageConsumer;
import com.hivemq.extension.sdk.api.services.consumer.parameter.ConsumerInput;
import com.hivemq.extension.sdk.api.services.consumer.parameter.ConsumerOutput;
import com.hivemq.extension.sdk.api.services.controlcenter.ControlCenterService;
import com.hivemq.platform.sdk.api.services.packets.publish.PlatformPublishPacket;
import com.hivemq.platform.sdk.api.services.tracing.TracerProvider;
import com.hivemq.platform.sdk.api.services.tracing.TracingService;

import kafka.config.MqttConfig;
import kafka.executor.ConsumerExecutor;
import kafka.interceptor.RecordInterceptor;
import kafka.mapping.PublishMapper;
import kafka.metrics.KafkaMetrics;
import kafka.tracing.TracingUtils;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.StatusCode;
import io.opentelemetry.context.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of message consumers.<br/>
 * This consumer is asynchronous.
 * <p>
 * Forwards each MQTT publish to Kafka on consumerExecutor. The ConsumerOutput is always
 * resumed asynchronously, and consumption is cancelled when the message could not be mapped or
 * sent.
 */
public class MqttToKafkaConsumer implements MessageConsumer {
    private static final @NotNull Logger logger = LoggerFactory.getLogger(MqttToKafkaConsumer.class);
    /**
     * Passed by reference to every SendTask and MultipleKafkaSendsContext built here, so one
     * stop() call is seen by queued tasks and by sends already in flight.
     */
    private final @NotNull AtomicBoolean stopped = new AtomicBoolean(false);
    private final @NotNull Producer<byte[], byte[]> producer;
    private final @NotNull PublishMapper publishMapper;
    private final @NotNull ConsumerExecutor consumerExecutor;
    private final @NotNull MqttConfig mqttConfig;
    private final @NotNull ControlCenterService controlCenter;
    private final @NotNull TracingService tracingService;
    /**
     * Kept in an AtomicBoolean so setPropagateContext can change it from another thread; each
     * message reads it once while its trace context is built, so a change applies to messages
     * processed afterwards.
     */
    private final @NotNull AtomicBoolean propagateContext;
    private final @NotNull RateLimiter rateLimiter;
    private final @NotNull KafkaMetrics metrics;

    public MqttToKafkaConsumer(
            final @NotNull Producer<byte[], byte[]> producer,
            final @NotNull PublishMapper publishMapper,
            final @NotNull ConsumerExecutor consumerExecutor,
            final @NotNull MqttConfig mqttConfig,
            final @NotNull ControlCenterService controlCenter,
            final @NotNull TracingService tracingService,
            final boolean propagateContext,
            final @NotNull RateLimiter rateLimiter,
            final @NotNull KafkaMetrics metrics) {

        this.producer = producer;
        this.publishMapper = publishMapper;
        this.consumerExecutor = consumerExecutor;
        this.mqttConfig = mqttConfig;
        this.controlCenter = controlCenter;
        this.tracingService = tracingService;
        this.propagateContext = new AtomicBoolean(propagateContext);
        this.rateLimiter = rateLimiter;
        this.metrics = metrics;
    }

    @Override
    public void consume(final @NotNull ConsumerInput input, final @NotNull ConsumerOutput output) {
        final String topic = input.getPublish().getTopic();
        final Qos qos = input.getPublish().getQos();
        // The output is suspended before any check, so every path below must end in
        // async.resume(), either here or in the SendTask or context that takes the output over.
        final Async<ConsumerOutput> async = output.async();

        // Fast path: a consumer that is already stopped cancels the message at once instead of
        // queueing work on the executor.
        if (stopped.get()) {
            logger.debug("Message consumer '{}' was already stopped.", mqttConfig.getName());
            async.getOutput().cancelConsumption();
            async.resume();
            return;
        }

        consumerExecutor.submit(
                () -> {
                    // Checked again because stop() may run while this task waits in the executor
                    // queue; a task queued before the stop cancels its message here instead of
                    // sending it.
                    if (stopped.get()) {
                        logger.debug("Message consumer '{}' was already stopped.", mqttConfig.getName());
                        async.getOutput().cancelConsumption();
                        async.resume();
                        return;
                    }
                    // The timer starts only when the task runs, so it measures mapping and sending
                    // but not queueing time; each branch below either stops it or hands it on.
                    final Timer.Context time = metrics.startTimer();
                    final PlatformPublishPacket platformPublish;
                    final TracerProvider tracerProvider;
                    final List<ProducerRecord<byte[], byte[]>> producerRecords;
                    try {
                        // A failed cast is handled by the catch below in the same way as a mapping
                        // error.
                        platformPublish = (PlatformPublishPacket) input.getPublish();
                        tracerProvider = tracingService.getTracerProvider();
                        producerRecords = publishMapper.map(platformPublish, tracerProvider);
                        final RecordInterceptor interceptor = metrics.getInterceptor();
                        // The interceptor may be absent; when it is present, it is called on every
                        // record before any of them is sent.
                        if (interceptor != null && producerRecords != null) {
                            producerRecords.forEach(interceptor::intercept);
                        }
                    } catch (final Throwable mappingError) {
                        // The message is cancelled, then the executor logs the error.
                        time.stop();
                        // Cancel and resume before rethrowing, so the suspended message is
                        // released even though this task ends with an exception.
                        async.getOutput().cancelConsumption();
                        async.resume();
                        throw mappingError;
                    }
                    // A null result from the mapper counts as a failure and cancels the message,
                    // unlike the empty list handled next.
                    if (producerRecords == null) {
                        time.stop();
                        async.getOutput().cancelConsumption();
                        async.resume();
                        return;
                    }
                    // An empty list means there is nothing to forward: the message is resumed
                    // without cancelling, so it counts as consumed.
                    if (producerRecords.isEmpty()) {
                        logger.debug("Mqtt-to-kafka {} '{}' for message on topic '{}' produced an empty result. Discarding mqtt message.",
                                mqttConfig.getType(), mqttConfig.getName(), topic);
                        time.stop();
                        async.resume();
                    } else if (producerRecords.size() == 1) {
                        // Declared outside the try so the catch can end the span when the context
                        // was created before the failure.
                        Context publishParent = null;
                        try {
                            final ProducerRecord<byte[], byte[]> producerRecord = producerRecords.get(0);
                            publishParent = TracingUtils.createContext(
                                    tracerProvider, platformPublish.getTraceContext(), producerRecord, mqttConfig, propagateContext.get());
                            final PublishInfo publishInfo = new PublishInfo(mqttConfig, topic, qos);
                            // The async output, the timer and the stopped flag go to SendTask;
                            // after send() returns normally, this branch neither resumes the
                            // message nor stops the timer itself.
                            final SendTask sendCallback = new SendTask(
                                    producerRecord,
                                    producer,
                                    metrics,
                                    publishInfo,
                                    stopped,
                                    async,
                                    time,
                                    consumerExecutor,
                                    controlCenter,
                                    tracerProvider,
                                    publishParent,
                                    rateLimiter);
                            producer.send(producerRecord, sendCallback);
                            // Counted only after send() returns; a synchronous throw skips this
                            // line and counts a failure in the catch instead.
                            metrics.recordSent();
                        } catch (final Throwable unexpectedSendError) {
                            metrics.recordFailed();
                            // The throttle key joins mapping type, name and exception class, so
                            // repeated failures of one kind are logged a limited number of times;
                            // the second lambda logs once when the limiter starts suppressing that
                            // key.
                            rateLimiter.execute(
                                    "mqttToKafka_" +
                                            mqttConfig.getType() + "_" +
                                            mqttConfig.getName() + "_" +
                                            unexpectedSendError.getClass().getSimpleName(),
                                    () -> {
                                        logger.warn(
                                                "Not able to send message on topic '{}' " +
                                                        "to kafka for mqtt-to-kafka {} '{}', reason: {}",
                                                topic,
                                                mqttConfig.getType(),
                                                mqttConfig.getName(),
                                                unexpectedSendError.getMessage());
                                        logger.debug("Original exception", unexpectedSendError);
                                    },
                                    (times, duration) -> {
                                        logger.warn("{}: Stop logging processing errors with the same reason " +
                                                        "for mqtt-to-kafka-{} '{}' for {}s, because it appeared at least {} times.",
                                                "Northwind Relay for Kafka", mqttConfig.getType(), mqttConfig.getName(),
                                                duration.toSeconds(), times);
                                    });
                            time.stop();
                            // end tracing
                            if (publishParent != null) {
                                final Span publishSpan = Span.fromContext(publishParent);
                                publishSpan.recordException(unexpectedSendError)
                                        .setStatus(StatusCode.ERROR, "Message could not be sent to Kafka")
                                        .end();
                            }
                            // The send failed before the callback could take over the output, so
                            // this branch cancels and resumes the message itself.
                            async.getOutput().cancelConsumption();
                            async.resume();
                        }
                    } else {
                        if (logger.isDebugEnabled()) {
                            logger.debug("mqtt-to-kafka-{} '{}' produced '{}' Kafka records from one MQTT message on topic '{}'.",
                                    mqttConfig.getType(), mqttConfig.getName(), producerRecords.size(), topic);
                        }
                        final PublishInfo publishInfo = new PublishInfo(mqttConfig, topic, qos);
                        // sendRecords returns after issuing the sends; the context stops the timer
                        // and resumes the message when its last record completes.
                        final MultipleKafkaSendsContext context = new MultipleKafkaSendsContext(
                                producerRecords,
                                producer,
                                metrics,
                                publishInfo,
                                stopped,
                                async, // resumed by context
                                time, // stopped by context
                                consumerExecutor,
                                controlCenter,
                                tracerProvider,
                                platformPublish.getTraceContext(),
                                propagateContext.get(),
                                rateLimiter
                        );
                        context.sendRecords();
                    }
                },
                topic,
                mqttConfig.getName());
    }

    /**
     * Interrupts nothing. Queued tasks cancel their message when they start, and a multi-record
     * context stops retrying at its next send error.
     */
    public void stop() {
        stopped.set(true);
    }

    /**
     * Sets whether the OpenTelemetry context is propagated to outgoing Kafka {@link ProducerRecord}s.
     * <p>
     * If the given {@code propagateContext} is equal to the current value, this method does nothing.
     *
     * @param propagateContext The new value of the configuration.
     */
    public void setPropagateContext(final boolean propagateContext) {
        // getAndSet returns the previous value, so a line is logged only on a real change:
        // switching from true to false logs "Disabled", while setting false again logs nothing.
        if (this.propagateContext.getAndSet(propagateContext) != propagateContext) {
            logger.info("{} outbound trace context propagation for mqtt-to-kafka-{} '{}'.",
                    propagateContext ? "Enabled" : "Disabled", mqttConfig.getType(), mqttConfig.getName());
        }
    }
}
