/*
 * A Lifecycle that is always resumed. It reports RESUMED, and its shared INSTANCE is what
 * GlobalLifecycleOwner returns.
 */
package app.image.request;

import android.support.v4.media.session.Lifecycle;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleState;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();
    public static final GlobalLifecycleOwner OBSERVER = new GlobalLifecycleOwner();

    @Override
    public final void addObserver(LifecycleObserver lifecycleObserver) {
        if (!(lifecycleObserver instanceof DefaultLifecycleObserver)) {
            throw new IllegalArgumentException(lifecycleObserver + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
        DefaultLifecycleObserver observer = (DefaultLifecycleObserver) lifecycleObserver;
        GlobalLifecycleOwner globalLifecycleOwner = OBSERVER;
        observer.onCreate(globalLifecycleOwner);
        observer.onStart(globalLifecycleOwner);
        observer.onResume(globalLifecycleOwner);
    }

    @Override
    public final LifecycleState getCurrentState() {
        return LifecycleState.RESUMED;
    }

    /**
     * Nothing to undo, since addObserver keeps no reference.
     */
    @Override
    public final void removeObserver(LifecycleObserver lifecycleObserver) {
    }

    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
