/*
 * A click handler that applies an index fixed at construction, with mode deciding what it means.
 * In mode 0 the index becomes MainActivity's gridSpan. In any other mode it is passed to
 * VodActivity.showSeason.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.VodActivity;

public final class SelectClickListener implements View.OnClickListener {
    public final int index;
    public final Activity activity;
    public final int mode;

    public SelectClickListener(Activity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = (MainActivity) activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Clicking the value already selected does nothing, so the info panel is reset and
                // rebuilt only on a real change.
                if (mainActivity.gridSpan != index) {
                    mainActivity.gridSpan = index;
                    // The scroll is reset to the top before the panel is refreshed, so new content
                    // starts at its beginning.
                    View infoScroll = mainActivity.infoScroll;
                    if (infoScroll == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("infoScroll");
                        throw null;
                    }
                    // The scroll reset happens only when infoScroll is a ScrollView. Other view
                    // types keep their position, but both refresh calls still run.
                    ScrollView scrollView = infoScroll instanceof ScrollView ? (ScrollView) infoScroll : null;
                    if (scrollView != null) {
                        scrollView.scrollTo(0, 0);
                    }
                    mainActivity.refreshInfoPanel();
                    mainActivity.refreshInfoLayout();
                    break;
                }
                break;
            default:
                int zero = VodActivity.zero;
                VodActivity vodActivity = (VodActivity) activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodActivity, "this$0");
                // There is no same-value check here, so clicking the season already shown calls
                // showSeason again.
                vodActivity.showSeason(index);
                break;
        }
    }
}
