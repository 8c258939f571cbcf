/*
 * Holds a one-shot pair of success and error callbacks for a single engine request. Whichever of
 * complete or fail runs first clears both callbacks, so any later call invokes nothing.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;
import provider.UnaryFunction;
import app.provider.ValueProvider;

public final class DeliveryHandle {
    public ValueProvider pendingCallback;
    public UnaryFunction errorCallback;

    public final synchronized void clear() {
        this.pendingCallback = null;
        this.errorCallback = null;
    }

    public final synchronized void fail(Throwable t3) {
        Intrinsics.checkNotNullParameter(t3, "t");
        UnaryFunction callback = this.errorCallback;
        // Both callbacks are cleared before one is invoked, so the handle is already spent even if
        // the callback throws.
        clear();
        if (callback != null) {
            callback.invoke(t3);
        }
    }

    public final synchronized void complete() {
        ValueProvider callback = this.pendingCallback;
        clear();
        if (callback != null) {
            callback.invoke();
        }
    }
}
