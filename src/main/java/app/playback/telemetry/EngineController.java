package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;
import collections.AddressUtils;
import app.scheduling.TaskRunnable;
import startup.EngineInitializer;
import app.ui2.NamedThreadFactory;

import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The generation increments on every key change or stop; work tagged with an older generation is
 * treated as superseded.
 */
public final class EngineController {
    public final long startTimeoutMs;
    public final ScheduledExecutorService scheduler;
    public final AtomicLong generation;
    public EngineRunHandle currentRun;
    public volatile long activeGen;
    public volatile long startedAtMs;
    public volatile String requestedKey;
    public volatile String activeKey;

    public EngineController() {
        // Startup timeout, also the bound for each wait in update.
        this.startTimeoutMs = 10000L;
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(4));
        this.scheduler = newSingleThreadScheduledExecutor;
        this.generation = new AtomicLong();
        // -1 cannot equal the generation, which starts at 0, so nothing reads as active before the
        // first start.
        this.activeGen = -1L;
    }

    public final void fail(EngineRunHandle runHandle, Throwable th) {
        // activeKey is cleared first so isActive is false before any callback runs; the list is
        // copied and cleared so each delivery fails once.
        this.activeKey = null;
        Iterable callbacks = AddressUtils.toList(runHandle.callbacks);
        runHandle.callbacks.clear();
        Iterator it = callbacks.iterator();
        while (it.hasNext()) {
            try {
                ((DeliveryHandle) it.next()).fail(th);
            } catch (Throwable th2) {
            }
        }
    }

    /**
     * The run failed: it is marked stopped, so the next start replaces it, and its callers fail.
     */
    public final void handleFailure(EngineRunHandle runHandle, Throwable th) {
        runHandle.stopped = true;
        fail(runHandle, th);
    }

    public final boolean isActive(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        return Intrinsics.areEqual(this.activeKey, str) && Intrinsics.areEqual(this.requestedKey, str) && this.activeGen == this.generation.get();
    }

    public final synchronized void start(String str, EngineInitializer initializer, DeliveryHandle delivery) {
        Intrinsics.checkNotNullParameter(str, "key");
        // A repeat request for the same key keeps the generation, so a running or starting engine
        // for it is reused.
        if (!Intrinsics.areEqual(this.requestedKey, str)) {
            this.generation.incrementAndGet();
            this.requestedKey = str;
            this.activeKey = null;
        }
        long gen = this.generation.get();
        if (!Intrinsics.areEqual(this.activeKey, str)) {
            this.activeKey = null;
        }
        scheduler.execute(new EngineStartTask(gen, this, delivery, str, initializer));
    }

    /**
     * Bumps the generation so queued start tasks fail as superseded; the stop runs on the
     * scheduler after them.
     */
    public final synchronized void reset() {
        this.requestedKey = null;
        this.generation.incrementAndGet();
        this.activeKey = null;
        this.scheduler.execute(new TaskRunnable(24, this));
    }

    /**
     * Waits up to startTimeoutMs for init, 10 s for teardown, then startTimeoutMs for the thread:
     * about 30 s worst case with 10000 ms.
     */
    public final void update() {
        try {
            this.activeKey = null;
            this.startedAtMs = 0;
            final EngineRunHandle current = this.currentRun;
            if (current == null) {
                return;
            }
            // Marked stopped and callbacks failed before any waiting, so no caller stays pending
            // during the stop.
            current.stopped = true;
            fail(current, new IllegalStateException("Engine stopped"));
            if (!current.startedLatch.await(this.startTimeoutMs, TimeUnit.MILLISECONDS)) {
                throw new IllegalStateException("Engine init did not terminate".toString());
            }

            ExecutionException executionException;
            try {
                // An execution failure is kept as the cause in case the thread then outlives the
                // join; a timeout from get propagates directly.
                TvCoreLifecycle.currentGen += 1L;
                TvCoreLifecycle.executor.submit(new TvCoreStopTask(TvCoreLifecycle.currentGen, 1)).get(10L, TimeUnit.SECONDS);
                executionException = null;
            } catch (ExecutionException e) {
                executionException = e;
            }
            current.getThread().join(this.startTimeoutMs);
            if (current.getThread().isAlive()) {
                throw new IllegalStateException("Engine run did not terminate", executionException);
            }
            // Cleared only if no newer run replaced this one meanwhile.
            if (this.currentRun == current) {
                this.currentRun = null;
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as InterruptedException pass through without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
