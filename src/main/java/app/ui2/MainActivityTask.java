/*
 * Runs one of eight actions on a MainActivity, chosen by mode, with position as the single
 * argument. Some modes move focus to a row of the guide, channel or football list and fall back to
 * the list itself when that row has no view. Others compare position with a value the activity
 * holds now, a pending retry id or the source switch count, and act only on a match, so an
 * outdated task does nothing. Mode 3 fetches sections and today's matches and hands both to the UI
 * thread. Mode 6 recovers from a player error, and mode 7 stops or restarts playback by a stage
 * code.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

import app.crash.diagnostics.FlightRecorder;
import app.dns.LogSanitizer;
import app.dns.VodDataKt;
import app.fixtures.MatchApi;
import app.player.IjkVideoPlayer;
import app.playback.telemetry.PlayerControl;
import app.playback.telemetry.SourceTracker;
import retry.RetryState;
import app.scheduling.ResultDispatchTask;
import app.session.TelemetryWriter;
import app.strings.StringTable;
import tv.eagle.ott.MainActivity;

public final class MainActivityTask implements Runnable {
    /**
     * Values 0 to 7 select a case; any other value takes the default branch, which behaves like
     * case 4.
     */
    public final int mode;
    /**
     * Read as an adapter position, a retry id, a switch count snapshot or a stage code, depending
     * on mode.
     */
    public final int position;
    public final MainActivity activity;

    /**
     * This constructor always creates mode 7.
     */
    public MainActivityTask(int i, MainActivity mainActivity) {
        this.mode = 7;
        this.position = i;
        this.activity = mainActivity;
    }

    public MainActivityTask(MainActivity mainActivity, int i, int i2) {
        this.mode = i2;
        this.activity = mainActivity;
        this.position = i;
    }

    @Override
    public final void run() {
        String channelId = null;
        Object obj = null;
        switch (this.mode) {
            case 0: {
                int i = MainActivity.zero;
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                RetryState retryState = mainActivity.dialogHelper;
                int i2 = this.position;
                // Position 0 does nothing except fail on a null retry state.
                if (i2 != 0) {
                    // The replay error is handled, and the messenger service unbound, only when
                    // this id is still the pending one.
                    if (i2 == retryState.pendingId) {
                        mainActivity.handleReplayError(i2);
                        mainActivity.unbindMessengerService();
                    }
                } else {
                    retryState.getClass();
                }
                return;
            }
            case 1: {
                int i = MainActivity.zero;
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                RecyclerView recyclerView = mainActivity.guideList;
                if (recyclerView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("guideList");
                    throw null;
                }
                // RecyclerView returns null here when no holder is bound to that position, for
                // example when the row is off screen.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(this.position);
                View itemView;
                View view;
                if (holder == null || (itemView = holder.itemView) == null
                        || (view = itemView.findViewById(2131362145)) == null) {
                    view = mainActivity.guideList;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("guideList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
            case 2: {
                int i = MainActivity.zero;
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (mainActivity.isAlive()) {
                    SourceTracker sourceTracker = mainActivity.engineConfig;
                    // An equal switch count means no source switch happened since this timeout was
                    // scheduled; otherwise the timeout is outdated and ignored.
                    if (this.position == sourceTracker.switchCount) {
                        mainActivity.fallBackToStandardStream("startup_timeout");
                    }
                }
                return;
            }
            case 3: {
                int i = MainActivity.zero;
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                MatchApi matchApi = MatchApi.INSTANCE;
                Context applicationContext = mainActivity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                matchApi.getClass();
                StringTable.get(-155143438124007L);
                // A request or parse failure leaves obj null, so the UI receives null sections
                // while matches still load.
                try {
                    obj = VodDataKt.parseSections(new JSONObject(MatchApi.requestDataDefaults(matchApi, applicationContext, StringTable.get(-155109078385639L), null, StringTable.get(-155048948843495L), 4)));
                } catch (Exception unused) {
                }
                MatchApi matchApi2 = MatchApi.INSTANCE;
                Context applicationContext2 = mainActivity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                matchApi2.getClass();
                Serializable matches = matchApi2.loadMatches(applicationContext2, MatchApi.todayDate());
                // The fetched data goes to the UI thread together with position through
                // runOnUiThread.
                mainActivity.runOnUiThread(new ResultDispatchTask(mainActivity, this.position, obj, matches, 1));
                return;
            }
            case 4: {
                int i = MainActivity.zero;
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                RecyclerView recyclerView = mainActivity.chanList;
                if (recyclerView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chanList");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(this.position);
                View view;
                if (holder == null || (view = holder.itemView) == null) {
                    view = mainActivity.chanList;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chanList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
            case 5: {
                int i = MainActivity.zero;
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                RecyclerView recyclerView = mainActivity.footballList;
                if (recyclerView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("footballList");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(this.position);
                View view;
                if (holder == null || (view = holder.itemView) == null) {
                    view = mainActivity.footballList;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("footballList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
            case 6: {
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int i = MainActivity.zero;
                if (mainActivity.isAlive()) {
                    SourceTracker sourceTracker = mainActivity.engineConfig;
                    if (this.position == sourceTracker.switchCount) {
                        Channel currentChannel = mainActivity.currentChannel;
                        // A "remote_ts" channel first tries the standard stream fallback; recovery
                        // continues only if the channel is of another type or that fallback
                        // returns false.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(currentChannel != null ? currentChannel.type : null, "remote_ts")
                                || !mainActivity.fallBackToStandardStream("player_error")) {
                            if (mainActivity.unavailable) {
                                mainActivity.showErrorMessage("Canal indispon\u00edvel");
                            } else if (mainActivity.player instanceof IjkVideoPlayer) {
                                if (mainActivity.isAlive()) {
                                    PlayerControl player = mainActivity.player;
                                    if (player != null) {
                                        long currentPosition = player.getCurrentPosition();
                                        boolean playing = player.isPlaying();
                                        Channel channel = mainActivity.currentChannel;
                                        if (channel != null) {
                                            // channelId and obj stay null with no current channel,
                                            // so the logged "channel" entry is null.
                                            channelId = String.valueOf(channel.chid);
                                            obj = channelId;
                                        }
                                        kotlin.Pair channelEntry = new kotlin.Pair("channel", obj);
                                        Long pos = currentPosition;
                                        Map map = kotlin.collections.MapsKt.mapOf(channelEntry, new kotlin.Pair("pos", pos), new kotlin.Pair("engine", "ijk"));
                                        // Telemetry is written only when both the recorder handler
                                        // and its log file are set.
                                        Handler recorderHandler = FlightRecorder.playerLogHandler;
                                        if (recorderHandler != null) {
                                            File logFile = FlightRecorder.playerLogFile;
                                            if (logFile != null) {
                                                recorderHandler.post(new TelemetryWriter(logFile, "audio_resync_attempt", map, 1));
                                            }
                                        }
                                        // Try an audio resync by briefly changing the playback speed.
                                        Throwable error;
                                        attempt: {
                                            try {
                                                player.setSpeed(1.01F);
                                            } catch (Exception e) {
                                                error = e;
                                                break attempt;
                                            }
                                            Handler handler = mainActivity.mainHandler;
                                            try {
                                                // The follow-up steps run at 200, 300, 700 and 1200
                                                // ms; they receive the captured position, the
                                                // playing flag and the channel id.
                                                handler.postDelayed(new MainActivityAction(8, mainActivity), 200L);
                                                handler.postDelayed(new PlaybackTask(mainActivity, currentPosition, 1), 300L);
                                                handler.postDelayed(new MainActivityTask2(mainActivity, playing, 1), 700L);
                                                handler.postDelayed(new ChannelTask(mainActivity, channelId, 3), 1200L);
                                                // Returning here skips the exception log and the
                                                // restart below.
                                                return;
                                            } catch (Exception e) {
                                                error = e;
                                            }
                                        }
                                        // Reached when setSpeed or a post throws; any steps
                                        // already posted stay scheduled. The sanitized message is
                                        // logged and playback is restarted.
                                        kotlin.Pair channelEntry2 = new kotlin.Pair("channel", obj);
                                        String message = LogSanitizer.sanitize(error.getMessage());
                                        Map map2 = kotlin.collections.MapsKt.mapOf(channelEntry2, new kotlin.Pair("msg", message),
                                                new kotlin.Pair("engine", "ijk"));
                                        Handler recorderHandler2 = FlightRecorder.playerLogHandler;
                                        if (recorderHandler2 != null) {
                                            File logFile = FlightRecorder.playerLogFile;
                                            if (logFile != null) {
                                                recorderHandler2.post(new TelemetryWriter(logFile, "audio_resync_exception", map2, 1));
                                            }
                                        }
                                        mainActivity.restartPlayback();
                                    }
                                }
                            } else {
                                mainActivity.restartPlayback();
                            }
                        }
                    }
                }
                return;
            }
            case 7: {
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int i2 = this.position;
                // Stage 3 stops and releases the player on this thread, then posts the restart to
                // the UI thread.
                if (i2 == 3) {
                    int i = MainActivity.zero;
                    mainActivity.stopPlayback();
                    mainActivity.releasePlayer();
                    mainActivity.runOnUiThread(mainActivity::restartPlayback);
                } else if (i2 == 2) {
                    int i = MainActivity.zero;
                    // Stage 2 posts its action only when no player is active; any other stage does
                    // nothing.
                    if (!mainActivity.isPlayerActive()) {
                        mainActivity.runOnUiThread(new MainActivityAction(5, mainActivity));
                    }
                }
                return;
            }
            default: {
                // Same as case 4: it focuses the channel row or, failing that, the channel list.
                MainActivity mainActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                RecyclerView recyclerView = mainActivity.chanList;
                if (recyclerView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chanList");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(this.position);
                View view;
                if (holder == null || (view = holder.itemView) == null) {
                    view = mainActivity.chanList;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chanList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
        }
    }
}
