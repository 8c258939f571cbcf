/*
 * Failure result; persistent decides whether the WEAK fallback is cached.
 */
package app.session;

import app.util2.AppUtils;

public final class KeystoreUnavailable extends AppUtils {
    public final boolean persistent;

    public KeystoreUnavailable(boolean persistent) {
        this.persistent = persistent;
    }
}
