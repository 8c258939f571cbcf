/*
 * Keeps a per-profile set of favorite content ids in the "vod_favorites" SharedPreferences file,
 * plus a static in-memory copy for the most recently loaded scope key, and also acts as a player
 * engine listener. loadFavorites fills the static cache. toggleFavorite flips one id in that
 * cached set, persists it, and forwards the change to SyncManager. registerFavorite applies an add
 * or remove for a named profile and touches the cache only when that profile is the cached one.
 * Ids are Integers in memory and decimal strings on disk.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.binstream.libtvcar.Listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

import app.profiles.ProfileRepository;
import app.profiles.ProfileScope;
import app.profiles.SyncManager;
import kotlin.jvm.functions.Function1;
import app.provider.ValueProvider;
import collections.AddressUtils;
import kotlin.collections.EmptySet;
import collections.Iterables;
import kotlin.jvm.internal.Intrinsics;
import strings.ToStringHelper;
import text.NumberParser;
import text.StringUtils;

public final class FavoritesStore implements Listener {
    /**
     * Both instances read and write the same static cache fields below.
     */
    public static final FavoritesStore defaultInstance = new FavoritesStore();
    public static final FavoritesStore guestInstance = new FavoritesStore();
    /**
     * Scope key that favoriteIds was loaded for; both fields stay null until the first
     * loadFavorites call.
     */
    public static String cachedProfileId = null;
    public static Set favoriteIds = null;

    public static void saveFavorites(Context ctx, Set ids, String profileId) {
        SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences("vod_favorites", 0);
        // Initial capacity comes from Iterables.sizeOrDefault, with 10 as the fallback.
        ArrayList stringIds = new ArrayList(Iterables.sizeOrDefault(ids, 10));
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            // Each element must be a Number, so any other type throws ClassCastException; the id
            // 42 is stored as "42".
            stringIds.add(String.valueOf(((Number) it.next()).intValue()));
        }
        prefs.edit().putStringSet(ToStringHelper.concat("chids", profileId), AddressUtils.toSet(stringIds)).apply();
    }

    public synchronized Set loadFavorites(Context ctx) {
        // The cache is reused only when it exists and was filled for the current scope key, so a
        // profile switch forces a reread from disk.
        String profileId = ProfileScope.getScopeKey(ctx);
        if (favoriteIds != null && Intrinsics.areEqual(cachedProfileId, profileId)) {
            return favoriteIds;
        }
        Set<String> stringSet = ctx.getApplicationContext().getSharedPreferences("vod_favorites", 0).getStringSet("chids".concat(ProfileScope.getScopeKey(ctx)), EmptySet.INSTANCE);
        // Guards against a null result even though an empty default is supplied.
        if (stringSet == null) {
            stringSet = EmptySet.INSTANCE;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (String idString : stringSet) {
            Intrinsics.checkNotNull(idString);
            // Entries that don't parse as an int are dropped, so "17" becomes 17 while "x" is
            // skipped; checkNotNull throws on a null element.
            Integer parsedId = NumberParser.toIntOrNull(idString);
            if (parsedId != null) {
                ids.add(parsedId);
            }
        }
        // The new set becomes the shared cache and is itself returned, so callers that mutate it,
        // as toggleFavorite does, change the cache directly; ids keep the stored set's iteration
        // order.
        LinkedHashSet idCopy = (LinkedHashSet) (favoriteIds = new LinkedHashSet(ids));
        cachedProfileId = profileId;
        return idCopy;
    }

    public synchronized boolean toggleFavorite(Context ctx, int contentId) {
        // Works on the cached set in place, so the cache and the saved copy agree once
        // saveFavorites runs.
        Set favorites = loadFavorites(ctx);
        ProfileRepository.importer.verifyOrigin(ctx);
        boolean isAdded = true;
        // contentId is boxed to Integer to match the cached elements, and Set.remove takes an
        // Object, so it removes by value rather than by position.
        if (favorites.contains(contentId)) {
            favorites.remove(contentId);
            isAdded = false;
        } else {
            favorites.add(contentId);
        }
        saveFavorites(ctx, favorites, ProfileScope.getScopeKey(ctx));
        // The change is forwarded with the id as a string and whether it was added, after the
        // local write.
        SyncManager.submitRequest(ctx, "fav_vod", String.valueOf(contentId), isAdded);
        return isAdded;
    }

    public synchronized void registerFavorite(Context ctx, String profileId, int contentId, boolean isAdded) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // Profile ids become scope keys by prefixing "_p_", so profile "7" is stored under the key
        // "chids_p_7".
        String targetProfile = "_p_".concat(profileId);
        if (Intrinsics.areEqual(cachedProfileId, targetProfile)) {
            Set currentSet = favoriteIds;
            Intrinsics.checkNotNull(currentSet);
            // add and remove report whether the set changed, so re-adding a present id or removing
            // an absent one skips the write.
            boolean requiresSave = isAdded ? currentSet.add(contentId) : currentSet.remove(contentId);
            if (requiresSave) {
                saveFavorites(ctx, currentSet, targetProfile);
            }
            return;
        }
        SharedPreferences sharedPreferences = ctx.getApplicationContext().getSharedPreferences("vod_favorites", 0);
        String key = "chids" + targetProfile;
        Set fetchedSet = sharedPreferences.getStringSet(key, EmptySet.INSTANCE);
        if (fetchedSet == null) {
            fetchedSet = EmptySet.INSTANCE;
        }
        // Android does not allow modifying the set returned by getStringSet, so edits go into a
        // copy; the cache is left alone because it holds a different scope.
        Set currentSet2 = new LinkedHashSet<>(fetchedSet);
        // The stored elements are strings, so the id is compared in its decimal string form.
        boolean requiresSave2 = isAdded ? currentSet2.add(String.valueOf(contentId)) : currentSet2.remove(String.valueOf(contentId));
        if (requiresSave2) {
            sharedPreferences.edit().putStringSet(key, currentSet2).apply();
        }
    }

    /**
     * Every listener callback except onPrepared only logs under the "CatchupEngine" tag.
     */
    @Override
    public void onInfo(String str) {
        Log.i("CatchupEngine", "onInfo: " + str);
    }

    @Override
    public void onInited(String str) {
        Log.i("CatchupEngine", "onInited: " + str);
    }

    @Override
    public void onPrepared(String str) {
        Log.i("CatchupEngine", "onPrepared: " + str);
        String url = null;
        if (str != null && !StringUtils.isBlank(str)) {
            // Prefer the "hls" entry, then "url"; otherwise accept the raw value if it is a link
            try {
                JSONObject json = new JSONObject(str);
                // optString yields an empty string for a missing key, so blank values are mapped
                // to null to let the next source be tried.
                url = json.optString("hls");
                if (StringUtils.isBlank(url)) {
                    url = null;
                }
                if (url == null) {
                    url = json.optString("url");
                    if (StringUtils.isBlank(url)) {
                        url = null;
                    }
                }
            } catch (Exception ignored) {
            }
            if (url == null) {
                url = StringUtils.startsWith(str, "http", false) ? str : null;
            }
        }
        // A resolved URL goes to CatchupEngine.readyCallback, otherwise errorCallback fires, and a
        // null callback does nothing; for an object whose "hls" is blank but whose "url" is set,
        // the "url" value is passed on.
        if (url != null) {
            Function1 callback = CatchupEngine.readyCallback;
            if (callback != null) {
                callback.invoke(url);
            }
            return;
        }
        kotlin.jvm.functions.Function0 callback2 = CatchupEngine.errorCallback;
        if (callback2 != null) {
            callback2.invoke();
        }
    }

    @Override
    public void onQuit(String str) {
        Log.i("CatchupEngine", "onQuit: " + str);
    }

    @Override
    public void onStart(String str) {
        Log.i("CatchupEngine", "onStart: " + str);
    }

    @Override
    public void onStop(String str) {
        Log.i("CatchupEngine", "onStop: " + str);
    }
}
