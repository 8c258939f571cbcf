package app.media;

import android.view.Choreographer;

/**
 * Wraps a Runnable as a Choreographer FrameCallback; the frame time is ignored.
 */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {

  public final Runnable runnable;

  public FrameCallbackAdapter(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final void doFrame(long frameTimeNanos) {
    // Runs on the thread whose Choreographer the callback was posted to.
    runnable.run();
  }
}
