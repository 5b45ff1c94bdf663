/*
 * An immutable description of one Confluent schema registry: the topics or patterns it serves, its
 * name and URL, and optional TLS and authentication settings. equals and hashCode cover all five
 * fields and delegate to the topic set, TlsConfluentSchemaRegistry and
 * AuthenticationConfluentSchemaRegistry. Registries with identical settings therefore collapse
 * into one member of a Set.
 */
package kafka.registries;

import kafka.model.TopicOrPattern;
import kafka.tls.TlsConfluentSchemaRegistry;

import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A Confluent schema registry used for the given Kafka topics or patterns. */
public final class ConfluentSchemaRegistry {

    private final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns;
    private final @NotNull String name;
    private final @NotNull String url;
    /**
     * This is null when no TLS settings are given; Objects.equals then lets two registries without
     * TLS match on this field.
     */
    private final @Nullable TlsConfluentSchemaRegistry tls;
    private final @Nullable AuthenticationConfluentSchemaRegistry authentication;

    public ConfluentSchemaRegistry(
            final @NotNull Set<TopicOrPattern> kafkaTopicOrPatterns,
            final @NotNull String name,
            final @NotNull String url,
            final @Nullable TlsConfluentSchemaRegistry tls,
            final @Nullable AuthenticationConfluentSchemaRegistry authentication) {
        this.kafkaTopicOrPatterns = kafkaTopicOrPatterns;
        this.name = name;
        this.url = url;
        this.tls = tls;
        this.authentication = authentication;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ConfluentSchemaRegistry that = (ConfluentSchemaRegistry) o;
        // Set equality ignores order, so topic sets {a, b} and {b, a} match as long as
        // TopicOrPattern equality does.
        return Objects.equals(kafkaTopicOrPatterns, that.kafkaTopicOrPatterns) &&
                Objects.equals(name, that.name) &&
                Objects.equals(url, that.url) &&
                Objects.equals(tls, that.tls) &&
                Objects.equals(authentication, that.authentication);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kafkaTopicOrPatterns, name, url, tls, authentication);
    }
}
