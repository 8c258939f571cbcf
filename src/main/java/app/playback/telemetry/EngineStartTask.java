/*
 * Serves one start request on the controller's scheduler thread. A request whose generation is
 * stale is failed; a live run with the same key and generation is reused; otherwise the old run is
 * torn down and a new one launched on its own thread. Each path either settles the delivery at
 * once or adds it to a run's waiting handles.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;
import engine.EngineRunLoop;
import kotlin.jvm.functions.Function0;
import startup.EngineInitializer;

import java.util.concurrent.TimeUnit;

public final class EngineStartTask implements Runnable {
    public final long generation;
    public final EngineController controller;
    public final DeliveryHandle delivery;
    public final String key;
    public final Function0 initialize;
    public final Function0 run;

    public EngineStartTask(long generation, EngineController controller, DeliveryHandle delivery, String key, EngineInitializer initialize) {
        this.generation = generation;
        this.controller = controller;
        this.delivery = delivery;
        this.key = key;
        this.initialize = initialize;
        this.run = CoreTask.STOP_CORE;
    }

    @Override
    public final void run() {
        long gen = generation;
        EngineController engineController = controller;
        DeliveryHandle deliveryHandle = delivery;
        String str = key;
        Function0 initializer = initialize;
        Function0 runAction = run;
        Intrinsics.checkNotNullParameter(engineController, "this$0");
        Intrinsics.checkNotNullParameter(deliveryHandle, "$delivery");
        Intrinsics.checkNotNullParameter(str, "$key");
        Intrinsics.checkNotNullParameter(initializer, "$initialize");
        Intrinsics.checkNotNullParameter(runAction, "$run");
        // Example: a start queued at generation 1 followed by a reset before it runs leaves
        // generation at 2, so this request fails.
        if (gen != engineController.generation.get()) {
            deliveryHandle.fail(new IllegalStateException("Engine request superseded"));
            return;
        }
        try {
            EngineRunHandle current = engineController.currentRun;
            // Reuse needs the same key and generation, a live thread and no stop mark; any
            // mismatch tears the run down first.
            if (current == null || !Intrinsics.areEqual(current.key, str) || current.generation != gen || !current.getThread().isAlive() || current.stopped) {
                engineController.update();
                // update can block while the old run winds down, so the generation is
                // checked again before starting.
                if (gen != engineController.generation.get()) {
                    deliveryHandle.fail(new IllegalStateException("Engine request superseded"));
                    return;
                }
                // The new run holds this delivery as its only waiter and is installed as
                // currentRun before its thread starts.
                EngineRunHandle next = new EngineRunHandle(str, gen);
                next.callbacks.add(deliveryHandle);
                engineController.currentRun = next;
                Thread thread = new Thread(new EngineRunLoop((EngineInitializer) initializer, next, engineController, str), "tvcore");
                thread.setDaemon(true);
                next.thread = thread;
                next.getThread().start();
                // The timeout check runs startTimeoutMs later and fails the run if it still has
                // not reported its start.
                engineController.scheduler.schedule(new EngineStartupTask(engineController, next, str, 0), engineController.startTimeoutMs, TimeUnit.MILLISECONDS);
                return;
            }
            // A reused run answers at once if already active; otherwise the delivery waits with
            // its other handles.
            if (engineController.isActive(str)) {
                deliveryHandle.complete();
            } else {
                current.callbacks.add(deliveryHandle);
            }
        } catch (Throwable t3) {
            // A throw from update, such as a teardown that did not finish in time, fails this
            // delivery.
            deliveryHandle.fail(t3);
        }
    }
}
