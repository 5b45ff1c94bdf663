/*
 * A value object for a key store: the file path, the store password and the private key password,
 * all required. Two instances are equal only when all three strings match, so the same path with a
 * different password counts as a different key store. hashCode combines the same three fields,
 * which keeps it consistent with equals.
 */
package kafka.tls;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A key store file with its password and the password of its private key. */
public final class Keystore {

    private final @NotNull String path;
    private final @NotNull String password;
    private final @NotNull String privateKeyPassword;

    public Keystore(final @NotNull String path, final @NotNull String password, final @NotNull String privateKeyPassword) {
        this.path = path;
        this.password = password;
        this.privateKeyPassword = privateKeyPassword;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Keystore that = (Keystore) o;
        return Objects.equals(path, that.path) &&
                Objects.equals(password, that.password) &&
                Objects.equals(privateKeyPassword, that.privateKeyPassword);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, password, privateKeyPassword);
    }
}
