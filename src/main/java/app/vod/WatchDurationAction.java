package app.vod;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The cancel side of a PIN-guarded play (kind 3): the PIN was not given, so the denied action
 * runs while the activity is still up; onAllowed is what the PIN would have let through.
 */
public final class WatchDurationAction implements Function0 {
    public final Activity activity;
    public final Function0 onDenied;
    public final Function0 onAllowed;
    public final int kind;

    public WatchDurationAction(Activity activity, Function0 onDenied, Function0 onAllowed, int kind) {
        this.activity = activity;
        this.onDenied = onDenied;
        this.onAllowed = onAllowed;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.onDenied != null && !this.activity.isFinishing()) {
            this.onDenied.invoke();
        }
        return Unit.INSTANCE;
    }
}
