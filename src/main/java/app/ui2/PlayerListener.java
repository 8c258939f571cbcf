/*
 * Receives engine callbacks for MainActivity's P2P playback. onInited, onStop, onPrepared and
 * onQuit stamp lastP2pEventTime; onStart and onInfo do nothing. onStop and onQuit also signal
 * engine teardown. onInited logs an error event when its payload holds a non-zero quoted number.
 * onPrepared acts only for the still-current attempt: it takes the hls URL from the JSON, derives
 * an /mpegts_live URL on the same host and posts both to the UI thread in a BackgroundTask.
 */
package app.ui2;

import android.app.Activity;
import android.util.Log;

import app.background.BackgroundTask;
import app.crash.diagnostics.FlightRecorder;
import app.playback.telemetry.SourceTracker;
import app.playback.telemetry.TvCoreLifecycle;

import com.tvbus.engine.TVListener;

import java.net.URI;

import org.json.JSONObject;

import tv.eagle.ott.MainActivity;

public final class PlayerListener implements TVListener {
    public final MainActivity this$0;

    public PlayerListener(MainActivity $receiver) {
        this.this$0 = $receiver;
    }

    @Override // com.tvbus.engine.TVListener
    public void onInited(String info) {
        // The time is stamped even when the payload is null.
        this.this$0.lastP2pEventTime = System.currentTimeMillis();
        Log.i(this.this$0.logTag, "onInited: " + info);
        if (info == null) {
            return;
        }
        // Collects every quoted integer, for example the values 0 and -3 from {"a":"0","b":"-3"}.
        kotlin.sequences.Sequence matches = new kotlin.text.Regex("\"(-?\\d+)\"").findAll(info, 0);
        java.util.Iterator it = matches.iterator();
        // Report only when some quoted number in the payload is not "0"
        do {
            if (!it.hasNext()) {
                return;
            }
        } while (kotlin.jvm.internal.Intrinsics.areEqual(((java.util.List) ((kotlin.text.MatchResult) it.next()).getGroupValues()).get(1), "0"));
        // Reached only after a value other than "0" was found; the raw payload and the current
        // channel's name and id, or null without a channel, are logged.
        kotlin.Pair rawPair = new kotlin.Pair("raw", info);
        Channel channel = this.this$0.currentChannel;
        kotlin.Pair channelPair = new kotlin.Pair("ch", channel != null ? channel.name : null);
        Integer loggedChid = channel != null ? Integer.valueOf(channel.chid) : null;
        FlightRecorder.log("TVCORE_ERROR_CALLBACK", kotlin.collections.MapsKt.mapOf(rawPair, channelPair, new kotlin.Pair("chid", loggedChid)));
    }

    @Override // com.tvbus.engine.TVListener
    public void onStart(String message) {
    }

    @Override // com.tvbus.engine.TVListener
    public void onStop(String message) {
        // onStop and onQuit behave alike apart from the log text: stamp the event time, log and
        // signal teardown.
        this.this$0.lastP2pEventTime = System.currentTimeMillis();
        Log.i(this.this$0.logTag, "PLAYDIAG_DEBUG onStop: " + message);
        TvCoreLifecycle.INSTANCE.signalTeardown();
    }

    @Override // com.tvbus.engine.TVListener
    public void onPrepared(String jsonInfo) {
        SourceTracker engineConfig = this.this$0.engineConfig;
        int lastIndex = engineConfig.lastIndex;
        Integer releasedAt = null;
        // The prepare event is accepted only when lastIndex is positive and equals switchCount;
        // for example, lastIndex 3 with switchCount 4 means a newer attempt has started, so the
        // event is dropped.
        if (lastIndex > 0 && lastIndex == engineConfig.switchCount) {
            releasedAt = Integer.valueOf(lastIndex);
        }
        // The event time is stamped before the stale-attempt check, so dropped events still count
        // as activity.
        this.this$0.lastP2pEventTime = System.currentTimeMillis();
        if (releasedAt == null) {
            Log.i(this.this$0.logTag, "PLAYDIAG onPrepared descartado (fast-path: tentativa P2P não está mais ativa, atual=" + this.this$0.engineConfig.switchCount + ")");
            return;
        }
        String liveUrl = null;
        // The hls field must be non-blank; blank input, malformed JSON or a missing field leaves
        // liveUrl null, and the method returns.
        if (jsonInfo != null && !kotlin.text.StringsKt.isBlank(jsonInfo)) {
            try {
                JSONObject object = new JSONObject(jsonInfo);
                if (object.has("hls")) {
                    String infoStr = object.optString("hls");
                    if (!kotlin.text.StringsKt.isBlank(infoStr)) {
                        liveUrl = infoStr;
                    }
                }
            } catch (Exception e) {
            }
        }
        if (liveUrl == null) {
            return;
        }
        // Used as is when the hls URL cannot be parsed as a URI.
        String guardedMpegtsLive = "http://127.0.0.1:8902/mpegts_live";
        try {
            URI uri = new URI(liveUrl);
            guardedMpegtsLive = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + "/mpegts_live";
        } catch (Exception e2) {
        }
        Activity activity = this.this$0;
        // The accepted attempt number, both URLs and task code 6 go to a BackgroundTask that runs
        // on the UI thread.
        activity.runOnUiThread(new BackgroundTask(activity, releasedAt, guardedMpegtsLive, liveUrl, 6));
    }

    @Override // com.tvbus.engine.TVListener
    public void onInfo(String info) {
    }

    @Override // com.tvbus.engine.TVListener
    public void onQuit(String message) {
        this.this$0.lastP2pEventTime = System.currentTimeMillis();
        Log.i(this.this$0.logTag, "PLAYDIAG_DEBUG onQuit: " + message);
        TvCoreLifecycle.INSTANCE.signalTeardown();
    }
}
