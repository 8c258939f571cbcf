/*
 * Deferred value source bound to a KidsActivity, with an integer mode that selects what getValue
 * produces. One class serves two call sites, each told apart only by the mode given at
 * construction.
 */
package app.kids;

import app.cache2.WatchCache;

import app.provider.ValueProvider;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import tv.eagle.ott.kids.KidsActivity;

public final class ActivityProvider extends Lambda implements ValueProvider {
    public final int mode;
    public final KidsActivity activity;

    public ActivityProvider(KidsActivity activity, int mode) {
        // Arity 0 matches the argument-free getValue.
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 schedules a profile reload on the UI thread; any other mode creates the watch cache.
    @Override
    public final Object getValue() {
        switch (mode) {
            case 0:
                {
                    KidsActivity activity = this.activity;
                    activity.runOnUiThread(new ActivityAction(activity, 1));
                    // The reload is only posted, so the caller gets Unit right away rather than
                    // any outcome of it.
                    return Unit.INSTANCE;
                }
            default:
                {
                    KidsActivity activity = this.activity;
                    // Each call builds a new WatchCache, with no reuse between calls.
                    return new WatchCache(activity);
                }
        }
    }
}
