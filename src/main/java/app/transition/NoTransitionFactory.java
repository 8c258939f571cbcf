/*
 * Stateless factory that returns a NoTransition for every request. All instances compare equal,
 * and the class-based hash keeps them hashing alike.
 */
package app.transition;

import app.image.request.ImageRequest2;
import ui.animation.DrawableAnimationObserver;

public final class NoTransitionFactory implements TransitionFactory {
    @Override
    public final Transition build(DrawableAnimationObserver target, ImageRequest2 request) {
        return new NoTransition(target, request);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof NoTransitionFactory;
    }

    @Override
    public final int hashCode() {
        return NoTransitionFactory.class.hashCode();
    }
}
