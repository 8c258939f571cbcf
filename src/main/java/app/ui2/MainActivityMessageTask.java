/*
 * Runs one of four UI or player jobs picked by an action id, each taking a single string: a tab id
 * to focus, an argument for a channel fetch, a status message to show, or a channel name for
 * audio-resync telemetry. Like MainActivityAction, it reads and changes the MainActivity it holds
 * and is meant to be posted to the UI thread or a Handler. The status case follows the same rule
 * as case 5 of MainActivityAction: nothing is drawn over a visible home screen.
 */
package app.ui2;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import app.crash.diagnostics.FlightRecorder;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.nav.NavItem;
import app.playback.telemetry.PlayerControl;
import kotlin.jvm.internal.Intrinsics;
import app.session.TelemetryWriter;
import tv.eagle.ott.MainActivity;

/**
 * The constructor takes the activity and text before the id, in a different order from the fields.
 */
public final class MainActivityMessageTask implements Runnable {
    public final int actionId;
    public final MainActivity activity;
    public final String text;

    public MainActivityMessageTask(MainActivity mainActivity, String text, int i) {
        this.actionId = i;
        this.activity = mainActivity;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // view and i are shared by the switch; only case 0 uses them, as the tab found and the
        // loop index.
        View view = null;
        int i = 0;
        switch (this.actionId) {
            case 0: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ViewGroup tabs = mainActivity.categoryRow;
                if (tabs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navTabs");
                    throw null;
                }
                String tabId = this.text;
                // A null tab id skips the search, so view stays null and nothing takes focus.
                if (tabId != null) {
                    int childCount = tabs.getChildCount();
                    while (true) {
                        if (i >= childCount) {
                            break;
                        }
                        View childAt = tabs.getChildAt(i);
                        Object tag = childAt.getTag();
                        // Children whose tag is not a NavItem never match, because their id
                        // compares as null and a non-null tabId is never equal to it.
                        NavItem navItem = tag instanceof NavItem ? (NavItem) tag : null;
                        // The first tab whose id matches wins. With no match, the loop ends at
                        // childCount and focus does not move.
                        if (Intrinsics.areEqual(navItem != null ? navItem.id : null, tabId)) {
                            view = childAt;
                            break;
                        }
                        i++;
                    }
                }
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                String text = this.text;
                int flags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The fetch uses the current aggregatorToken, read when this runs rather than when
                // the task was made.
                mainActivity.fetchChannels(text, mainActivity.aggregatorToken);
                // The next retry may fetch again.
                mainActivity.aggregatorFetchRunning = false;
                return;
            }
            case 2: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                String message = this.text;
                Intrinsics.checkNotNullParameter(message, "$s");
                // The message is logged whether or not it is shown, so the status can be seen in
                // logs even while the home screen hides it.
                Log.i(mainActivity.logTag, "STATUS: ".concat(message));
                if (mainActivity.homeScreen == null || !mainActivity.isHomeVisible()) {
                    View loadingSpinner = mainActivity.loadingSpinner;
                    if (loadingSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
                        throw null;
                    }
                    // The spinner and retry are hidden before the text is set, so the box shows
                    // only the message and not a loading state.
                    loadingSpinner.setVisibility(8);
                    View statusRetry = mainActivity.statusRetry;
                    if (statusRetry != null) {
                        statusRetry.setVisibility(8);
                    }
                    TextView textView = mainActivity.statusText;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    textView.setText(message);
                    TextView statusText = mainActivity.statusText;
                    if (statusText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    statusText.setVisibility(0);
                    View statusBox = mainActivity.statusBox;
                    if (statusBox != null) {
                        statusBox.setVisibility(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("statusBox");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            default: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (mainActivity.isAlive()) {
                    PlayerControl playerControl = mainActivity.player;
                    if (playerControl != null) {
                        String channelName = this.text;
                        // The resync counts as failed when the player reports an error or its
                        // playback state is 1. In that case a failure event is written and a full
                        // re-prepare or fallback is started.
                        if (playerControl.getPlayerError() || playerControl.getPlaybackState() == 1) {
                            Map failedFields = MapsKt.mapOf(new Pair("channel", channelName), new Pair("engine", "ijk"));
                            Handler handler = FlightRecorder.playerLogHandler;
                            // Telemetry is written only when both the recorder's handler and its
                            // file exist. Otherwise the event is dropped silently, and the retry
                            // still happens.
                            if (handler != null) {
                                File crashDir = FlightRecorder.playerLogFile;
                                if (crashDir != null) {
                                    handler.post(new TelemetryWriter(crashDir, "audio_resync_failed_reprepare", failedFields, 1));
                                }
                            }
                            Log.i(mainActivity.logTag, "PLAYDIAG[ijk] resync falhou -> reprepare completo");
                            mainActivity.retryOrFallback();
                            return;
                        }
                        // Otherwise the resync is logged as recovered, with the same channel and
                        // engine fields, and playback is left as it is.
                        Map recoveredFields = MapsKt.mapOf(new Pair("channel", channelName), new Pair("engine", "ijk"));
                        Handler handler = FlightRecorder.playerLogHandler;
                        if (handler != null) {
                            File crashDir = FlightRecorder.playerLogFile;
                            if (crashDir != null) {
                                handler.post(new TelemetryWriter(crashDir, "audio_resync_recovered", recoveredFields, 1));
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
