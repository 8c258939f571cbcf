/*
 * Listens to an ExoPlayer and feeds its events into the shared ExoPlayerEngine. Most callbacks
 * only defer to the Player.Listener default bodies; the real work sits in three of them.
 * Playback-state changes update the owner's state fields, notify its stateCallback and run its
 * transitionMapper. Errors are flagged and handed to the owner's errorReporter, and position
 * discontinuities record a wall-clock time and reason. When the mapper reports the second kind of
 * transition, a log line and a key-value event are built from the owner's counters and throughput
 * snapshot, and the event is posted to the FlightRecorder handler to be written.
 */
package app.telemetry;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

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

import app.crash.diagnostics.FlightRecorder;

import app.playback.telemetry.Transition;
import app.playback.telemetry.TransitionTracker;
import app.playback.telemetry.TransitionType;
import app.playback.telemetry.TuneKind;

import app.session.TelemetryWriter;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PlayerEventForwarder implements Player.Listener {
   /**
    * All mutable playback state is read from and written to this owner; the forwarder keeps no
    * state of its own.
    */
   public final ExoPlayerEngine owner;
   /**
    * Only used to reset the playback speed on entering buffering; the telemetry reads further down
    * go through owner.player instead.
    */
   public final ExoPlayer player;

   public PlayerEventForwarder(ExoPlayerEngine owner, ExoPlayer player) {
      super();
      this.owner = owner;
      this.player = player;
   }

   /**
    * Defers to the interface default, which in Media3 has an empty body; the same holds for every
    * other one-line super call in this class.
    */
   @Override
   public final void onAudioAttributesChanged(AudioAttributes attributes) {
      Player.Listener.super.onAudioAttributesChanged(attributes);
   }

   @Override
   public final void onAudioSessionIdChanged(int audioSessionId) {
      Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
   }

   @Override
   public final void onAvailableCommandsChanged(Player.Commands commands) {
      Player.Listener.super.onAvailableCommandsChanged(commands);
   }

   @Override
   public final void onCues(CueGroup group) {
      Player.Listener.super.onCues(group);
   }

   @Override
   public final void onCues(List cues) {
      Player.Listener.super.onCues(cues);
   }

   @Override
   public final void onDeviceInfoChanged(DeviceInfo info) {
      Player.Listener.super.onDeviceInfoChanged(info);
   }

   @Override
   public final void onDeviceVolumeChanged(int volume, boolean muted) {
      Player.Listener.super.onDeviceVolumeChanged(volume, muted);
   }

   @Override
   public final void onEvents(Player eventPlayer, Player.Events events) {
      Player.Listener.super.onEvents(eventPlayer, events);
   }

   @Override
   public final void onIsLoadingChanged(boolean isLoading) {
      Player.Listener.super.onIsLoadingChanged(isLoading);
   }

   @Override
   public final void onIsPlayingChanged(boolean isPlaying) {
      Player.Listener.super.onIsPlayingChanged(isPlaying);
   }

   @Override
   public final void onLoadingChanged(boolean isLoading) {
      Player.Listener.super.onLoadingChanged(isLoading);
   }

   @Override
   public final void onMaxSeekToPreviousPositionChanged(long positionMs) {
      Player.Listener.super.onMaxSeekToPreviousPositionChanged(positionMs);
   }

   @Override
   public final void onMediaItemTransition(MediaItem item, int reason) {
      Player.Listener.super.onMediaItemTransition(item, reason);
   }

   @Override
   public final void onMediaMetadataChanged(MediaMetadata metadata) {
      Player.Listener.super.onMediaMetadataChanged(metadata);
   }

   @Override
   public final void onMetadata(Metadata metadata) {
      Player.Listener.super.onMetadata(metadata);
   }

   @Override
   public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
      Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
   }

   @Override
   public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
      Player.Listener.super.onPlaybackParametersChanged(parameters);
   }

   /**
    * The order is fixed: tracker reset, then state fields, then the callback, then the transition
    * mapper. A callback can therefore already see the new state before any transition is handled.
    */
   @Override
   public final void onPlaybackStateChanged(int state) {
      // Entering buffering restarts the tracker window and resets the speed.
      if (state == 2) {
         TransitionTracker tracker = this.owner.transitionTracker;
         // With no tracker on the owner, both the tracker reset and the speed reset are skipped.
         if (tracker != null) {
            long now = SystemClock.elapsedRealtime();
            tracker.reset();
            // This is assigned after reset(), so it replaces whatever reset() left in lastTimeMs.
            // For example, now = 1,000 gives 31,000.
            tracker.lastTimeMs = now + 30000L;
            this.player.setPlaybackSpeed(1.0F);
         }
      }

      this.owner.playerState = state;
      this.owner.lastPlayerState = state;
      Integer boxedState = state;
      // The callback receives the state boxed as an Integer.
      this.owner.stateCallback.invoke(boxedState);

      // Set on the first ready state (3) and never cleared here, so later ready states leave it
      // true.
      if (state == 3 && !this.owner.hasBeenReady) {
         this.owner.hasBeenReady = true;
      }

      // The mapper sees every state together with a fresh monotonic timestamp; null means this
      // state change produced no transition.
      Transition transition = this.owner.transitionMapper.onEvent(state, SystemClock.elapsedRealtime());
      TransitionType type;
      if (transition != null) {
         type = transition.type;
      } else {
         type = null;
      }

      if (type != null) {
         int ordinal = type.ordinal();
         // The first enum constant goes to the owner's handleTransition, and the second produces
         // buffering-exit telemetry. Any other constant is ignored.
         if (ordinal != 0) {
            if (ordinal == 1) {
               Player currentPlayer = this.owner.player;
               // If the owner has no player, the log line and the event are both skipped.
               if (currentPlayer != null) {
                  Long durationMs = transition.durationMs;
                  // The snapshot is taken at this moment; its first value becomes
                  // throughput_bps_avg and its second becomes throughput_window_ms.
                  Pair throughput = this.owner.throughputSnapshot(SystemClock.elapsedRealtime());
                  Double throughputBps = (Double)throughput.getFirst();
                  Long throughputWindowMs = (Long)throughput.getSecond();
                  StringBuilder logLine = new StringBuilder("EXO_BUFFERING_EXIT kind=");
                  logLine.append(transition.kind);
                  logLine.append(" durationMs=");
                  logLine.append(durationMs);
                  logLine.append(" retriesDuring=");
                  // The retry and error counters are read from the owner as they stand now, and
                  // they appear again in the event map.
                  logLine.append(this.owner.retryCount);
                  logLine.append(" errorsDuring=");
                  logLine.append(this.owner.errorCount);
                  Log.i("ExoCanary", logLine.toString());
                  Pair engine = new Pair("engine", "exo_resilient");
                  // Locale.ROOT keeps the lowercase name the same on every device locale.
                  String sourceType = this.owner.streamType.name().toLowerCase(Locale.ROOT);
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sourceType, "toLowerCase(...)");
                  Pair sourceTypePair = new Pair("source_type", sourceType);
                  Pair channel = new Pair("channel", this.owner.channelName);
                  Pair bufferingDuration = new Pair("buffering_duration_ms", durationMs);
                  Boolean isNewTune;
                  // Any kind other than TUNE_START and REBUFFER leaves both this flag and
                  // is_rebuffer false.
                  if (transition.kind == TuneKind.TUNE_START) {
                     isNewTune = true;
                  } else {
                     isNewTune = false;
                  }

                  Pair newTune = new Pair("is_new_tune", isNewTune);
                  Boolean isRebuffer;
                  if (transition.kind == TuneKind.REBUFFER) {
                     isRebuffer = true;
                  } else {
                     isRebuffer = false;
                  }

                  Pair rebuffer = new Pair("is_rebuffer", isRebuffer);
                  Pair firstReady = new Pair("time_to_first_ready_ms", transition.timeToFirstReadyMs);

                  Long liveOffset;
                  try {
                     // A thrown exception or the unset marker both end up as a null value under
                     // current_live_offset_ms.
                     long currentLiveOffset = currentPlayer.getCurrentLiveOffset();
                     liveOffset = currentLiveOffset;
                     // -9223372036854775807 marks an unset offset.
                     if (currentLiveOffset == -9223372036854775807L) {
                        liveOffset = null;
                     }
                  } catch (Exception e) {
                     liveOffset = null;
                  }

                  Pair liveOffsetPair = new Pair("current_live_offset_ms", liveOffset);
                  Pair throughputAvg = new Pair("throughput_bps_avg", throughputBps);
                  Pair throughputWindow = new Pair("throughput_window_ms", throughputWindowMs);

                  // This stays null when the call throws, and null is written as the value.
                  Long bufferedMs = null;
                  try {
                     bufferedMs = currentPlayer.getTotalBufferedDuration();
                  } catch (Exception e) {
                     // Left unset when the player can't report it.
                  }

                  Pair buffered = new Pair("buffered_duration_after_recovery_ms", bufferedMs);
                  Pair retries = new Pair("retry_count_during_buffer", this.owner.retryCount);
                  // Kotlin mapOf keeps insertion order, so the 13 keys come out in the order
                  // listed, and null values are kept.
                  Map map = MapsKt.mapOf(engine, sourceTypePair, channel, bufferingDuration, newTune, rebuffer, firstReady,
                     liveOffsetPair, throughputAvg, throughputWindow, buffered, retries,
                     new Pair("load_errors_during_buffer", this.owner.errorCount));
                  // The event is written only when both playerLogHandler and playerLogFile are set.
                  // Otherwise it is dropped, but the log line above has already been emitted. The
                  // write runs later, on the handler's thread.
                  Handler handler = FlightRecorder.playerLogHandler;
                  if (handler != null) {
                     File dir = FlightRecorder.playerLogFile;
                     if (dir != null) {
                        // The event is named exo_buffering_exit and written into
                        // FlightRecorder.playerLogFile.
                        handler.post(new TelemetryWriter(dir, "exo_buffering_exit", map, 1));
                     }
                  }
               }
            }
         } else {
            TuneKind kind = transition.kind;
            // This throws NullPointerException if the mapper returned this transition type without
            // a kind.
            kotlin.jvm.internal.Intrinsics.checkNotNull(kind);
            // The owner decides what to do with the tune kind; nothing else here reacts to this
            // branch.
            this.owner.handleTransition(kind);
         }
      }

   }

   @Override
   public final void onPlaybackSuppressionReasonChanged(int reason) {
      Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
   }

   @Override
   public final void onPlayerError(PlaybackException error) {
      // A null error throws before playerErrored is set.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "e");
      // This flag is set on every error and never cleared in this class.
      this.owner.playerErrored = true;
      int code = error.errorCode;
      String codeName = error.getErrorCodeName();
      StringBuilder message = new StringBuilder("exo error code=");
      message.append(error.errorCode);
      message.append(" (");
      message.append(codeName);
      message.append("): ");
      message.append(error.getMessage());
      // The code is passed on separately as an Integer, and the text reads "exo error code=<code>
      // (<name>): <message>".
      this.owner.errorReporter.invoke(Integer.valueOf(code), message.toString());
   }

   @Override
   public final void onPlayerErrorChanged(PlaybackException error) {
      Player.Listener.super.onPlayerErrorChanged(error);
   }

   @Override
   public final void onPlayerStateChanged(boolean playWhenReady, int state) {
      Player.Listener.super.onPlayerStateChanged(playWhenReady, state);
   }

   @Override
   public final void onPlaylistMetadataChanged(MediaMetadata metadata) {
      Player.Listener.super.onPlaylistMetadataChanged(metadata);
   }

   @Override
   public final void onPositionDiscontinuity(int reason) {
      Player.Listener.super.onPositionDiscontinuity(reason);
   }

   @Override
   public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      // Only this three-argument variant records anything; the one-argument variant above falls
      // through to the default.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldPosition, "oldPosition");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newPosition, "newPosition");
      // This uses wall-clock time, unlike the SystemClock.elapsedRealtime stamps in
      // onPlaybackStateChanged. Each discontinuity overwrites both the time and the reason.
      this.owner.lastDiscontinuityMs = System.currentTimeMillis();
      this.owner.discontinuityReason = reason;
   }

   @Override
   public final void onRenderedFirstFrame() {
      Player.Listener.super.onRenderedFirstFrame();
   }

   @Override
   public final void onRepeatModeChanged(int repeatMode) {
      Player.Listener.super.onRepeatModeChanged(repeatMode);
   }

   @Override
   public final void onSeekBackIncrementChanged(long incrementMs) {
      Player.Listener.super.onSeekBackIncrementChanged(incrementMs);
   }

   @Override
   public final void onSeekForwardIncrementChanged(long incrementMs) {
      Player.Listener.super.onSeekForwardIncrementChanged(incrementMs);
   }

   @Override
   public final void onShuffleModeEnabledChanged(boolean enabled) {
      Player.Listener.super.onShuffleModeEnabledChanged(enabled);
   }

   @Override
   public final void onSkipSilenceEnabledChanged(boolean enabled) {
      Player.Listener.super.onSkipSilenceEnabledChanged(enabled);
   }

   @Override
   public final void onSurfaceSizeChanged(int width, int height) {
      Player.Listener.super.onSurfaceSizeChanged(width, height);
   }

   @Override
   public final void onTimelineChanged(Timeline timeline, int reason) {
      Player.Listener.super.onTimelineChanged(timeline, reason);
   }

   @Override
   public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
      Player.Listener.super.onTrackSelectionParametersChanged(parameters);
   }

   @Override
   public final void onTracksChanged(Tracks tracks) {
      // Track changes are only null-checked; nothing is recorded.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
   }

   @Override
   public final void onVideoSizeChanged(VideoSize size) {
      Player.Listener.super.onVideoSizeChanged(size);
   }

   @Override
   public final void onVolumeChanged(float volume) {
      Player.Listener.super.onVolumeChanged(volume);
   }
}
