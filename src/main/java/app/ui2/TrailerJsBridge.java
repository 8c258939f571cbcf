/*
 * Exposes onEnded, onError and onReady to page JavaScript. Bridge calls arrive off the main
 * thread, so each one posts its work to the activity's handler and returns Handler.post's result,
 * which is true when the runnable was queued.
 */
package app.ui2;

import android.webkit.JavascriptInterface;

import tasks.IntArgRunnable;
import tv.eagle.ott.TrailerActivity;

public final class TrailerJsBridge {
    public final TrailerActivity activity;

    public TrailerJsBridge(final TrailerActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final boolean onEnded() {
        final TrailerActivity activity = this.activity;
        // Mode 2 reaches the end branch of TrailerRunnable, which finishes the activity once.
        return activity.handler.post((Runnable)new TrailerRunnable(activity, 2));
    }

    @JavascriptInterface
    public final boolean onError(final int n) {
        final TrailerActivity activity = this.activity;
        // The error code from the page travels into the runnable along with the activity.
        return activity.handler.post((Runnable)new IntArgRunnable(n, activity, 3));
    }

    @JavascriptInterface
    public final boolean onReady() {
        final TrailerActivity activity = this.activity;
        // Mode 1 marks the player ready and hides the spinner and hint.
        return activity.handler.post((Runnable)new TrailerRunnable(activity, 1));
    }
}
