package app.errors;

import android.content.Context;

import app.profiles.SyncItem;
import app.ui2.FavoritesStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Listener of the profile sync (kind 5): applies each pulled item whose value changed to the
 * profile's data on this device. A "fav_vod" item adds or removes the title in the profile's VOD
 * favourites through FavoritesStore.registerFavorite; progress items stay in the sync state.
 */
public final class ErrorReporter extends Lambda implements Function2 {
    public final int kind;
    public final Context context;

    public ErrorReporter(int kind, Context context) {
        super(2);
        this.kind = kind;
        this.context = context.getApplicationContext();
    }

    @Override
    public Object invoke(Object profile, Object received) {
        String profileId = (String) profile;
        SyncItem item = (SyncItem) received;
        if ("fav_vod".equals(item.kind)) {
            Integer contentId = kotlin.text.StringsKt.toIntOrNull(item.key);
            if (contentId != null) {
                FavoritesStore.defaultInstance.registerFavorite(context, profileId, contentId, Boolean.TRUE.equals(item.value.get("on")));
            }
        }
        return Unit.INSTANCE;
    }
}
