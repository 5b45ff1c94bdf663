/*
 * Holds optional Kerberos settings for SASL GSSAPI and stores them unchanged; there are no
 * getters, equals or hashCode.
 */
package kafka.auth;

import org.jetbrains.annotations.Nullable;

/** SASL GSSAPI (Kerberos) authentication. */
public final class GssapiAuthentication implements Authentication {

    /**
     * The flags are boxed and all six settings may be null, so a setting that was not given stays
     * distinct from an explicit false or empty value.
     */
    private final @Nullable Boolean useKeyTab;
    private final @Nullable Boolean storeKey;
    private final @Nullable String keyTabFile;
    private final @Nullable String principal;
    private final @Nullable Boolean useTicketCache;
    private final @Nullable String kerberosServiceName;

    public GssapiAuthentication(
            final @Nullable Boolean useKeyTab,
            final @Nullable Boolean storeKey,
            final @Nullable String keyTabFile,
            final @Nullable String principal,
            final @Nullable Boolean useTicketCache,
            final @Nullable String kerberosServiceName) {
        this.useKeyTab = useKeyTab;
        this.storeKey = storeKey;
        this.keyTabFile = keyTabFile;
        this.principal = principal;
        this.useTicketCache = useTicketCache;
        this.kerberosServiceName = kerberosServiceName;
    }
}
