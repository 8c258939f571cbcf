package app.view;

import android.view.View;

import app.carousel.FramePreviewController;
import app.carousel.HeroBannerController;

/**
 * Attach-state listener of a view owner picked by kind. Kind 2 is the hero banner, whose timers
 * stop when its view leaves the window and start again when it comes back. Kind 3 is the hero's
 * preview controller, which watches pre-draw passes only while its frame is attached and drops
 * any pending or running preview when it leaves.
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
        if (this.kind == 3) {
            FramePreviewController preview = (FramePreviewController) this.target;
            preview.frame.getViewTreeObserver().addOnPreDrawListener(preview);
            return;
        }
        HeroBannerController controller = (HeroBannerController) this.target;
        if (!controller.visibleItems.isEmpty()) {
            controller.scheduleAutoRotate();
            controller.scheduleRefresh();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (this.kind == 3) {
            FramePreviewController preview = (FramePreviewController) this.target;
            preview.frame.getViewTreeObserver().removeOnPreDrawListener(preview);
            preview.cancelStart();
            return;
        }
        ((HeroBannerController) this.target).stopTimers();
    }
}
