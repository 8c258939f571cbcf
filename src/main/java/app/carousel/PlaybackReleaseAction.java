/*
 * Singleton function that takes a ContinueItem and clears its pending watch. When the watch cache
 * exists, it also starts a cache update for that item and reports the item's cached progress to
 * SyncManager. CarouselAdapter stores it as onItemFocus.
 */
package app.carousel;

import android.content.Context;

import app.cache2.ContinueWatchingEntry;
import app.cache2.SessionCallback;
import app.cache2.WatchCache;
import app.cache2.WatchCacheManager;
import app.catalog.ContinueItem;
import app.profiles.SyncManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlaybackReleaseAction extends Lambda implements Function1 {
    public static final PlaybackReleaseAction INSTANCE = new PlaybackReleaseAction(1);

    public PlaybackReleaseAction(int arity) {
        super(arity);
    }

    @Override // app.provider.Function1
    public final Object invoke(Object obj) {
        ContinueItem continueItem = (ContinueItem) obj;
        Intrinsics.checkNotNullParameter(continueItem, "c");
        WatchCacheManager watchCacheManager = WatchCacheManager.INSTANCE;
        // hideTarget wins when it is set; if both it and cwId are null, the not-null check throws.
        String contentId = continueItem.hideTarget;
        if (contentId == null) {
            contentId = continueItem.cwId;
        }
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        // This removal happens even when no WatchCache instance exists, and in that case it is the
        // only effect.
        WatchCacheManager.pendingWatches.remove(contentId);
        WatchCache watchCache = WatchCacheManager.instance;
        if (watchCache != null) {
            // The entry is read before launchUpdate starts, so the progress reported below is the
            // value cached at this moment.
            ContinueWatchingEntry entry = watchCache.findEntry(contentId);
            String target = (String) watchCache.repository.invoke();
            Intrinsics.checkNotNullParameter(target, "target");
            watchCache.launchUpdate(target, new SessionCallback(watchCache, contentId, null));
            if (entry != null) {
                // Progress is reported only when an entry exists and an app context has been set.
                // The call passes the entry's position, duration and completed flag, followed by
                // two true flags.
                Context context = WatchCacheManager.appContext;
                if (context != null) {
                    SyncManager syncManager = SyncManager.INSTANCE;
                    SyncManager.reportProgress(context, contentId, entry.positionMs, entry.durationMs, entry.completed, true, true);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
