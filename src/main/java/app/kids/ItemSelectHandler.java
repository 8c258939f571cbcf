/*
 * One-argument click callback that sends a tapped item to KidsActivity.openVod. The mode set at
 * construction decides whether the argument is read as a catalog VodItem or as a continue-watching
 * entry. The owner must pair each mode with a list that delivers the matching type.
 */
package app.kids;

import app.cache2.ContinueWatchingEntry;

import kotlin.jvm.functions.Function1;

import app.ui2.VodItem;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import tv.eagle.ott.kids.KidsActivity;

public final class ItemSelectHandler extends Lambda implements Function1 {
    public final int mode;
    public final KidsActivity activity;

    public ItemSelectHandler(KidsActivity activity, int mode) {
        // Arity 1 matches invoke taking a single argument.
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 opens a catalog item; any other mode resumes a continue-watching entry.
    @Override
    public final Object invoke(Object o) {
        // Both branches return Unit, the Kotlin result of a callback that yields nothing.
        Unit unit = Unit.INSTANCE;
        KidsActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    // If the mode does not match the argument's real type, this cast throws
                    // ClassCastException.
                    VodItem item = (VodItem) o;
                    Intrinsics.checkNotNullParameter(item, "it");
                    int filter = KidsActivity.DEFAULT_FILTER;
                    // A catalog item passes null as the second argument, while the other branch
                    // forwards the entry itself alongside its chid.
                    activity.openVod(item.chid, null);
                    return unit;
                }
            default:
                {
                    ContinueWatchingEntry entry = (ContinueWatchingEntry) o;
                    Intrinsics.checkNotNullParameter(entry, "item");
                    int filter = KidsActivity.DEFAULT_FILTER;
                    activity.openVod(entry.chid, entry);
                    return unit;
                }
        }
    }
}
