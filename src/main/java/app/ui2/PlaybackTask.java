/*
 * Runs one of four jobs for the main activity, chosen by the type code, with value carrying a
 * generation number, a playback position or a retry delay. Type 0 performs startup: it loads
 * credentials, picks a playback policy, and then either shows an IPTV, cached or emergency catalog
 * or logs in to P2P and hands off to a channel load on the UI thread. Types 1 and 2 work as a
 * pair: 1 nudges a stalled or failed player ahead and posts 2, which seeks back to the saved
 * position. Every other code repeats a reload while the activity's reloading flag stays set,
 * doubling its delay each time.
 */
package app.ui2;

import android.util.Log;

import com.tvbus.engine.TVCore;

import org.json.JSONObject;

import app.config.RemoteConfig;
import app.dns.TypefaceUtils;
import app.iptv.PlaybackPolicy;
import app.playback.telemetry.PlayerControl;
import app.playback.telemetry.TvCoreState;
import app.support.MultiTaskRunnable;
import app.sync.ProfileSyncManager;
import tv.eagle.ott.MainActivity;

public final class PlaybackTask implements Runnable {

    /**
     * 0 is startup, 1 the nudge and 2 the seek back; any other value, including the 3 this class
     * posts for itself, runs the retry loop.
     */
    public final int type;

    public final MainActivity activity;

    /**
     * This is the generation for type 0, the position for types 1 and 2, and otherwise the last
     * retry delay given to postDelayed.
     */
    public final long value;

