/*
 * Turns touches on the main screen into player UI actions. A leftward swipe opens the football
 * info view, a downward swipe opens the football live view, and a tap closes the quality menu,
 * shows the OSD or opens the channel panel. The shared state flag is cleared in onDown and set
 * once a swipe acts. After that, later scroll events and the closing tap of the same gesture are
 * consumed without acting again.
 */
package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.MainActivity;

public final class MainGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MainActivity activity;
    public final Ref.BooleanRef state;
    public final int touchSlop;

    /**
     * flag is held by reference, so the creator sees the same consumed state and can reset it. i
     * is the minimum travel in pixels that a swipe must exceed.
     */
    public MainGestureListener(Ref.BooleanRef flag, MainActivity activity, int i) {
        this.state = flag;
        this.activity = activity;
        this.touchSlop = i;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        this.state.element = false;
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float f, float f2) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        if (this.state.element) {
            return true;
        }
        if (e1 == null) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        int i = MainActivity.DEFAULT_FLAGS;
        if (mainActivity.getPlayer() == null || e2.getPointerCount() != 1 || this.activity.isHomeVisible() || this.activity.isOverlayOpen()) {
            return false;
        }
        MainActivity mainActivity2 = this.activity;
        if (mainActivity2.isQualityOpen || mainActivity2.footballOpen) {
            return false;
        }
        if (mainActivity2.guideMode || mainActivity2.footballLiveShown || mainActivity2.footballInfoShown) {
            return false;
        }
        float x = e2.getX() - e1.getX();
        float y = e2.getY() - e1.getY();
        // A swipe counts only when travel along its main axis exceeds touchSlop and is more than
        // 1.3 times the travel on the other axis. For example, with touchSlop 24, dx -60 and dy 20
        // gives 60 > 24 and 60 > 26, so the info view opens. With dx -30 and dy 25, the 1.3 ratio
        // fails.
        if ((-x) > this.touchSlop && (-x) > Math.abs(y) * 1.3f) {
            this.state.element = true;
            this.activity.showFootballInfo();
            MainActivity mainActivity3 = this.activity;
            // The page advances only if showFootballInfo left the info view shown.
            if (mainActivity3.footballInfoShown) {
                mainActivity3.advanceInfoPage(1);
            }
            return true;
        } else if (y > this.touchSlop && y > Math.abs(x) * 1.3f) {
            this.state.element = true;
            this.activity.showFootballLive();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        if (this.state.element) {
            return true;
        }
        if (this.activity.isQualityOpen) {
            this.activity.closeQualityMenu();
            return true;
        } else if (this.activity.isHomeVisible() || this.activity.isOverlayOpen() || this.activity.footballOpen) {
            return true;
        } else {
            MainActivity mainActivity = this.activity;
            if (mainActivity.footballLiveShown) {
                return true;
            }
            if (mainActivity.footballInfoShown) {
                return true;
            }
            if (mainActivity.guideMode) {
                return true;
            }
            Channel channel = mainActivity.currentChannel;
            if (channel != null) {
                View view = mainActivity.osd;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("osd");
                    throw null;
                } else if (view.getVisibility() != 0) {
                    this.activity.showOsd(channel);
                    return true;
                }
            }
            this.activity.showChannelPanel();
            return true;
        }
    }
}
