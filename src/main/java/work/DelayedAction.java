package work;

import app.profiles.GateTask;
import app.profiles.SyncManager;
import tv.eagle.ott.profiles.ProfileGateActivity;

/**
 * Runs after the gate stored the chosen profile, off the UI thread: unless the gate is offline it
 * first pulls the profile's data (waiting at most 4 s), then opens the main screen.
 */
public final class DelayedAction implements Runnable {
    public final boolean offline;
    public final ProfileGateActivity activity;

    public DelayedAction(boolean offline, ProfileGateActivity activity) {
        this.offline = offline;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!offline) {
            SyncManager.runAndWait(activity);
        }
        activity.runOnUiThread(new GateTask(activity, 0));
    }
}
