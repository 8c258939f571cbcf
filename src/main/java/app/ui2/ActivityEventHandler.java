/*
 * Routes one-argument callbacks from the main screen into MainActivity. Each instance holds a kind
 * number that picks a branch in invoke, and that branch casts the argument to the type it expects:
 * a channel, config, key event, section, nav state, program, game, catalog action, player state
 * number, lease result or runtime theme. The branches read and update shared activity fields such
 * as actionCount, actionSerial, currentChannel, the switch counters and many views. Game and
 * highlight stream checks run on new threads, and UI follow-ups are posted with runOnUiThread.
 * invoke returns Unit in every branch except the key event branch, which returns the activity's
 * own result.
 */
package app.ui2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.catalog.Action;
import app.catalog.RowContainer;
import app.catalog.LiveChannel;
import app.catalog.NoneAction;
import app.catalog.ResumeVod;
import app.catalog.Section;
import app.catalog.ViewBinding;
import app.catalog.VodMovie;
import app.catalog.VodSeries;
import app.config.AppConfig;
import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import app.fixtures.Game;
import app.nav.NavState;
import app.playback.bridge.PlaybackBridge;
import app.playback.telemetry.SwitchCounters;
import app.playback.telemetry.Transition;
import app.playback.telemetry.TransitionDetector;
import app.theme.RuntimeTheme;
import app.theme.ThemeStyler;
import app.util.AppHelpers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import playback.LeaseUiManager;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.R;
import tv.eagle.ott.VodActivity;

/**
 * One class serves thirteen numbered kinds plus a default theme branch; any kind outside 0 to 12
 * falls to the default and must be given a RuntimeTheme.
 */
