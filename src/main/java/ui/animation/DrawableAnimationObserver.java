/*
 * Starts and stops an Animatable drawable in an ImageView to match a lifecycle's started state.
 * onStart and onStop set isRunning and call updateAnimation, which starts or stops whatever
 * drawable the view holds. setDrawableSafely stops the outgoing drawable before swapping, then
 * applies the current flag to the new one. Equality and hashing depend only on the view.
 */
package ui.animation;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableAnimationObserver implements DefaultLifecycleObserver {
   public final ImageView imageView;
   /**
    * True between onStart and onStop; decides whether a drawable is started or stopped.
    */
   public boolean isRunning;

   public DrawableAnimationObserver(ImageView imageView) {
      this.imageView = imageView;
   }

   /**
    * Does nothing when the view's drawable is null or not Animatable.
    */
   public final void updateAnimation() {
      Drawable drawable = this.imageView.getDrawable();
      Animatable animatable;
      if (drawable instanceof Animatable) {
         animatable = (Animatable)drawable;
      } else {
         animatable = null;
      }

      if (animatable != null) {
         if (this.isRunning) {
            animatable.start();
         } else {
            animatable.stop();
         }
      }
   }

   /**
    * The old drawable is stopped first so it does not keep animating after being replaced; the new
    * one then starts only if isRunning is true.
    */
   public final void setDrawableSafely(Drawable drawable) {
      ImageView view = this.imageView;
      Drawable current = view.getDrawable();
      Animatable animatable;
      if (current instanceof Animatable) {
         animatable = (Animatable)current;
      } else {
         animatable = null;
      }

      if (animatable != null) {
         animatable.stop();
      }

      view.setImageDrawable(drawable);
      this.updateAnimation();
   }

   /**
    * Two observers are equal when they wrap equal views; for example, a second observer made for
    * the same ImageView equals the first.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other instanceof DrawableAnimationObserver) {
         ImageView otherView = ((DrawableAnimationObserver)other).imageView;
         if (Intrinsics.areEqual(this.imageView, otherView)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Matches equals by hashing only the view.
      return this.imageView.hashCode();
   }

   @Override
   public final void onCreate(LifecycleOwner owner) {
   }

   @Override
   public final void onResume(LifecycleOwner owner) {
   }

   @Override
   public final void onPause(LifecycleOwner owner) {
   }

   @Override
   public final void onDestroy(LifecycleOwner owner) {
   }

   // Lifecycle callback that starts the drawable's animation.
   @Override
   public final void onStart(LifecycleOwner owner) {
      this.isRunning = true;
      this.updateAnimation();
   }

   // Lifecycle callback that stops the drawable's animation.
   @Override
   public final void onStop(LifecycleOwner owner) {
      this.isRunning = false;
      this.updateAnimation();
   }
}
