/*
 * Receives a channel's access state after a tune request and, if that request is still the newest,
 * switches playback to the channel. On an active state it tears down the previous session and
 * resets MainActivity's per-tune fields. It then updates the radio cover and the selected row in
 * the channel list. Next it starts one playback path chosen by channel type: remote TS or HLS,
 * sports IPTV, direct IPTV, IPTV found by channel name, or P2P. Any other state opens a dialog
 * whose retry action replays playChannel with the same channel and URLs. Most steps change shared
 * fields on the activity, its source holder and its source tracker.
 */
package app.ui2;

import android.util.Log;
import android.widget.ImageView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.config.LcCategory;
import app.config.LiveCatalogConfig;
import app.config.RemoteConfig;
import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import app.fixtures.Game;
import app.iptv.SourceKind;
import app.live.LiveGameSession;
import playback.LeaseStatus;
import playback.ChannelState;
import playback.LeaseUiManager;
import app.playback.telemetry.PlayerControl;
import app.playback.telemetry.RemoteTsSource;
import app.playback.telemetry.SessionMarks;
import app.playback.telemetry.SourceTracker;
import app.playback.telemetry.StreamType;
import app.playback.telemetry.TvCoreLifecycle;
import app.sports.SportSource;
import app.telemetry.ExoPlayerEngine;
import tv.eagle.ott.MainActivity;

