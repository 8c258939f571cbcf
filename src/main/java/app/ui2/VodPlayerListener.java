/*
 * A Player.Listener that drives VodActivity's playback screen from Media3 events. Callbacks with
 * no screen-specific behaviour pass themselves and their arguments to the matching e_2 method. The
 * rest read and write activity state: keep-screen-on, the buffering overlay, the play/pause icon,
 * the one-shot resume seek, the control-hiding timer and end-of-playback chaining. In mini-player
 * mode, play/pause changes also drive the lease session and the playback session's scheduler.
 * Errors are written to both the log and FlightRecorder, and track changes to the log.
 */
package app.ui2;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import playback.LeaseSession;
import playback.LeaseStateHandler;
import playback.LeaseUiManager;
import playback.PlaybackSession;
import playback.ScheduleRenewTask;
import app.dns.DrawableUtilsKt;

import tv.eagle.ott.VodActivity;

public final class VodPlayerListener implements Player.Listener {
    public final VodActivity activity;

    public VodPlayerListener(VodActivity vodActivity) {
        this.activity = vodActivity;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        androidx.media3.common.e_2.a(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        androidx.media3.common.e_2.b(this, i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        androidx.media3.common.e_2.c(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        androidx.media3.common.e_2.d(this, cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        androidx.media3.common.e_2.f(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        androidx.media3.common.e_2.g(this, i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        androidx.media3.common.e_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        androidx.media3.common.e_2.i(this, z);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        VodActivity vodActivity = this.activity;
        Log.i("StreamVod", "onIsPlayingChanged=" + z);
        // Keep the screen on while playing
        if (z) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON. Clearing it when playback
            // stops lets the display sleep normally.
            vodActivity.getWindow().addFlags(128);
        } else {
            vodActivity.getWindow().clearFlags(128);
        }
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        androidx.media3.common.e_2.k(this, z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        androidx.media3.common.e_2.l(this, j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        androidx.media3.common.e_2.m(this, mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.e_2.n(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        androidx.media3.common.e_2.o(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        VodActivity vodActivity = this.activity;
        // The icon is refreshed on every play/pause change, but the lease handling below applies
        // only while the mini player is active.
        vodActivity.updatePlayPauseIcon();
        if (!vodActivity.miniPlayerActive) {
            return;
        }
        if (!z) {
            // Pausing schedules a ScheduleRenewTask with 300000 ms, i.e. five minutes, on the
            // playback session's scheduler.
            PlaybackSession playbackSession = LeaseUiManager.INSTANCE.getService(vodActivity);
            playbackSession.scheduler.schedule(new ScheduleRenewTask(playbackSession, 300000L));
        } else {
            LeaseSession leaseSession = (LeaseSession) vodActivity.tintLazy.getValue();
            // While the lease session is already resuming, another play request does nothing.
            if (leaseSession.resuming) {
                return;
            }
            // If onRefused holds false, the kind 0 state handler is invoked. Otherwise the player
            // is paused first, with exceptions ignored, and the kind 1 handler is invoked.
            if (!((Boolean) leaseSession.onRefused.getValue()).booleanValue()) {
                leaseSession.onStateChanged.invoke(new LeaseStateHandler(leaseSession, 0));
                return;
            }
            VodActivityHolder vodActivityHolder = leaseSession.playerHost;
            try {
                Player player = vodActivityHolder.activity.player;
                if (player != null) {
                    player.pause();
                }
            } catch (Exception unused) {
            }
            leaseSession.onStateChanged.invoke(new LeaseStateHandler(leaseSession, 1));
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        androidx.media3.common.e_2.q(this, playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        VodActivity vodActivity = this.activity;
        Log.i("StreamVod", "player state=" + i);
        // State 2 is Player.STATE_BUFFERING. The overlay is visible, and its animated drawable (if
        // it has one) runs, only in this state; every other state hides and stops them.
        boolean buffering = i == 2;
        View overlay = vodActivity.playerOverlay;
        if (overlay != null) {
            overlay.setVisibility(buffering ? 0 : 8);
        }
        View overlayView = vodActivity.playerOverlay;
        ImageView imageView = overlayView instanceof ImageView ? (ImageView) overlayView : null;
        Drawable drawable = imageView != null ? imageView.getDrawable() : null;
        Animatable animatable = drawable instanceof Animatable ? (Animatable) drawable : null;
        if (animatable != null) {
            if (buffering) {
                animatable.start();
            } else {
                animatable.stop();
            }
        }
        vodActivity.updatePlayPauseIcon();
        // State 3 is STATE_READY, which Media3 reports again after each rebuffer. Zeroing resumeMs
        // after the first seek keeps later READY events from jumping back to the resume point.
        if (i == 3) {
            FlightRecorder.log2("VOD_READY", kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("chid", vodActivity.selectedChid)), CrashDiagnostics.getMemoryStats(vodActivity)));
            TextView textView = vodActivity.status;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
            textView.setVisibility(8);
            // For example, resumeMs = 90000 seeks to 1:30 once. A seek that throws is ignored, but
            // resumeMs is still cleared.
            if (vodActivity.resumeMs > 0) {
                try {
                    Player player = vodActivity.player;
                    if (player != null) {
                        player.seekTo(vodActivity.resumeMs);
                    }
                } catch (Exception unused) {
                }
                vodActivity.resumeMs = 0L;
            }
            // Removing the pending callback first restarts the 5000 ms hide timer instead of
            // stacking a second one.
            vodActivity.mainHandler.removeCallbacks(vodActivity.hideControls);
            vodActivity.mainHandler.postDelayed(vodActivity.hideControls, 5000L);
        }
        if (i == 4) {
            // Playback ended: continue with the next episode or close the session
            vodActivity.saveProgress(true);
            VodDetail vodDetail = vodActivity.currentMedia;
            // The next-episode path needs both the category "series" and a non-null
            // nextEpisodeKey. The key is read again and re-checked before use.
            if (kotlin.jvm.internal.Intrinsics.areEqual(vodDetail != null ? vodDetail.category : null, "series") && vodActivity.nextEpisodeKey() != null) {
                String nextEpisodeKey = vodActivity.nextEpisodeKey();
                if (nextEpisodeKey != null) {
                    vodActivity.hideControlsPanel();
                    vodActivity.detailFromPlayer = false;
                    // resumeMs is cleared so the next episode does not inherit this episode's
                    // resume point.
                    vodActivity.resumeMs = 0L;
                    vodActivity.maybeShowResumeDialog(nextEpisodeKey);
                }
            } else {
                // For non-series media, or a series with no next episode, the renew task is
                // scheduled with a 0 ms delay and the player is paused. A pause that throws is
                // ignored.
                PlaybackSession service = LeaseUiManager.INSTANCE.getService(vodActivity);
                service.scheduler.schedule(new ScheduleRenewTask(service, 0L));
                try {
                    Player player2 = vodActivity.player;
                    if (player2 != null) {
                        player2.pause();
                    }
                } catch (Exception unused2) {
                }
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        androidx.media3.common.e_2.s(this, i);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        VodActivity vodActivity = this.activity;
        Log.e("StreamVod", "player erro: " + playbackException.getErrorCodeName(), playbackException);
        kotlin.Pair pair = new kotlin.Pair("errorCode", playbackException.getErrorCodeName());
        Throwable cause = playbackException.getCause();
        // The map merges the error code name, the cause's simple class name (null when there is no
        // cause) and chid with memory, connectivity and process stats. Under Kotlin map plus, a
        // key repeated in a later map overrides the earlier value.
        FlightRecorder.log2("VOD_ERROR", kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.mapOf(pair, new kotlin.Pair("errorCause", cause != null ? cause.getClass().getSimpleName() : null), new kotlin.Pair("chid", vodActivity.selectedChid)), CrashDiagnostics.getMemoryStats(vodActivity)), CrashDiagnostics.getConnectivityInfo(vodActivity)), CrashDiagnostics.getProcessStats()));
        TextView textView = vodActivity.status;
        // status is late-initialised. If it is unset, this throws before any text is written.
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        // The status line shows the code name, for example
        // ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, and is then made visible.
        textView.setText("Erro ao tocar: " + playbackException.getErrorCodeName());
        TextView textView2 = vodActivity.status;
        if (textView2 != null) {
            textView2.setVisibility(0);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        androidx.media3.common.e_2.u(this, playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        androidx.media3.common.e_2.v(this, z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.e_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        androidx.media3.common.e_2.x(this, i);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        androidx.media3.common.e_2.y(this, positionInfo, positionInfo2, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        androidx.media3.common.e_2.z(this);
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        androidx.media3.common.e_2.A(this, i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        androidx.media3.common.e_2.B(this, j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        androidx.media3.common.e_2.C(this, j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        androidx.media3.common.e_2.D(this, z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        androidx.media3.common.e_2.E(this, z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        androidx.media3.common.e_2.F(this, i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        androidx.media3.common.e_2.G(this, timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        androidx.media3.common.e_2.H(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        VodActivity vodActivity = this.activity;
        Iterable groups = tracks.getGroups();
        // Collect audio track groups (type 1)
        ArrayList arrayList = new ArrayList();
        Iterator it = groups.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((Tracks.Group) next).getType() == 1) {
                arrayList.add(next);
            }
        }
        // Languages of all audio tracks, selected ones marked with "*"
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Tracks.Group group = (Tracks.Group) it2.next();
            // until(0, length) gives the indices 0 to length-1, and its size is the initial
            // capacity of arrayList3.
            kotlin.ranges.IntProgression until = DrawableUtilsKt.until(0, group.length);
            ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(until, 10));
            Iterator it3 = until.iterator();
            while (((kotlin.ranges.IntProgressionIterator) it3).hasNext()) {
                int nextInt = ((kotlin.ranges.IntProgressionIterator) it3).nextInt();
                // Each entry is the track's language plus "*" when it is selected. For example,
                // tracks en (selected) and pt give ["en*", "pt"]; a track with no language
                // contributes "null".
                arrayList3.add(group.getMediaTrackGroup().getFormat(nextInt).language + (group.isTrackSelected(nextInt) ? "*" : ""));
            }
            kotlin.collections.CollectionsKt.addAll(arrayList3, arrayList2);
        }
        Log.i("StreamVod", "LANGDIAG dub=" + DeviceUtils.isDubbed(vodActivity) + " audioTracks=" + arrayList2);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        androidx.media3.common.e_2.J(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        androidx.media3.common.e_2.K(this, f);
    }

    @Override
    @Deprecated
    public final void onCues(List list) {
        androidx.media3.common.e_2.e(this, list);
    }
}
