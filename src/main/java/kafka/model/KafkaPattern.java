/*
 * Wraps one Kafka topic pattern as a value object whose equality rests only on the pattern text,
 * so duplicate patterns collapse in sets.
 */
package kafka.model;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A Kafka topic pattern (a regular expression). */
public final class KafkaPattern implements TopicOrPattern {

    private final @NotNull String pattern;

    public KafkaPattern(final @NotNull String pattern) {
        this.pattern = pattern;
    }

    /**
     * The class check keeps a pattern from ever equalling a KafkaTopic with the same text.
     */
    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final KafkaPattern that = (KafkaPattern) o;
        return Objects.equals(pattern, that.pattern);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pattern);
    }
}
