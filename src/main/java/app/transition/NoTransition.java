/*
 * Shows the result at once, without animation: a ResourceRequest or an ErrorResult passes its own
 * drawable to the target. Any other request type leaves the target untouched.
 */
package app.transition;

import app.image.request.ErrorResult;
import app.image.request.ImageRequest2;
import app.image.request.ResourceRequest;

import ui.animation.DrawableAnimationObserver;

public final class NoTransition implements Transition {

    public final DrawableAnimationObserver target;
    public final ImageRequest2 request;

    public NoTransition(DrawableAnimationObserver target, ImageRequest2 request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public final void run() {
        if (request instanceof ResourceRequest) {
            target.setDrawableSafely(((ResourceRequest) request).drawable);
        } else if (request instanceof ErrorResult) {
            target.setDrawableSafely(((ErrorResult) request).drawable);
        }
    }

}
