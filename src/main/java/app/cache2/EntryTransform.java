/*
 * Seven shared one-argument functions, selected by kind, used as filters, sort keys and entry
 * updaters. Kind 0 decides from VodIndexCache whether a numeric id may be shown. Kind 1 reads a
 * RowCard's last-played time. Kinds 2 to 4 return altered copies of a ContinueWatchingEntry. Kinds
 * 5 and 6 pull the season and episode out of an EpisodeRef, and NextEntryFinder uses them as its
 * ordering keys.
 */
package app.cache2;

import android.content.Context;

import app.ui2.CacheManager;
import app.ui2.VodIndexCache;
import app.ui2.VodLight;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EntryTransform extends Lambda implements Function1 {
    public static final EntryTransform VISIBLE;
    public static final EntryTransform LAST_PLAYED;
    public static final EntryTransform HIDE;
    public static final EntryTransform UNHIDE_COMPLETED;
    public static final EntryTransform UNHIDE_INCOMPLETE;
    public static final EntryTransform SEASON;
    public static final EntryTransform EPISODE;

    static {
        // Each instance declares arity 1 to Lambda, and its kind fixes which branch invoke runs.
        VISIBLE = new EntryTransform(1, 0);
        LAST_PLAYED = new EntryTransform(1, 1);
        HIDE = new EntryTransform(1, 2);
        UNHIDE_COMPLETED = new EntryTransform(1, 3);
        UNHIDE_INCOMPLETE = new EntryTransform(1, 4);
        SEASON = new EntryTransform(1, 5);
        EPISODE = new EntryTransform(1, 6);
    }

    /**
     * Ranges over 0 to 6; any value other than 0 to 5 falls into the episode branch.
     */
    public final int kind;

    public EntryTransform(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                int chid = ((Number) p0).intValue();
                Context appContext = CacheManager.appContext;
                ConcurrentHashMap entries = VodIndexCache.titlesById;
                boolean accessible;
                // Until the index is ready every id is allowed. Once it is ready, an id missing
                // from titlesById counts as hidden, and so does a title flagged adult or filed
                // under an adult category. For example, an unknown id 42 gives false.
                if (VodIndexCache.ready) {
                    VodLight vod = (VodLight) VodIndexCache.titlesById.get(chid);
                    if (vod == null || vod.adult || vod.catNameAdult) {
                        accessible = false;
                    } else {
                        accessible = true;
                    }
                } else {
                    accessible = true;
                }
                return Boolean.valueOf(accessible);
            case 1:
                RowCard it = (RowCard) p0;
                Intrinsics.checkNotNullParameter(it, "it");
                return Long.valueOf(it.entry.lastPlayed);
            case 2:
                ContinueWatchingEntry entry = (ContinueWatchingEntry) p0;
                Intrinsics.checkNotNullParameter(entry, "it");
                // copy$default builds a new entry; the trailing mask decides which of the passed
                // arguments replace entry's values and which are kept from entry.
                return ContinueWatchingEntry.copy$default(entry, null, null, null, null, 0, 0, null, false, true, 49151);
            case 3:
                ContinueWatchingEntry entry2 = (ContinueWatchingEntry) p0;
                Intrinsics.checkNotNullParameter(entry2, "it");
                // Same call as above with different boolean arguments and mask, so a different set
                // of fields is replaced.
                return ContinueWatchingEntry.copy$default(entry2, null, null, null, null, 0, 0, null, true, false, 57343);
            case 4:
                ContinueWatchingEntry entry3 = (ContinueWatchingEntry) p0;
                Intrinsics.checkNotNullParameter(entry3, "it");
                // Both booleans are passed as false, and this mask decides which of them take
                // effect.
                return ContinueWatchingEntry.copy$default(entry3, null, null, null, null, 0, 0, null, false, false, 37887);
            case 5:
                EpisodeRef it2 = (EpisodeRef) p0;
                Intrinsics.checkNotNullParameter(it2, "it");
                // Season is the first key compared, so it decides the order before the episode
                // number does.
                return Integer.valueOf(it2.season);
            default:
                EpisodeRef it3 = (EpisodeRef) p0;
                Intrinsics.checkNotNullParameter(it3, "it");
                // Only consulted when two seasons compare equal.
                return Integer.valueOf(it3.episode);
        }
    }
}
