/*
 * Runs one of many small actions for a MainActivity as a zero-argument Kotlin function, with the
 * branch fixed by the kind passed at construction. Some kinds act on the activity and return Unit.
 * Others return a value: a Boolean check, a String key, an Integer bucket, a SharedPreferences
 * object, a BackgroundTask or a match fetch result. Several kinds post or start other
 * MainActivityAction kinds, and kind 8 wires kinds 6 and 7 together into a BackgroundTask. State
 * is shared only through the activity's fields, which the branches read and write directly.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import app.fixtures.Game;
import app.fixtures.MatchApi;
import app.identifier.AuthUtils;
import app.iptv.FetchOutcome;
import app.iptv.RecoveryAction;
import app.nav.NavItem;
import app.playback.telemetry.PlayerControl;
import app.profiles.ProfileScope;
import app.session.AccountSummary;
import app.session.SessionStore;
import app.tasks.BackgroundTask;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import app.strings.StringTable;
import tv.eagle.ott.MainActivity;

public final class MainActivityAction3 extends Lambda implements Function0 {
    /**
     * Fixed at construction; values 0 to 23 have their own branch, and any other value falls to
     * the default touchscreen check.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction3(int kind, MainActivity activity) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MainActivity activity = this.activity;
                // catAdapter must be set before kind 0 runs; otherwise the Kotlin
                // uninitialized-property exception is thrown.
                ChannelAdapter channelAdapter = activity.catAdapter;
                if (channelAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                    throw null;
                }
                List list = activity.categories;
                // The adapter field is pointed at the activity's own categories list, and
                // selection is reset to 0 before notifying, so the first category is the
                // highlighted one after the redraw.
                channelAdapter.items = list;
                channelAdapter.selectedPosition = 0;
                channelAdapter.notifyDataSetChanged();
                activity.selectCategory(0, false);
                Pair channelsReady = new Pair("channelsReady", activity.channelsReady);
                Pair liveGridReady = new Pair("liveGridReady", activity.liveGridReady);
                FetchOutcome fetchOutcome = activity.catalogFailure;
                Pair catalogFailure = new Pair("catalogFailure", fetchOutcome != null ? fetchOutcome.name() : null);
                Pair catNamesCount = new Pair("catNamesCount", Integer.valueOf(activity.categories.size()));
                List todos = (List) activity.categoryChannels.get("TODOS");
                Pair todosCount = new Pair("todosCount", Integer.valueOf(todos != null ? todos.size() : 0));
                Pair source = new Pair("source", activity.lastCatalogSource);
                // The value is -1 when deadline is zero or negative; with deadline 1500 ms before
                // now it is 1500.
                Long sinceLogin = activity.deadline > 0L ? Long.valueOf(System.currentTimeMillis() - activity.deadline) : Long.valueOf(-1L);
                FlightRecorder.log("LIVE_READY_STATE", MapsKt.mapOf(channelsReady, liveGridReady, catalogFailure, catNamesCount, todosCount, source, new Pair("durationSinceLoginMs", sinceLogin)));
                return Unit.INSTANCE;
            }
            case 1: {
                MainActivity activity = this.activity;
                // Only posts MainActivityAction kind 25 to the main thread, so this kind may be
                // invoked from any thread and the work runs later.
                activity.runOnUiThread(new MainActivityAction(25, activity));
                return Unit.INSTANCE;
            }
            case 2:
                // Mode 0 is Context.MODE_PRIVATE, and the preferences object itself is returned
                // instead of Unit.
                return this.activity.getSharedPreferences("live_last_watched", 0);
            case 3: {
                MainActivity activity = this.activity;
                activity.runOnUiThread(new MainActivityAction(27, activity));
                return Unit.INSTANCE;
            }
            case 4: {
                this.activity.openToday();
                // reading the field initialises CrashDiagnostics
                String sessionId = CrashDiagnostics.currentSessionId;
                return Unit.INSTANCE;
            }
            case 5: {
                MainActivity activity = this.activity;
                MainActivityAction action = new MainActivityAction(13, activity);
                // Each invocation starts a new thread running MainActivityAction kind 13, off the
                // caller's thread.
                new Thread(action).start();
                return Unit.INSTANCE;
            }
            case 6: {
                String packageName = this.activity.getPackageName();
                // only on dev builds running on a TV
                if (StringsKt.endsWith(packageName, ".dev", false) && (this.activity.getResources().getConfiguration().uiMode & 15) == 4) {
                    MainActivity activity = this.activity;
                    Game currentGame = activity.getCurrentGame();
                    // True only when every nested check passes: a current game with fixtureId
                    // above 0 not on the IPTV schedule, a playing player, no home, football or
                    // quality screen, the overlay not hidden, a hidden OSD and window focus. Any
                    // failing check falls through to false.
                    if (currentGame != null && !currentGame.usesIptvSchedule && currentGame.fixtureId > 0) {
                        PlayerControl playerControl = activity.player;
                        if (playerControl != null && playerControl.isPlaying() && !activity.isHomeVisible() && !activity.footballOpen && !activity.isOverlayHidden()) {
                            if (!activity.footballLiveShown && !activity.footballInfoShown && !activity.isQualityOpen) {
                                View view = activity.osd;
                                if (view == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("osd");
                                    throw null;
                                }
                                // 0 is View.VISIBLE, so an OSD that is invisible or gone passes.
                                if (view.getVisibility() != 0 && activity.hasWindowFocus()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }
            case 7: {
                StringBuilder builder = new StringBuilder();
                Context context = this.activity;
                Context applicationContext = context.getApplicationContext();
                SessionStore sessionStore = new SessionStore(applicationContext);
                StringTable.get(-148632267703271L);
                StringTable.get(-148980160054247L);
                StringTable.get(-148692397245415L);
                StringTable.get(-148679512343527L);
                AuthUtils.setOf(new String[]{"invalid_refresh", "refresh_expired", "refresh_reuse", "device_revoked", "account_suspended"});
                AuthUtils.setOf(new String[]{"refresh_expired", "invalid_refresh", "refresh_reuse", "device_revoked"});
                // The result has the form number:profile; with no saved account and no active
                // profile it is none:legacy, and an account whose publicNumber is null also gives
                // none.
                AccountSummary account = sessionStore.loadAccount();
                String number;
                if (account == null || (number = account.publicNumber) == null) {
                    number = "none";
                }
                StringBuilder withNumber = builder.append(number).append(':');
                String profileId = ProfileScope.getActiveId(context);
                return withNumber.append(profileId == null ? "legacy" : profileId).toString();
            }
            case 8: {
                MainActivity activity = this.activity;
                // Builds fresh kind 6 and kind 7 actions over the same activity and hands them to
                // BackgroundTask: the Boolean check and the account:profile string.
                return new BackgroundTask(activity, new MainActivityAction3(6, activity), new MainActivityAction3(7, activity));
            }
            case 9:
                return this.activity.isAlive();
            case 10: {
                MainActivity activity = this.activity;
                // hasLoadedOnce is set before navigating, so the pending target is acted on at
                // most once, on the first call after channelsReady becomes true; later calls go
                // straight to the recovery step.
                if (activity.channelsReady && !activity.hasLoadedOnce) {
                    activity.hasLoadedOnce = true;
                    NavItem item = activity.accessRepo.find(activity.accessRepo.pendingTarget);
                    if (item != null) {
                        // Ordinal 1 opens the live screen and 2 and 3 open a movie or series
                        // catalog item; every other ordinal, including 0 and 4 to 6, only sets the
                        // title text.
                        switch (item.destination.ordinal()) {
                            case 0:
                                activity.setTitleText(item.id);
                                break;
                            case 1:
                                MainActivity.openLiveScreen(2, null, item.id, activity);
                                break;
                            case 2:
                                activity.openCatalogItem("movie", item.id);
                                break;
                            case 3:
                                activity.openCatalogItem("series", item.id);
                                break;
                            case 4:
                                activity.setTitleText(item.id);
                                break;
                            case 5:
                                activity.setTitleText(item.id);
                                break;
                            case 6:
                                activity.setTitleText(item.id);
                                break;
                            default:
                                activity.setTitleText(item.id);
                                break;
                        }
                    }
                }
                // A lastFallbackTime of 0 marks that no fallback has started.
                boolean started = activity.lastFallbackTime != 0L;
                boolean ready = activity.channelsReady && activity.liveGridReady;
                FetchOutcome failure = activity.catalogFailure;
                // The checks are ordered: not started wins, then ready, then a CURATION_EMPTY
                // failure, else keep loading. For example, started with channels ready but the
                // grid not ready and no failure gives KEEP_LOADING.
                int ordinal = (!started ? RecoveryAction.NONE
                        : ready ? RecoveryAction.RECOVER
                        : failure == FetchOutcome.CURATION_EMPTY ? RecoveryAction.FAIL_DEFINITIVE : RecoveryAction.KEEP_LOADING).ordinal();
                // Branches on the ordinal: 0 and 3 do nothing, 2 only schedules a UI refresh, and
                // any other ordinal runs the recovery below.
                if (ordinal != 0) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            // The duration is taken before clearStatusRetry and refreshScreen run.
                            // After logging, a default channel starts only when nothing is
                            // playing, and nothing starts if findDefaultChannel returns null.
                            long duration = System.currentTimeMillis() - activity.lastFallbackTime;
                            activity.clearStatusRetry();
                            activity.refreshScreen();
                            Pair durationMs = new Pair("durationMs", Long.valueOf(duration));
                            Pair catNamesCount = new Pair("catNamesCount", Integer.valueOf(activity.categories.size()));
                            List todos = (List) activity.categoryChannels.get("TODOS");
                            Pair todosCount = new Pair("todosCount", Integer.valueOf(todos != null ? todos.size() : 0));
                            FlightRecorder.log("LIVE_LOADING_RECOVERED", MapsKt.mapOf(durationMs, catNamesCount, todosCount, new Pair("source", activity.lastCatalogSource)));
                            if (activity.currentChannel == null) {
                                Channel defaultChannel = activity.findDefaultChannel();
                                if (defaultChannel != null) {
                                    activity.playChannel(defaultChannel);
                                }
                            }
                        }
                    } else {
                        activity.scheduleUiRefresh();
                    }
                }
                return Unit.INSTANCE;
            }
            case 11: {
                MainActivity activity = this.activity;
                // True when the overlay is shown or when forceOverlay is set, even if the overlay
                // is hidden.
                return !activity.isOverlayHidden() || activity.forceOverlay;
            }
            case 12: {
                EditText searchInput = this.activity.searchInput;
                boolean hasText = false;
                if (searchInput != null) {
                    CharSequence text = searchInput.getText();
                    // A null searchInput and empty text both give false.
                    if (text.length() > 0) {
                        hasText = true;
                    }
                }
                return hasText;
            }
            case 13: {
                MainActivity activity = this.activity;
                // forceReload is set before reloadChannels so that the reload sees it; kind 19
                // does the same.
                activity.forceReload = true;
                activity.reloadChannels();
                return Unit.INSTANCE;
            }
            case 14: {
                MainActivity activity = this.activity;
                // Any Exception from openHub is swallowed and Unit is still returned; kinds 17 and
                // 20 do the same.
                try {
                    MainActivity.openHub(activity);
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            }
            case 15: {
                MatchApi matchApi = MatchApi.INSTANCE;
                Context applicationContext = this.activity.getApplicationContext();
                // Passes the application context rather than the activity and returns whatever
                // fetchTodayMatches returns.
                return MatchApi.fetchTodayMatches(matchApi, applicationContext);
            }
            case 16: {
                Context context = this.activity;
                SharedPreferences sharedPreferences = context.getSharedPreferences("eagle_install", 0);
                String string = sharedPreferences.getString("installation_id", null);
                // A missing or blank id is replaced once with a random UUID, saved with apply(),
                // which writes asynchronously, so later calls read the same id.
                if (string == null || StringsKt.isBlank(string)) {
                    string = UUID.randomUUID().toString();
                    sharedPreferences.edit().putString("installation_id", string).apply();
                }
                // stable bucket 0..99 derived from the installation id
                return Integer.valueOf((string.hashCode() & Integer.MAX_VALUE) % 100);
            }
            case 17: {
                MainActivity activity = this.activity;
                try {
                    MainActivity.openHub(activity);
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            }
            case 18: {
                MainActivity activity = this.activity;
                // Nothing happens when the adapter is not set up yet or the activity is finishing.
                if (activity.catAdapter != null && !activity.isFinishing()) {
                    AbstractCollection favorites = activity.favorites;
                    // The set is cleared and refilled so that removed favorites drop out. The key
                    // favs plus the scope key keeps each profile's set apart, and a missing key
                    // yields an empty set.
                    favorites.clear();
                    SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("eagle", 0);
                    String key = "favs".concat(ProfileScope.getScopeKey(activity));
                    Set empty = EmptySet.INSTANCE;
                    Set<String> stored = sharedPreferences.getStringSet(key, empty);
                    Set set = stored != null ? stored : empty;
                    favorites.addAll(new HashSet<>(set));
                    List categories = activity.categories;
                    ChannelAdapter channelAdapter = activity.catAdapter;
                    if (channelAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                        throw null;
                    }
                    // The selected category name is captured before rebuildCategories, which may
                    // replace both the list and the adapter; getOrNull gives null for an
                    // out-of-range position.
                    String selected = (String) CollectionsKt.getOrNull(categories, channelAdapter.selectedPosition);
                    activity.rebuildCategories();
                    ChannelAdapter refreshedAdapter = activity.catAdapter;
                    if (refreshedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                        throw null;
                    }
                    List refreshedCategories = activity.categories;
                    // Selection is restored by name: a category at index 3 before and 5 after the
                    // rebuild is selected at 5, and a name no longer present falls back to 0.
                    int indexOf = refreshedCategories.indexOf(selected);
                    refreshedAdapter.setItems(indexOf >= 0 ? indexOf : 0, refreshedCategories);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                MainActivity activity = this.activity;
                activity.forceReload = true;
                activity.reloadChannels();
                return Unit.INSTANCE;
            }
            case 20: {
                MainActivity activity = this.activity;
                try {
                    MainActivity.openHub(activity);
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            }
            case 21:
                this.activity.stopPlayback();
                return Unit.INSTANCE;
            case 22: {
                MainActivity activity = this.activity;
                // reading the field initialises CrashDiagnostics
                String sessionId = CrashDiagnostics.currentSessionId;
                // The clean-exit marker and log are skipped when FlightRecorder is off, and any
                // exception is swallowed so the exit steps still run.
                if (!FlightRecorder.isOff()) {
                    try {
                        Boolean cleanExit = Boolean.TRUE;
                        CrashDiagnostics.mergeIntoSessionMarker(MapsKt.mapOf(new Pair("cleanExit", cleanExit)));
                        String currentSession = CrashDiagnostics.currentSessionId;
                        FlightRecorder.log("APP_SESSION_CLEAN_EXIT", MapsKt.mapOf(new Pair("sessionId", currentSession)));
                    } catch (Exception ignored) {
                    }
                }
                // Playback stops first, then the task moves to the back with nonRoot true; the
                // activity is not finished.
                activity.stopPlayback();
                activity.moveTaskToBack(true);
                return Unit.INSTANCE;
            }
            case 23: {
                MainActivity activity = this.activity;
                activity.runOnUiThread(new MainActivityAction(28, activity));
                return Unit.INSTANCE;
            }
            default:
                // Configuration.TOUCHSCREEN_NOTOUCH is 1, so this is true for any other value,
                // including TOUCHSCREEN_UNDEFINED (0) and TOUCHSCREEN_FINGER (3).
                return this.activity.getResources().getConfiguration().touchscreen != 1;
        }
    }
}
