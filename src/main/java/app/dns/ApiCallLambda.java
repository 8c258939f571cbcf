package app.dns;

import org.json.JSONObject;

import app.session.ApiClient;
import app.strings.StringTable;

/**
 * An account API call run through AuthManager.fetchWithDefaults with the client and the bearer
 * token. Kind 1 creates a profile (name, avatar): it is sent with the method of the app's other
 * body-carrying account calls to the profiles collection that ProfileLookupFunction lists, with the
 * body keys of the profile update (LeaseApiCall variant 1); 8 s / 12 s like the other profile calls.
 * The answer is (status, JSON): 201 {profile:{...}} on success.
 */
public final class ApiCallLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final String name;
    public final String avatar;
    public final int kind;

    public ApiCallLambda(String name, String avatar, int kind) {
        super(2);
        this.name = name;
        this.avatar = avatar;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object client, Object token) {
        ApiClient api = (ApiClient) client;
        String t = (String) token;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(api, "api");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        try {
            JSONObject body = new JSONObject().put(StringTable.get(-157441245627367L), name).put(StringTable.get(-157428360725479L), avatar);
            return api.requestJson(StringTable.get(-142864126624743L), StringTable.decode(-141077420229607L), body, t, null, false, 8000, 12000);
        } catch (Throwable thrown) {
            throw ApiCallLambda.<RuntimeException>sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
