package kafka.auth;

/** Microsoft Entra ID authentication; it carries no settings. */
public final class MicrosoftEntraIdAuthentication implements Authentication {

    public MicrosoftEntraIdAuthentication() {
    }
}
