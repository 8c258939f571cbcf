/*
 * Click listener that dismisses a dialog and then runs a stored callback. The action code picks
 * between a continue branch and a restart branch, and both branches perform the same two steps on
 * that callback.
 */
package app.cache2;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Zero takes the continue branch; every other value takes the restart branch.
     */
    public final int action;
    public final Dialog dialog;
    public final kotlin.jvm.functions.Function0 callback;

    /**
     * The lambda is cast to kotlin.jvm.functions.Function0 here, so one of another type fails with ClassCastException when
     * the listener is built, not on click.
     */
    public DialogClickListener(Dialog dialog, kotlin.jvm.internal.Lambda lambda, int action) {
        this.action = action;
        this.dialog = dialog;
        this.callback = (kotlin.jvm.functions.Function0) lambda;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Dialog dialog = this.dialog;
                // These checks run on fields set in the constructor, so they fail only if a null
                // dialog or a null lambda was passed in.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                kotlin.jvm.functions.Function0 onContinue = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onContinue, "$onContinue");
                // Dismissing before invoking means the dialog is already closed when the callback
                // runs, even if the callback then throws.
                dialog.dismiss();
                onContinue.invoke();
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                kotlin.jvm.functions.Function0 onRestart = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onRestart, "$onRestart");
                dialog.dismiss();
                onRestart.invoke();
                return;
            }
        }
    }
}
