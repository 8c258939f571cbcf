/*
 * Per-run state for one engine start: the key and generation it was started for, and a one-count
 * latch. It also holds the DeliveryHandle callbacks waiting for the run to start, its thread, and
 * a stopped flag that other threads read.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class EngineRunHandle {
    public final String key;
    public final long generation;
    public final CountDownLatch startedLatch;
    public final ArrayList callbacks;
    public Thread thread;
    public volatile boolean stopped;

    public EngineRunHandle(String key, long generation) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.generation = generation;
        this.startedLatch = new CountDownLatch(1);
        this.callbacks = new ArrayList();
    }

    /**
     * Throws instead of returning null if no thread was ever assigned.
     */
    public final Thread getThread() {
        Thread thread = this.thread;
        if (thread != null) {
            return thread;
        }
        Intrinsics.throwUninitializedPropertyAccessException("thread");
        throw null;
    }

}
