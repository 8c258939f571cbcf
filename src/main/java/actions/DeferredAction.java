package actions;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a PIN prompt does when it is cancelled (kind 2): the caller's cancel action runs, then the
 * view that had focus before the prompt gets it back.
 */
public final class DeferredAction implements Function0 {
    public final Function0 onCancel;
    public final Activity activity;
    public final View focusView;
    public final int kind;

    public DeferredAction(Function0 onCancel, Activity activity, View focusView, int kind) {
        this.onCancel = onCancel;
        this.activity = activity;
        this.focusView = focusView;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.onCancel != null) {
            this.onCancel.invoke();
        }
        if (this.focusView != null && !this.activity.isFinishing()) {
            this.focusView.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
