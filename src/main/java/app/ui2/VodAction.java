/*
 * Zero-argument actions for VodActivity, chosen by kind. Kind 0 resumes a stream at a saved
 * continue-watching position. Kind 1 restarts from zero after clearing the item's saved progress
 * in WatchCacheManager. Kind 2 runs one supplied action only when VodActivity.isAliveAnd approves
 * it for the flag and the other action. The first two constructors always set the flag to true,
 * and loadStream receives it.
 */
package app.ui2;

import android.content.Context;

import app.cache2.CatchupCallback;
import app.cache2.ContinueWatchingEntry;
import app.cache2.PlaybackContext;
import app.cache2.WatchCache;
import app.cache2.WatchCacheManager;
import app.profiles.SyncManager;
import tv.eagle.ott.VodActivity;

public final class VodAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final VodActivity activity;
    public final Object payload;
    public final Object source;
    public final boolean flag;
    public final int kind;

    public VodAction(VodActivity vodActivity, ContinueWatchingEntry continueWatchingEntry, String str) {
        super(0);
        this.kind = 0;
        this.activity = vodActivity;
        this.source = continueWatchingEntry;
        this.payload = str;
        this.flag = true;
    }

    public VodAction(PlaybackContext playbackContext, VodActivity vodActivity, String str) {
        super(0);
        this.kind = 1;
        this.source = playbackContext;
        this.activity = vodActivity;
        this.payload = str;
        this.flag = true;
    }

    public VodAction(kotlin.jvm.functions.Function0 valueProvider, kotlin.jvm.functions.Function0 valueProvider2, VodActivity vodActivity, boolean z) {
        super(0);
        this.kind = 2;
        this.source = valueProvider;
        this.flag = z;
        this.activity = vodActivity;
        this.payload = valueProvider2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z = this.flag;
        switch (this.kind) {
            case 0:
                // The entry's position is copied into resumeMs ahead of the load, whereas kind 1
                // sets it to 0.
                this.activity.resumeMs = ((ContinueWatchingEntry) this.source).positionMs;
                this.activity.loadStream((String) this.payload, z);
                return kotlin.Unit.INSTANCE;
            case 1:
                WatchCacheManager manager = WatchCacheManager.INSTANCE;
                String contentId = ((PlaybackContext) this.source).contentId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentId, "contentId");
                // The pending watch for this content is dropped even when no cache instance
                // exists.
                WatchCacheManager.pendingWatches.remove(contentId);
                WatchCache cache = WatchCacheManager.instance;
                if (cache != null) {
                    // The saved entry is looked up before the update is launched, and its duration
                    // is reused when progress is recorded.
                    ContinueWatchingEntry saved = cache.findEntry(contentId);
                    String target = (String) cache.repository.b();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
                    cache.launchUpdate(target, new CatchupCallback(cache, contentId, null));
                    if (saved != null) {
                        Context appContext = WatchCacheManager.appContext;
                        if (appContext != null) {
                            SyncManager syncManager = SyncManager.INSTANCE;
                            // Progress is recorded at position 0 with the saved duration, and only
                            // when both a saved entry and an application context exist.
                            SyncManager.recordProgress(appContext, contentId, 0L, saved.durationMs, false, false, true);
                        }
                    }
                }
                // Whether or not a cache exists, playback restarts from 0 with the same stream
                // string.
                this.activity.resumeMs = 0L;
                this.activity.loadStream((String) this.payload, z);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.payload;
                VodActivity vodActivity = this.activity;
                // source runs only when isAliveAnd returns true; payload is passed to that check
                // and is not invoked here.
                if (VodActivity.isAliveAnd(z, vodActivity, action)) {
                    ((kotlin.jvm.functions.Function0) this.source).invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
