/*
 * Provides helpers over the shared static state of VodIndexCache. filterByPrefix reads its
 * categories map, clearCaches empties its maps and flags, and preload starts a background load
 * thread. preload needs appContext to be set first, and it starts the thread only while enabled
 * and ready are both false.
 */
package app.ui2;

import android.content.Context;

import app.media.BackgroundTask;

import kotlin.text.Regex;

import java.util.concurrent.ConcurrentHashMap;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import app.strings.StringTable;
import text.StringUtils;

public abstract class CacheManager {

    public static final Regex logTag = new Regex(StringTable.lookup(-163432725005287L));
    public static Context appContext;

    /**
     * Returns the categories whose key starts with str followed by '|', keyed by the rest of the
     * key. For example, with str "movies" the key "movies|Drama" maps to "Drama", and keys with
     * any other prefix are skipped. The result follows the iteration order of categories, and each
     * value is the same list object held there.
     */
    public static LinkedHashMap filterByPrefix(String str) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String concat = str.concat("|");
        for (Map.Entry entry : (Set<Map.Entry>) (Set) VodIndexCache.categories.entrySet()) {
            String str2 = (String) entry.getKey();
            List list = (List) entry.getValue();
            if (StringUtils.startsWith(str2, concat, false)) {
                String substring = str2.substring(concat.length());
                Intrinsics.checkNotNullExpressionValue(StringTable.lookup(-163076242719719L), substring);
                linkedHashMap.put(substring, list);
            }
        }
        return linkedHashMap;
    }

    public static void clearCaches() {
        ConcurrentHashMap concurrentHashMap = VodIndexCache.titlesById;
        if (VodIndexCache.ready) {
            ConcurrentHashMap concurrentHashMap2 = VodIndexCache.titlesById;
            if (concurrentHashMap2.isEmpty()) {
                concurrentHashMap2.clear();
                VodIndexCache.categories.clear();
                VodIndexCache.slugById.clear();
                VodIndexCache.byKey.clear();
                // Clearing ready here is what lets a later preload start another load.
                VodIndexCache.ready = false;
                VodIndexCache.initialized = false;
            }
        }
    }

    public static void preload() {
        ConcurrentHashMap concurrentHashMap = VodIndexCache.titlesById;
        if (!VodIndexCache.enabled && !VodIndexCache.ready) {
            Context context = appContext;
            if (context == null) {
                return;
            }
            Thread thread = new Thread(new BackgroundTask(context, 5), StringTable.lookup(-163518624351207L));
            thread.start();
        }
    }
}