    public PlaybackTask(MainActivity mainActivity, long value, int type) {
        this.type = type;
        this.activity = mainActivity;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = this.activity;
                long generation = this.value;
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                try {
                    // The start time is stamped before any branch, so the deadline is set even
                    // when startup fails.
                    mainActivity.deadline = System.currentTimeMillis();
                    // With a saved session only the free channel list is fetched, and the
                    // credential and login steps are skipped.
                    if (MainActivity.hasSavedSession()) {
                        mainActivity.fetchFreeChannels();
                    } else {
                        CacheManager.clearCaches();
                        StreamCredentials credentials = mainActivity.fetchCredentials();
                        // Null credentials end startup here with no message, though the finally
                        // block still clears isLoading.
                        if (credentials != null) {
                            mainActivity.credentials = credentials;
                            mainActivity.credsTimestamp = System.currentTimeMillis();
                            boolean emergency = false;
                            try {
                                emergency = RemoteConfig.currentConfig.emergencyEnabled;
                            } catch (Exception ignored) {
                            }
                            boolean hasP2pUser = !kotlin.text.StringsKt.isBlank(credentials.p2pUser);
                            PlaybackPolicy emergencyPolicy = PlaybackPolicy.EMERGENCY_IPTV_FIRST;
                            // Emergency takes priority; otherwise a blank P2P user gives
                            // IPTV_NO_P2P and a named user gives P2P_LOGIN_FIRST.
                            PlaybackPolicy policy = !emergency ? !hasP2pUser ? PlaybackPolicy.IPTV_NO_P2P : PlaybackPolicy.P2P_LOGIN_FIRST : PlaybackPolicy.EMERGENCY_IPTV_FIRST;
                            // If the emergency catalog cannot load, the emergency policy falls
                            // through to the login branch below, not to the IPTV list.
                            if (policy == emergencyPolicy && mainActivity.tryEmergencyCatalog()) {
                                Log.i(mainActivity.logTag, "MODO EMERGÊNCIA: lista IPTV sem esperar o login P2P");
                            } else if (policy == PlaybackPolicy.IPTV_NO_P2P) {
                                // No P2P user: the account's IPTV list (MainActivityAction 15).
                                new Thread(new MainActivityAction(15, mainActivity)).start();
                            } else {
                                JSONObject loginResult = null;
                                // Under the emergency policy the user may be blank; then no login
                                // is tried and loginResult stays null.
                                if (!kotlin.text.StringsKt.isBlank(credentials.p2pUser)) {
                                    try {
                                        loginResult = mainActivity.loginAndFetchService(credentials);
                                    } catch (Exception e) {
                                        // Only the exception class name is logged, and a failed
                                        // login leaves loginResult null, which leads to the
                                        // fallback path.
                                        Log.w(mainActivity.logTag, "p2pLogin: ".concat(e.getClass().getSimpleName()));
                                    }
                                }
                                if (loginResult == null) {
                                    // Fallbacks run in order and stop at the first success: the
                                    // cached catalog, then the emergency catalog, then a message
                                    // with a scheduled UI refresh.
                                    if (!mainActivity.loadCatalogFromCache("Binstream indisponível") && !mainActivity.tryEmergencyCatalog()) {
                                        mainActivity.showMessage("Não foi possível conectar. Tente novamente.");
                                        mainActivity.scheduleUiRefresh();
                                    }
                                } else {
                                    String token = loginResult.optString("token");
                                    String aggregatorUrl = loginResult.optString("ch_aggr_url");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(aggregatorUrl);
                                    // A blank aggregator URL skips the aggregator fetch; otherwise
                                    // the URL and token are stored and the fetch runs on its own
                                    // thread.
                                    if (!kotlin.text.StringsKt.isBlank(aggregatorUrl)) {
                                        mainActivity.aggregatorUrl = aggregatorUrl;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(token);
                                        mainActivity.aggregatorToken = token;
                                        new Thread(new MultiTaskRunnable(mainActivity, aggregatorUrl, token, 7)).start();
                                    }
                                    String epgUrl = loginResult.optString("epg_url");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(epgUrl);
                                    if (!kotlin.text.StringsKt.isBlank(epgUrl)) {
                                        mainActivity.currentUrl = epgUrl;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(token);
                                        mainActivity.lastDetail = token;
                                    }
                                    mainActivity.isBuffering = true;
                                    CacheManager.preload();
                                    mainActivity.runOnUiThread(new MainActivityAction(5, mainActivity));
                                    // Emergency mode sets isReloading, which keeps the retry loop
                                    // in the default branch repeating, while normal mode clears
                                    // it.
                                    if (emergency) {
                                        mainActivity.isReloading = true;
                                        Log.i(mainActivity.logTag, "MODO EMERGÊNCIA: ao vivo via IPTV (sem P2P)");
                                    } else {
                                        CacheUtils.verifyAppIntegrity(mainActivity.getApplicationContext());
                                        mainActivity.isReloading = false;
                                        // The same P2P auth URL is rewritten twice: once with the
                                        // SDK auth value and false for authToken, and once with
                                        // the broker value and true for the sync manager.
                                        String rewriteLoginUrl = TypefaceUtils.rewriteLoginUrl(credentials.p2pAuthUrl, loginResult.optString("auth_url_sdk"), false);
                                        mainActivity.authToken = rewriteLoginUrl;
                                        TVCore.getInstance();
                                        ProfileSyncManager profileSyncManager = new ProfileSyncManager(mainActivity.authToken, credentials.p2pUser, credentials.p2pPass, TypefaceUtils.rewriteLoginUrl(credentials.p2pAuthUrl, loginResult.optString("mk_broker"), true), loginResult.optString("domain_suffix"));
                                        // Only continue if no newer start request has superseded this one.
                                        if (mainActivity.isAlive() && !MainActivity.hasSavedSession() && generation == TvCoreState.generation.get()) {
                                            mainActivity.runOnUiThread(new androidx.media3.exoplayer.video.ChannelLoadTask(mainActivity, generation, profileSyncManager));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the steps above lands here and runs the same fallback
                    // order as a failed login, with its own messages.
                    Log.w(mainActivity.logTag, "login/engine falhou: ".concat(e.getClass().getSimpleName()));
                    if (!mainActivity.loadCatalogFromCache("erro no login") && !mainActivity.tryEmergencyCatalog()) {
                        mainActivity.showMessage("Não foi possível iniciar. Tente novamente.");
                        mainActivity.scheduleUiRefresh();
                    }
                } finally {
                    // isLoading is cleared on every exit, including the saved-session and
                    // null-credential paths, and the retry loop checks this flag before starting a
                    // reload.
                    mainActivity.isLoading = false;
                }
                return;
            }
            case 1: {
                long position = this.value;
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity2 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                if (mainActivity2.isAlive()) {
                    PlayerControl playerControl = mainActivity2.player;
                    // This acts only when the player exists and is either in a state other than 3
                    // or reports an error; a player in state 3 with no error is left alone.
                    if (playerControl != null && (playerControl.getPlaybackState() != 3 || playerControl.getPlayerError())) {
                        try {
                            // Nudge forward, then seek back to the original position shortly after.
                            playerControl.seekTo(1000 + position);
                            // The seek back is posted with a delay of 100 and type 2, carrying the
                            // original position, and an exception from either call ends the nudge
                            // silently.
                            mainActivity2.mainHandler.postDelayed(new PlaybackTask(mainActivity2, position, 2), 100L);
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 2: {
                long position = this.value;
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity3 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                // Nothing happens once the activity is no longer alive, and a missing player or a
                // failing seek is ignored.
                if (mainActivity3.isAlive()) {
                    try {
                        PlayerControl playerControl2 = mainActivity3.player;
                        if (playerControl2 != null) {
                            playerControl2.seekTo(position);
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            }
            default: {
                MainActivity mainActivity4 = this.activity;
                long delay = this.value;
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity4, "this$0");
                // The loop continues only while the activity is alive and isReloading is set;
                // otherwise it stops and clears isPaused2.
                if (mainActivity4.isAlive() && mainActivity4.isReloading) {
                    boolean emergency = false;
                    try {
                        emergency = RemoteConfig.currentConfig.emergencyEnabled;
                    } catch (Exception ignored) {
                    }
                    // A reload starts only outside emergency mode, with no load running and no
                    // saved session, but the next retry is scheduled either way.
                    if (!emergency && !mainActivity4.isLoading && !MainActivity.hasSavedSession()) {
                        new Thread(new MainActivityAction(21, mainActivity4)).start();
                    }
                    // Reschedule with a doubled delay, capped at five minutes.
                    long min = Math.min(delay * 2, 300000L);
                    // For example, a delay of 10000 becomes 20000, 40000, 80000 and 160000, then
                    // 300000, where it stays; a delay of 0 stays 0.
                    mainActivity4.mainHandler.postDelayed(new PlaybackTask(mainActivity4, min, 3), min);
                    return;
                }
                mainActivity4.isPaused2 = false;
                return;
            }
        }
    }
}
