/*
 * Turns media3 analytics callbacks into diagnostics for one playback session. All state lives in
 * the ExoPlayerEngine given to the constructor; each callback overwrites the engine fields it
 * writes, so the engine always holds the most recent error and video format. A load error goes
 * through a fixed pipeline: update the counters and the time, classify the error and the request,
 * write one logcat line, then build a key/value record. That record can only be posted to the
 * FlightRecorder handler. Decoder and format callbacks only copy values and log them, and no
 * callback depends on another having run first.
 */
package app.telemetry;

import android.os.Handler;
import android.util.Log;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import app.session.TelemetryWriter;

import app.crash.diagnostics.FlightRecorder;

import app.playback.telemetry.StreamType;

import app.dns.LogSanitizer;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Forwards most AnalyticsListener callbacks unchanged to its defaults. onAudioUnderrun,
 * onDroppedVideoFrames and onLoadCompleted have empty bodies, so those events are ignored. Load
 * errors, the video decoder name and the video input format are written into the shared ExoPlayerEngine.
 */
public final class PlaybackAnalyticsListener implements AnalyticsListener {
    /**
     * The caller passes this ExoPlayerEngine in, so anything else holding it sees the fields written by
     * these callbacks.
     */
    public final ExoPlayerEngine session;

    /**
     * Each pass-through override below delegates to the AnalyticsListener default, so these events
     * change nothing in the session and produce no log output.
     */
    @Override
    public final void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    @Override
    public final void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
        AnalyticsListener.super.onAudioCodecError(eventTime, audioCodecError);
    }

    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public final void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, decoderName);
    }

    @Override
    public final void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioDisabled(eventTime, decoderCounters);
    }

    @Override
    public final void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioEnabled(eventTime, decoderCounters);
    }

    /**
     * Audio format changes are not recorded, so the session's mimeType, width, height, frameRate
     * and bitrate always describe the video track only.
     */
    @Override
    public final void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public final void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs);
    }

    @Override
    public final void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
    }

    @Override
    public final void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {
        AnalyticsListener.super.onAudioSinkError(eventTime, audioSinkError);
    }

    @Override
    public final void onAudioTrackInitialized(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
        AnalyticsListener.super.onAudioTrackInitialized(eventTime, audioTrackConfig);
    }

    @Override
    public final void onAudioTrackReleased(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
        AnalyticsListener.super.onAudioTrackReleased(eventTime, audioTrackConfig);
    }

    /**
     * An empty body means underruns leave no trace: no counter, log line or telemetry record is
     * produced, whatever the buffer sizes reported.
     */
    @Override
    public final void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    @Override
    public final void onAvailableCommandsChanged(EventTime eventTime, Player.Commands commands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, commands);
    }

    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        AnalyticsListener.super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    @Override
    public final void onCues(EventTime eventTime, CueGroup cueGroup) {
        AnalyticsListener.super.onCues(eventTime, cueGroup);
    }

    @Override
    public final void onCues(EventTime eventTime, List cues) {
        AnalyticsListener.super.onCues(eventTime, cues);
    }

    @Override
    public final void onDeviceInfoChanged(EventTime eventTime, DeviceInfo deviceInfo) {
        AnalyticsListener.super.onDeviceInfoChanged(eventTime, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(EventTime eventTime, int volume, boolean muted) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, volume, muted);
    }

    @Override
    public final void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    @Override
    public final void onDrmKeysLoaded(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Override
    public final void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public final void onDrmKeysRestored(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    @Override
    public final void onDrmSessionAcquired(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override
    public final void onDrmSessionAcquired(EventTime eventTime, int state) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, state);
    }

    @Override
    public final void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
    }

    @Override
    public final void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    /**
     * Dropped frames are discarded without accumulating, so the session holds no frame-drop count
     * that later code could read.
     */
    @Override
    public final void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
    }

    @Override
    public final void onEvents(Player player, Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListener.super.onIsLoadingChanged(eventTime, isLoading);
    }

    @Override
    public final void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
    }

    /**
     * A cancellation that ends without an error reaches only this default, so it changes no
     * counter. A failed load that reports wasCanceled=true still goes through onLoadError and
     * raises loadErrorCount.
     */
    @Override
    public final void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }

    /**
     * Completed loads leave errorType, httpStatus, uriType and the counters as they were, so after
     * a recovery the session still reports the last failure, and nothing in this listener clears
     * it.
     */
    @Override
    public final void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * Runs once per failed load. The shared session is written before anything is logged or
     * queued, so the log line and the record both read the values just stored rather than those of
     * an earlier error.
     */
    @Override
    public final void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        String type;
        HttpDataSource.InvalidResponseCodeException invalidResponseCodeException;
        Pair[] pairArr;
        // loadErrorCount counts every load error, but errorCount skips canceled ones. Example:
        // three errors, the second with wasCanceled=true, give loadErrorCount 3 and errorCount 2.
        ExoPlayerEngine session = this.session;
        session.loadErrorCount += 1;
        if (!wasCanceled) {
            session.errorCount += 1;
        }
        // This is wall-clock time, not elapsedRealtime, so comparing it with other timestamps can
        // be skewed if the device clock is changed between errors.
        session.lastErrorTimeMs = System.currentTimeMillis();
        // Only the simple class name is kept, for example "InvalidResponseCodeException", so two
        // exception classes with the same simple name in different packages cannot be told apart.
        this.session.errorType = error.getClass().getSimpleName();
        ExoPlayerEngine session2 = this.session;
        Throwable t = error;
        // An HTTP status exists only for InvalidResponseCodeException. Any other IOException, such
        // as a timeout, writes null, which replaces a status left by an earlier error instead of
        // keeping it. Example: a 404 response stores Integer 404, and a following socket failure
        // stores null.
        if (t instanceof HttpDataSource.InvalidResponseCodeException) {
            invalidResponseCodeException = (HttpDataSource.InvalidResponseCodeException) t;
        } else {
            invalidResponseCodeException = null;
        }
        session2.httpStatus = invalidResponseCodeException != null ? Integer.valueOf(invalidResponseCodeException.responseCode) : null;
        ExoPlayerEngine session3 = this.session;
        // Every non-HLS stream is labelled raw_ts whatever its data type. For HLS, dataType 4 maps
        // to "manifest", 1 or 2 to "hls_segment", and any other value to "unknown".
        if (session3.streamType != StreamType.HLS) {
            type = "raw_ts";
        } else {
            int dataType = mediaLoadData.dataType;
            if (dataType == 4) {
                type = "manifest";
            } else {
                type = (dataType == 1 || dataType == 2) ? "hls_segment" : "unknown";
            }
        }
        session3.uriType = type;
        // This logcat line carries only derived fields and never the exception message. The
        // message appears only in the record below, after sanitizing.
        Log.i("ExoCanary", "LOAD_ERROR type=" + this.session.errorType + " http=" + this.session.httpStatus + " uriType=" + this.session.uriType + " wasCanceled=" + wasCanceled + " errCount=" + this.session.loadErrorCount);
        // The message is sanitized first and then cut to its first 160 characters; shorter text is
        // kept whole. If sanitize yields null, the record's message value is null.
        String sanitized = LogSanitizer.sanitize(error.getMessage());
        if (sanitized != null) {
            sanitized = StringsKt.take(sanitized, 160);
        } else {
            sanitized = null;
        }
        // Locale.ROOT makes the lowercase form independent of the device language, so
        // StreamType.HLS always becomes "hls" and a Turkish locale cannot change the letter i.
        String lowerCase = this.session.streamType.name().toLowerCase(Locale.ROOT);
        // Several values may be null: message, http_status and both media times. The time fields
        // become null when they equal media3's C.TIME_UNSET sentinel, so an unknown time never
        // shows up as a huge negative number. The array is built even when the record is not
        // posted.
        pairArr = new Pair[]{new Pair("engine", "exo_resilient"),
                new Pair("source_type", lowerCase),
                new Pair("channel", this.session.channelName),
                new Pair("error_type", this.session.errorType),
                new Pair("message", sanitized),
                new Pair("http_status", this.session.httpStatus),
                new Pair("uri_type", this.session.uriType),
                new Pair("was_canceled", Boolean.valueOf(wasCanceled)),
                new Pair("data_type", Integer.valueOf(mediaLoadData.dataType)),
                new Pair("media_start_time_ms", mediaLoadData.mediaStartTimeMs != -9223372036854775807L ? Long.valueOf(mediaLoadData.mediaStartTimeMs) : null),
                new Pair("media_end_time_ms", mediaLoadData.mediaEndTimeMs != -9223372036854775807L ? Long.valueOf(mediaLoadData.mediaEndTimeMs) : null),
                new Pair("total_load_error_count", Integer.valueOf(this.session.loadErrorCount))};
        // The record is posted only when both playerLogHandler and playerLogFile are set. Otherwise only the
        // counters and the log line are produced. The write runs later on the handler's thread,
        // not inside this callback.
        Handler handler = FlightRecorder.playerLogHandler;
        if (handler != null) {
            File file = FlightRecorder.playerLogFile;
            if (file != null) {
                // Kotlin's mapOf keeps the pairs in the order listed, and each key appears once,
                // so the record's fields keep this order. The map is passed to the handler thread,
                // and later engine updates do not affect it because it holds the values read here.
                handler.post(new TelemetryWriter(file, "exo_load_error", MapsKt.mapOf(pairArr), 1));
            }
        }
    }

    @Override
    public final void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public final void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListener.super.onLoadingChanged(eventTime, isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long maxSeekToPreviousPositionMs) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public final void onMetadata(EventTime eventTime, Metadata metadata) {
        AnalyticsListener.super.onMetadata(eventTime, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
        AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(EventTime eventTime, int state) {
        AnalyticsListener.super.onPlaybackStateChanged(eventTime, state);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason);
    }

    @Override
    public final void onPlayerError(EventTime eventTime, PlaybackException playbackException) {
        AnalyticsListener.super.onPlayerError(eventTime, playbackException);
    }

    @Override
    public final void onPlayerErrorChanged(EventTime eventTime, PlaybackException playbackException) {
        AnalyticsListener.super.onPlayerErrorChanged(eventTime, playbackException);
    }

    @Override
    public final void onPlayerReleased(EventTime eventTime) {
        AnalyticsListener.super.onPlayerReleased(eventTime);
    }

    @Override
    public final void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onPlaylistMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(EventTime eventTime, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, reason);
    }

    @Override
    public final void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, positionInfo, positionInfo2, reason);
    }

    @Override
    public final void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        AnalyticsListener.super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
    }

    @Override
    public final void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs) {
        AnalyticsListener.super.onSeekBackIncrementChanged(eventTime, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(EventTime eventTime, long seekForwardIncrementMs) {
        AnalyticsListener.super.onSeekForwardIncrementChanged(eventTime, seekForwardIncrementMs);
    }

    @Override
    public final void onSeekStarted(EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    public final void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
    }

    @Override
    public final void onTimelineChanged(EventTime eventTime, int reason) {
        AnalyticsListener.super.onTimelineChanged(eventTime, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
        AnalyticsListener.super.onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(EventTime eventTime, Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
    }

    @Override
    public final void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
    }

    @Override
    public final void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
        AnalyticsListener.super.onVideoCodecError(eventTime, videoCodecError);
    }

    /**
     * Only the four-argument overload below stores the decoder name. A call that arrives through
     * this three-argument form updates nothing.
     */
    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }

    /**
     * Records the latest video decoder. A decoder re-created after a codec reset overwrites the
     * earlier name, and initializedTimestampMs is not used.
     */
    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.session.decoderName = decoderName;
        Log.i("ExoCanary", "decoder=" + decoderName + " initMs=" + initializationDurationMs);
    }

    @Override
    public final void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onVideoDecoderReleased(eventTime, decoderName);
    }

    @Override
    public final void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoDisabled(eventTime, decoderCounters);
    }

    @Override
    public final void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    @Override
    public final void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
    }

    /**
     * The fields are copied straight from the incoming Format. Width and height keep media3's
     * NO_VALUE (-1) when unknown, so the log can show res=-1x-1.
     */
    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.session.mimeType = format.sampleMimeType;
        this.session.width = format.width;
        this.session.height = format.height;
        // A frame rate of 0 or less, including the -1 NO_VALUE, is stored as null. Likewise a
        // bitrate of exactly -1 becomes null, so 30.0 fps stays 30.0 while an unknown rate is
        // logged as fps=null.
        this.session.frameRate = format.frameRate > 0.0f ? Float.valueOf(format.frameRate) : null;
        this.session.bitrate = format.bitrate != -1 ? Integer.valueOf(format.bitrate) : null;
        Log.i("ExoCanary", "mime=" + this.session.mimeType + " res=" + this.session.width + "x" + this.session.height + " fps=" + this.session.frameRate + " bitrate=" + this.session.bitrate);
    }

    /**
     * Size changes reported here are not copied, so the session's width and height change only
     * when a new input format arrives.
     */
    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, videoSize);
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public final void onVolumeChanged(EventTime eventTime, float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }

    /**
     * The engine is kept by reference, not copied, so the writes in these callbacks are visible to
     * every other holder of that engine.
     */
    public PlaybackAnalyticsListener(ExoPlayerEngine loadTask) {
        this.session = loadTask;
    }
}
