/*
 * Runnable that wraps a Function0 and uses mode to decide whether failures escape. Modes 0 and 1
 * call the task directly, so a throwable reaches the thread running it. Modes 2 and 3, and every
 * other value, catch and drop any Throwable.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Function0 task;

    public TaskRunnable(final Function0 task, final int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 3: {
                try {
                    this.task.invoke();
                }
                catch (Throwable t) {
                    // failures are ignored
                }
                return;
            }
            case 2: {
                try {
                    this.task.invoke();
                }
                catch (Throwable t2) {
                    // failures are ignored
                }
                return;
            }
            case 0: {
                final Function0 task = this.task;
                // Any exception thrown here propagates out of run.
                task.invoke();
                return;
            }
            case 1: {
                this.task.invoke();
                return;
            }
            default: {
                // Unknown modes fall back to the catching behaviour.
                try {
                    this.task.invoke();
                }
                catch (Throwable t3) {
                    // failures are ignored
                }
            }
        }
    }
}
