package kafka.settings;

import kafka.config.InternalOptions;

import org.jetbrains.annotations.NotNull;

/** Extension-wide settings: the internal options and the number of Kafka topic consumers. */
public final class ExtensionSettings {

    private final @NotNull InternalOptions internalOptions;
    private final int numberOfKafkaTopicConsumers;

    public ExtensionSettings(final @NotNull InternalOptions internalOptions, final int numberOfKafkaTopicConsumers) {
        this.internalOptions = internalOptions;
        this.numberOfKafkaTopicConsumers = numberOfKafkaTopicConsumers;
    }
}
