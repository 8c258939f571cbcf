package app.tasks;

import android.app.Activity;
import android.content.Intent;

import tv.eagle.ott.boot.BootActivity;

/**
 * A screen's delayed step, posted on the main thread. Kind 2 (app.scheduling.DispatchTask 18,
 * 2.2 s after a renewal was paid and the account check ran): the renew screen closes. When the
 * account left the free tier (flag: the stored mode moved from "free" to "vip" and the free
 * credentials were dropped) the app starts over at BootActivity in a new task, so the paid session
 * is loaded; otherwise the renew screen just finishes back to the screen that opened it.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DelayedAction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                Activity activity = (Activity) target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (flag) {
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(new Intent(activity, BootActivity.class).addFlags(268468224));
                }
                activity.finish();
                return;
            }
            default:
                throw new IllegalArgumentException("DelayedAction: unknown kind " + kind);
        }
    }
}
