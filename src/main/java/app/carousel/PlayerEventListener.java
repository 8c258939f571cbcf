/*
 * A Media3 listener for one hero preview player that reacts to four events. A playback end or a
 * player error stops the preview through the owning FramePreviewController, but only while that
 * controller still holds the player this listener was built for. The first rendered frame and each
 * valid video size update the shared flags, rescale the texture and run the reveal action. Every
 * other callback passes this listener and its arguments to a static method of e_2.
 */
package app.carousel;

import android.view.TextureView;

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
import androidx.media3.exoplayer.ExoPlayer;

import app.catalog.HeroFlags;
import app.catalog.HeroItem2;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PlayerEventListener implements Player.Listener {
    /**
     * onVideoSizeChanged writes the display aspect ratio here, and scaleTexture reads it.
     */
    public final FloatRef aspect;
    /**
     * onRenderedFirstFrame sets hasTitle and onVideoSizeChanged sets hasVideoSize on this object
     * before each scaleTexture call.
     */
    public final HeroFlags gate;
    /**
     * Its player field is compared with the player below to tell whether this listener's player is
     * still the current one.
     */
    public final FramePreviewController owner;
    public final ExoPlayer player;
    /**
     * Holds a Function0 in element. The element is read at call time, so replacing it changes what
     * later events invoke.
     */
    public final ObjectRef reveal;
    /**
     * The texture and the item are passed unchanged to every scaleTexture call.
     */
    public final TextureView texture;
    public final HeroItem2 item;

    public PlayerEventListener(FloatRef aspect, HeroFlags heroFlags, ObjectRef reveal, TextureView textureView, HeroItem2 heroItem2, FramePreviewController framePreviewController, ExoPlayer exoPlayer) {
        this.aspect = aspect;
        this.gate = heroFlags;
        this.reveal = reveal;
        this.texture = textureView;
        this.item = heroItem2;
        this.owner = framePreviewController;
        this.player = exoPlayer;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        androidx.media3.common.e_2.a(this, audioAttributes);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAudioSessionIdChanged(int audioSessionId) {
        androidx.media3.common.e_2.b(this, audioSessionId);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        androidx.media3.common.e_2.c(this, commands);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onCues(CueGroup cueGroup) {
        androidx.media3.common.e_2.d(this, cueGroup);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        androidx.media3.common.e_2.f(this, deviceInfo);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        androidx.media3.common.e_2.g(this, volume, muted);
    }

    /**
     * No preview logic runs in onEvents; the four handled events are dealt with in their own
     * callbacks.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        androidx.media3.common.e_2.h(this, player, events);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsLoadingChanged(boolean isLoading) {
        androidx.media3.common.e_2.i(this, isLoading);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // A change in playing state does not touch the preview; only a playback end, an error, the
        // first frame and a video size do.
        androidx.media3.common.e_2.j(this, isPlaying);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onLoadingChanged(boolean isLoading) {
        androidx.media3.common.e_2.k(this, isLoading);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        androidx.media3.common.e_2.l(this, maxSeekToPreviousPositionMs);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        androidx.media3.common.e_2.m(this, mediaItem, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.e_2.n(this, mediaMetadata);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMetadata(Metadata metadata) {
        androidx.media3.common.e_2.o(this, metadata);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        androidx.media3.common.e_2.p(this, playWhenReady, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        androidx.media3.common.e_2.q(this, playbackParameters);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        ExoPlayer exoPlayer = this.player;
        FramePreviewController framePreviewController = this.owner;
        // State 4 is Player.STATE_ENDED, so stopPlayback runs when a preview plays to its end. The
        // identity check means an event from a player the controller no longer holds changes
        // nothing.
        if (framePreviewController.player == exoPlayer && playbackState == 4) {
            framePreviewController.stopPlayback();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        androidx.media3.common.e_2.s(this, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        FramePreviewController framePreviewController = this.owner;
        // Errors stop the preview under the same identity check, so a failing player that has
        // already been replaced does not stop the current one.
        if (framePreviewController.player == this.player) {
            framePreviewController.stopPlayback();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        androidx.media3.common.e_2.u(this, playbackException);
    }

    /**
     * onPlayerStateChanged combines playWhenReady with the state; a playback end is acted on only
     * in onPlaybackStateChanged.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        androidx.media3.common.e_2.v(this, playWhenReady, playbackState);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.e_2.w(this, mediaMetadata);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPositionDiscontinuity(int reason) {
        androidx.media3.common.e_2.x(this, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        // hasTitle is set before scaleTexture runs so the call sees the updated flag. Reveal then
        // runs unconditionally, unlike in TextureLayoutListener, where it depends on
        // scaleTexture's result.
        this.gate.hasTitle = true;
        FramePreviewController.scaleTexture(this.aspect, this.texture, this.item, this.gate);
        ((Function0) this.reveal.element).invoke();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRepeatModeChanged(int repeatMode) {
        androidx.media3.common.e_2.A(this, repeatMode);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        androidx.media3.common.e_2.B(this, seekBackIncrementMs);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        androidx.media3.common.e_2.C(this, seekForwardIncrementMs);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        androidx.media3.common.e_2.D(this, shuffleModeEnabled);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        androidx.media3.common.e_2.E(this, skipSilenceEnabled);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
        androidx.media3.common.e_2.F(this, width, height);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int reason) {
        androidx.media3.common.e_2.G(this, timeline, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        androidx.media3.common.e_2.H(this, trackSelectionParameters);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        androidx.media3.common.e_2.I(this, tracks);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "size");
        int width = videoSize.width;
        // Sizes with a zero or negative side are ignored, so there is no division by a zero height
        // and the aspect keeps its earlier value.
        if (width > 0 && videoSize.height > 0) {
            // The width is corrected by the pixel aspect ratio before dividing: 1920×1080 with
            // ratio 1.0 gives about 1.778, and 1440×1080 with ratio 1.333 also gives about 1.778.
            float aspectRatio = width * videoSize.pixelWidthHeightRatio / videoSize.height;
            FloatRef aspect = this.aspect;
            // Writing into the FloatRef rather than a plain field changes the value for every
            // holder of this reference.
            aspect.element = aspectRatio;
            this.gate.hasVideoSize = true;
            FramePreviewController.scaleTexture(aspect, this.texture, this.item, this.gate);
            ((Function0) this.reveal.element).invoke();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVolumeChanged(float volume) {
        androidx.media3.common.e_2.K(this, volume);
    }

    /**
     * The List overload of onCues is separate from the CueGroup one and is forwarded on its own.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onCues(List list) {
        androidx.media3.common.e_2.e(this, list);
    }

    /**
     * The three-argument onPositionDiscontinuity carries the old and new positions and is
     * forwarded separately from the one-argument form.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int reason) {
        androidx.media3.common.e_2.y(this, positionInfo, positionInfo2, reason);
    }
}