public final class ActivityEventHandler extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke and stays fixed for the life of the instance.
     */
    public final int kind;
    /**
     * The activity that every branch acts on, held as long as this callback is.
     */
    public final MainActivity activity;

    public ActivityEventHandler(int kind, MainActivity activity) {
        // Declares arity 1 to the Kotlin Lambda base, matching Function1.
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        RowContainer rowsController;
        int requestId;
        String stateName;
        switch (this.kind) {
            case 0:
                Channel channel4 = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel4, "c");
                MainActivity mainActivity = this.activity;
                // Opens the live screen for the chosen channel, passing 1 and null as the
                // remaining arguments; case 5 instead plays in place and refreshes the overlay.
                MainActivity.openLiveScreen(1, channel4, null, mainActivity);
                return Unit.INSTANCE;
            case 1:
                AppConfig appConfig = (AppConfig) obj;
                Intrinsics.checkNotNullParameter(appConfig, "it");
                MainActivity mainActivity2 = this.activity;
                // The follow-up is activity task 26, posted to the UI thread rather than run on
                // the calling thread.
                mainActivity2.runOnUiThread(new MainActivityAction(26, mainActivity2));
                return Unit.INSTANCE;
            case 2:
                KeyEvent keyEvent = (KeyEvent) obj;
                Intrinsics.checkNotNullParameter(keyEvent, "it");
                MainActivity mainActivity3 = this.activity;
                // This branch hands back whatever forwardKeyEvent returns, so the caller receives
                // the activity's result for the key.
                return MainActivity.forwardKeyEvent(mainActivity3, keyEvent);
            case 3:
                Section section = (Section) obj;
                Intrinsics.checkNotNullParameter(section, "m");
                MainActivity mainActivity4 = this.activity;
                // The section is bound only on TV devices while home is visible and the rows
                // controller exists; the assignment inside the condition caches playerController
                // for the bind.
                if (mainActivity4.isTvDevice && mainActivity4.isHomeVisible() && (rowsController = mainActivity4.playerController) != null) {
                    rowsController.bind(section);
                    mainActivity4.bindHomeHero(section);
                }
                return Unit.INSTANCE;
            case 4:
                NavState navState = (NavState) obj;
                Intrinsics.checkNotNullParameter(navState, "m");
                MainActivity mainActivity5 = this.activity;
                int tabFlags = MainActivity.DEFAULT_FLAGS;
                mainActivity5.applyTabState(navState);
                return Unit.INSTANCE;
            case 5:
                Channel channel5 = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel5, "c");
                MainActivity mainActivity6 = this.activity;
                int playFlags = MainActivity.DEFAULT_FLAGS;
                mainActivity6.playChannel(channel5);
                mainActivity6.refreshOverlay();
                return Unit.INSTANCE;
            case 6:
                Channel channel6 = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel6, "c");
                MainActivity mainActivity7 = this.activity;
                int favoriteFlags = MainActivity.DEFAULT_FLAGS;
                mainActivity7.toggleFavorite(channel6);
                return Unit.INSTANCE;
            case 7:
                Channel channel7 = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel7, "c");
                MainActivity mainActivity8 = this.activity;
                int guideFlags = MainActivity.DEFAULT_FLAGS;
                // When isChannelRestricted is true and ensureRegistered also returns true, the guide
                // stays closed and only the PIN message is shown. Every other combination opens
                // the guide.
                if (mainActivity8.isChannelRestricted(channel7)) {
                    DeviceIdentity.instance.getClass();
                    if (DeviceIdentity.ensureRegistered(mainActivity8)) {
                        mainActivity8.showMessage("Desbloqueie o canal com o PIN para abrir a programação", false);
                    } else {
                        mainActivity8.showGuideForChannel(channel7);
                    }
                } else {
                    mainActivity8.showGuideForChannel(channel7);
                }
                return Unit.INSTANCE;
            case 8:
                Program program = (Program) obj;
                Intrinsics.checkNotNullParameter(program, "p");
                MainActivity mainActivity9 = this.activity;
                // currentScreen holds the channel whose guide is open; a program is played only
                // while guide mode is on and that channel is set.
                Channel channel8 = mainActivity9.currentScreen;
                if (mainActivity9.guideMode && channel8 != null) {
                    // Uses the same lock rule as case 7: for a restricted channel with
                    // ensureRegistered true, the branch ends here without playing.
                    if (mainActivity9.isChannelRestricted(channel8)) {
                        DeviceIdentity.instance.getClass();
                        if (DeviceIdentity.ensureRegistered(mainActivity9)) {
                            return Unit.INSTANCE;
                        }
                    }
                    String playbackUrl = program.playbackUrl;
                    // A program without a playback URL is ignored; otherwise the URL is opened
                    // together with the program name.
                    if (playbackUrl != null) {
                        mainActivity9.openDirectUrl(playbackUrl, program.name);
                    }
                }
                return Unit.INSTANCE;
            case 9:
                Game game = (Game) obj;
                Intrinsics.checkNotNullParameter(game, "g");
                MainActivity mainActivity10 = this.activity;
                // Bumps the activity-wide request counter so each request gets a distinct id; for
                // example, a count of 4 gives this request id 5.
                requestId = mainActivity10.actionCount + 1;
                mainActivity10.actionCount = requestId;
                mainActivity10.showMessage("Verificando transmissão…", false);
                // The stream check for the game runs on a new thread, given the activity, the game
                // and the request id.
                new Thread(new PlaybackRunnable(mainActivity10, game, requestId)).start();
                return Unit.INSTANCE;
            case 10:
                Action action = (Action) obj;
                Intrinsics.checkNotNullParameter(action, "a");
                MainActivity mainActivity12 = this.activity;
                // Every action bumps actionSerial once here, so any serial handed out earlier no
                // longer equals the current value.
                mainActivity12.actionSerial++;
                if (action instanceof LiveChannel) {
                    LiveChannel liveChannel = (LiveChannel) action;
                    String match = liveChannel.match;
                    // The match text is trimmed and parsed as a channel id. For example, " 42 "
                    // gives 42, which is looked up by chid in allChannels, and the first match
                    // wins. Text that is not a whole number skips the id lookup.
                    Integer parsedChid = StringsKt.toIntOrNull(StringsKt.trim(match).toString());
                    Object found = null;
                    if (parsedChid != null) {
                        Iterator it = mainActivity12.allChannels.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Object next = it.next();
                                if (((Channel) next).chid == parsedChid.intValue()) {
                                    found = next;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    Channel channel9 = (Channel) found;
                    if (channel9 == null) {
                        // Falls back to a name lookup with the untrimmed match text when the id
                        // parse or the id search found nothing.
                        channel9 = mainActivity12.findChannelByName(match);
                    }
                    boolean savedSession = MainActivity.hasSavedSession();
                    boolean channelLocked = channel9 != null && mainActivity12.isChannelRestricted(channel9);
                    Integer num = liveChannel.fixtureId;
                    // Opens the channel at once when there is no positive fixture id, a saved
                    // session exists, or isChannelRestricted is true for the channel. Only otherwise
                    // does the fixture check run on a background thread, and channel9 may still be
                    // null then.
                    if (num == null || num.intValue() <= 0 || savedSession || channelLocked) {
                        // This immediate path needs a channel; without one, it shows a not-found
                        // message instead.
                        if (channel9 != null) {
                            MainActivity.openLiveScreen(1, channel9, null, mainActivity12);
                        } else {
                            mainActivity12.showMessage("Canal do destaque não encontrado", false);
                        }
                    } else {
                        int fixtureId = num.intValue();
                        // This is the second bump of actionSerial on this path. With a serial of 7
                        // on entry, the first bump makes it 8 and this one makes it 9, and 9 is
                        // what the task receives.
                        int serial = mainActivity12.actionSerial + 1;
                        mainActivity12.actionSerial = serial;
                        mainActivity12.showMessage("Verificando transmissão…", false);
                        // HighlightTask gets the serial, the fixture id and the possibly null
                        // channel found above.
                        new Thread(new HighlightTask(mainActivity12, serial, fixtureId, channel9)).start();
                    }
                } else {
                    // Movies and series open through openCatalogItem with their type string, chid
                    // and match text.
                    boolean isMovie = action instanceof VodMovie;
                    String defaultType = "movie";
                    if (isMovie) {
                        VodMovie vodMovie = (VodMovie) action;
                        String movieMatch = vodMovie.match;
                        mainActivity12.openCatalogItem("movie", vodMovie.chid, movieMatch);
                    } else if (action instanceof VodSeries) {
                        VodSeries vodSeries = (VodSeries) action;
                        String seriesMatch = vodSeries.match;
                        mainActivity12.openCatalogItem("series", vodSeries.chid, seriesMatch);
                    } else if (action instanceof ResumeVod) {
                        ResumeVod resumeVod = (ResumeVod) action;
                        // Before the VOD screen starts, the rows' focus is saved and isConnected
                        // and isPaused are both set to true.
                        RowContainer resumeRows = mainActivity12.playerController;
                        if (resumeRows != null) {
                            resumeRows.saveFocus();
                        }
                        mainActivity12.isConnected = true;
                        mainActivity12.isPaused = true;
                        // The type extra is series when the action says so and movie otherwise; it
                        // is sent with the chid, the position in ms, the season and the episode to
                        // resume from.
                        Intent putExtra = new Intent(mainActivity12, VodActivity.class).putExtra("type", resumeVod.series ? "series" : defaultType).putExtra("openChid", resumeVod.chid).putExtra("resumePosMs", resumeVod.positionMs).putExtra("resumeSeason", resumeVod.season).putExtra("resumeEpisode", resumeVod.episode);
                        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                        mainActivity12.startActivity(putExtra);
                    } else {
                        // Any other action, NoneAction included, reaches only this comparison,
                        // whose result is discarded, so nothing opens.
                        action.equals(NoneAction.INSTANCE);
                    }
                }
                return Unit.INSTANCE;
            case 11:
                int playerState = ((Number) obj).intValue();
                // Maps the numeric player state to a name: 2 is BUFFERING, 3 is READY, 4 is ENDED
                // and anything else is IDLE, so 1 and 7 both log as IDLE.
                if (playerState == 2) {
                    stateName = "BUFFERING";
                } else if (playerState == 3) {
                    stateName = "READY";
                } else if (playerState != 4) {
                    stateName = "IDLE";
                } else {
                    stateName = "ENDED";
                }
                // Every state change is logged with the current channel name (null when there is
                // none) and the filterFlag value under the usingIptv label.
                String logTag = this.activity.logTag;
                StringBuilder sb = new StringBuilder("PLAYDIAG[live] state=");
                sb.append(stateName);
                sb.append(" ch=");
                Channel channel11 = this.activity.currentChannel;
                String readyChannelName = null;
                String channelName = channel11 != null ? channel11.name : null;
                sb.append(channelName);
                sb.append(" usingIptv=");
                sb.append(this.activity.filterFlag);
                Log.i(logTag, sb.toString());
                String sessionId = CrashDiagnostics.currentSessionId;
                // Keeps the latest state name as a crash-report key, so a crash report shows the
                // last player state.
                CrashDiagnostics.setCustomStringKey("last_player_state", stateName);
                if (playerState == 3) {
                    MainActivity mainActivity13 = this.activity;
                    String label = mainActivity13.channelLabel;
                    // A pending channelLabel is written only once. The current chid is saved under
                    // that label in the preferences from categoryLoader, then the label is cleared
                    // even when no channel was current, so later READY events do not rewrite it.
                    if (label != null) {
                        Channel channel12 = mainActivity13.currentChannel;
                        if (channel12 != null) {
                            ((SharedPreferences) mainActivity13.categoryLoader.getValue()).edit().putInt(label, channel12.chid).apply();
                        }
                        mainActivity13.channelLabel = null;
                    }
                    SwitchCounters switchCounters = this.activity.engineStats;
                    // switchCounters.totalMs holds the time of the previous READY, not a sum; zero
                    // means there has been none yet.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long lastReadyMs = switchCounters.totalMs;
                    int previousCount = switchCounters.count;
                    // The gap since the previous READY, or -1 when there was none.
                    long sinceLastReadyMs = lastReadyMs > 0 ? elapsedRealtime - lastReadyMs : -1L;
                    // READYs less than 30 s apart count as a burst. A first READY at 100000 ms
                    // sets the count to 1, a READY at 110000 ms (gap 10000) makes it 2, and one at
                    // 115000 ms makes it 3. A gap of 30000 ms or more resets it to 1.
                    int readyCount = (lastReadyMs <= 0 || elapsedRealtime - lastReadyMs >= 30000) ? 1 : previousCount + 1;
                    switchCounters.count = readyCount;
                    switchCounters.totalMs = elapsedRealtime;
                    Channel channel13 = this.activity.currentChannel;
                    if (channel13 != null) {
                        readyChannelName = channel13.name;
                    }
                    // Records the READY with channel, chid, flag, burst count and gap, then merges
                    // in the activity's memory stats. With MapsKt.plus, a memory-stat key equal to
                    // one of these keys would replace it.
                    FlightRecorder.log("LIVE_READY", MapsKt.plus(MapsKt.mapOf(new Pair("ch", readyChannelName), new Pair("chid", channel13 != null ? Integer.valueOf(channel13.chid) : null), new Pair("usingIptv", this.activity.filterFlag), new Pair("readyReentradas", Integer.valueOf(readyCount)), new Pair("msDesdeUltimoReady", Long.valueOf(sinceLastReadyMs))), CrashDiagnostics.getMemoryStats(this.activity)));
                    if (readyCount >= 3) {
                        // Rapid READY re-entries: the arguments are only checked, nothing else is done
                        MainActivity burstActivity = this.activity;
                        String reason = "ready_rajada_x" + readyCount;
                        Intrinsics.checkNotNullParameter(burstActivity, "context");
                        Intrinsics.checkNotNullParameter(reason, "motivo");
                    }
                }
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                PlaybackBridge playbackBridge = this.activity.bridgeHandler;
                // The transition detector is fed only while the bridge has a session; without one,
                // transition stays null and both first-READY blocks below are skipped.
                Transition transition = playbackBridge.session != null ? ((TransitionDetector) playbackBridge.detector).onEvent(playerState, elapsedRealtime2) : null;
                if (transition != null && transition.firstReady) {
                    Channel channel14 = this.activity.currentChannel;
                    // Startup time is logged only on the first READY of a channel whose type is
                    // remote_ts, along with the current fixture id or null.
                    if (Intrinsics.areEqual(channel14 != null ? channel14.type : null, "remote_ts")) {
                        StringBuilder sb2 = new StringBuilder("READY fixture=");
                        Game fixture = this.activity.currentFixture();
                        sb2.append(fixture != null ? Integer.valueOf(fixture.fixtureId) : null);
                        sb2.append(" startupMs=");
                        sb2.append(transition.timeToFirstReadyMs);
                        Log.i("FootballBL", sb2.toString());
                    }
                }
                if (transition != null && transition.firstReady) {
                    MainActivity mainActivity14 = this.activity;
                    // A pending fallback start time together with filterFlag true means this first
                    // READY ends a fallback attempt. Its time since begin is logged, and resetting
                    // fallbackStartedAt to zero keeps later first-READY events from logging it
                    // again.
                    if (mainActivity14.fallbackStartedAt > 0 && mainActivity14.filterFlag) {
                        Channel channel15 = mainActivity14.currentChannel;
                        FlightRecorder.log("FALLBACK_HLS_FIRST_READY", MapsKt.mapOf(new Pair("chid", channel15 != null ? Integer.valueOf(channel15.chid) : null), new Pair("attempt", this.activity.engineConfig.switchCount), new Pair("sinceBeginMs", Long.valueOf(elapsedRealtime2 - this.activity.fallbackStartedAt)), new Pair("timeToFirstReadyMs", transition.timeToFirstReadyMs)));
                        this.activity.fallbackStartedAt = 0L;
                    }
                }
                MainActivity mainActivity15 = this.activity;
                // Every state, not only READY, ends with a UI-thread task that is given the raw
                // state number.
                mainActivity15.runOnUiThread(new MainActivityTask(playerState, mainActivity15));
                return Unit.INSTANCE;
            case 12:
                int leaseResult = ((Number) obj).intValue();
                MainActivity mainActivity16 = this.activity;
                int leaseFlags = MainActivity.DEFAULT_FLAGS;
                // Lease results are acted on only while the activity is alive; a failure in
                // releasePlayer is ignored so the dialog still shows.
                if (mainActivity16.isAlive()) {
                    try {
                        mainActivity16.releasePlayer();
                    } catch (Exception ignored) {
                    }
                    LeaseUiManager leaseUiManager = LeaseUiManager.INSTANCE;
                    // The result dialog gets the lease result and activity actions 13 and 14 as
                    // its two callbacks.
                    LeaseUiManager.showResultDialog(mainActivity16, leaseResult, new MainActivityAction3(13, mainActivity16), new MainActivityAction3(14, mainActivity16));
                }
                return Unit.INSTANCE;
            default:
                RuntimeTheme runtimeTheme = (RuntimeTheme) obj;
                Intrinsics.checkNotNullParameter(runtimeTheme, "t");
                MainActivity mainActivity17 = this.activity;
                int themeFlags = MainActivity.DEFAULT_FLAGS;
                mainActivity17.getClass();
                try {
                    // The badge refresh sits outside the inner try, so if it throws, the outer
                    // catch skips all the styling below.
                    HeaderLayout.updateBadges(mainActivity17);
                    View findViewById = mainActivity17.findViewById(R.id.rootView);
                    // Both catches swallow every exception, so the first failure silently stops
                    // the rest of the styling. For example, if homeHeroTitle is unset, its throw
                    // lands in the inner catch and every view after it keeps its old colors.
                    int bgColor = runtimeTheme.bg;
                    try {
                        if (findViewById != null) {
                            findViewById.setBackgroundColor(bgColor);
                        }
                        View view = mainActivity17.homeScreen;
                        if (view != null) {
                            view.setBackgroundColor(bgColor);
                        }
                        View findViewById2 = mainActivity17.findViewById(R.id.heroBackground);
                        if (findViewById2 != null) {
                            ThemeStyler.applyHeaderGradient(findViewById2, runtimeTheme);
                        }
                        TextView textView = mainActivity17.homeHeroTitle;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("homeHeroTitle");
                            throw null;
                        }
                        ThemeStyler.applyTextColor(textView, runtimeTheme);
                        int mutedColor = runtimeTheme.muted;
                        int textColor = runtimeTheme.text;
                        TextView textView2 = mainActivity17.homeHeroSub;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("homeHeroSub");
                            throw null;
                        }
                        textView2.setTextColor(mutedColor);
                        TextView textView3 = mainActivity17.homeHeroPlay;
                        if (textView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("homeHeroPlay");
                            throw null;
                        }
                        ThemeStyler.applyOutlineStyle(textView3, runtimeTheme);
                        // The OSD gets its own top-to-bottom gradient, from transparent to the
                        // background at the theme's overlay alpha, but only when the layout has no
                        // infoRow view.
                        if (mainActivity17.osd != null && mainActivity17.findViewById(R.id.infoRow) == null) {
                            View view2 = mainActivity17.osd;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("osd");
                                throw null;
                            }
                            view2.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, ThemeStyler.withAlpha(bgColor, runtimeTheme.overlayAlpha)}));
                        }
                        TextView textView4 = mainActivity17.osdNum;
                        if (textView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("osdNum");
                            throw null;
                        }
                        textView4.setTextColor(runtimeTheme.accent);
                        TextView textView5 = mainActivity17.osdName;
                        if (textView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("osdName");
                            throw null;
                        }
                        ThemeStyler.applyTextColor(textView5, runtimeTheme);
                        TextView textView6 = mainActivity17.osdNow;
                        if (textView6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("osdNow");
                            throw null;
                        }
                        ThemeStyler.applyTextColor(textView6, runtimeTheme);
                        TextView textView7 = mainActivity17.osdNext;
                        if (textView7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("osdNext");
                            throw null;
                        }
                        textView7.setTextColor(mutedColor);
                        TextView textView8 = mainActivity17.osdClock;
                        if (textView8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("osdClock");
                            throw null;
                        }
                        ThemeStyler.applyTextColor(textView8, runtimeTheme);
                        TextView textView9 = mainActivity17.status;
                        if (textView9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        textView9.setTextColor(textColor);
                        TextView textView10 = mainActivity17.guideTitle;
                        if (textView10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("guideTitle");
                            throw null;
                        }
                        ThemeStyler.applyTextColor(textView10, runtimeTheme);
                        View view3 = mainActivity17.controlsView;
                        if (view3 != null) {
                            view3.setBackgroundColor(runtimeTheme.card);
                        }
                        View view4 = mainActivity17.overlay;
                        if (view4 != null) {
                            // The side overlay fades left to right from the background at 0.94
                            // alpha, through 0.69, to fully transparent.
                            view4.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ThemeStyler.withAlpha(bgColor, 0.94f), ThemeStyler.withAlpha(bgColor, 0.69f), ThemeStyler.withAlpha(bgColor, 0.0f)}));
                        }
                        if (mainActivity17.navBar != null) {
                            mainActivity17.refreshNavBar();
                        }
                        LinearLayout categoryRow = mainActivity17.categoryRow;
                        if (categoryRow != null) {
                            AppHelpers.updateChildrenTheme(categoryRow, runtimeTheme);
                        }
                        TextView textView11 = (TextView) mainActivity17.findViewById(R.id.errorView);
                        if (textView11 != null) {
                            textView11.setTextColor(textColor);
                        }
                        // On TV devices, each bound row view is restyled by its own row data
                        // through applyStyle.
                        if (mainActivity17.isTvDevice) {
                            RowContainer themedRows = mainActivity17.playerController;
                            if (themedRows != null) {
                                for (ViewBinding viewBinding : (Collection<ViewBinding>) ((LinkedHashMap) themedRows.rowViews).values()) {
                                    viewBinding.data.applyStyle(viewBinding.view, runtimeTheme);
                                }
                            }
                        }
                        RecyclerView recyclerView = mainActivity17.catList;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("catList");
                            throw null;
                        }
                        // Each list gets a different ThemeApplier constant. A missing chanList or
                        // guideList throws into the inner catch, which also skips everything after
                        // it, including the home rows.
                        ThemeStyler.applyRecyclerStyle(recyclerView, runtimeTheme, ThemeApplier.TEXT_COLOR);
                        RecyclerView recyclerView2 = mainActivity17.chanList;
                        if (recyclerView2 != null) {
                            ThemeStyler.applyRecyclerStyle(recyclerView2, runtimeTheme, ThemeApplier.MULTI_TEXT_COLOR);
                            RecyclerView recyclerView3 = mainActivity17.guideList;
                            if (recyclerView3 != null) {
                                ThemeStyler.applyRecyclerStyle(recyclerView3, runtimeTheme, ThemeApplier.ICON_TINT);
                                ViewGroup viewGroup2 = mainActivity17.homeRows;
                                if (viewGroup2 != null) {
                                    // For each home row, its first RecyclerView child gets the
                                    // chip style. That child is null when the row has none or is
                                    // not a ViewGroup. Every direct TextView child of the row gets
                                    // the theme text color.
                                    int childCount = viewGroup2.getChildCount();
                                    for (int rowIndex = 0; rowIndex < childCount; rowIndex++) {
                                        ViewGroup viewGroup3 = mainActivity17.homeRows;
                                        if (viewGroup3 != null) {
                                            View childAt = viewGroup3.getChildAt(rowIndex);
                                            ViewGroup viewGroup4 = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                                            // first RecyclerView among the row's children, if any
                                            RecyclerView rowList = null;
                                            if (viewGroup4 != null) {
                                                IntRange childRange = RangesKt.until(0, viewGroup4.getChildCount());
                                                ArrayList children = new ArrayList(CollectionsKt.collectionSizeOrDefault(childRange, 10));
                                                IntIterator rangeIterator = childRange.iterator();
                                                while (rangeIterator.hasNext()) {
                                                    children.add(viewGroup4.getChildAt(rangeIterator.nextInt()));
                                                }
                                                for (Object child : children) {
                                                    if (child instanceof RecyclerView) {
                                                        rowList = (RecyclerView) child;
                                                        break;
                                                    }
                                                }
                                            }
                                            ThemeStyler.applyRecyclerStyle(rowList, runtimeTheme, ThemeApplier.CHIP_COLOR);
                                            ViewGroup viewGroup5 = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                                            if (viewGroup5 != null) {
                                                int childCount2 = viewGroup5.getChildCount();
                                                for (int childIndex = 0; childIndex < childCount2; childIndex++) {
                                                    View rowChild = viewGroup5.getChildAt(childIndex);
                                                    TextView textView12 = rowChild instanceof TextView ? (TextView) rowChild : null;
                                                    if (textView12 != null) {
                                                        textView12.setTextColor(textColor);
                                                    }
                                                }
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("homeRows");
                                            throw null;
                                        }
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("guideList");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("chanList");
                            throw null;
                        }
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignoredOuter) {
                }
                return Unit.INSTANCE;
        }
    }
}
