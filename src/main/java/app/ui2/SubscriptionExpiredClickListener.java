/*
 * Click listener for the subscription-expired screen, with an action code that picks the effect.
 * Actions 0 and 1 both ask the activity to submit the entered code. Any other value calls
 * finishAffinity, which finishes this activity and the ones below it in the task that share its
 * affinity.
 */
package app.ui2;

import android.view.View;

import tv.eagle.ott.SubscriptionExpiredActivity;

public final class SubscriptionExpiredClickListener implements View.OnClickListener {
    public final int action;
    public final SubscriptionExpiredActivity activity;

    public SubscriptionExpiredClickListener(SubscriptionExpiredActivity subscriptionExpiredActivity, int n) {
        this.action = n;
        this.activity = subscriptionExpiredActivity;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionExpiredActivity activity = this.activity;
        // Every branch checks that the activity is non-null before calling it.
        switch (this.action) {
            case 0:
                int zero = SubscriptionExpiredActivity.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.submitCode();
                return;
            case 1:
                int zero1 = SubscriptionExpiredActivity.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.submitCode();
                return;
            default:
                int zero2 = SubscriptionExpiredActivity.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finishAffinity();
                return;
        }
    }
}
