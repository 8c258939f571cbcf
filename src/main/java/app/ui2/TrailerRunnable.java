/*
 * Runs one of three trailer-screen events on a TrailerActivity, chosen by mode. Mode 0 is a
 * timeout check that logs and shows a hint only while the player is not ready and no fallback has
 * happened. Mode 1 marks the player ready, hides the spinner and hint, and records TRAILER_READY.
 * Any other mode handles the end of the trailer and finishes the activity once.
 */
package app.ui2;

import android.util.Log;
import android.view.View;

import app.crash.diagnostics.FlightRecorder;
import kotlin.Pair;
import tv.eagle.ott.TrailerActivity;

public final class TrailerRunnable implements Runnable {
    public final int mode;
    public final TrailerActivity activity;

    public TrailerRunnable(final TrailerActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final TrailerActivity activity = this.activity;
                final int zero = TrailerActivity.ZERO;
                // Once mode 1 has set playerReady, or the trailer has ended, a late timeout does
                // nothing.
                if (activity.playerReady || activity.fallbackDone) {
                    return;
                }
                Log.w("NimbusPlay", "trailer_inapp_timeout chid=" + activity.channelId + " videoId=" + activity.videoId);
                activity.showHint();
                return;
            }
            case 1: {
                final TrailerActivity activity2 = this.activity;
                // The flag is set before the views are hidden, so any timeout check that runs
                // after this becomes a no-op.
                activity2.playerReady = true;
                final View spinner = activity2.spinner;
                spinner.setVisibility(8);
                final View hint = activity2.hint;
                hint.setVisibility(8);
                FlightRecorder.log("TRAILER_READY", kotlin.collections.MapsKt.mapOf(new Pair("chid", activity2.channelId), new Pair("videoId", activity2.videoId)));
                return;
            }
            default: {
                final TrailerActivity activity3 = this.activity;
                Log.i("NimbusPlay", "trailer_ended chid=" + activity3.channelId + " videoId=" + activity3.videoId);
                // fallbackDone is set before finish, so a second end event logs but does not call
                // finish again.
                if (activity3.fallbackDone) {
                    return;
                }
                activity3.fallbackDone = true;
                activity3.finish();
            }
        }
    }
}
