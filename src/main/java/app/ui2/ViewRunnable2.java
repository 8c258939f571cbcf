/*
 * A deferred view action chosen by mode. Mode 0 calls setVisibility(8) and resets the horizontal
 * translation to 0. Every other mode requests focus on the view.
 */
package app.ui2;

import android.view.View;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.RenewActivity;

public final class ViewRunnable2 implements Runnable {
    public final View view;
    public final int mode;

    public ViewRunnable2(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        switch (this.mode) {
            case 0:
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$v");
                view.setVisibility(8);
                // The translation is cleared after visibility changes, so the view carries no
                // horizontal shift the next time it is shown.
                view.setTranslationX(0.0f);
                break;
            case 1:
                int flag = RenewActivity.flag;
                view.requestFocus();
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$it");
                // Only this branch swallows exceptions from requestFocus. The null check above
                // stays outside the try, so a null view still throws here.
                try {
                    view.requestFocus();
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
