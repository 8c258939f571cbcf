/*
 * A stateless two-argument function. Given an ApiClient and a token, it checks that both are
 * non-null and makes one JSON request with a fixed method and path from StringTable, no body, and
 * 8000 and 12000 as the last arguments.
 */
package app.profiles;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;
import app.session.ApiClient;
import app.strings.StringTable;

public final class ProfileLookupFunction extends Lambda implements Function2 {
    /**
     * A single shared instance is enough because the function holds no fields; arity 2 matches
     * invoke.
     */
    public static final ProfileLookupFunction INSTANCE = new ProfileLookupFunction(2);

    public ProfileLookupFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApiClient api = (ApiClient) obj;
        String t = (String) obj2;
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(t, "t");
        StringTable.decode(-141146139706343L);
        return api.requestJson(StringTable.decode(-141094600098791L), StringTable.decode(-141077420229607L), null, t, null, false, 8000, 12_000);
    }
}
