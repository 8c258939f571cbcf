/*
 * Owner whose lifecycle is always the shared GlobalLifecycle INSTANCE; GlobalLifecycle passes one
 * of these to each observer.
 */
package app.image.request;

import android.support.v4.media.session.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycleOwner implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        return GlobalLifecycle.INSTANCE;
    }
}
