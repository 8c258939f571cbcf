/*
 * Adapts a Kotlin no-argument function to an Android click listener, so that each click invokes
 * the stored callback. The action code selects a switch branch, but every branch does the same
 * work. The branches differ only in which activity's static field they read and in the parameter
 * name reported when the callback is null.
 */
package app.ui2;

import android.view.View;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.SettingsActivity;
import tv.eagle.ott.VodActivity;
import tv.eagle.ott.kids.KidsActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

public final class ClickCallbackListener implements View.OnClickListener {
    /**
     * Codes 0 to 7 each have their own case. Any other value reaches the default branch, which
     * behaves exactly like code 7.
     */
    public final int action;
    public final kotlin.jvm.functions.Function0 callback;

    /**
     * The no-argument form fixes action 5 and uses UnitResultAction.SECOND as the callback.
     */
    public ClickCallbackListener() {
        this.action = 5;
        UnitResultAction second = UnitResultAction.SECOND;
        this.callback = second;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function0 callback = this.callback;
        switch (this.action) {
            case 0: {
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                // checkNotNullParameter throws a NullPointerException naming the given label when
                // callback is null. A listener built with a null function therefore fails on the
                // first click, not when it is constructed.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 1: {
                int defaultIconRes = SettingsActivity.defaultIconRes;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 2: {
                int defaultIconRes = SettingsActivity.defaultIconRes;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 3: {
                int defaultIconRes = SettingsActivity.defaultIconRes;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 4: {
                int initToken = VodActivity.zero;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 5: {
                int initToken = VodActivity.zero;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 6: {
                int initToken = KidsActivity.DEFAULT_FILTER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$select");
                callback.invoke();
                return;
            }
            case 7: {
                int initToken = ProfileGateActivity.initToken;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$click");
                callback.invoke();
                return;
            }
            default: {
                int initToken = ProfileGateActivity.initToken;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$click");
                callback.invoke();
                return;
            }
        }
    }

    /**
     * Stores both values as given. Nothing is checked until onClick runs, and an unknown n simply
     * takes the default branch.
     */
    public ClickCallbackListener(kotlin.jvm.functions.Function0 vp, int n) {
        this.action = n;
        this.callback = vp;
    }
}
