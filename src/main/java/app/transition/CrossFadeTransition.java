/*
 * Performs one cross-fade. It reads the drawable currently in the target view and the request's
 * new drawable, then packs both with the request's image options, the duration and two flags into
 * TransitionArgs. Those args go to the target only for ResourceRequest and ErrorResult; any other
 * request type changes nothing.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import app.image.options.ImageOptions;
import app.image.request.ErrorResult;
import app.image.request.ImageRequest2;
import app.image.request.ResourceRequest;
import app.image.transition.TransitionArgs;

import ui.animation.DrawableAnimationObserver;

public final class CrossFadeTransition implements Transition {

    public final DrawableAnimationObserver target;
    public final ImageRequest2 request;
    public final int durationMillis;
    public final boolean isFirstResource;

    public CrossFadeTransition(DrawableAnimationObserver target, ImageRequest2 request,
                               int durationMillis, boolean isFirstResource) {
        this.target = target;
        this.request = request;
        this.durationMillis = durationMillis;
        this.isFirstResource = isFirstResource;
        // Checked here as well, so direct construction also rejects durations of zero or less.
        if (!(durationMillis > 0)) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final void run() {
        // Read before anything is set, so it is still the drawable being faded out.
        Drawable oldDrawable = target.view.getDrawable();
        Drawable newDrawable = request.getDrawable();

        ImageOptions imageOptions = request.getSettings().imageOptions;
        boolean isResource = request instanceof ResourceRequest;
        // True for any non-resource request, and for resource requests that were not preloaded.
        // For example, a preloaded ResourceRequest gives false, and an ErrorResult gives true.
        boolean isExpensive = !isResource || !((ResourceRequest) request).preloaded;

        TransitionArgs args = new TransitionArgs(
                oldDrawable,
                newDrawable,
                imageOptions,
                durationMillis,
                isExpensive,
                isFirstResource
        );

        if (isResource) {
            target.setDrawableSafely(args);
        } else if (request instanceof ErrorResult) {
            target.setDrawableSafely(args);
        }
    }
}
