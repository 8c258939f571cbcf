/*
 * Passes each scroll change reported by the view tree observer straight to
 * MainActivity.onContentScrolled, and keeps no state of its own.
 */
package app.ui2;

import android.view.ViewTreeObserver;

import tv.eagle.ott.MainActivity;

public final class MainScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final MainActivity activity;

    public MainScrollListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onScrollChanged() {
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.onContentScrolled();
    }
}
