package app.view;

import android.view.View;

import app.carousel.HeroBannerController;

/**
 * Attach-state listener of a view owner picked by kind; kind 2 is the hero banner, whose timers
 * stop when its view leaves the window and start again when it comes back.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    public AttachStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        HeroBannerController controller = (HeroBannerController) this.target;
        if (!controller.visibleItems.isEmpty()) {
            controller.scheduleAutoRotate();
            controller.scheduleRefresh();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ((HeroBannerController) this.target).stopTimers();
    }
}
