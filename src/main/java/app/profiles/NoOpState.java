/*
 * Stateless profile state with a single shared INSTANCE.
 */
package app.profiles;

import signing.RequestSigner;

public final class NoOpState extends RequestSigner {
    public static final NoOpState INSTANCE = new NoOpState();
}
