package app.tasks;

import app.support.DeferredTask;
import app.support.MultiTaskRunnable;

import org.json.JSONObject;

import tv.eagle.ott.RenewActivity;

/**
 * Off-main-thread step of a screen. Kind 5 (posted by app.support.DeferredTask on the renew screen's
 * executor): one poll of a Pix order's status (RenewClient.orderStatus). The service token comes from the screen's cache
 * (loadToken); the order-status reply's "status" string (null after any failure or without a
 * token) goes back to the main thread as MultiTaskRunnable kind 10, which stops on
 * paid/failed/canceled/expired and otherwise re-posts the DeferredTask.
 */
public final class ActivityTask implements Runnable {
    public final Object target;
    public final int value;
    public final Object extra;
    public final int kind;

    public ActivityTask(Object target, int value, Object extra, int kind) {
        this.target = target;
        this.value = value;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                RenewActivity activity = (RenewActivity) target;
                DeferredTask poll = (DeferredTask) extra;
                String status = null;
                try {
                    String token = activity.loadToken();
                    if (token != null) {
                        JSONObject reply = activity.client.orderStatus(value, token);
                        if (reply != null) {
                            status = reply.optString("status", null);
                        }
                    }
                } catch (Exception ignored) {
                    status = null;
                }
                activity.runOnUiThread(new MultiTaskRunnable(activity, status, poll, 10));
                return;
            }
            default:
                throw new IllegalArgumentException("ActivityTask: unknown kind " + kind);
        }
    }
}
