/*
 * Wraps one Kafka topic name as a value object whose equality rests only on the name, so duplicate
 * topics collapse in sets.
 */
package kafka.model;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A Kafka topic name. */
public final class KafkaTopic implements TopicOrPattern {

    private final @NotNull String topic;

    public KafkaTopic(final @NotNull String topic) {
        this.topic = topic;
    }

    /**
     * The class check keeps a topic from ever equalling a KafkaPattern with the same text.
     */
    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final KafkaTopic that = (KafkaTopic) o;
        return Objects.equals(topic, that.topic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(topic);
    }
}
