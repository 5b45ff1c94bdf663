/*
 * Carries no settings, so any two instances differ only in identity.
 */
package kafka.auth;

/** No authentication. */
public final class NoneAuthentication implements Authentication {

    public NoneAuthentication() {
    }
}
