/*
 * Runs one of two follow-ups on a handler, each guarded so that a result arriving after the state
 * has moved on is dropped. Mode 0 stores loaded match details and info tabs on the activity and
 * re-renders the game info, but only while the football info panel is shown and the back handler
 * still treats the generation and event key as current. Mode 1 checks whether the playback engine
 * is active for a configuration's cache key and then calls either the ready or the failed
 * callback.
 */
package app.ui2;

import java.util.List;

import app.fixtures.Game;
import app.fixtures.MatchDetail;
import app.sports.SportSource;
import app.sync.ProfileSyncManager;
import app.playback.telemetry.EngineController;
import app.playback.telemetry.TvCoreState;
import tv.eagle.ott.MainActivity;

public final class ConfigCheckRunnable implements Runnable {
    /**
     * Fixed by the constructor used: 0 for match details, 1 for the engine check; any non-zero
     * value takes the engine path.
     */
    public final int mode;
    public final long generation;
    public final MainActivity activity;
    /**
     * Holds the Game in mode 0 and the ProfileSyncManager in mode 1. onReady and onFailed likewise
     * hold the MatchDetail and tab list in mode 0 and the two callbacks in mode 1.
     */
    public final Object extra;
    public final Object onReady;
    public final Object onFailed;

    // Mode 0: applies loaded match details if the request is still current.
    public ConfigCheckRunnable(MainActivity mainActivity, long n, Game g, MatchDetail d, List s) {
        this.mode = 0;
        this.activity = mainActivity;
        this.generation = n;
        this.extra = g;
        this.onReady = d;
        this.onFailed = s;
    }

    // Mode 1: reports whether the engine became active for the configured key.
    public ConfigCheckRunnable(long n, ProfileSyncManager p, kotlin.jvm.functions.Function0 v1, kotlin.jvm.functions.Function0 v2, MainActivity mainActivity) {
        this.mode = 1;
        this.generation = n;
        this.activity = mainActivity;
        this.extra = p;
        this.onReady = v1;
        this.onFailed = v2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                MainActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Game game = (Game) this.extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(game, "$g");
                List tabs = (List) this.onFailed;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tabs, "$s");
                if (activity.footballInfoShown) {
                    SportSource key = game.eventKey;
                    if (activity.backHandler.isCurrent(this.generation, key)) {
                        activity.playerListener = (MatchDetail) this.onReady;
                        activity.infoTabs = tabs;
                        activity.renderGameInfo();
                    }
                }
                return;
            }

            default: {
                long generation = this.generation;
                MainActivity activity = this.activity;
                ProfileSyncManager config = (ProfileSyncManager) this.extra;
                kotlin.jvm.functions.Function0 ready = (kotlin.jvm.functions.Function0) this.onReady;
                kotlin.jvm.functions.Function0 failed = (kotlin.jvm.functions.Function0) this.onFailed;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "$config");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ready, "$ready");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(failed, "$failed");
                // Any mismatch returns without calling either callback. The generation must equal
                // the activity's info start time, the active request must equal the engine's
                // current generation, the UI must be active and no saved session may exist.
                if (generation != activity.infoStartMillis || activity.activeRequest != TvCoreState.generation.get() || !activity.isUiActive() || MainActivity.hasSavedSession()) {
                    return;
                }
                // Cleared before the outcome is reported.
                activity.callbacks = null;
                EngineController controller = TvCoreState.state;
                if (controller.isActive((String) config.cacheKey)) {
                    activity.engineTimestamp = controller.startedAtMs;
                    ready.invoke();
                } else {
                    failed.invoke();
                }
                return;
            }
        }
    }
}
