/*
 * Re-runs AppHelpers.layoutBannerImage each time the watched view's width changes, passing the new
 * width together with the image, fade view and sizing values fixed at construction. Height-only
 * changes are ignored.
 */
package app.ui;

import app.util.AppHelpers;

import android.view.View;
import android.widget.ImageView;

public final class ViewFadeListener implements View.OnLayoutChangeListener {
    public final ImageView imageView;
    public final View fadeView;
    public final boolean visible;
    /**
     * This field, minHeight and offset are passed unchanged to AppHelpers.layoutBannerImage.
     */
    public final int maxHeight;
    public final int minHeight;
    public final int offset;

    public ViewFadeListener(ImageView imageView, View fadeView, boolean visible,
                            int maxHeight, int minHeight, int offset) {
        this.imageView = imageView;
        this.fadeView = fadeView;
        this.visible = visible;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        this.offset = offset;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View fade = this.fadeView;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fade, "$fade");
        int newW = right - left;
        // Example: a pass that goes from 0 to 0 wide, or keeps 1080, does nothing; 1080 to 720
        // lays out the banner again with 720.
        int oldW = oldRight - oldLeft;
        // Re-layout the banner image only when the width actually changed.
        if (newW != oldW) {
            AppHelpers.layoutBannerImage(this.imageView, fade, this.visible,
                    this.maxHeight, this.minHeight, this.offset, newW);
        }
    }
}
