/*
 * Holds a username, a password and an optional token flag for SCRAM-SHA-256. It keeps Object's
 * equals, so two instances with the same values are not equal.
 */
package kafka.auth;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** SASL SCRAM-SHA-256 authentication. */
public final class ScramSha256Authentication implements Authentication {

    private final @NotNull String username;
    private final @NotNull String password;
    /**
     * Boxed, so null means the flag was not given.
     */
    private final @Nullable Boolean tokenBasedAuthentication;

    public ScramSha256Authentication(
            final @NotNull String username,
            final @NotNull String password,
            final @Nullable Boolean tokenBasedAuthentication) {
        this.username = username;
        this.password = password;
        this.tokenBasedAuthentication = tokenBasedAuthentication;
    }
}
