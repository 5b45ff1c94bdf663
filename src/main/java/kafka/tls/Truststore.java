/*
 * A value object for a trust store: a required file path and password. equals and hashCode both
 * use exactly these two strings, so instances with the same path and password are interchangeable
 * as map keys, as set members and inside TlsConfluentSchemaRegistry comparisons.
 */
package kafka.tls;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A trust store file with its password. */
public final class Truststore {

    private final @NotNull String path;
    private final @NotNull String password;

    public Truststore(final @NotNull String path, final @NotNull String password) {
        this.path = path;
        this.password = password;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Truststore that = (Truststore) o;
        return Objects.equals(path, that.path) && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, password);
    }
}
