/*
 * Runnable that asks the shared TVCore engine to stop, taking one of two paths chosen by kind.
 * Before any stop attempt, each path writes a TVCORE_STOP_REQUEST entry to FlightRecorder whose
 * via tag, fdPressure or stopOnly, tells them apart.
 */
package app.playback.telemetry;

import android.util.Log;

import app.crash.diagnostics.FlightRecorder;

import com.tvbus.engine.TVCore;

/**
 * Kind 0 always asks TVCore to stop. Any other kind stops it only when TvCoreState.isCurrent() is
 * true. Both record the request with gen and swallow any Throwable from stop(), logging a
 * TVCoreGate warning instead.
 */
public final class TvCoreStopTask implements Runnable {
    /**
     * Only 0 is special; every other value takes the gated stopOnly path.
     */
    public final int kind;
    /**
     * Only written to the flight log; it plays no part in deciding whether stop() runs.
     */
    public final long gen;

    /**
     * Arguments come as (gen, kind), so new TvCoreStopTask(5L, 0) is an fdPressure stop logged for
     * generation 5.
     */
    public TvCoreStopTask(long gen, int kind) {
        this.kind = kind;
        this.gen = gen;
    }

    @Override
    public final void run() {
        switch(this.kind){
            case 0:
                // Logged first, so the request is recorded even if stop() then throws.
                FlightRecorder.log("TVCORE_STOP_REQUEST", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("gen", Long.valueOf(this.gen)), new kotlin.Pair("via", "fdPressure")));
                try {
                    TVCore.getInstance().stop();
                }
                catch(Throwable error) {
                    StringBuilder message = new StringBuilder();
                    message.append("fdPressure stop: ");
                    message.append(error.getMessage());
                    // Errors are logged here rather than propagated out of run() to the thread
                    // that executes it.
                    Log.w("TVCoreGate", message.toString());
                }
                return;
            default:
                // This entry is written even when isCurrent() turns out false, so it does not
                // prove stop() was called.
                FlightRecorder.log("TVCORE_STOP_REQUEST", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("gen", Long.valueOf(this.gen)), new kotlin.Pair("via", "stopOnly")));
                if (TvCoreState.isCurrent()) {
                    try {
                        TVCore.getInstance().stop();
                    }
                    catch(Throwable error) {
                        StringBuilder message = new StringBuilder();
                        message.append("stopOnly: ");
                        message.append(error.getMessage());
                        Log.w("TVCoreGate", message.toString());
                    }
                }
                return;
        }
    }
}
