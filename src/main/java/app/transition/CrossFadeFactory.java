/*
 * Chooses the transition used to show an image result. A cross-fade with the configured duration
 * and size flag is used only for ResourceRequest results that did not come from the memory cache.
 * Every other case gets NoTransition. Factories compare equal by value on those two settings.
 */
package app.transition;

import app.guard.DataSource2;
import app.image.request.ImageRequest2;
import app.image.request.ResourceRequest;
import ui.animation.DrawableAnimationObserver;

public final class CrossFadeFactory implements TransitionFactory {

    public final int durationMillis;
    public final boolean preferExactIntrinsicSize;

    public CrossFadeFactory(int durationMillis, boolean preferExactIntrinsicSize) {
        this.durationMillis = durationMillis;
        this.preferExactIntrinsicSize = preferExactIntrinsicSize;
        // Any duration of zero or less throws, so a constructed factory always has a positive
        // duration; 0 is rejected and 1 is accepted.
        if (!(durationMillis > 0)) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final Transition build(DrawableAnimationObserver target, ImageRequest2 request) {
        // Request types other than ResourceRequest have no dataSource to check and never
        // cross-fade.
        if (!(request instanceof ResourceRequest)) {
            return new NoTransition(target, request);
        }
        // Results served from the memory cache are shown without a cross-fade.
        if (((ResourceRequest) request).dataSource == DataSource2.MEMORY_CACHE) {
            return new NoTransition(target, request);
        }
        return new CrossFadeTransition(target, request, durationMillis, preferExactIntrinsicSize);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Two separate factories with the same duration and flag are equal, which keeps equals
        // consistent with hashCode.
        return (other instanceof CrossFadeFactory) && durationMillis == ((CrossFadeFactory) other).durationMillis
                && preferExactIntrinsicSize == ((CrossFadeFactory) other).preferExactIntrinsicSize;
    }

    /**
     * Example: duration 300 with the flag true gives 300 * 31 + 1231 = 10531.
     */
    @Override
    public final int hashCode() {
        // Uses the two fields equals compares.
        return durationMillis * 31 + Boolean.hashCode(preferExactIntrinsicSize);
    }
}
