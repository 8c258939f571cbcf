/*
 * Settles the waiters of one run once: the timeout variant stops and fails a run that has not
 * reported its start, and the started variant makes the run the active one and completes its
 * waiters. Both first check that the run is still the controller's current one, so a task for a
 * replaced run does nothing.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;
import collections.AddressUtils;

import java.util.Iterator;

public final class EngineStartupTask implements Runnable {

    // 0: startup timeout check; any other value: the run reported that it started.
    public final int mode;
    public final EngineController controller;
    public final EngineRunHandle runHandle;
    public final String key;

    public EngineStartupTask(EngineController controller, EngineRunHandle runHandle, String key, int i) {
        this.mode = i;
        this.controller = controller;
        this.runHandle = runHandle;
        this.key = key;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                EngineStartupTask.onStartupTimeout(controller, runHandle, key);
                return;
            default:
                EngineStartupTask.onStarted(controller, runHandle, key);
                return;
        }
    }

    private static final void onStartupTimeout(EngineController controller, EngineRunHandle runHandle, String key) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(runHandle, "$next");
        Intrinsics.checkNotNullParameter(key, "$key");
        // Nothing to do if the run was replaced, already became active, or its startedLatch is
        // already at zero.
        if (controller.currentRun != runHandle || controller.isActive(key) || runHandle.startedLatch.getCount() <= 0) {
            return;
        }
        runHandle.stopped = true;
        controller.fail(runHandle, new IllegalStateException("Engine startup timed out"));
    }

    private static final void onStarted(EngineController controller, EngineRunHandle runHandle, String key) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(runHandle, "$next");
        Intrinsics.checkNotNullParameter(key, "$key");
        // Activation also needs the run unstopped, its generation still current and its thread
        // alive; otherwise its waiters stay on the run.
        if (controller.currentRun == runHandle && !runHandle.stopped && runHandle.generation == controller.generation.get() && runHandle.getThread().isAlive()) {
            controller.activeGen = runHandle.generation;
            controller.activeKey = key;
            // update resets this to 0 when the run is torn down.
            controller.startedAtMs = System.currentTimeMillis();
            Iterable callbacks = AddressUtils.toList(runHandle.callbacks);
            runHandle.callbacks.clear();
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                try {
                    ((DeliveryHandle) it.next()).complete();
                } catch (Throwable th) {
                }
            }
        }
    }
}
