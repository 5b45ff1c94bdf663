/*
 * Immutable TLS settings for a schema registry connection: optional key and trust stores, the
 * allowed protocol and cipher suite names, and whether host name verification is on. equals
 * compares all five fields and hashCode hashes the same five. This keeps ConfluentSchemaRegistry's
 * own equals and hashCode consistent, since they delegate to these.
 */
package kafka.tls;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The TLS settings of a Confluent schema registry connection. */
public final class TlsConfluentSchemaRegistry {

    private final @Nullable Keystore keystore;
    private final @Nullable Truststore truststore;
    /**
     * List equality depends on order, so ["TLSv1.3", "TLSv1.2"] and ["TLSv1.2", "TLSv1.3"] make
     * two unequal settings; the same holds for cipherSuites.
     */
    private final @NotNull List<String> protocols;
    private final @NotNull List<String> cipherSuites;
    private final boolean hostNameVerificationEnabled;

    public TlsConfluentSchemaRegistry(
            final @Nullable Keystore keystore,
            final @Nullable Truststore truststore,
            final @NotNull List<String> protocols,
            final @NotNull List<String> cipherSuites,
            final boolean hostNameVerificationEnabled) {
        this.keystore = keystore;
        this.truststore = truststore;
        this.protocols = protocols;
        this.cipherSuites = cipherSuites;
        this.hostNameVerificationEnabled = hostNameVerificationEnabled;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final TlsConfluentSchemaRegistry that = (TlsConfluentSchemaRegistry) o;
        // The boolean is compared with == because it is primitive; the nullable stores go through
        // Objects.equals so that two nulls match.
        return hostNameVerificationEnabled == that.hostNameVerificationEnabled &&
                Objects.equals(keystore, that.keystore) &&
                Objects.equals(truststore, that.truststore) &&
                Objects.equals(protocols, that.protocols) &&
                Objects.equals(cipherSuites, that.cipherSuites);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keystore, truststore, protocols, cipherSuites, hostNameVerificationEnabled);
    }
}
