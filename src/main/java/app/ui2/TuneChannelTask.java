/*
 * Runs one of two deferred actions as a no-argument function, chosen by kind. Kind 0 starts P2P
 * playback of a channel on MainActivity, and any other kind opens a VOD trailer. Kind 0 does
 * nothing if another tune has begun since the task was created or the current channel has changed.
 * Otherwise it records the new source, optionally starts sampled diagnostics and asks the TV core
 * to start under a fresh generation number. It then either arms timers around the P2P attempt or
 * falls back to IPTV at once.
 */
package app.ui2;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.VodActivity;

import app.config.RemoteConfig;
import app.crash.diagnostics.FlightRecorder;
import app.playback.telemetry.P2pSource;
import app.playback.telemetry.SessionMarks;
import app.playback.telemetry.SourceTracker;
import app.playback.telemetry.StreamType;
import app.playback.telemetry.TvCoreLifecycle;
import app.playback.telemetry.TvCoreState;
import app.playback.telemetry.TvCoreStopTask;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Lambdas de sintonização P2P do Main Activity e de abertura de trailer do VOD Activity. */
public final class TuneChannelTask extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Activity activity;
    /**
     * Set to 0 by the P2P tune constructor and to 1 by the trailer constructor; invoke switches on
     * it.
     */
    public final int kind;
    public final String address;
    /**
     * Holds the Channel for kind 0 and the trailer key String for kind 1; invoke casts it back.
     */
    public final Object target;
    /**
     * The tune sequence number for kind 0. For kind 1 it carries the secs value that is passed on
     * to openTrailer.
     */
    public final int tuneId;

    public TuneChannelTask(int tuneId, Channel channel, String str, MainActivity activity) {
        super(0);
        this.kind = 0;
        this.activity = activity;
        this.tuneId = tuneId;
        this.target = channel;
        this.address = str;
    }

    public TuneChannelTask(VodActivity vodActivity, String str, int secs, String trailerKey) {
        super(0);
        this.kind = 1;
        this.activity = vodActivity;
        this.address = str;
        this.tuneId = secs;
        this.target = trailerKey;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                // Stale check: tuneSeq must still equal the value captured at creation and the
                // current channel must have the same chid, or the task returns without touching
                // playback.
                if (mainActivity.tuneSeq == this.tuneId) {
                    Channel currentChannel = mainActivity.currentChannel;
                    Channel channel = (Channel) this.target;
                    if (currentChannel != null && currentChannel.chid == channel.chid) {
                        TvCoreLifecycle lifecycle = TvCoreLifecycle.INSTANCE;
                        String channelAddress = this.address;
                        SourceTracker sourceTracker = mainActivity.engineConfig;
                        // Each P2P attempt increments the switch counter and records it as the
                        // last index, with type P2P_TS.
                        sourceTracker.switchCount = sourceTracker.switchCount + 1;
                        int n = sourceTracker.switchCount;
                        sourceTracker.lastType = StreamType.P2P_TS;
                        sourceTracker.lastIndex = n;
                        StreamSourceHolder sourceHolder = mainActivity.catalogProvider;
                        sourceHolder.getClass();
                        Intrinsics.checkNotNullParameter(channelAddress, "channelAddress");
                        sourceHolder.source = new P2pSource(channelAddress);
                        SessionMarks marks;
                        // Diagnostics are sampled. A session gets SessionMarks only when the
                        // epgLoader number is below sampleRate*100, so a sampleRate of 0.25 gives
                        // a threshold of 25.
                        if (((Number) mainActivity.epgLoader.getValue()).intValue() < RemoteConfig.currentConfig.diagnostics.sampleRate * 100) {
                            marks = new SessionMarks(SystemClock.elapsedRealtime());
                        } else {
                            marks = null;
                        }
                        mainActivity.diagnostics = marks;
                        mainActivity.startPlayback(marks);
                        boolean gen;
                        if (TvCoreState.isCurrent()) {
                            // The new generation is taken before the request, so the log entry and
                            // the start or stop task all refer to the same number.
                            long currentGen = TvCoreLifecycle.currentGen + 1;
                            TvCoreLifecycle.currentGen = currentGen;
                            FlightRecorder.log("TVCORE_START_REQUEST", kotlin.collections.MapsKt.mapOf(new Pair("gen", Long.valueOf(currentGen))));
                            if (!lifecycle.rejectIfFdPressure(currentGen, "request")) {
                                TvCoreLifecycle.executor.execute(new androidx.media3.exoplayer.audio.c_2(currentGen, channelAddress));
                                // The descriptor monitor polls while the P2P stream plays.
                                mainActivity.mainHandler.removeCallbacks(mainActivity.fdMonitor);
                                // Removing before posting leaves at most one pending fdMonitor,
                                // which restarts its wait of reconnectTimeoutMs.
                                mainActivity.mainHandler.postDelayed(mainActivity.fdMonitor, mainActivity.reconnectTimeoutMs);
                                gen = true;
                            } else {
                                // When the request is rejected under descriptor pressure, a stop
                                // task is queued for the same generation and the tune takes the
                                // IPTV fallback below.
                                TvCoreLifecycle.executor.execute(
                                        new TvCoreStopTask(currentGen, 0));
                                gen = false;
                            }
                        } else {
                            // With no current TV core nothing is started, and the tune also takes
                            // the IPTV fallback.
                            gen = false;
                        }
                        mainActivity.showOsd(channel);
                        if (gen) {
                            long m5000;
                            // Choice of delay: a first attempt (not yet searching) uses
                            // retryIntervalMs. A repeat attempt with diagnostics alternates 8000
                            // and 5000 ms by flipping retryState.enabled. A repeat attempt without
                            // diagnostics uses lastFetchMillis.
                            if (!mainActivity.isSearching) {
                                m5000 = mainActivity.retryIntervalMs;
                            } else if (mainActivity.diagnostics != null) {
                                boolean enabled = mainActivity.retryState.enabled;
                                long m8000 = enabled ? 8000 : 5000;
                                mainActivity.retryState.enabled = !enabled;
                                m5000 = m8000;
                            } else {
                                m5000 = mainActivity.lastFetchMillis;
                            }
                            mainActivity.lastBufferMs = m5000;
                            SessionMarks diag = mainActivity.diagnostics;
                            if (diag != null) {
                                // The chosen delay is also recorded in the sampled diagnostics.
                                diag.bufferedMs = m5000;
                            }
                            mainActivity.isSearching = true;
                            Log.i(mainActivity.logTag, "PLAYDIAG P2P tune start, fallback armado " + (mainActivity.lastBufferMs / 1000) + "s: " + channel.name + " attempt=" + mainActivity.engineConfig.switchCount + " type=" + mainActivity.engineConfig.lastType);
                            Log.i(mainActivity.logTag, "PLAYDIAG_DEBUG tune(p2p) " + mainActivity.describeState(channel));
                            mainActivity.retryCount = 0;
                            mainActivity.fallbackChannel = channel;
                            // Each runnable is removed before it is posted, so a retune replaces
                            // the earlier timers instead of stacking them. hideRunnable fires
                            // after lastBufferMs and liveTimeoutRunnable after reconnectTimeoutMs.
                            mainActivity.mainHandler.removeCallbacks(mainActivity.hideRunnable);
                            mainActivity.mainHandler.postDelayed(mainActivity.hideRunnable, mainActivity.lastBufferMs);
                            mainActivity.mainHandler.removeCallbacks(mainActivity.liveTimeoutRunnable);
                            mainActivity.mainHandler.postDelayed(mainActivity.liveTimeoutRunnable, mainActivity.reconnectTimeoutMs);
                        } else {
                            mainActivity.isSearching = true;
                            mainActivity.retryCount = 0;
                            mainActivity.fallbackChannel = channel;
                            // The fallback path still sets the searching flag, resets the retries
                            // and remembers the channel before it switches.
                            mainActivity.fallbackToIptv();
                        }
                        return Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            // Kind 1 opens the trailer with the stored address and key, the fixed source label
            // vod_detail and the secs value.
            default:
                int i = VodActivity.zero;
                ((VodActivity) this.activity).openTrailer(this.address, (String) this.target, "vod_detail", this.tuneId);
                return Unit.INSTANCE;
        }
    }
}
