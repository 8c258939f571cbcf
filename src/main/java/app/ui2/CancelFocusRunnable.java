/*
 * Requests focus on the wrapped text view when run. Every mode, including values other than 0 and
 * 1, takes the same path: a non-null check on the view, then requestFocus.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.SettingsActivity;

/** Pede foco para o botão cancelar. */
public final class CancelFocusRunnable implements Runnable {
    public final TextView view;
    public final int mode;

    /**
     * The mode is not validated, so any value other than 0 or 1 falls into the default branch.
     */
    public CancelFocusRunnable(TextView textView, int mode) {
        this.mode = mode;
        this.view = textView;
    }

    @Override
    public final void run() {
        View cancel = this.view;
        switch (this.mode) {
            case 0: {
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                // This throws if the view is null, so a null passed to the constructor only fails
                // when the runnable runs, not when it is built.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cancel, "$cancel");
                cancel.requestFocus();
                break;
            }
            case 1: {
                int defaultIconRes = SettingsActivity.defaultIconRes;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cancel, "$cancel");
                cancel.requestFocus();
                break;
            }
            default: {
                int defaultIconRes = SettingsActivity.defaultIconRes;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cancel, "$cancel");
                cancel.requestFocus();
                break;
            }
        }
    }
}
