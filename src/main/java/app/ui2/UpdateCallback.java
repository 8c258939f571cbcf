package app.ui2;

import java.io.File;

import app.scheduling.DispatchTask;
import app.ui.TaskRunnable;
import tv.eagle.ott.UpdateActivity;

/**
 * One-argument callback for UpdateActivity whose mode picks the job: mode 0 takes a number, and
 * any other mode takes a File. Both hand their value to a task posted with runOnUiThread, so
 * invoke may be called from any thread, and both return Unit.
 */
public final class UpdateCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final UpdateActivity activity;
    public final int mode;

    public UpdateCallback(UpdateActivity updateActivity, int i) {
        super(1);
        this.mode = i;
        this.activity = updateActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be a Number; its int value is passed to TaskRunnable.
                int intValue = ((Number) obj).intValue();
                UpdateActivity updateActivity = this.activity;
                updateActivity.runOnUiThread(new TaskRunnable(updateActivity, intValue, 4));
                return kotlin.Unit.INSTANCE;
            default:
                File file = (File) obj;
                UpdateActivity updateActivity2 = this.activity;
                updateActivity2.runOnUiThread(new DispatchTask(updateActivity2, 21, file));
                return kotlin.Unit.INSTANCE;
        }
    }
}
