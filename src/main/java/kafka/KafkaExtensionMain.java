/*
 * Starts and stops the MQTT-to-Kafka bridge. On start, the code reads and converts the
 * configuration, then instantiates every transformer by class name. Only after both steps succeed
 * does it create the shared executor and rate limiter, followed by one Kafka producer and one
 * consumer for each mapping and then each transformer. Every producer is kept in a list and every
 * consumer in an insertion-ordered map keyed by its mapping or transformer, so the map lists
 * mappings before transformers. Call start before getConsumers, and call stop to stop the
 * consumers, close the producers and shut down the executor, in that order.
 */
package kafka;

import com.codahale.metrics.MetricRegistry;
import com.hivemq.commons.rate.limiter.RateLimiter;
import com.hivemq.commons.result.Result;
import com.hivemq.extension.sdk.api.services.controlcenter.ControlCenterService;
import com.hivemq.extensions.kafka.configuration.entities.KafkaExtensionConfigEntity;
import com.hivemq.platform.sdk.api.services.tracing.TracingService;

import kafka.bridge.MqttToKafkaConsumer;
import kafka.config.KafkaConfigTransformer;
import kafka.config.MqttConfig;
import kafka.executor.ConsumerExecutor;
import kafka.mapping.MappingPublishMapper;
import kafka.mapping.PublishMapper;
import kafka.metrics.KafkaMetrics;
import kafka.model.AcksMode;
import kafka.model.KafkaCluster;
import kafka.model.KafkaExtensionConfig;
import kafka.mqtttokafka.MqttToKafkaMapping;
import kafka.mqtttokafka.MqttToKafkaTracing;
import kafka.mqtttokafka.MqttToKafkaTransformer;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The extension's start: reads {@code <home>/conf/config.xml} and creates one producer and one
 * message consumer per mqtt-to-kafka mapping and transformer, for the host to subscribe to their
 * topic filters.
 */
public class KafkaExtensionMain {

    private static final @NotNull Logger logger = LoggerFactory.getLogger(KafkaExtensionMain.class);

    private final @NotNull Path home;
    private final @NotNull ControlCenterService controlCenter;
    private final @NotNull TracingService tracingService;
    private final @NotNull MetricRegistry metricRegistry;
    /**
     * Insertion-ordered, so consumers come out in the order start added them: mappings first, then
     * transformers.
     */
    private final @NotNull Map<MqttConfig, MqttToKafkaConsumer> consumers = new LinkedHashMap<>();
    /**
     * Kept separately from the consumers so that stop can close every producer it created.
     */
    private final @NotNull List<Producer<byte[], byte[]>> producers = new ArrayList<>();
    /**
     * Stays null until start passes the configuration and transformer checks, which is why stop
     * tests it.
     */
    private @Nullable ConsumerExecutor consumerExecutor;

    public KafkaExtensionMain(
            final @NotNull Path home,
            final @NotNull ControlCenterService controlCenter,
            final @NotNull TracingService tracingService,
            final @NotNull MetricRegistry metricRegistry) {
        this.home = home;
        this.controlCenter = controlCenter;
        this.tracingService = tracingService;
        this.metricRegistry = metricRegistry;
    }

