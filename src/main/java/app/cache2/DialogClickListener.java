package app.cache2;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;
    public final r2.a_2 callback;

    /**
     * The lambda is cast to r2.a_2 here, so one of another type fails with ClassCastException when
     * the listener is built, not on click.
     */
    public DialogClickListener(Dialog dialog, kotlin.jvm.internal.Lambda lambda, int action) {
        this.action = action;
        this.dialog = dialog;
        this.callback = (r2.a_2) lambda;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 runs the continue callback and any other value runs the restart callback. Both
        // dismiss the dialog before the callback runs.
        switch (this.action) {
            case 0: {
                Dialog dialog = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                r2.a_2 onContinue = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onContinue, "$onContinue");
                dialog.dismiss();
                onContinue.b();
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                r2.a_2 onRestart = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onRestart, "$onRestart");
                dialog.dismiss();
                onRestart.b();
                return;
            }
        }
    }
}
