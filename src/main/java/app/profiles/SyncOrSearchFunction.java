/*
 * A two-argument function whose behavior is chosen by kind. Kind 0 sends a batch of sync items for
 * one user as a single JSON request. Any other kind records which search result got focus in a
 * GlobalSearchActivity's saved state. subject and payload change type with kind, so constructor
 * callers must pair them to match, or the casts in invoke fail. JSON errors are thrown on
 * unchecked so invoke keeps the Function2 signature.
 */
package app.profiles;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;
import app.search.MediaType;
import app.search.SearchFocusState;
import app.search.SearchResult;
import app.search.SearchSection;
import app.session.ApiClient;
import app.strings.StringTable;
import tv.eagle.ott.search.GlobalSearchActivity;

public final class SyncOrSearchFunction extends Lambda implements Function2 {
    /**
     * 0 selects the sync upload branch; every other value selects the search focus branch.
     */
    public final int kind;
    /**
     * For kind 0 this is the user id String; for other kinds it is the GlobalSearchActivity.
     */
    public final Object subject;
    /**
     * For kind 0 this is a List of SyncItem; for other kinds it is the SearchSection whose type
     * gets recorded.
     */
    public final Object payload;

    public SyncOrSearchFunction(Object subject, int kind, Object payload) {
        super(2);
        this.kind = kind;
        this.subject = subject;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        try {
            switch (kind) {
                case 0: {
                    ApiClient apiClient = (ApiClient) arg1;
                    String token = (String) arg2;
                    Intrinsics.checkNotNullParameter(apiClient, "api");
                    Intrinsics.checkNotNullParameter(token, "t");

                    SyncManager syncMgr = SyncManager.INSTANCE;
                    List userItems = (List) payload;
                    String userId = (String) subject;

                    StringTable.decode(-157389706019815L);
                    // A null user id fails here, before any JSON is built.
                    Intrinsics.checkNotNullParameter(userId, StringTable.decode(-157338166412263L));

                    StringTable.decode(-157316691575783L);

                    JSONArray jsonArr = new JSONArray();
                    // Each item becomes an object with kind, key, at, opId and value, where value
                    // wraps the item's map; a progress item gives, for example, value
                    // {positionMs:1200, durationMs:5000, completed:false, hidden:false}.
                    Iterator it = userItems.iterator();
                    while (it.hasNext()) {
                        SyncItem ui = (SyncItem) it.next();
                        JSONObject uo = new JSONObject()
                                .put("kind", ui.kind)
                                .put("key", ui.key)
                                .put("at", ui.timestamp)
                                .put("opId", ui.opId)
                                .put("value", new JSONObject(ui.value));
                        jsonArr.put(uo);
                    }

                    // The array goes under a single key from StringTable, and the path places the
                    // user id between two parts from StringTable.
                    JSONObject body = new JSONObject().put(StringTable.decode(-157720418501607L), jsonArr);
                    String path = StringTable.decode(-157286626804711L) + userId + StringTable.decode(-157776253076455L);
                    // Sends the body with the token and the same trailing arguments as the profile
                    // fetch, 8000 and 15000.
                    return apiClient.requestJson(StringTable.decode(-157299511706599L), path, body, token, null, false, 8000, 15000);
                }
                default: {
                    SearchResult searchResult = (SearchResult) arg1;
                    // arg2 is the result's position, read through Number so that any boxed numeric
                    // type is accepted.
                    int position = ((Number) arg2).intValue();
                    Intrinsics.checkNotNullParameter(searchResult, "r");
                    GlobalSearchActivity activity = (GlobalSearchActivity) subject;
                    SearchFocusState state = activity.savedState;
                    MediaType sectionType = ((SearchSection) payload).type;
                    // Calling getClass throws if savedState is null, before any field is written.
                    state.getClass();
                    Intrinsics.checkNotNullParameter(sectionType, "sectionType");

                    String contentId = searchResult.stableId;
                    Intrinsics.checkNotNullParameter(contentId, "stableId");

                    // The three fields are set together, so the saved state holds section, item id
                    // and position from the same focus event.
                    state.sectionType = sectionType;
                    state.stableId = contentId;
                    state.position = position;
                    return Unit.INSTANCE;
                }
            }
        } catch (JSONException e) {
            // passes the checked exception on unchanged
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Because generics are erased, the cast to T is not checked, so the checked exception is
     * thrown as it is; the RuntimeException return type only lets callers write throw in front of
     * the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable error) throws T {
        throw (T) error;
    }
}
