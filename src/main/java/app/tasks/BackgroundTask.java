package app.tasks;

import android.app.Activity;
import android.util.Log;

import kotlin.jvm.functions.Function0;

/**
 * MainActivity's diagnostics readout: when run, and only while {@code enabled} answers true, it logs
 * the text that {@code describe} builds.
 */
public final class BackgroundTask implements Runnable {
    public final Activity activity;
    public final Function0 enabled;
    public final Function0 describe;

    public BackgroundTask(Activity activity, Function0 enabled, Function0 describe) {
        this.activity = activity;
        this.enabled = enabled;
        this.describe = describe;
    }

    @Override
    public void run() {
        if (Boolean.TRUE.equals(enabled.invoke())) {
            Log.d("Diagnostics", String.valueOf(describe.invoke()));
        }
    }
}
