/*
 * Runs a deferred selection on one of two activities, chosen by mode, and returns Unit so it can
 * be passed as a Kotlin Function0.
 */
package app.ui2;

import android.app.Activity;

import tv.eagle.ott.VodActivity;
import tv.eagle.ott.kids.KidsActivity;

public final class DeferredActivityAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Activity activity;
    public final int index;

    public DeferredActivityAction(Activity a, int index, int mode) {
        super(0);
        this.mode = mode;
        this.activity = a;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Mode 0 casts activity to VodActivity and every other mode casts it to KidsActivity, so a
        // mismatched activity throws ClassCastException when invoked.
        switch (mode) {
            case 0:
                DeviceIdentity.instance.getClass();
                // The static blocked flag is set before showCategory runs.
                DeviceIdentity.blocked = true;
                int initToken = VodActivity.initToken;
                ((VodActivity) activity).showCategory(index, false);
                return kotlin.Unit.INSTANCE;
            default:
                ((KidsActivity) activity).selectedFilter = index;
                ((KidsActivity) activity).applyFilter();
                return kotlin.Unit.INSTANCE;
        }
    }
}
