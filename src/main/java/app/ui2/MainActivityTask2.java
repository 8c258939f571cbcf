/*
 * Small runnables for MainActivity, picked by kind. Kind 0 adds or clears window flag 128. Kind 1
 * pauses a player that reports an error and schedules kind 2 after 200 ms. Kind 2 resumes
 * playback. The enabled flag travels from kind 1 into the kind 2 task and decides whether it
 * plays.
 */
package app.ui2;

import app.playback.telemetry.PlayerControl;
import tv.eagle.ott.MainActivity;

public final class MainActivityTask2 implements Runnable {
    public final MainActivity activity;
    public final boolean enabled;
    public final int kind;

    /**
     * The single-argument form is kind 0 with enabled true, so it always adds the flag.
     */
    public MainActivityTask2(MainActivity mainActivity) {
        this.kind = 0;
        this.enabled = true;
        this.activity = mainActivity;
    }

    public MainActivityTask2(MainActivity mainActivity, boolean z, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.enabled = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.enabled;
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int stream = MainActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (z) {
                    activity.getWindow().addFlags(128);
                    return;
                } else {
                    activity.getWindow().clearFlags(128);
                    return;
                }
            case 1:
                int stream2 = MainActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing happens unless the activity is alive and its player exists and reports
                // an error.
                if (!activity.isAlive()) {
                    return;
                }
                PlayerControl playerControl = activity.player;
                if (playerControl == null || !playerControl.getPlayerError()) {
                    return;
                }
                try {
                    playerControl.pause();
                    // The resume is scheduled on mainHandler instead of calling play() at once; an
                    // exception from pause() skips the scheduling.
                    activity.mainHandler.postDelayed(new MainActivityTask2(activity, z, 2), 200L);
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                int stream3 = MainActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // A cleared flag leaves the pause in effect; exceptions from play() are swallowed.
                if (!activity.isAlive() || !z) {
                    return;
                }
                try {
                    PlayerControl playerControl2 = activity.player;
                    if (playerControl2 != null) {
                        playerControl2.play();
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }
}
