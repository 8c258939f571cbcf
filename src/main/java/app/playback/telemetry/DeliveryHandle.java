package app.playback.telemetry;

import checks.Checks;
import provider.UnaryFunction;
import app.provider.ValueProvider;

public final class DeliveryHandle {
    public ValueProvider pendingCallback;
    public UnaryFunction errorCallback;

    public final synchronized void clear() {
        this.pendingCallback = null;
        this.errorCallback = null;
    }

    /**
     * Both callbacks are cleared before invoking, so a handle delivers at most one outcome and
     * later calls find nothing.
     */
    public final synchronized void fail(Throwable t3) {
        Checks.checkParameter("t", t3);
        UnaryFunction callback = this.errorCallback;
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
