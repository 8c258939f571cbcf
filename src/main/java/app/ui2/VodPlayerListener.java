/*
 * Media3 player listener that ties VodActivity's screen to the player. Most callbacks only forward
 * to the interface defaults; five react. Playing changes toggle the screen-on flag and the
 * progress ticker, play-when-ready changes drive the lease session (a delayed renew on pause, a
 * lease check on play), and playback state drives the buffering overlay, the one-time resume seek
 * and what happens at the end. Errors and audio tracks are logged, errors also to the flight
 * recorder and the status text. All state read or changed lives on the activity.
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
        // Like most callbacks here, this only forwards to the Player.Listener default, whose body
        // is empty.
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        VodActivity vodActivity = this.activity;
        Log.i("StreamVod", "onIsPlayingChanged=" + z);
        // Keep the screen on while playing
        if (z) {
            vodActivity.getWindow().addFlags(128);
            // Progress is saved on a timer while playing.
            vodActivity.getHandler().removeCallbacks(vodActivity.getProgressTicker());
            // Removing the ticker first keeps a single pending tick even if playing turns on again
            // and again; the first tick comes 6000 ms later.
            vodActivity.getHandler().postDelayed(vodActivity.getProgressTicker(), 6000L);
        } else {
            // Only the screen flag is dropped here; a tick that is already posted is left in
            // place.
            vodActivity.getWindow().clearFlags(128);
        }
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        Player.Listener.super.onLoadingChanged(z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    /**
     * Without a ready stream only the play/pause icon is updated.
     */
    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        VodActivity vodActivity = this.activity;
        vodActivity.updatePlayPauseIcon();
        if (!vodActivity.getStreamReady()) {
            return;
        }
        // On pause, a ScheduleRenewTask with a 300000 ms (five minute) delay goes to the playback
        // session's scheduler.
        if (!z) {
            PlaybackSession playbackSession = LeaseUiManager.INSTANCE.getService(vodActivity);
            playbackSession.scheduler.schedule(new ScheduleRenewTask(playbackSession, 300000L));
        } else {
            // On play, the lease session comes from the activity's lazy value; nothing is done
            // while it is already resuming.
            LeaseSession leaseSession = (LeaseSession) vodActivity.getRelatedRowLazy().getValue();
            if (leaseSession.resuming) {
                return;
            }
            // If onRefused returns false, a handler of kind 0 is reported and playback goes on; if
            // true, the player is paused and a handler of kind 1 is reported.
            if (!((Boolean) leaseSession.onRefused.invoke()).booleanValue()) {
                leaseSession.onStateChanged.invoke(new LeaseStateHandler(leaseSession, 0));
                return;
            }
            VodActivityHolder vodActivityHolder = leaseSession.playerHost;
            // A failure to pause is swallowed so the state change below is still reported.
            try {
                Player player = vodActivityHolder.activity.getPlayer();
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
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        VodActivity vodActivity = this.activity;
        Log.i("StreamVod", "player state=" + i);
        // The overlay is shown only in state 2 (buffering), and its drawable, if Animatable, runs
        // only then.
        boolean buffering = i == 2;
        View overlay = vodActivity.getPlayerOverlay();
        if (overlay != null) {
            overlay.setVisibility(buffering ? 0 : 8);
        }
        View overlayView = vodActivity.getPlayerOverlay();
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
        // The icon is refreshed for every state, before the ready and ended handling.
        vodActivity.updatePlayPauseIcon();
        // State 3 (ready) logs a flight-recorder entry with chid and memory stats, hides the
        // status text, applies a pending resume position and sets the controller timeout to 5000
        // ms.
        if (i == 3) {
            FlightRecorder.log("VOD_READY", kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("chid", vodActivity.getDetailChid())), CrashDiagnostics.INSTANCE.getMemoryStats(vodActivity)));
            TextView textView = vodActivity.status;
            if (textView == null) {
                // status is a late-initialised property; reading it before it is set throws.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
            textView.setVisibility(8);
            // Only positive positions are sought; a failed seek is ignored, but the position is
            // still cleared below.
            if (vodActivity.getResumePositionMs() > 0) {
                try {
                    Player player = vodActivity.getPlayer();
                    if (player != null) {
                        player.seekTo(vodActivity.getResumePositionMs());
                    }
                } catch (Exception unused) {
                }
                // The position is cleared after one use, so later READY states, for example after
                // a user seek, do not jump back to the resume point.
                vodActivity.setResumePositionMs(0L);
            }
            vodActivity.playerView.setControllerShowTimeoutMs(5000);
        }
        // State 4 (ended) handles the end of the current item.
        if (i == 4) {
            // Playback ended: continue with the next episode or close the session
            vodActivity.saveProgress(true);
            VodDetail vodDetail = vodActivity.getDetailInfo();
            // Only series that have a next episode continue; that episode starts from 0 because
            // the resume position is cleared.
            if (kotlin.jvm.internal.Intrinsics.areEqual(vodDetail != null ? vodDetail.type : null, "series") && vodActivity.nextEpisodeKey() != null) {
                // The key is read again and null-checked before use.
                String nextEpisodeKey = vodActivity.nextEpisodeKey();
                if (nextEpisodeKey != null) {
                    vodActivity.playerView.hideController();
                    vodActivity.setResumePositionMs(0L);
                    vodActivity.playWithResumePrompt(nextEpisodeKey);
                }
            } else {
                // Anything other than a series with a next episode schedules a renew task with 0
                // ms delay and pauses the player, ignoring pause errors.
                PlaybackSession service = LeaseUiManager.INSTANCE.getService(vodActivity);
                service.scheduler.schedule(new ScheduleRenewTask(service, 0L));
                try {
                    Player player2 = vodActivity.getPlayer();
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
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        VodActivity vodActivity = this.activity;
        // The error code name goes to the log, to the flight recorder with the cause's class name,
        // chid, memory, connectivity and process stats, and to the visible status text.
        Log.e("StreamVod", "player erro: " + playbackException.getErrorCodeName(), playbackException);
        kotlin.Pair pair = new kotlin.Pair("errorCode", playbackException.getErrorCodeName());
        Throwable cause = playbackException.getCause();
        // MapsKt.plus merges left to right, so a key in a later map replaces the same key from an
        // earlier one.
        FlightRecorder.log("VOD_ERROR", kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.plus(kotlin.collections.MapsKt.mapOf(pair, new kotlin.Pair("errorCause", cause != null ? cause.getClass().getSimpleName() : null), new kotlin.Pair("chid", vodActivity.getDetailChid())), CrashDiagnostics.INSTANCE.getMemoryStats(vodActivity)), CrashDiagnostics.INSTANCE.getConnectivityInfo(vodActivity)), CrashDiagnostics.INSTANCE.getProcessStats()));
        TextView textView = vodActivity.status;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        // The status text is shown even if the ready state had hidden it before.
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
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        Player.Listener.super.onPlayerStateChanged(z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        Player.Listener.super.onShuffleModeEnabledChanged(z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener.super.onTimelineChanged(timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        VodActivity vodActivity = this.activity;
        // Example: one audio group with an en track that is selected and a pt track gives [en*,
        // pt]; a track with no language prints as null, or null* when selected.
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
            // Indices run from 0 up to but not including length, covering each track in the group
            // once.
            kotlin.ranges.IntProgression until = kotlin.ranges.RangesKt.until(0, group.length);
            ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(until, 10));
            Iterator it3 = until.iterator();
            while (((kotlin.ranges.IntProgressionIterator) it3).hasNext()) {
                int nextInt = ((kotlin.ranges.IntProgressionIterator) it3).nextInt();
                arrayList3.add(group.getMediaTrackGroup().getFormat(nextInt).language + (group.isTrackSelected(nextInt) ? "*" : ""));
            }
            kotlin.collections.CollectionsKt.addAll(arrayList2, arrayList3);
        }
        // The result is only logged with the dubbed-audio preference; track selection is not
        // changed here.
        Log.i("StreamVod", "LANGDIAG dub=" + vod.Preferences.prefersDubbedAudio(vodActivity) + " audioTracks=" + arrayList2);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }

    @Override
    @Deprecated
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }
}
