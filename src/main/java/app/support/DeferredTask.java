/*
 * Runs one of two jobs, chosen by which constructor built it. The list form copies the callbacks
 * at construction and, at level 1, executes each Action in list order. The activity form gives the
 * activity's executor a new ActivityTask built from the activity, the level and this task.
 */
package app.support;

import java.util.ArrayList;
import java.util.List;

import app.tasks.ActivityTask;
import app.util2.AppUtils;
import tv.eagle.ott.RenewActivity;

/**
 * Runnable with two modes: 0 runs a copied list of {@link Action}s, otherwise it posts
 * a task for the RenewActivity to that activity's executor.
 */
public final class DeferredTask implements Runnable {

    public DeferredTask(List initCallbacks, int level, Throwable error) {
        mode = 0;
        AppUtils.requireNonNull("initCallbacks cannot be null", initCallbacks);
        // Snapshot the list so that callers adding or removing callbacks later do not change what
        // this task runs.
        this.target = new ArrayList<>(initCallbacks);
        this.level = level;
    }

    public DeferredTask(RenewActivity outer, int level) {
        mode = 1;
        this.target = outer;
        this.level = level;
    }

    public final int mode;
    public final Object target;    // ArrayList of Action in mode 0; RenewActivity otherwise
    public final int level;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ArrayList callbacks = (ArrayList) target;
                int n = callbacks.size();
                if (level != 1) {
                    for (int i = 0; i < n; i++) {
                        ((Action) callbacks.get(i)).getClass();
                    }
                } else {
                    for (int j = 0; j < n; j++) {
                        ((Action) callbacks.get(j)).execute();
                    }
                }
                return;
            }
            default: {
                RenewActivity outer = (RenewActivity) target;
                // Passing this lets the ActivityTask reach back to this same task instance.
                outer.executor.execute(new ActivityTask(outer, level, this, 5));
                return;
            }
        }
    }
}
