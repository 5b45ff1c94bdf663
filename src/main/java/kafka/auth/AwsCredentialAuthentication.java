package kafka.auth;

import org.jetbrains.annotations.Nullable;

/** Authentication with AWS credentials, optionally from a named profile. */
public final class AwsCredentialAuthentication implements Authentication {

    private final @Nullable CredentialProfile credentialProfile;

    public AwsCredentialAuthentication(final @Nullable CredentialProfile credentialProfile) {
        this.credentialProfile = credentialProfile;
    }
}
