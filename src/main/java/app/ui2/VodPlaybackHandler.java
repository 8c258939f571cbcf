/*
 * Reacts to the state reported for a VOD play request. When the state is active, it either reuses
 * a stream that is already prepared or loads mediaUrl into the activity's ExoPlayer and attaches
 * it. Any other state shows a dialog. Results that arrive after a newer request, or after the
 * activity starts finishing or is destroyed, are ignored. It returns Unit so it can serve as a
 * Function1.
 */
package app.ui2;

import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import app.cache2.PlaybackContext;
import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import playback.ChannelState;
import playback.LeaseStatus;
import playback.LeaseUiManager;
import tv.eagle.ott.VodActivity;

public final class VodPlaybackHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int requestId;
    public final VodActivity activity;
    public final String mediaUrl;
    public final boolean fullscreen;

    public VodPlaybackHandler(int requestId, VodActivity activity, String mediaUrl, boolean fullscreen) {
        super(1);
        this.requestId = requestId;
        this.activity = activity;
        this.mediaUrl = mediaUrl;
        this.fullscreen = fullscreen;
    }

    @Override
    public final Object invoke(Object obj) {
        ChannelState d = (ChannelState) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(d, "d");
        VodActivity activity = this.activity;
        int currentGen = activity.getStreamRequestId();
        String mediaUrl = this.mediaUrl;
        int requestId = this.requestId;
        // Acts only while requestId still equals playGen and the activity is alive. A later
        // request changes streamRequestId, so a late result from an older request does nothing.
        if (requestId == currentGen && !activity.isFinishing() && !activity.isDestroyed()) {
            Object activeState = LeaseStatus.ACTIVE;
            boolean fullscreen = this.fullscreen;
            if (d.equals(activeState)) {
                // Fast path: the stream is ready, the same URL is loaded and the resume position
                // is 0, so only attachPlayer runs and playback is not reloaded. With a resume
                // position of 30000, the full load below runs instead.
                if (this.activity.getStreamReady() && kotlin.jvm.internal.Intrinsics.areEqual(mediaUrl, this.activity.getCurrentEpisodeKey()) && this.activity.getResumePositionMs() == 0) {
                    activity.attachPlayer(fullscreen);
                } else {
                    // Logs the fullscreen flag, the resume position and the current item's content
                    // id (null when there is no item), then records the request and sets the crash
                    // screen context.
                    StringBuilder sb = new StringBuilder("play: fs=").append(fullscreen).append(" seek=").append(activity.getResumePositionMs()).append(" cw=");
                    PlaybackContext playbackContext = activity.getCurrentItem();
                    Log.i("NovaVod", sb.append(playbackContext != null ? playbackContext.contentId : null).toString());
                    FlightRecorder.log("VOD_PLAY_REQUEST", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("fullscreen", Boolean.valueOf(fullscreen)), new kotlin.Pair("chid", activity.getOpenedChid())));
                    CrashDiagnostics.INSTANCE.setCrashScreenContext("VOD_PLAYER", "vod_player", String.valueOf(activity.getOpenedChid()));
                    // The episode key is recorded before loading, so a later call with the same
                    // URL can take the fast path.
                    activity.setCurrentEpisodeKey(mediaUrl);
                    ExoPlayer player = activity.getPlayer();
                    // setMediaItem, prepare and setPlayWhenReady run in the order ExoPlayer needs:
                    // the item must be set before prepare, and playback then starts once ready.
                    // Each step checks for a null player separately.
                    if (player != null) {
                        player.setMediaItem(MediaItem.fromUri(mediaUrl));
                    }
                    ExoPlayer player2 = activity.getPlayer();
                    if (player2 != null) {
                        player2.prepare();
                    }
                    ExoPlayer player3 = activity.getPlayer();
                    if (player3 != null) {
                        player3.setPlayWhenReady(true);
                    }
                    ExoPlayer player4 = activity.getPlayer();
                    if (player4 != null) {
                        activity.applyLanguagePrefs(player4);
                    }
                    // This runs even when getPlayer() returned null, so streamReady becomes true
                    // and attachPlayer is called either way.
                    activity.setStreamReady(true);
                    activity.attachPlayer(fullscreen);
                }
            } else {
                LeaseUiManager leaseUiManager = LeaseUiManager.INSTANCE;
                // Any state other than ACTIVE opens the state dialog. It receives a
                // VodPlaybackAction built from the same activity, URL and fullscreen flag, and a
                // VodActionFunction with code 8.
                LeaseUiManager.showStateDialog(activity, d, new VodPlaybackAction(activity, mediaUrl, fullscreen), new VodActionFunction(activity, 8));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
