/*
 * Immutable TLS settings for the Kafka cluster connection itself: an enabled flag, optional key
 * and trust stores, protocol and cipher suite lists, and host name verification. It defines no
 * equals or hashCode, so two instances compare by identity.
 */
package kafka.tls;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The TLS settings of a Kafka cluster connection. */
public final class TlsSettings {

    /**
     * Only this class carries an enabled flag; TlsConfluentSchemaRegistry has none.
     */
    private final boolean enabled;
    private final @Nullable Keystore keystore;
    private final @Nullable Truststore truststore;
    private final @NotNull List<String> protocols;
    private final @NotNull List<String> cipherSuites;
    private final boolean hostNameVerificationEnabled;

    public TlsSettings(
            final boolean enabled,
            final @Nullable Keystore keystore,
            final @Nullable Truststore truststore,
            final @NotNull List<String> protocols,
            final @NotNull List<String> cipherSuites,
            final boolean hostNameVerificationEnabled) {
        this.enabled = enabled;
        this.keystore = keystore;
        this.truststore = truststore;
        this.protocols = protocols;
        this.cipherSuites = cipherSuites;
        this.hostNameVerificationEnabled = hostNameVerificationEnabled;
    }
}
