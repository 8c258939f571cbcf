package settings;

import app.auth.AuthManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AuthManager.fetchWithDefaults' call as callWithRefresh runs it: given the access token, runs the
 * caller's block with the account ApiClient and that token (kind 1).
 */
public final class SettingsLambda extends Lambda implements Function1 {
    public final Function2 block;
    public final int kind;
    public final AuthManager auth;

    public SettingsLambda(Function2 block, int kind, AuthManager auth) {
        super(1);
        this.block = block;
        this.kind = kind;
        this.auth = auth;
    }

    @Override
    public Object invoke(Object token) {
        return this.block.invoke(this.auth.api, token);
    }
}
