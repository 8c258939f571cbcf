/*
 * Lets left and right D-pad presses page through the hero banner. Only key-down events (action 0)
 * are handled, and only when more than one item is visible. KEYCODE_DPAD_LEFT (21) moves back one
 * item and KEYCODE_DPAD_RIGHT (22) moves forward one through shiftIndex, and both modes follow
 * these same steps.
 */
package app.carousel;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselKeyListener implements View.OnKeyListener {
    public final int mode;
    public final HeroBannerController controller;

    public CarouselKeyListener(HeroBannerController heroBannerController, int mode) {
        this.mode = mode;
        this.controller = heroBannerController;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                HeroBannerController heroBannerController = this.controller;
                Intrinsics.checkNotNullParameter(heroBannerController, "this$0");
                if (keyEvent.getAction() != 0 || heroBannerController.visibleItems.size() <= 1) {
                    // Returning false for key-up events, single-item banners and other keys leaves
                    // them to the normal focus search.
                    return false;
                }
                if (keyCode == 21) {
                    heroBannerController.shiftIndex(-1);
                } else {
                    if (keyCode != 22) {
                        return false;
                    }
                    heroBannerController.shiftIndex(1);
                }
                // Returning true consumes the press, so focus does not also move off the view.
                return true;
            default:
                HeroBannerController heroBannerController2 = this.controller;
                Intrinsics.checkNotNullParameter(heroBannerController2, "this$0");
                if (keyEvent.getAction() != 0 || heroBannerController2.visibleItems.size() <= 1) {
                    return false;
                }
                if (keyCode == 21) {
                    heroBannerController2.shiftIndex(-1);
                } else {
                    if (keyCode != 22) {
                        return false;
                    }
                    heroBannerController2.shiftIndex(1);
                }
                return true;
        }
    }
}