    /**
     * @return false, with nothing started, when the configuration can't be read or converted or a
     * transformer can't be created.
     */
    public boolean start() {
        final Result<KafkaExtensionConfig> result;
        try {
            // The config path is resolved against the home directory, so a home of /opt/ext reads
            // /opt/ext/conf/config.xml. Reading and converting share one try block, so an
            // exception from either step is logged as a read failure.
            result = new KafkaConfigTransformer().transform(KafkaExtensionConfigEntity.read(home.resolve("conf/config.xml")));
        } catch (final Exception readError) {
            logger.error("{}: The configuration could not be read.", "Northwind Relay for Kafka", readError);
            return false;
        }
        // A conversion that returns a failed result, rather than throwing, is reported here with
        // the result's message and exception.
        if (!result.isSuccess()) {
            logger.error("{}: The configuration is invalid, {}", "Northwind Relay for Kafka",
                    result.getMessage(), result.getException());
            return false;
        }
        final KafkaExtensionConfig config = result.get();
        // Every transformer class is created before any producer, so a bad class name stops start
        // with nothing to clean up. The LinkedHashMap keeps the configured order for the later
        // forEach.
        final Map<MqttToKafkaTransformer, PublishMapper> transformers = new LinkedHashMap<>();
        for (final MqttToKafkaTransformer transformer : config.getMqttToKafkaTransformers()) {
            try {
                // The class needs a public no-argument constructor. An instance that is not a
                // PublishMapper throws ClassCastException, which the catch below also handles.
                transformers.put(transformer, (PublishMapper) Class.forName(transformer.getTransformer())
                        .getConstructor().newInstance());
            } catch (final ReflectiveOperationException | ClassCastException creationError) {
                logger.error("{}: The transformer '{}' of mqtt-to-kafka-transformer '{}' could not be created.",
                        "Northwind Relay for Kafka", transformer.getTransformer(), transformer.getName(), creationError);
                return false;
            }
        }

        // The thread count passed in equals the number of available processors, and one executor
        // serves every consumer.
        consumerExecutor = new ConsumerExecutor(Runtime.getRuntime().availableProcessors());
        // A single limiter instance is created here and handed to every consumer, so all consumers
        // share its state.
        final RateLimiter rateLimiter = new RateLimiter(10, Duration.ofMinutes(1));
        for (final MqttToKafkaMapping mapping : config.getMqttToKafkaMappings()) {
            // Mappings get a MappingPublishMapper built from the mapping itself, while
            // transformers use the instances created above.
            addConsumer(mapping, new MappingPublishMapper(mapping), mapping.getKafkaCluster(), mapping.getAcks(),
                    mapping.getMaxRequestSize(), mapping.getTracing(), rateLimiter);
        }
        transformers.forEach((transformer, mapper) -> addConsumer(transformer, mapper, transformer.getKafkaCluster(),
                transformer.getAcks(), transformer.getMaxRequestSize(), transformer.getTracing(), rateLimiter));
        // The count comes from the map size, that is, the mappings plus the transformers that were
        // added.
        logger.info("{}: Started {} mqtt-to-kafka consumers.", "Northwind Relay for Kafka", consumers.size());
        return true;
    }

    /**
     * Builds a producer from the given cluster, acks and size settings, and registers it before
     * creating the consumer that uses it. The consumer receives the shared executor, so this must
     * run only after start has set consumerExecutor. The tracing object contributes just its
     * outbound propagation flag.
     */
    private void addConsumer(
            final @NotNull MqttConfig mqttConfig,
            final @NotNull PublishMapper publishMapper,
            final @NotNull KafkaCluster cluster,
            final @NotNull AcksMode acks,
            final int maxRequestSize,
            final @NotNull MqttToKafkaTracing tracing,
            final @NotNull RateLimiter rateLimiter) {
        final Properties properties = new Properties();
        properties.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, cluster.getBootstrapServers());
        properties.put(ProducerConfig.ACKS_CONFIG, acks.getValue());
        // 0 stands for the producer's default.
        if (maxRequestSize > 0) {
            // Only a positive size is passed on. A value of 0, or a negative one, leaves the key
            // unset and the producer default in effect, while 2000000 is set as is.
            properties.put(ProducerConfig.MAX_REQUEST_SIZE_CONFIG, maxRequestSize);
        }
        final Producer<byte[], byte[]> producer =
                new KafkaProducer<>(properties, new ByteArraySerializer(), new ByteArraySerializer());
        // Added to the list before the consumer exists, so stop closes it even if the consumer
        // constructor throws later.
        producers.add(producer);
        consumers.put(mqttConfig, new MqttToKafkaConsumer(producer, publishMapper, consumerExecutor, mqttConfig,
                controlCenter, tracingService, tracing.getOutboundContextPropagation().isEnabled(), rateLimiter,
                new KafkaMetrics(metricRegistry, mqttConfig)));
    }

    /**
     * @return the consumers by their mapping or transformer, for the host to subscribe to their
     * topic filters.
     */
    public @NotNull Map<MqttConfig, MqttToKafkaConsumer> getConsumers() {
        // A read-only view over the live map, so it also reflects consumers added afterwards;
        // callers cannot add or remove entries through it.
        return Collections.unmodifiableMap(consumers);
    }

    public void stop() {
        // Consumers are stopped first, then producers are closed, then the executor is shut down.
        consumers.values().forEach(MqttToKafkaConsumer::stop);
        producers.forEach(Producer::close);
        // This is null when start returned false before creating the executor, or when start was
        // never called.
        if (consumerExecutor != null) {
            consumerExecutor.shutdown();
        }
    }
}
