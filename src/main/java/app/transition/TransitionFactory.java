/*
 * Builds a Transition for a target and request. NO_TRANSITION is a shared factory that never
 * animates.
 */
package app.transition;

import app.image.request.ImageRequest2;
import ui.animation.DrawableAnimationObserver;

public interface TransitionFactory {

    NoTransitionFactory NO_TRANSITION = new NoTransitionFactory();

    Transition build(DrawableAnimationObserver target, ImageRequest2 request);
}
