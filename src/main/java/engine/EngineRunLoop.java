package engine;

import app.carousel.BoundTask;
import app.playback.telemetry.CoreTask;
import app.playback.telemetry.EngineController;
import app.playback.telemetry.EngineRunHandle;
import app.playback.telemetry.EngineStartupTask;
import app.support.MultiTaskRunnable;

import startup.EngineInitializer;

/**
 * The body of the "tvcore" thread: initializes the engine, reports the start to the controller,
 * then runs the engine loop until it is stopped. Each outcome goes back through the controller's
 * scheduler: a failure (MultiTaskRunnable 14) or the end of the run (BoundTask 3).
 */
public final class EngineRunLoop implements Runnable {
    public final EngineInitializer initializer;
    public final EngineRunHandle runHandle;
    public final EngineController controller;
    public final String key;

    public EngineRunLoop(EngineInitializer initializer, EngineRunHandle runHandle, EngineController controller, String key) {
        this.initializer = initializer;
        this.runHandle = runHandle;
        this.controller = controller;
        this.key = key;
    }

    @Override
    public final void run() {
        try {
            try {
                this.initializer.invoke();
            } finally {
                // Opened even when init fails, so a stop waiting on it does not hang.
                this.runHandle.startedLatch.countDown();
            }
            this.controller.scheduler.execute(new EngineStartupTask(this.controller, this.runHandle, this.key, 1));
            CoreTask.STOP_CORE.invoke();
            this.controller.scheduler.execute(new BoundTask(this.controller, 3, this.runHandle));
        } catch (Throwable error) {
            this.controller.scheduler.execute(new MultiTaskRunnable(this.controller, this.runHandle, error, 14));
        }
    }
}
