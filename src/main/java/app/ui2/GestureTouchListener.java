/*
 * Forwards every touch on the attached view into a GestureDetector and always reports the event as
 * consumed, so the gesture callbacks take the place of the view's own touch handling.
 */
package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import tv.eagle.ott.MainActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = MainActivity.DEFAULT_FLAG;
        GestureDetector gesture = this.detector;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gesture, "$liveGesture");
        gesture.onTouchEvent(motionEvent);
        return true;
    }
}
