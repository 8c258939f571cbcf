/*
 * Keeps screen content below a top bar by reacting to each layout pass of the bar. Whenever the
 * bar has a positive height, every LinearLayout child of R.id.main gets that height plus 22 dp as
 * its top padding. Any of four known root views that exist also get the height, plus 8 dp for all
 * except profiles_root.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tv.eagle.ott.R;

public final class TopBarPaddingListener implements View.OnLayoutChangeListener {
    public final Activity activity;
    public final LinearLayout bar;

    public TopBarPaddingListener(Activity activity, LinearLayout bar) {
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public final void onLayoutChange(View view,
                                     int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Activity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
        View bar = this.bar;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bar, "$bar");

        // Push the content below the bar by the bar's current height.
        int h = bottom - top;
        // A zero-height pass, such as the bar being collapsed, leaves all paddings as they were.
        if (h > 0) {
            ViewGroup mainPad = (ViewGroup) activity.findViewById(R.id.main);
            float dp22 = bar.getResources().getDisplayMetrics().density * 22.0f;
            if (mainPad != null) {
                int count = mainPad.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = mainPad.getChildAt(i);
                    LinearLayout linear = (child instanceof LinearLayout) ? (LinearLayout) child : null;
                    if (linear != null) {
                        // Example: at density 1.5 with h 120, these children get 120 + 33 = 153.
                        // They are re-padded on every pass, unlike the roots below.
                        linear.setPadding(linear.getPaddingLeft(),
                                (int) (h + dp22),
                                linear.getPaddingRight(),
                                linear.getPaddingBottom());
                    }
                }
            }
            int[] ids = {R.id.profiles_root, R.id.login_root, R.id.progress_root, R.id.details_root};
            for (int id : ids) {
                View root = activity.findViewById(id);
                if (root != null) {
                    float dp8 = bar.getResources().getDisplayMetrics().density * 8.0f;
                    // Example: at density 1.5 with h 120, login_root gets 132 and profiles_root
                    // 120; dp8 is truncated to an int before adding.
                    int extra = (id == R.id.profiles_root) ? 0 : (int) dp8;
                    int topPad = h + extra;
                    // Skipping equal values avoids calling setPadding, and the layout request it
                    // triggers, on every pass.
                    if (root.getPaddingTop() != topPad) {
                        root.setPadding(root.getPaddingLeft(), topPad,
                                root.getPaddingRight(), root.getPaddingBottom());
                    }
                }
            }
        }
    }
}
