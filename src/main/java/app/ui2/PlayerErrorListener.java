/*
 * Serves as a two-argument callback for MainActivity whose behaviour is fixed by kind when it is
 * constructed. With kind 0 the arguments are an int and a Boolean: any text in the activity's
 * search field is cleared and the category is selected. Any other kind treats them as an error
 * code and a message. The error is logged to logcat and FlightRecorder, written to a player log
 * file when one is set up, counted on the active playback session and reported through
 * AuthManager. Finally a MainActivityTask is queued on the UI thread.
 */
package app.ui2;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.Map;

import app.auth.AuthManager;
import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import app.dns.LogSanitizer;
import app.telemetry.ExoPlayerEngine;
import app.playback.telemetry.ActiveSession;
import app.session.FalseSupplier;
import app.session.TelemetryWriter;
import app.playback.bridge.PlaybackBridge;
import tv.eagle.ott.MainActivity;

/**
 * Callbacks for {@link MainActivity}: kind 0 clears the channel search and selects a category,
 * any other kind logs and reports a player error.
 */
public final class PlayerErrorListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MainActivity activity;

    public PlayerErrorListener(int kind, MainActivity activity) {
        super(2);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The casts follow kind, so arguments of the other shape throw ClassCastException.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0: return invoke(((Number) arg0).intValue(), ((Boolean) arg1).booleanValue());
            default: return invoke(((Number) arg0).intValue(), (String) arg1);
        }
    }

    private kotlin.Unit invoke(int input, boolean spoiler) {
        MainActivity activity = this.activity;
        if (activity.searchField != null) {
            if (activity.searchField.getText().length() > 0) {
                // liveOpen is true only while setText runs, so code reacting to that text change
                // can see it set; it is false again afterwards.
                activity.liveOpen = true;
                activity.searchField.setText("");
                activity.liveOpen = false;
            }
        }
        activity.selectCategory(input, spoiler);
        return kotlin.Unit.INSTANCE;
    }

    private kotlin.Unit invoke(int input, String spoiler) {
        // The switch counter is read before any other work, so the task queued at the end carries
        // the value from when the error arrived.
        int myGen = activity.engineConfig.switchCount;
        // The engine label depends only on whether the player is an ExoPlayerEngine; every other
        // player is labelled ijk.
        String pipeline = activity.player instanceof ExoPlayerEngine ? "exo_resilient" : "ijk";
        Log.e(activity.logTag, "PLAYDIAG[" + pipeline + "] onError code="
                + input + " ch="
                + (activity.currentChannel != null ? activity.currentChannel.name : null) + " usingIptv="
                + activity.filterFlag + " msg=" + spoiler);
        String format = CrashDiagnostics.currentSessionId;
        // Kotlin's map plus lets the right-hand map win on equal keys. Memory, connectivity and
        // process stats therefore override the four base fields if any names collide.
        FlightRecorder.log(
            "LIVE_ERROR",
            kotlin.collections.MapsKt.plus(
                kotlin.collections.MapsKt.plus(
                    kotlin.collections.MapsKt.plus(
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair("code", input), new kotlin.Pair("ch", activity.currentChannel != null ? activity.currentChannel.name : null), new kotlin.Pair("engine", pipeline), new kotlin.Pair("usingIptv", activity.filterFlag)),
                        CrashDiagnostics.INSTANCE.getMemoryStats(activity)
                    ),
                    CrashDiagnostics.INSTANCE.getConnectivityInfo(activity)
                ),
                CrashDiagnostics.INSTANCE.getProcessStats()
            )
        );
        if (activity.currentChannel != null) {
            Log.i(activity.logTag, "PLAYDIAG_DEBUG onLiveError " + activity.describeState(activity.currentChannel));
        }

        String errorMessage = spoiler;
        // The sanitized message is used when the sanitizer returns one; otherwise the raw message
        // is kept.
        String scrubbed = LogSanitizer.sanitize(errorMessage);
        if (scrubbed != null) {
            errorMessage = scrubbed;
        }
        Integer exitCode = input;
        kotlin.Pair[] eventData = {
            new kotlin.Pair("errorCode", exitCode),
            new kotlin.Pair("message", errorMessage),
            new kotlin.Pair("channel", activity.currentChannel != null ? activity.currentChannel.name : null),
            new kotlin.Pair("usingIptv", activity.filterFlag),
            new kotlin.Pair("p2pRetries", activity.retryCount),
            new kotlin.Pair("engine", pipeline)
        };
        Map dataMap = kotlin.collections.MapsKt.mapOf(eventData);
        Handler handler = FlightRecorder.playerLogHandler;
        // The file event is posted to the recorder's handler only when both the handler and the
        // log file are set.
        if (handler != null) {
            File logFile = FlightRecorder.playerLogFile;
            if (logFile != null) {
                handler.post(new TelemetryWriter(logFile, "player_error", dataMap, 1));
            }
        }

        PlaybackBridge tracker = activity.bridgeHandler;
        // Errors are counted only while the bridge holds an active session.
        if (((ActiveSession) tracker.session) != null) tracker.errorCount++;

        // All reporting sits inside a catch-all, so a failure there never stops the UI task below
        // from being queued.
        try {
            AuthManager authManager = new AuthManager(activity, FalseSupplier.FALSE_INSTANCE);
            // The route code and the channel fields stay null when there is no last type or no
            // current channel.
            String routeCode = activity.engineConfig.lastType != null ? activity.engineConfig.lastType.wireName : null;
            Integer chid = null;
            String channelName = null;

            if (activity.currentChannel != null) {
                chid = Integer.valueOf(activity.currentChannel.chid);
                channelName = activity.currentChannel.name;
            }

            String currentSessionIdAlias = CrashDiagnostics.currentSessionId;
            String appSessionId = (kotlin.text.StringsKt.isBlank(currentSessionIdAlias)) ? null : currentSessionIdAlias;

            ActiveSession activeSession = (ActiveSession) activity.bridgeHandler.session;
            String sourceSessionId = (activeSession == null) ? null : activeSession.sessionId;

            // Blank session ids are sent as null rather than as empty text.
            String appSessionValue = (appSessionId == null || kotlin.text.StringsKt.isBlank(appSessionId)) ? null : appSessionId;
            String sourceSessionValue = (sourceSessionId == null || kotlin.text.StringsKt.isBlank(sourceSessionId)) ? null : sourceSessionId;

            AuthManager.reportEvent(
                authManager,
                "player_error",
                pipeline,
                routeCode,
                chid,
                channelName,
                input,
                errorMessage,
                null,
                null,
                null,
                null,
                kotlin.collections.MapsKt.linkedMapOf(new kotlin.Pair("appSessionId", appSessionValue), new kotlin.Pair("sourceSessionId", sourceSessionValue)),
                1920
            );
        } catch (Exception ignored) {}

        MainActivity activity = this.activity;
        // The task receives the generation captured at the start and is always queued, whatever
        // happened in the reporting above.
        activity.runOnUiThread(new MainActivityTask(activity, myGen, 6));
        return kotlin.Unit.INSTANCE;
    }

}
