/*
 * Success result; SessionStore uses value as its SharedPreferences.
 */
package app.session;

import app.util2.AppUtils;

public final class KeystoreOk extends AppUtils {
    public final Object value;

    public KeystoreOk(Object value) {
        this.value = value;
    }
}
