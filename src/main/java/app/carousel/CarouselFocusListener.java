/*
 * Handles focus on the hero banner's carousel (mode 0) or on its call-to-action (any other mode).
 * Gaining focus cancels the banner's pending auto-advance and reports the focused area through the
 * controller's callback. Losing focus schedules auto-rotation again.
 */
package app.carousel;

import android.view.View;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final HeroBannerController controller;

    public CarouselFocusListener(HeroBannerController heroBannerController, int mode) {
        this.mode = mode;
        this.controller = heroBannerController;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale;
        // Both branches act on the controller's own views, never on the view passed in.
        switch (this.mode) {
            case 0:
                HeroBannerController heroBannerController = this.controller;
                Intrinsics.checkNotNullParameter(heroBannerController, "this$0");
                if (hasFocus) {
                    heroBannerController.handler.removeCallbacks(heroBannerController.advanceRunnable);
                    ((Function3) heroBannerController.callback.scope).invoke("", "carousel", 0);
                    return;
                } else {
                    heroBannerController.scheduleAutoRotate();
                    return;
                }
            default:
                HeroBannerController heroBannerController2 = this.controller;
                Intrinsics.checkNotNullParameter(heroBannerController2, "this$0");
                // Only the call-to-action branch scales, and only when the resource flag is on: it
                // goes to 1.03 on focus and back to 1.0 on loss, over 100 ms.
                if (heroBannerController2.root.getResources().getBoolean(R.bool.tv_focus_scale_enabled)) {
                    if (hasFocus) {
                        scale = 1.03f;
                    } else {
                        scale = 1.0f;
                    }
                    heroBannerController2.cta.animate().scaleX(scale).scaleY(scale).setDuration(100L).start();
                }
                if (hasFocus) {
                    // Removing advanceRunnable first keeps the banner from advancing while the
                    // button holds focus; the report passes an empty string, the area name and 0.
                    heroBannerController2.handler.removeCallbacks(heroBannerController2.advanceRunnable);
                    ((Function3) heroBannerController2.callback.scope).invoke("", "cta", 0);
                    return;
                } else {
                    heroBannerController2.scheduleAutoRotate();
                    return;
                }
        }
    }
}
