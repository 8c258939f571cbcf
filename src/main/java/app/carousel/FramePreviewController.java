package app.carousel;

import android.graphics.Matrix;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import app.catalog.HeroFlags;
import app.catalog.HeroItem2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;

/**
 * Shows a preview over the thumbnail after the frame has met every playback condition for 2 s. The
 * conditions are checked again before each draw.
 */
public final class FramePreviewController implements ViewTreeObserver.OnPreDrawListener {
   public final View focusView;
   public final ImageView thumbnail;
   public final FrameLayout frame;
   public final PlayerTask startRunnable;
   public final PlayerTask stopRunnable;
   public boolean startPending;
   public HeroItem2 item;
   public ExoPlayer player;
   public TextureView texture;

   public FramePreviewController(FrameLayout frame, ImageView thumbnail, TextView focusView) {
      super();
      Intrinsics.checkNotNullParameter(frame, "frame");
      this.frame = frame;
      this.thumbnail = thumbnail;
      this.focusView = focusView;
      startRunnable = new PlayerTask(this, 0);
      stopRunnable = new PlayerTask(this, 1);
      frame.addOnAttachStateChangeListener(new k.e_2(3, this));
      // If the frame is already attached, the listener is added here, since no attach callback
      // comes for an attach that already happened.
      if (frame.isAttachedToWindow()) {
         frame.getViewTreeObserver().addOnPreDrawListener(this);
      }

   }

   // Scales the texture to fill the view, pivoting on the item's focal point given in percent.
   public static final boolean scaleTexture(FloatRef scaleInfo, TextureView view, HeroItem2 item, HeroFlags flags) {
      // Returns false and leaves the view untouched until it has a size, which also keeps width
      // out of the divisor.
      if (scaleInfo.element <= 0.0F || view.getWidth() <= 0 || view.getHeight() <= 0) {
         return false;
      }
      float vw = (float)view.getWidth();
      float vh = (float)view.getHeight();
      // Neither factor drops below 1, so the texture is only ever enlarged. Example: c 2, vh 540,
      // vw 960 gives vr2 1.125, sx 1.125, sy 1.
      float vr2 = scaleInfo.element * vh / vw;
      float sx = Math.max(1.0F, vr2);
      float sy = Math.max(1.0F, 1.0F / vr2);
      // imageX and imageY are percentages of the view size. 50 and 50 pivot on the centre.
      float halfY = vh * (float)item.imageY / 100.0F;
      Matrix m = new Matrix();
      m.setScale(sx, sy, vw * (float)item.imageX / 100.0F, halfY);
      view.setTransform(m);
      flags.hasLogo = true;
      return true;
   }

   public final boolean canPlay() {
      HeroItem2 current = this.item;
      String previewURL;
      if (current != null) {
         previewURL = current.previewVideo;
      } else {
         previewURL = null;
      }

      // All conditions must hold at once; visibility 0 is View.VISIBLE. Losing any one of them
      // while a start is pending cancels playback in onPreDraw.
      if (previewURL != null && !kotlin.text.StringsKt.isBlank(previewURL) && this.frame.isShown() && this.frame.hasWindowFocus() && this.frame.getWindowVisibility() == 0 && this.focusView.hasFocus()) {
         return true;
      }
      return false;
   }

   public final void stopPlayback() {
      this.frame.removeCallbacks(this.stopRunnable);
      // The field is cleared before release, and the thumbnail comes back even when nothing was
      // playing.
      ExoPlayer player = this.player;
      this.player = null;
      this.thumbnail.setVisibility(0);
      if (player != null) {
         player.release();
      }

      TextureView texture = this.texture;
      if (texture != null) {
         this.frame.removeView(texture);
      }

      this.texture = null;
   }

   public final void cancelStart() {
      PlayerTask startTask = this.startRunnable;
      this.frame.removeCallbacks(startTask);
      this.startPending = false;
      this.stopPlayback();
   }

   @Override
   public final boolean onPreDraw() {
      boolean play = this.canPlay();
      // startPending allows at most one delayed start to be posted.
      if (play && !this.startPending) {
         this.startPending = true;
         this.frame.postDelayed(this.startRunnable, 2000L);
      } else if (!play && this.startPending) {
         this.cancelStart();
      }
      // True lets the current draw go ahead.
      return true;
   }
}
