/*
 * Runs one of many small main-screen jobs picked by an action id, so a single Runnable type can be
 * posted to the UI thread, to a Handler or to a new Thread. Each case reads and changes state on
 * the MainActivity it holds: views, the player, flags such as activityActive and refreshScheduled,
 * and cached credentials. Some cases start others. Case 10 ends by running case 4, case 13 posts
 * case 18, case 14 may start case 17 on a thread, and case 21 can lead to cases 11, 12, 19 or 23.
 * Cases that touch views expect to run on the UI thread, while cases 3, 13 and 21 do work on
 * whatever thread runs them and then post their UI part through runOnUiThread.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.List;
import java.util.Map;

import app.auth.AuthManager;
import app.background.BackgroundTask;
import app.util.AppConfig;
import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.playback.telemetry.SessionMarks;
import app.playback.telemetry.PlayerControl;
import app.catalog.HomeFocusState;
import app.catalog.RowContainer;
import kotlin.jvm.internal.Intrinsics;
import app.session.FalseSupplier;
import app.session.P2pCredentials;
import app.session.RuntimeCredentials;
import app.strings.StringTable;
import app.support.MultiTaskRunnable;
import tv.eagle.ott.ActivationActivity;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.SubscriptionExpiredActivity;
import kotlin.text.StringsKt;

/**
 * The id is fixed at construction, so one instance always does the same job each time it runs, and
 * it can be posted again safely. An id above 27 falls through to the default case, which refreshes
 * the channel list.
 */
public final class MainActivityAction implements Runnable {
    public final int actionId;
    public final MainActivity activity;

