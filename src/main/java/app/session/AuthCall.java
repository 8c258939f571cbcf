package app.session;

import app.auth.AuthManager;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.json.JSONObject;

/**
 * The bearer-token account calls AuthManager runs through callWithRefresh (a 401 is retried once
 * with a new token): kind 0 verifies the session and gives the account JSON, kind 1 asks for the
 * session grant and gives Pair(status, JSON) (202 = not ready yet).
 */
public final class AuthCall extends Lambda implements Function1 {
    public final AuthManager auth;
    public final int kind;

    public AuthCall(AuthManager auth, int kind) {
        super(1);
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object token) {
        ApiClient api = (ApiClient) this.auth.api;
        try {
            if (this.kind == 0) {
                return api.verifySession((String) token);
            }
            return api.fetchGrant((String) token);
        } catch (Exception e) {
            throw ApiClient.<RuntimeException>sneaky(e);
        }
    }
}
