package app.refresh;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.auth.AuthManager;
import app.profiles.ItemKind;
import app.profiles.LegacyItem;
import app.profiles.ProfileScope;
import app.profiles.SyncManager;
import app.profiles.SyncOrSearchFunction;
import app.profiles.SyncResponse;
import kotlin.Pair;

/**
 * Data source over one context. Kind 7 pushes sync items to the profile sync API. The other kinds
 * read and write the legacy-import state (prefs "legacy_import") and the data kept on the device
 * before profiles existed (VOD favourites under "chids" in prefs "vod_favorites").
 */
public final class RefreshSource {
    public final Context context;
    public final int kind;

    public RefreshSource(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    public RefreshSource(Context context, byte kind) {
        this(context, (int) kind);
    }

    /** Sends one batch of items of a profile; the answer carries the status and the server clock. */
    public SyncResponse push(String profileId, List items) {
        Pair response = (Pair) new AuthManager(context, 4).fetchWithDefaults(new SyncOrSearchFunction(profileId, 0, items));
        int status = ((Number) response.getFirst()).intValue();
        JSONObject body = (JSONObject) response.getSecond();
        long serverTimeMs = body != null ? body.optLong("serverTimeMs", 0L) : 0L;
        return new SyncResponse(status, kotlin.collections.EmptyList.INSTANCE, 0L, false, serverTimeMs, -1L);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("legacy_import", 0);
    }

    /** A null value removes its key; Booleans are stored as flags, anything else as text. */
    public void writeValues(Pair... values) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Pair pair : values) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.commit();
    }

    public String readString(String key) {
        return prefs().getString(key, null);
    }

    public boolean hasFlag(String key) {
        return prefs().getBoolean(key, false);
    }

    /** The favourites kept before profiles existed, in their stored order. */
    public ArrayList loadLegacyItems() {
        ArrayList items = new ArrayList();
        Set<String> chids = context.getSharedPreferences("vod_favorites", 0).getStringSet("chids", null);
        if (chids != null) {
            for (String chid : new java.util.TreeSet<>(chids)) {
                items.add(new LegacyItem(ItemKind.VOD_FAV, chid, null));
            }
        }
        return items;
    }

    /** Copies one legacy item into the active profile's data and queues it for sync. */
    public void importItem(LegacyItem item) {
        if (item.kind != ItemKind.VOD_FAV) {
            return;
        }
        SharedPreferences favorites = context.getSharedPreferences("vod_favorites", 0);
        String key = "chids" + ProfileScope.getScopeKey(context);
        Set<String> ids = new HashSet<>(favorites.getStringSet(key, new HashSet<>()));
        if (ids.add(item.itemId)) {
            favorites.edit().putStringSet(key, ids).commit();
        }
        SyncManager.submitRequest(context, "fav_vod", item.itemId, true);
    }
}