    public MainActivityAction(int i, MainActivity mainActivity) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    /**
     * Dispatches on actionId. Where a view held by a lateinit-style field is still null, the case
     * throws UninitializedPropertyAccessException naming that property instead of skipping the
     * step. Fields that are checked for null with a plain if are simply skipped when null.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The focus saved in the row container is put back; with no container yet nothing
                // happens.
                RowContainer rowContainer = mainActivity.playerController;
                if (rowContainer != null) {
                    rowContainer.restoreFocus((HomeFocusState) rowContainer.lastFocus);
                }
                return;
            }
            case 1: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The hero is bound from the shared loader state first, so the play button has
                // content before it takes focus.
                mainActivity.bindHomeHero(app.catalog.HeroLoader.state);
                View view = mainActivity.homeHeroPlay;
                if (view != null) {
                    view.requestFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("homeHeroPlay");
                    throw null;
                }
            }
            case 2: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View view = mainActivity.statusRetry;
                if (view != null) {
                    view.requestFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("statusRetry");
                    throw null;
                }
            }
            case 3: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Both catalogue lists are loaded on the calling thread, which is why this case is
                // meant for a background thread. Only the hand-off through MultiTaskRunnable (id
                // 8) touches the UI.
                List movies = MainActivity.loadByType("movie");
                List series = MainActivity.loadByType("series");
                mainActivity.runOnUiThread(new MultiTaskRunnable(mainActivity, movies, series, 8));
                return;
            }
            case 4: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View bannerView = mainActivity.bannerView;
                if (bannerView != null) {
                    // Sets the banner to GONE. This is the end action of case 10, so the banner
                    // leaves the layout only after its fade-out.
                    bannerView.setVisibility(8);
                    return;
                }
                return;
            }
            case 5: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The loading state is shown only when the home screen is absent or hidden, so a
                // visible home is never covered by the spinner. Text and retry are hidden, then
                // the spinner and its box are shown and animated.
                if (mainActivity.homeScreen == null || !mainActivity.isHomeVisible()) {
                    View statusText = mainActivity.statusText;
                    if (statusText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    statusText.setVisibility(8);
                    View statusRetry = mainActivity.statusRetry;
                    if (statusRetry != null) {
                        statusRetry.setVisibility(8);
                    }
                    View loadingSpinner = mainActivity.loadingSpinner;
                    if (loadingSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
                        throw null;
                    }
                    loadingSpinner.setVisibility(0);
                    View statusBox = mainActivity.statusBox;
                    if (statusBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusBox");
                        throw null;
                    }
                    statusBox.setVisibility(0);
                    mainActivity.setSpinnerAnimating(true);
                    return;
                }
                return;
            }
            case 6: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View statusBox = mainActivity.statusBox;
                if (statusBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusBox");
                    throw null;
                }
                // The counterpart of case 5: the whole status box and the retry button are hidden,
                // and the spinner animation is stopped so it does not keep running off screen.
                statusBox.setVisibility(8);
                View statusRetry = mainActivity.statusRetry;
                if (statusRetry != null) {
                    statusRetry.setVisibility(8);
                }
                mainActivity.setSpinnerAnimating(false);
                return;
            }
            case 7: {
                MainActivity mainActivity = this.activity;
                int flags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A zero lastFallbackTime means no fallback timing is active, so the case does
                // nothing. Otherwise the time is moved back by failLoadMs. For example, with now
                // at 100000 and failLoadMs at 8000 it becomes 92000, and checkLoadTimeout is
                // called with that same span.
                if (mainActivity.lastFallbackTime != 0) {
                    mainActivity.lastFallbackTime = System.currentTimeMillis() - mainActivity.failLoadMs;
                    mainActivity.checkLoadTimeout(mainActivity.failLoadMs);
                    return;
                }
                return;
            }
            case 8: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Playback speed goes back to 1.0 only while the activity is alive. Any exception
                // from the player is swallowed, so this reset can never crash the caller.
                if (mainActivity.isAlive()) {
                    try {
                        PlayerControl playerControl = mainActivity.player;
                        if (playerControl != null) {
                            playerControl.setSpeed(1.0f);
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 9: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View osd = mainActivity.osd;
                if (osd != null) {
                    osd.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("osd");
                    throw null;
                }
            }
            case 10: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View bannerView = mainActivity.bannerView;
                if (bannerView != null) {
                    // Each step of the animator chain is null-checked and the case returns quietly
                    // at the first null. The banner fades to alpha 0 while sliding down by 14 dp
                    // over 160 ms, and case 4 then removes it from the layout.
                    ViewPropertyAnimator animate = bannerView.animate();
                    if (animate != null) {
                        ViewPropertyAnimator alpha = animate.alpha(0.0f);
                        if (alpha != null) {
                            ViewPropertyAnimator translationY = alpha.translationY(mainActivity.dp(14));
                            if (translationY != null) {
                                ViewPropertyAnimator duration = translationY.setDuration(160L);
                                if (duration != null) {
                                    ViewPropertyAnimator withEndAction = duration.withEndAction(new MainActivityAction(4, mainActivity));
                                    if (withEndAction != null) {
                                        withEndAction.start();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 11: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intent intent = new Intent(mainActivity, (Class<?>) ActivationActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP plus finish() leaves the activation screen as the only
                // way forward, with this activity gone from the back stack.
                intent.addFlags(67108864);
                mainActivity.startActivity(intent);
                mainActivity.finish();
                return;
            }
            case 12: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showMessage("Sem conexão. Tentando novamente…");
                return;
            }
            case 13: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The checks short-circuit in order: a dead activity, a saved session, a catalogue
                // loaded from cache, or a working emergency catalogue each stop the case. Only
                // when all of them fail is the error case 18 posted to the UI thread.
                if (!mainActivity.isAlive() || MainActivity.hasSavedSession() || mainActivity.loadCatalogFromCache("falha de inicialização") || mainActivity.tryEmergencyCatalog()) {
                    return;
                }
                mainActivity.runOnUiThread(new MainActivityAction(18, mainActivity));
                return;
            }
            case 14: {
                MainActivity mainActivity = this.activity;
                int flags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // refreshHome runs every time. The block below runs only on the first run, because
                // activityActive is set to true before any thread is started, and that prevents
                // duplicate background work.
                if (mainActivity.isAlive()) {
                    mainActivity.refreshHome();
                    if (!mainActivity.activityActive) {
                        mainActivity.activityActive = true;
                        String url = mainActivity.currentUrl;
                        if (url != null) {
                            TitleDiskCache titleDiskCache = TitleDiskCache.INSTANCE;
                            Context applicationContext = mainActivity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            String lastDetail = mainActivity.lastDetail;
                            MainActivityCallback callback = new MainActivityCallback(23, mainActivity);
                            titleDiskCache.getClass();
                            StringTable.decode(-163823567029223L);
                            StringTable.decode(-163806387160039L);
                            Intrinsics.checkNotNullParameter(StringTable.decode(-163789207290855L), lastDetail);
                            StringTable.decode(-163746257617895L);
                            // The title cache loader starts only for a non-blank URL and only once
                            // per process. TitleDiskCache.initialized is a static flag set before
                            // the thread starts, so other activities or later runs do not start it
                            // again.
                            if (!StringsKt.isBlank(url) && !TitleDiskCache.initialized) {
                                TitleDiskCache.initialized = true;
                                new Thread(new BackgroundTask(applicationContext, url, lastDetail, callback, 2), StringTable.decode(-163720487814119L)).start();
                            }
                        }
                        if (mainActivity.isBuffering) {
                            // When isBuffering is set, the channel fetch of case 17 runs on its
                            // own thread so it does not block this one.
                            new Thread(new MainActivityAction(17, mainActivity)).start();
                        }
                        // An authentication check always starts on the first run, whatever the URL
                        // or buffering state.
                        new Thread(new app.media.BackgroundTask(mainActivity.getApplicationContext(), app.media.BackgroundTask.TASK_CHECK_AUTHENTICATION)).start();
                        return;
                    }
                    return;
                }
                return;
            }
            case 15: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.fetchIptvChannels();
                return;
            }
            case 16: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The current isLoading flag is passed as the argument, so the search sees the
                // loading state at the moment this runs.
                mainActivity.runChannelSearch(mainActivity.isLoading);
                return;
            }
            case 17: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.fetchIptvChannels();
                return;
            }
            case 18: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (mainActivity.isAlive()) {
                    mainActivity.showMessage("Não foi possível iniciar. Tente novamente.");
                    // After the startup-failure message, a UI refresh is scheduled so the screen
                    // can try again later.
                    mainActivity.scheduleUiRefresh();
                    return;
                }
                return;
            }
            case 19: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intent intent = new Intent(mainActivity, (Class<?>) SubscriptionExpiredActivity.class);
                // Same exit as case 11, but to the subscription-expired screen: the back stack is
                // cleared and this activity finishes.
                intent.addFlags(67108864);
                mainActivity.startActivity(intent);
                mainActivity.finish();
                return;
            }
            case 20: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The flag makes the scheduling idempotent: a second run before the task fires
                // does nothing. PlaybackTask (id 3) is posted to run 60000 ms (one minute) later
                // with the same interval as its argument.
                if (mainActivity.refreshScheduled) {
                    return;
                }
                mainActivity.refreshScheduled = true;
                mainActivity.mainHandler.postDelayed(new PlaybackTask(mainActivity, 60000L, 3), 60000L);
                return;
            }
            case 21: {
                MainActivity mainActivity = this.activity;
                int flags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                try {
                    long now = System.currentTimeMillis();
                    RuntimeCredentials credentials = AppConfig.credentials;
                    // Credentials count only while the current time is before expiresAtMs. Expired
                    // ones are treated as absent, so a session refresh is tried.
                    if (credentials == null || now >= credentials.expiresAtMs) {
                        credentials = null;
                    }
                    P2pCredentials p2pCredentials;
                    if (credentials == null || (p2pCredentials = credentials.p2p) == null || !p2pCredentials.enabled) {
                        try {
                            Context applicationContext = mainActivity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            FalseSupplier supplier = FalseSupplier.FALSE_INSTANCE;
                            // Whether a session existed is read before the refresh, because the
                            // account-gone rule below applies only to a device that had a session.
                            boolean hadSession = new app.session.SessionStore(applicationContext).hasSession();
                            app.session.AuthResult result = new AuthManager(applicationContext, supplier).refreshSession();
                            // The session check: an expired account opens the expired screen (19),
                            // a session whose account is gone the activation (11); no connection
                            // says so while the refresh loop tries again (12).
                            if (result instanceof app.session.ExpiredState || result instanceof app.session.NoAccountState && hadSession) {
                                mainActivity.runOnUiThread(new MainActivityAction(result instanceof app.session.ExpiredState ? 19 : 11, mainActivity));
                                return;
                            } else if (result instanceof app.session.BlockedState) {
                                // This runs case 12 directly on the current thread instead of
                                // posting it. Because the branch does not return, the P2P check
                                // below still runs afterwards.
                                new MainActivityAction(12, mainActivity).run();
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    long checkedAt = System.currentTimeMillis();
                    // Credentials are read again, because the refresh above may have replaced
                    // AppConfig.credentials, and expiry is checked again with a fresh timestamp.
                    RuntimeCredentials refreshed = AppConfig.credentials;
                    RuntimeCredentials validCredentials = null;
                    if (refreshed != null && checkedAt < refreshed.expiresAtMs) {
                        validCredentials = refreshed;
                    }
                    if (validCredentials != null) {
                        P2pCredentials p2p = validCredentials.p2p;
                        // P2P start (case 23) is posted only when it is enabled and not yet
                        // started, so repeated runs of this check do not start it twice.
                        if (p2p != null && p2p.enabled && !mainActivity.p2pStarted) {
                            mainActivity.runOnUiThread(new MainActivityAction(23, mainActivity));
                            return;
                        }
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            }
            case 22: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Channel channel = mainActivity.currentTab;
                if (channel != null) {
                    Integer chid = channel.chid;
                    // The zap event logs the channel id and name, merged with the current memory
                    // statistics.
                    Map fields = MapsKt.mapOf(new Pair("chid", chid), new Pair("name", channel.name));
                    String tag = CrashDiagnostics.TAG;
                    FlightRecorder.log("LIVE_ZAP", MapsKt.plus(fields, CrashDiagnostics.getMemoryStats(mainActivity)));
                    mainActivity.playChannel(channel);
                }
                // currentTab is cleared whether or not a channel was pending, so one request leads
                // to at most one zap.
                mainActivity.currentTab = null;
                return;
            }
            case 23: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (mainActivity.isAlive()) {
                    mainActivity.startBackgroundRefresh();
                    return;
                }
                return;
            }
            case 24: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                SessionMarks playbackDiagnostics = mainActivity.diagnostics;
                if (playbackDiagnostics != null) {
                    // The diagnostics record is marked as a timeout before the switch, so the
                    // playback diagnostics show why the fallback happened.
                    playbackDiagnostics.url = "timeout";
                }
                StringBuilder sb = new StringBuilder();
                sb.append("PLAYDIAG -> FALLBACK por TIMEOUT (P2P não ficou READY em ");
                // Integer division gives whole seconds. For example, 12500 ms is logged as 12s.
                sb.append(mainActivity.lastBufferMs / 1000);
                sb.append("s) ch=");
                Channel fallbackChannel = mainActivity.fallbackChannel;
                sb.append(fallbackChannel != null ? fallbackChannel.name : null);
                Log.i(mainActivity.logTag, sb.toString());
                mainActivity.fallbackToIptv();
                return;
            }
            case 25: {
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int flags = MainActivity.DEFAULT_FLAGS;
                // Like the default case below, but only while the activity is alive, and in guide
                // mode it also reloads the programme list.
                if (mainActivity.isAlive()) {
                    ScheduleAdapter scheduleAdapter = mainActivity.chanAdapter;
                    if (scheduleAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chanAdapter");
                        throw null;
                    }
                    scheduleAdapter.loader.cancelAll();
                    CacheHolder cacheHolder = scheduleAdapter.thumbCache;
                    // Bumping lastAccess together with clearing the cache invalidates the
                    // thumbnails. The loader is cancelled first, so no pending load writes an old
                    // image into the emptied cache.
                    cacheHolder.lastAccess++;
                    cacheHolder.cache.clear();
                    scheduleAdapter.notifyDataSetChanged();
                    Channel currentChannel = mainActivity.currentChannel;
                    if (currentChannel != null) {
                        mainActivity.updateOsd(currentChannel);
                    }
                    if (mainActivity.guideMode) {
                        Channel guideChannel = mainActivity.currentScreen;
                        if (guideChannel != null) {
                            EpgAdapter epgAdapter = mainActivity.guideAdapter;
                            if (epgAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("guideAdapter");
                                throw null;
                            }
                            TitleDiskCache.INSTANCE.getClass();
                            // The guide list is replaced with titles read from the disk cache for
                            // the screen channel's epgId, then redrawn.
                            epgAdapter.items = TitleDiskCache.getTitles(mainActivity, guideChannel.epgId);
                            epgAdapter.notifyDataSetChanged();
                        }
                    }
                }
                return;
            }
            case 26: {
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (mainActivity.footballOpen) {
                    // Each refresh is gated by its own flag: football only while that panel is
                    // open, categories and home binding only once channels are ready.
                    mainActivity.refreshFootball();
                }
                if (mainActivity.channelsReady) {
                    mainActivity.refreshCategoryFocus();
                    // On a TV the home's rows and hero take the loaded channels (the section listener's bind).
                    new ActivityEventHandler(3, mainActivity).invoke(app.catalog.HeroLoader.state);
                }
                // On a non-TV device the home is refreshed only when channels are ready, the home
                // is visible and nothing inside the rows has focus. This keeps the refresh from
                // pulling focus away from a row the user is on.
                if (!mainActivity.isTvDevice) {
                    if (mainActivity.channelsReady && mainActivity.isHomeVisible()) {
                        View homeRows = mainActivity.homeRows;
                        if (homeRows == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("homeRows");
                            throw null;
                        }
                        if (homeRows.findFocus() == null) {
                            mainActivity.refreshHome();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 27: {
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The continue-watching row is refreshed only on TV devices that have a row
                // container.
                if (mainActivity.isTvDevice) {
                    RowContainer rowContainer = mainActivity.playerController;
                    if (rowContainer != null) {
                        rowContainer.refreshContinueWatching();
                    }
                }
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Clears thumbnails and redraws the channel list, then updates the OSD for the
                // playing channel. This version does not check isAlive or the guide.
                ScheduleAdapter scheduleAdapter = mainActivity.chanAdapter;
                if (scheduleAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chanAdapter");
                    throw null;
                }
                scheduleAdapter.loader.cancelAll();
                CacheHolder cacheHolder = scheduleAdapter.thumbCache;
                cacheHolder.lastAccess++;
                cacheHolder.cache.clear();
                scheduleAdapter.notifyDataSetChanged();
                Channel currentChannel = mainActivity.currentChannel;
                if (currentChannel != null) {
                    mainActivity.updateOsd(currentChannel);
                    return;
                }
                return;
            }
        }
    }
}
