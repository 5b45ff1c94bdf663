/*
 * Holds a username and password for SASL PLAIN. Instances compare by value, so two separately
 * built objects with the same credentials are equal and hash alike.
 */
package kafka.auth;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** SASL PLAIN authentication with a username and a password. */
public final class PlainAuthentication implements Authentication {

    private final @NotNull String username;
    private final @NotNull String password;

    public PlainAuthentication(final @NotNull String username, final @NotNull String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match; the class is final, so no subclass can break symmetry.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PlainAuthentication that = (PlainAuthentication) o;
        // Objects.equals tolerates null fields, so two instances with null usernames still compare
        // equal.
        return Objects.equals(username, that.username) && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, keeping equal objects at equal hash codes.
        return Objects.hash(username, password);
    }
}
