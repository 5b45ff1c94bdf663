/*
 * A value object for registry credentials in which either field may be null. Two instances are
 * equal exactly when both the token and the plain credentials are equal, with null matching only
 * null, and hashCode hashes the same two fields.
 */
package kafka.registries;

import kafka.auth.PlainAuthentication;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/** The authentication of a Confluent schema registry: a token, plain credentials, or both. */
public final class AuthenticationConfluentSchemaRegistry {

    private final @Nullable String authToken;
    private final @Nullable PlainAuthentication plainAuth;

    public AuthenticationConfluentSchemaRegistry(final @Nullable String authToken, final @Nullable PlainAuthentication plainAuth) {
        this.authToken = authToken;
        this.plainAuth = plainAuth;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so only objects of this exact class can compare
        // equal; a null argument gives false.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final AuthenticationConfluentSchemaRegistry that = (AuthenticationConfluentSchemaRegistry) o;
        return Objects.equals(authToken, that.authToken) && Objects.equals(plainAuth, that.plainAuth);
    }

    @Override
    public int hashCode() {
        return Objects.hash(authToken, plainAuth);
    }
}
