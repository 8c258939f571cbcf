/*
 * Turns a call back into KidsActivity into a Runnable, so it can be posted to a thread. The
 * integer action code picks the activity method to run.
 */
package app.kids;

import kotlin.jvm.internal.Intrinsics;

import tv.eagle.ott.kids.KidsActivity;

public final class ActivityAction implements Runnable {
    public final int action;
    public final KidsActivity activity;

    public ActivityAction(KidsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // Action 0 loads the content; any other action reloads the profile.
    @Override
    public final void run() {
        KidsActivity activity = this.activity;
        // Only code 0 has its own branch, and every other value falls through to the reload.
        // ActivityProvider passes 1 to reach the profile reload from the UI thread.
        switch (action) {
            case 0:
                {
                    int filter = KidsActivity.DEFAULT_FILTER;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.loadContent();
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    int filter = KidsActivity.DEFAULT_FILTER;
                    activity.reloadProfile();
                    return;
                }
        }
    }
}
