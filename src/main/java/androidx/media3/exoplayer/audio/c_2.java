package androidx.media3.exoplayer.audio;

import app.crash.diagnostics.FlightRecorder;
import app.playback.telemetry.TvCoreLifecycle;
import app.playback.telemetry.TvCoreStopTask;

import com.tvbus.engine.TVCore;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The P2P channel start, queued on TvCoreLifecycle's single thread behind any teardown. A request
 * that a newer tune or stop has replaced is skipped; one that meets fd pressure becomes a stop;
 * otherwise the engine starts the channel address.
 */
public final class c_2 implements Runnable {
    public final long gen;
    public final String channelAddress;

    public c_2(long gen, String channelAddress) {
        this.gen = gen;
        this.channelAddress = channelAddress;
    }

    @Override
    public final void run() {
        if (this.gen != TvCoreLifecycle.currentGen) {
            TvCoreLifecycle.staleSkipped++;
            FlightRecorder.log("TVCORE_START_STALE", MapsKt.mapOf(new Pair("gen", Long.valueOf(this.gen)), new Pair("currentGen", Long.valueOf(TvCoreLifecycle.currentGen))));
            return;
        }
        if (TvCoreLifecycle.INSTANCE.rejectIfFdPressure(this.gen, "start")) {
            new TvCoreStopTask(this.gen, 0).run();
            return;
        }
        FlightRecorder.log("TVCORE_START", MapsKt.mapOf(new Pair("gen", Long.valueOf(this.gen))));
        TvCoreLifecycle.starts++;
        TVCore.getInstance().start(this.channelAddress);
    }
}
