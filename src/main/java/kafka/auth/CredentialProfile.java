/*
 * Holds the name of a credential profile; it has no getters, equals or hashCode.
 */
package kafka.auth;

import org.jetbrains.annotations.NotNull;

/** A named AWS credential profile. */
public final class CredentialProfile {

    private final @NotNull String profileName;

    public CredentialProfile(final @NotNull String profileName) {
        this.profileName = profileName;
    }
}
