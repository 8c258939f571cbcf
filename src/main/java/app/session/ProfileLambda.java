package app.session;

import app.auth.AuthManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the signed-in account's current access token to the lease session (kind 1), or null
 * when there is no session to take one from. The lease compares it with the token it acquired
 * with, so a changed account abandons the lease.
 */
public final class ProfileLambda extends Lambda implements Function0 {
    public final AuthManager auth;
    public final int kind;

    public ProfileLambda(AuthManager auth, int kind) {
        super(0);
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            return TokenProvider.getAccessToken((TokenProvider) this.auth.helper, false, null, 4);
        } catch (Throwable noSession) {
            return null;
        }
    }
}
