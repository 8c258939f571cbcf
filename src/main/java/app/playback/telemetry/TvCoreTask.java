package app.playback.telemetry;

import android.util.Log;

import app.crash.diagnostics.FlightRecorder;

import com.tvbus.engine.TVCore;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The engine teardown (kind 1), on TvCoreLifecycle's single thread: unless a newer start or stop
 * has taken the generation, it arms the teardown latch, asks TVCore to stop and waits up to 10 s
 * for the engine's onStop/onQuit (signalTeardown); a wait that runs out is counted.
 */
public final class TvCoreTask implements Runnable {
    public final long gen;
    public final int kind;

    public TvCoreTask(long gen, int kind) {
        this.gen = gen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.gen != TvCoreLifecycle.currentGen) {
            TvCoreLifecycle.staleSkipped++;
            return;
        }
        TvCoreLifecycle.stopRequests++;
        CountDownLatch latch = new CountDownLatch(1);
        TvCoreLifecycle.teardownLatch = latch;
        FlightRecorder.log("TVCORE_STOP_REQUEST", MapsKt.mapOf(new Pair("gen", Long.valueOf(this.gen)), new Pair("via", "teardown")));
        try {
            TVCore.getInstance().stop();
        } catch (Throwable error) {
            Log.w("TVCoreGate", "teardown stop: " + error.getMessage());
        }
        try {
            if (!latch.await(10L, TimeUnit.SECONDS)) {
                TvCoreLifecycle.teardownTimeouts++;
                FlightRecorder.log("TVCORE_TEARDOWN_TIMEOUT", MapsKt.mapOf(new Pair("gen", Long.valueOf(this.gen))));
            }
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
        } finally {
            TvCoreLifecycle.teardownLatch = null;
        }
    }
}
