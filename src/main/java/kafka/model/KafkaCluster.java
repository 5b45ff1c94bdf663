/*
 * Holds one configured Kafka cluster: its id, bootstrap servers, authentication methods and TLS
 * settings. Only the id and the bootstrap servers are exposed here.
 */
package kafka.model;

import kafka.auth.Authentication;
import kafka.tls.TlsSettings;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A configured Kafka cluster. */
public final class KafkaCluster {

    private final @NotNull String id;
    private final @NotNull String bootstrapServers;
    /**
     * A list, so several authentication entries may be configured for one cluster.
     */
    private final @NotNull List<Authentication> authentications;
    private final @NotNull TlsSettings tls;

    public KafkaCluster(
            final @NotNull String id,
            final @NotNull String bootstrapServers,
            final @NotNull List<Authentication> authentications,
            final @NotNull TlsSettings tls) {
        this.id = id;
        this.bootstrapServers = bootstrapServers;
        this.authentications = authentications;
        this.tls = tls;
    }

    public @NotNull String getId() {
        return id;
    }

    public @NotNull String getBootstrapServers() {
        return bootstrapServers;
    }
}
