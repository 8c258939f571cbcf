/*
 * Wraps an IjkMediaPlayer behind PlayerControl and reports progress through two callbacks:
 * stateCallback gets playback state codes and eventSink gets error codes with messages. prepare()
 * is the entry point: it creates or resets the native player, applies decoder options, attaches
 * any stored surface, and starts async preparation. MediaPlayerListener instances then drive the
 * later state changes. Control calls do nothing when no player exists and swallow any exception,
 * so callers never see failures from them.
 */
package app.player;

import app.tasks.UiTask;

import android.util.Log;
import android.view.SurfaceHolder;

import app.ui2.ActivityEventHandler;
import app.ui2.PlayerErrorListener;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import app.playback.telemetry.PlayerControl;
import app.playback.telemetry.StreamType;

public final class IjkVideoPlayer implements PlayerControl {
   public final Function2 eventSink;
   public boolean hasError;
   public IjkMediaPlayer player;
   /**
    * State codes used here: 1 before any prepare and after release, 2 while preparing or
    * buffering, 3 once prepared or buffering ends.
    */
   public int playbackState;
   /**
    * When set, the next prepare releases the current player and builds a new one instead of
    * resetting it; volatile so a write from another thread is seen.
    */
   public volatile boolean needsRecreate;
   public SurfaceHolder surfaceHolder;
   public String currentUrl;
   public final Function1 stateCallback;

   public IjkVideoPlayer(ActivityEventHandler stateCallback, PlayerErrorListener eventSink) {
      this.stateCallback = stateCallback;
      this.eventSink = eventSink;
      this.playbackState = 1;
      new UiTask(12, this);
   }

   /**
    * Every state change goes through here so the stored value and the callback never disagree; the
    * int is boxed to an Integer for the Function1.
    */
   public final void updateState(int state) {
      this.playbackState = state;
      (this.stateCallback).invoke(state);
   }

   @Override
   public final void pause() {
      try {
         IjkMediaPlayer mediaPlayer = this.player;
         if (mediaPlayer != null) {
            mediaPlayer.pause();
         }
      } catch (Exception ignored) {
      }
   }

   @Override
   public final void play() {
      try {
         IjkMediaPlayer mediaPlayer = this.player;
         if (mediaPlayer != null) {
            mediaPlayer.start();
         }
      } catch (Exception ignored) {
      }
   }

   @Override
   public final void release() {
      try {
         IjkMediaPlayer mediaPlayer = this.player;
         if (mediaPlayer != null) {
            mediaPlayer.release();
         }
      } catch (Exception ignored) {
      }

      // Cleared even if release threw, so the next prepare builds a fresh instance rather than
      // reusing a broken one.
      this.player = null;
      this.updateState(1);
   }

   @Override
   public final void seekTo(long positionMs) {
      try {
         IjkMediaPlayer mediaPlayer = this.player;
         if (mediaPlayer != null) {
            mediaPlayer.seekTo(positionMs);
         }
      } catch (Exception ignored) {
      }
   }

   @Override
   public final void setDisplay(SurfaceHolder sh) {
      // Kept even when no player exists yet, so prepare can attach it to a player created later.
      this.surfaceHolder = sh;

      try {
         IjkMediaPlayer mediaPlayer = this.player;
         if (mediaPlayer != null) {
            mediaPlayer.setDisplay(this.surfaceHolder);
         }
      } catch (Exception ignored) {
      }
   }

   @Override
   public final void setSpeed(float speed) {
      try {
         IjkMediaPlayer mediaPlayer = this.player;
         if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
         }
      } catch (Exception ignored) {
      }
   }

   @Override
   public final void stop() {
      try {
         IjkMediaPlayer mediaPlayer = this.player;
         if (mediaPlayer != null) {
            mediaPlayer.stop();
         }
      } catch (Exception ignored) {
      }
   }

   @Override
   public final long getCurrentPosition() {
      // Returns 0 when there is no player or the query throws.
      long position = 0L;

      try {
         IjkMediaPlayer mediaPlayer = this.player;
         if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
         }
      } catch (Exception ignored) {
      }

      return position;
   }

   @Override
   public final int getPlaybackState() {
      return this.playbackState;
   }

   @Override
   public final boolean getPlayerError() {
      return this.hasError;
   }

   @Override
   public final String getSourceUrl() {
      return this.currentUrl;
   }

   @Override
   public final boolean isPlaying() {
      boolean playing = false;

      try {
         IjkMediaPlayer mediaPlayer = this.player;
         if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playing = true;
         }
      } catch (Exception ignored) {
      }

      return playing;
   }

   @Override
   public final void prepare(String url, StreamType sourceType, boolean isActive) {
      // Error flag, URL and state 2 are set before any player work, so observers see preparation
      // even if it fails right away.
      this.hasError = false;
      this.currentUrl = url;
      this.updateState(2);
      IjkMediaPlayer mediaPlayer = this.player;
      // A new player is built on first use or when a recreate was requested; otherwise the
      // existing one is reset and reused.
      if (mediaPlayer == null || this.needsRecreate) {
         if (mediaPlayer != null) {
            Log.i("IjkCanary", "inst\u00e2ncia recriada: \u00faltima prepare caiu pra software, for\u00e7ando nova chance ao hardware");

            try {
               mediaPlayer.release();
            } catch (Exception ignored) {
            }
         }

         IjkMediaPlayer created = new IjkMediaPlayer();
         this.player = created;
         // Three listener objects share this player as owner, one each for prepared, error and
         // info events.
         created.setOnPreparedListener(new MediaPlayerListener(this));
         created.setOnErrorListener(new MediaPlayerListener(this));
         created.setOnInfoListener(new MediaPlayerListener(this));
         this.needsRecreate = false;
         mediaPlayer = created;
      } else {
         try {
            mediaPlayer.reset();
         } catch (Exception ignored) {
         }
      }

      try {
         // Options are applied on every prepare before the data source is set; a failure here is
         // ignored and preparation goes on.
         mediaPlayer.setOption(4, "start-on-prepared", 1L);
         mediaPlayer.setOption(4, "framedrop", 0L);
         mediaPlayer.setOption(4, "mediacodec", 1L);
         mediaPlayer.setOption(4, "mediacodec-sync", 1L);
         mediaPlayer.setOption(4, "mediacodec-auto-rotate", 1L);
         mediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 1L);
      } catch (Exception ignored) {
      }

      // Reattaches the stored surface, since a newly created or reset player would otherwise have
      // no display.
      if (this.surfaceHolder != null) {
         try {
            mediaPlayer.setDisplay(this.surfaceHolder);
         } catch (Exception ignored) {
         }
      }

      try {
         mediaPlayer.setDataSource(url);
         mediaPlayer.prepareAsync();
      } catch (Exception e) {
         this.hasError = true;
         this.eventSink.invoke(Integer.valueOf(-1), "setDataSource/prepareAsync falhou: " + e.getMessage());
      }
   }
}
