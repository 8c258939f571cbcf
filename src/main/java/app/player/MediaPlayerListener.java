/*
 * Receives native player callbacks for one IjkVideoPlayer and writes results straight into its
 * fields and callbacks. Errors set hasError and forward the codes. Info codes 701 and 702 map to
 * states 2 and 3. Preparation completion sets state 3 and starts playback.
 */
package app.player;

import helpers.DrawableUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class MediaPlayerListener implements IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener {
   public final IjkVideoPlayer owner;

   public MediaPlayerListener(IjkVideoPlayer owner) {
      this.owner = owner;
   }

   @Override
   public boolean onError(IMediaPlayer mp, int what, int extra) {
      IjkVideoPlayer owner = this.owner;
      owner.hasError = true;
      // Sends what as the code and a text built from both what and extra.
      owner.eventSink.invoke(Integer.valueOf(what), DrawableUtils.joinInts(what, extra, "ijk error what=", " extra="));
      // Returning true reports the error as handled to the player.
      return true;
   }

   @Override
   public boolean onInfo(IMediaPlayer mp, int what, int arg) {
      IjkVideoPlayer owner = this.owner;
      switch (what) {
         case 701:
            owner.updateState(2);
            break;
         case 702:
            owner.updateState(3);
            break;
         default:
      }

      // Returning false leaves every info event, including the two mapped ones, reported as not
      // handled.
      return false;
   }

   @Override
   public void onPrepared(IMediaPlayer mp) {
      IjkVideoPlayer owner = this.owner;
      owner.updateState(3);

      try {
         // Start is called here as well; any exception is ignored and the state stays 3.
         mp.start();
      } catch (Exception ignored) {
      }
   }
}
