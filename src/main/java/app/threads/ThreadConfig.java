package app.threads;

import android.os.StrictMode;

/** The thread priority and StrictMode policy DispatchTask kind 28 sets before it runs its task. */
public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
