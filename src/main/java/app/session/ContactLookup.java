package app.session;

import app.auth.AuthManager;
import org.json.JSONObject;

/**
 * The second source of the reseller contact (after the panel): the account service's own copy,
 * asked with the current service token. Gives the contact JSON or null.
 */
public final class ContactLookup {
    public final AuthManager auth;
    public final int kind;

    public ContactLookup(AuthManager auth, int kind) {
        this.auth = auth;
        this.kind = kind;
    }

    public Object get() throws Exception {
        String token = (String) this.auth.getAccessToken(false).getFirst();
        return ((ApiClient) this.auth.api).fetchResellerContact(token);
    }
}
