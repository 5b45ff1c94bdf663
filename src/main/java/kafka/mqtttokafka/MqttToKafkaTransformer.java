/*
 * An immutable description of one MQTT-to-Kafka transformer, used through the MqttConfig
 * interface. getName returns the id, getType always returns the constant "transformer", and
 * getTopicFilters returns the list as given. The other getters return the cluster, the transformer
 * text, the acks mode, the maximum request size and the tracing settings exactly as passed in. The
 * constructor neither validates nor copies any of them.
 */
package kafka.mqtttokafka;

import kafka.config.MqttConfig;
import kafka.model.AcksMode;
import kafka.model.KafkaCluster;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A custom transformer that turns MQTT publishes into Kafka records. */
public final class MqttToKafkaTransformer implements MqttConfig {

    private final @NotNull String id;
    private final @NotNull KafkaCluster kafkaCluster;
    private final @NotNull String transformer;
    private final @NotNull List<String> topicFilters;
    private final @NotNull AcksMode acks;
    private final int maxRequestSize;
    private final @NotNull MqttToKafkaTracing tracing;

    public MqttToKafkaTransformer(
            final @NotNull String id,
            final @NotNull KafkaCluster kafkaCluster,
            final @NotNull String transformer,
            final @NotNull List<String> topicFilters,
            final @NotNull AcksMode acks,
            final int maxRequestSize,
            final @NotNull MqttToKafkaTracing tracing) {
        this.id = id;
        this.kafkaCluster = kafkaCluster;
        this.transformer = transformer;
        this.topicFilters = topicFilters;
        this.acks = acks;
        this.maxRequestSize = maxRequestSize;
        this.tracing = tracing;
    }

    /**
     * The id doubles as the name. A caller that joins type and name gets, for id "dropper",
     * "transformer dropper".
     */
    @Override
    public @NotNull String getName() {
        return id;
    }

    /**
     * This value is the same for every instance and is what tells a transformer apart from other
     * MqttConfig values when they are listed by type.
     */
    @Override
    public @NotNull String getType() {
        return "transformer";
    }

    @Override
    public @NotNull List<String> getTopicFilters() {
        return topicFilters;
    }

    public @NotNull KafkaCluster getKafkaCluster() {
        return kafkaCluster;
    }

    public @NotNull String getTransformer() {
        return transformer;
    }

    public @NotNull AcksMode getAcks() {
        return acks;
    }

    public int getMaxRequestSize() {
        return maxRequestSize;
    }

    public @NotNull MqttToKafkaTracing getTracing() {
        return tracing;
    }
}
