package app.media;

import android.view.Choreographer;

/**
 * Posts a no-arg Runnable to the next vsync.
 */
public abstract class FrameScheduler {

  /** Posts {@code task} to run once on the next vsync via Choreographer. */
  public static void post(final Runnable task) {
    // Choreographer.getInstance() is per thread, so the caller's thread needs a Looper.
    Choreographer.getInstance().postFrameCallback(new FrameCallbackAdapter(task));
  }
}