public final class TuneChannelAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Request id captured when the tune began. It must still equal the activity's tuneRequestId
     * for the result to be applied.
     */
    public final int mode;
    public final MainActivity activity;
    public final Channel channel;
    public final String playbackUrl;
    public final String fallbackUrl;

    public TuneChannelAction(int mode, MainActivity mainActivity, Channel channel, String playbackUrl, String fallbackUrl) {
        super(1);
        this.mode = mode;
        this.activity = mainActivity;
        this.channel = channel;
        this.playbackUrl = playbackUrl;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public final Object invoke(Object obj) {
        ChannelState d = (ChannelState) obj;
        MainActivity activity2 = this.activity;
        // Ignore results of an outdated tune request
        if (this.mode != activity2.tuneRequestId || !activity2.canTune()) {
            return kotlin.Unit.INSTANCE;
        }
        if (d.equals(LeaseStatus.ACTIVE)) {
            MainActivity mainActivity = this.activity;
            Channel channel = this.channel;
            String str = this.playbackUrl;
            String str2 = this.fallbackUrl;
            // Cancels the previous tune's pending work, P2P, error state, retry runnable and
            // overlays before any field is switched to the new channel.
            mainActivity.cancelPendingTune();
            mainActivity.stopP2p();
            FlightRecorder.log("LIVE_TUNE", kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("chid", Integer.valueOf(channel.chid)), new kotlin.Pair("name", channel.name), new kotlin.Pair("usingIptv", Boolean.valueOf(mainActivity.usingIptv)), new kotlin.Pair("iptvOnly", Boolean.valueOf(mainActivity.isIptvOnly()))), kotlin.collections.MapsKt.emptyMap()));
            CrashDiagnostics.INSTANCE.setCrashScreenContext("LIVE", "channel", String.valueOf(channel.chid));
            mainActivity.clearError();
            mainActivity.handler.removeCallbacks(mainActivity.retryRunnable);
            mainActivity.hideOverlays();
            SessionMarks sessionMarks = mainActivity.diagnostics;
            // A session that never recorded a URL is tagged as retuned before it is finished. The
            // diagnostics field is then cleared so nothing further is written to the finished
            // session through it.
            if (sessionMarks != null && sessionMarks.url == null) {
                sessionMarks.url = "retuned";
            }
            mainActivity.finishSession();
            mainActivity.diagnostics = null;
            LiveGameSession stopHeroIfOther = mainActivity.liveGameSession;
            String m = channel.sportsEventKey;
            Object game = stopHeroIfOther.game;
            // The live game session is stopped only when it has a game whose event key differs
            // from the channel's sportsEventKey. With no game, or the same event, it keeps
            // running.
            if (game != null && !kotlin.jvm.internal.Intrinsics.areEqual(m, ((Game) game).eventKey.toKey())) {
                stopHeroIfOther.stop();
            }
            // Whether the previous tune used IPTV is read before usingIptv is reset below. The P2P
            // branch uses this value to stop the engine only after an IPTV tune.
            boolean z = mainActivity.usingIptv;
            // A new view token is made only for a positive chid when no game is current; otherwise
            // the token is null.
            mainActivity.viewToken = (mainActivity.currentGame() != null || channel.chid <= 0) ? null : mainActivity.newViewToken();
            mainActivity.currentChannel = channel;
            mainActivity.currentUrl = str;
            mainActivity.usingIptv = false;
            // The source and progress are reset here. The IPTV, HLS and remote TS branches below
            // set the source again.
            mainActivity.sourceHolder.source = null;
            mainActivity.lastProgressMs = 0L;
            PlayerControl playerControl = mainActivity.engine;
            ExoPlayerEngine exoPlayerEngine = playerControl instanceof ExoPlayerEngine ? (ExoPlayerEngine) playerControl : null;
            if (exoPlayerEngine != null) {
                exoPlayerEngine.channelName = channel.name;
            }
            // tuneSeq counts accepted tunes and is captured by the P2P callbacks. switchCount
            // rises and lastIndex returns to -1 on every accepted tune.
            mainActivity.tuneSeq++;
            SourceTracker sourceTracker = mainActivity.sourceTracker;
            sourceTracker.switchCount++;
            sourceTracker.lastIndex = -1;
            ImageView imageView = mainActivity.radioCoverOverlay;
            // These checks throw if the view was never assigned, rather than carrying on with
            // null.
            if (imageView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("radioCoverOverlay");
                throw null;
            }
            // The radio cover shows only for channels listed in the "Rádios" category
            boolean z2 = false;
            radioCheck:
            {
                LiveCatalogConfig liveCatalog;
                try {
                    RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
                    liveCatalog = RemoteConfig.currentConfig.liveCatalog;
                } catch (Exception e) {
                    break radioCheck;
                }
                Iterator it = liveCatalog.categories.iterator();
                Object obj3;
                while (true) {
                    if (!it.hasNext()) {
                        obj3 = null;
                        break;
                    }
                    obj3 = it.next();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((LcCategory) obj3).title, "Rádios")) {
                        break;
                    }
                }
                LcCategory radios = (LcCategory) obj3;
                if (radios != null) {
                    // The cover shows when any of the channel's variant chids is in the category.
                    // An empty list or a missing category leaves it hidden.
                    List list = CacheUtils.getVariantChidsOrDefault(channel);
                    if (!(list instanceof Collection) || !list.isEmpty()) {
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            if (radios.chids.contains(((Number) it2.next()).intValue())) {
                                z2 = true;
                                break;
                            }
                        }
                    }
                }
            }
            imageView.setVisibility(z2 ? 0 : 8);
            ScheduleAdapter scheduleAdapter = mainActivity.chanAdapter;
            if (scheduleAdapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chanAdapter");
                throw null;
            }
            // When the selected chid changes, both the old row and the new row are redrawn.
            // Example: with chids 5, 7 and 9, selected 7 and tuning 9, the old index is 1 and the
            // new index is 2, and both are notified. A chid missing from the list gives -1 and is
            // skipped.
            int i = channel.chid;
            int i2 = scheduleAdapter.selectedId;
            if (i != i2) {
                int i3 = -1;
                scheduleAdapter.selectedId = i;
                Iterator it3 = scheduleAdapter.items.iterator();
                int i4 = 0;
                while (true) {
                    if (!it3.hasNext()) {
                        i4 = -1;
                        break;
                    } else if (((Channel) it3.next()).chid == i2) {
                        break;
                    } else {
                        i4++;
                    }
                }
                Iterator it4 = scheduleAdapter.items.iterator();
                int i5 = 0;
                while (true) {
                    if (!it4.hasNext()) {
                        break;
                    } else if (((Channel) it4.next()).chid == i) {
                        i3 = i5;
                        break;
                    } else {
                        i5++;
                    }
                }
                if (i4 >= 0) {
                    scheduleAdapter.notifyItemChanged(i4);
                }
                if (i3 >= 0) {
                    scheduleAdapter.notifyItemChanged(i3);
                }
            }
            mainActivity.runOnUiThread(new MainActivityAction(5, mainActivity));
            PlayerControl playerControl2 = mainActivity.engine;
            ExoPlayerEngine exoPlayerEngine2 = playerControl2 instanceof ExoPlayerEngine ? (ExoPlayerEngine) playerControl2 : null;
            if (exoPlayerEngine2 != null) {
                // Cleared on every tune so a hint from an earlier channel is not reused. Only the
                // remote_ts branch with HLS sets it again.
                exoPlayerEngine2.renditionHint = null;
            }
            // The channel type picks the path. remote_ts and sports_iptv use the current game's
            // protocol, and every other type goes through the source-kind choice further down.
            if (kotlin.jvm.internal.Intrinsics.areEqual(channel.type, "remote_ts")) {
                mainActivity.usingIptv = true;
                mainActivity.stopP2p();
                // Stop failures are ignored so teardown and the new source still go ahead.
                try {
                    PlayerControl playerControl3 = mainActivity.engine;
                    if (playerControl3 != null) {
                        playerControl3.stop();
                    }
                } catch (Exception e2) {
                }
                TvCoreLifecycle lifecycle = TvCoreLifecycle.INSTANCE;
                TvCoreLifecycle.beginTeardown();
                Game R = mainActivity.currentGame();
                // HLS is used only when the current game's lowLatencyProtocol is hls. With no
                // current game the stream is remote TS.
                StreamType streamType = kotlin.jvm.internal.Intrinsics.areEqual(R != null ? R.lowLatencyProtocol : null, "hls") ? StreamType.HLS : StreamType.REMOTE_TS;
                if (streamType == StreamType.HLS) {
                    PlayerControl playerControl4 = mainActivity.engine;
                    ExoPlayerEngine exoPlayerEngine3 = playerControl4 instanceof ExoPlayerEngine ? (ExoPlayerEngine) playerControl4 : null;
                    if (exoPlayerEngine3 != null) {
                        Game R2 = mainActivity.currentGame();
                        Number num = R2 != null ? R2.lowLatencyTargetOffsetMs : null;
                        if (num != null) {
                            long longValue = num.longValue();
                            // Accept only whole seconds from 12 s to 60 s
                            if (!kotlin.jvm.internal.Intrinsics.areEqual("hls", "hls") || 12000L > longValue || longValue >= 60001L || longValue % 1000L != 0) {
                                num = null;
                            }
                        }
                        // The hint pairs the playback URL with the offset, and is null when there
                        // is no URL.
                        exoPlayerEngine3.renditionHint = str != null ? new kotlin.Pair(str, num) : null;
                    }
                }
                // The value from beginSwitch is logged as the attempt and compared with
                // switchCount further down.
                int a = mainActivity.sourceTracker.beginSwitch(streamType);
                if (streamType == StreamType.HLS) {
                    mainActivity.sourceHolder.useHls(str);
                } else {
                    StreamSourceHolder futureHolder = mainActivity.sourceHolder;
                    futureHolder.source = new RemoteTsSource(str);
                }
                mainActivity.showStatus(null);
                StringBuilder sb = new StringBuilder("BEGIN fixture=");
                Game R3 = mainActivity.currentGame();
                sb.append(R3 != null ? Integer.valueOf(R3.fixtureId) : null);
                sb.append(" attempt=");
                sb.append(a);
                Log.i("FootballBL", sb.toString());
                PlayerControl playerControl5 = mainActivity.engine;
                if (playerControl5 != null) {
                    playerControl5.prepare(str, mainActivity.sourceTracker.lastType, true);
                }
                // Only when the attempt still equals switchCount is a 12000 ms timeout task
                // posted. That task is tagged with the attempt and kept in tuneTimeout.
                if (a == mainActivity.sourceTracker.switchCount) {
                    mainActivity.onTuneStarted(channel);
                    MainActivityTask mainActivityTask = new MainActivityTask(mainActivity, a, 2);
                    mainActivity.handler.postDelayed(mainActivityTask, 12000L);
                    mainActivity.tuneTimeout = mainActivityTask;
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(channel.type, "sports_iptv")) {
                mainActivity.usingIptv = true;
                mainActivity.stopP2p();
                try {
                    PlayerControl playerControl6 = mainActivity.engine;
                    if (playerControl6 != null) {
                        playerControl6.stop();
                    }
                } catch (Exception e3) {
                }
                TvCoreLifecycle lifecycle = TvCoreLifecycle.INSTANCE;
                TvCoreLifecycle.beginTeardown();
                Game R = mainActivity.currentGame();
                // Same protocol choice as the remote_ts path, but read from iptvProtocol and
                // falling back to IPTV TS. This path posts no start timeout and discards the value
                // from beginSwitch.
                StreamType streamType2 = kotlin.jvm.internal.Intrinsics.areEqual(R != null ? R.iptvProtocol : null, "hls") ? StreamType.HLS : StreamType.IPTV_TS;
                mainActivity.sourceTracker.beginSwitch(streamType2);
                if (streamType2 == StreamType.HLS) {
                    mainActivity.sourceHolder.useHls(str);
                } else {
                    StreamSourceHolder futureHolder2 = mainActivity.sourceHolder;
                    futureHolder2.source = new RemoteTsSource(str);
                }
                mainActivity.showStatus(null);
                String eventKey = null;
                Game R2 = mainActivity.currentGame();
                if (R2 != null) {
                    SportSource event = R2.eventKey;
                    if (event != null) {
                        eventKey = event.toKey();
                    }
                }
                Log.i("SportsIPTV", "BEGIN event=" + eventKey + " type=" + streamType2.wireName);
                PlayerControl playerControl7 = mainActivity.engine;
                if (playerControl7 != null) {
                    playerControl7.prepare(str, mainActivity.sourceTracker.lastType, true);
                }
                mainActivity.onTuneStarted(channel);
            } else {
                String str4 = channel.type;
                boolean iptvOnly = mainActivity.isIptvOnly();
                // Type iptv plays the URL directly. Other types use P2P unless the activity is
                // IPTV-only, in which case an IPTV source is looked up by channel name.
                SourceKind directSourceKind = str4.equals("iptv") ? SourceKind.IPTV_DIRECT : !iptvOnly ? SourceKind.P2P : SourceKind.IPTV_BY_NAME;
                if (directSourceKind == SourceKind.IPTV_DIRECT) {
                    mainActivity.usingIptv = true;
                    mainActivity.stopP2p();
                    TvCoreLifecycle lifecycle = TvCoreLifecycle.INSTANCE;
                    TvCoreLifecycle.beginTeardown();
                    SourceTracker.beginHlsSwitch(mainActivity.sourceTracker);
                    mainActivity.sourceHolder.useHls(str);
                    mainActivity.showStatus(null);
                    PlayerControl playerControl8 = mainActivity.engine;
                    if (playerControl8 != null) {
                        playerControl8.prepare(str, mainActivity.sourceTracker.lastType, true);
                    }
                    mainActivity.onTuneStarted(channel);
                } else if (directSourceKind == SourceKind.IPTV_BY_NAME) {
                    Log.i(mainActivity.tag, "PLAYDIAG_DEBUG tune(iptvOnly) " + mainActivity.describe(channel));
                    String G = mainActivity.iptvUrlFor(channel);
                    // Keep the given url only if it is one of the sources known for this channel
                    boolean known = false;
                    // If no URL is found by name, str2 ends up null and an error is shown instead
                    // of playing. A fallback URL that is not listed is replaced by the looked-up
                    // one.
                    if (G != null && str2 != null) {
                        List sources = mainActivity.iptvIndex.sourcesFor(G);
                        Iterator it5 = sources.iterator();
                        while (it5.hasNext()) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(((IptvSource) it5.next()).url, str2)) {
                                known = true;
                                break;
                            }
                        }
                    }
                    if (!known) {
                        str2 = G;
                    }
                    if (str2 != null) {
                        mainActivity.usingIptv = true;
                        mainActivity.stopP2p();
                        TvCoreLifecycle lifecycle = TvCoreLifecycle.INSTANCE;
                        TvCoreLifecycle.beginTeardown();
                        SourceTracker.beginHlsSwitch(mainActivity.sourceTracker);
                        mainActivity.sourceHolder.useHls(str2);
                        mainActivity.showStatus(null);
                        PlayerControl playerControl9 = mainActivity.engine;
                        if (playerControl9 != null) {
                            playerControl9.prepare(str2, mainActivity.sourceTracker.lastType, true);
                        }
                        mainActivity.onTuneStarted(channel);
                    } else {
                        mainActivity.showError("Canal indisponível");
                    }
                } else {
                    // The engine is stopped only when the previous tune used IPTV, and stop errors
                    // are ignored.
                    if (z) {
                        try {
                            PlayerControl playerControl10 = mainActivity.engine;
                            if (playerControl10 != null) {
                                playerControl10.stop();
                            }
                        } catch (Exception e4) {
                        }
                    }
                    // The current tuneSeq is snapshotted and passed to both P2P callbacks along
                    // with the channel.
                    int a2 = mainActivity.tuneSeq;
                    mainActivity.startP2p(new TuneChannelTask(a2, channel, str, mainActivity), new MainActivityAction2(mainActivity, a2, channel));
                }
            }
        } else {
            LeaseUiManager leaseUiManager = LeaseUiManager.INSTANCE;
            MainActivity mainActivity = this.activity;
            // A non-active state shows a state dialog. Its DeferredAction of kind 0 calls
            // playChannel again with the same channel and URLs.
            LeaseUiManager.showStateDialog(mainActivity, d, new DeferredAction(mainActivity, this.channel, this.playbackUrl, this.fallbackUrl, 0), new MainActivityCallback(17, mainActivity));
        }
        return kotlin.Unit.INSTANCE;
    }
}
