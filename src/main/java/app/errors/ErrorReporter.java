package app.errors;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import app.profiles.SyncItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Listener of the profile sync (kind 5): applies each pulled item whose value changed to the
 * profile's data on this device. A "fav_vod" item adds or removes the title in the profile's VOD
 * favourites (prefs "vod_favorites", key "chids_p_<profile>"); progress items stay in the sync
 * state, where the continue-watching rail reads them.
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
            SharedPreferences prefs = context.getSharedPreferences("vod_favorites", 0);
            String key = "chids_p_" + profileId;
            Set<String> ids = new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
            if (Boolean.TRUE.equals(item.value.get("on"))) {
                ids.add(item.key);
            } else {
                ids.remove(item.key);
            }
            prefs.edit().putStringSet(key, ids).apply();
        }
        return Unit.INSTANCE;
    }
}
