/*
 * A two-argument function that takes an ApiClient and a token, checks that both are non-null, and
 * returns the result of one JSON request. The request's method and path come from StringTable, and
 * the path includes the stored profileId and revision.
 */
package app.profiles;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;
import app.session.ApiClient;
import app.strings.StringTable;

public final class ProfileFetch extends Lambda implements Function2 {
    public final String profileId;
    public final long revision;

    public ProfileFetch(String profileId, long revision) {
        super(2);
        this.profileId = profileId;
        this.revision = revision;
    }

    @Override
    public Object invoke(Object api, Object t) {
        ApiClient client = (ApiClient) api;
        String token = (String) t;
        Intrinsics.checkNotNullParameter(client, "api");
        Intrinsics.checkNotNullParameter(token, "t");

        StringTable.decode(-157703238632423L);
        String pid = profileId;
        Intrinsics.checkNotNullParameter(pid, StringTable.decode(-157651699024871L));

        // The path is built as prefix, profileId, middle part and revision, so a revision of 42
        // puts "42" at the very end; no body is sent, and the last two arguments are 8000 and
        // 15000.
        return client.requestJson(StringTable.decode(-157630224188391L), StringTable.decode(-157613044319207L) + pid + StringTable.decode(-157552914777063L) + revision, null, token, null, false, 8000, 15_000);
    }
}
