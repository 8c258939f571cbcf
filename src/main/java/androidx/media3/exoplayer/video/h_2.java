package androidx.media3.exoplayer.video;

import android.os.SystemClock;
import android.util.Log;

import app.crash.diagnostics.FlightRecorder;
import app.playback.telemetry.DeliveryHandle;
import app.playback.telemetry.TvCoreState;
import app.sync.ProfileSyncManager;
import app.ui2.ErrorRetryHandler;
import app.ui2.LiveCategoriesLoader;
import app.ui2.PlayerListener;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import tv.eagle.ott.MainActivity;

/**
 * UI-thread steps of the P2P engine start, chosen by the constructor. The engine variant starts
 * the engine for the logged-in key, if the login generation is still current: the activity's
 * start marks (infoStartMillis, activeRequest) are set and the outcome is delivered back to the UI
 * (ConfigCheckRunnable through LiveCategoriesLoader when it started, ErrorRetryHandler when it
 * failed). The retry variant runs a task only while the engine start it belongs to is still the
 * activity's current one.
 */
public final class h_2 implements Runnable {
    public final MainActivity activity;
    public final long generation;
    public final ProfileSyncManager config;
    public final Function0 task;

    public h_2(MainActivity activity, long generation, ProfileSyncManager config) {
        this.activity = activity;
        this.generation = generation;
        this.config = config;
        this.task = null;
    }

    public h_2(long startTimeMs, Function0 task, MainActivity activity) {
        this.activity = activity;
        this.generation = startTimeMs;
        this.config = null;
        this.task = task;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (this.config == null) {
            if (this.generation == activity.infoStartMillis) {
                this.task.invoke();
            }
            return;
        }
        if (!activity.isAlive() || MainActivity.hasSavedSession() || this.generation != TvCoreState.generation.get()) {
            return;
        }
        long startMs = SystemClock.elapsedRealtime();
        activity.infoStartMillis = startMs;
        activity.activeRequest = this.generation;
        // Without the engine, tunes find it inactive and play over IPTV, so both outcomes are
        // recorded and nothing else changes.
        Function0 ready = () -> {
            Log.i(activity.logTag, "TVCore ativo");
            FlightRecorder.log("TVCORE_ENGINE_READY", MapsKt.mapOf(new Pair("gen", Long.valueOf(this.generation))));
            return Unit.INSTANCE;
        };
        Function0 failed = () -> {
            Log.w(activity.logTag, "TVCore não iniciou: ao vivo via IPTV");
            FlightRecorder.log("TVCORE_ENGINE_FAILED", MapsKt.mapOf(new Pair("gen", Long.valueOf(this.generation))));
            return Unit.INSTANCE;
        };
        DeliveryHandle delivery = new DeliveryHandle();
        delivery.pendingCallback = new LiveCategoriesLoader(startMs, this.config, ready, failed, activity);
        delivery.errorCallback = new ErrorRetryHandler(startMs, failed, activity);
        activity.callbacks = delivery;
        TvCoreState.state.start((String) this.config.cacheKey, new startup.EngineInitializer(new PlayerListener(activity), this.config), delivery);
    }
}
