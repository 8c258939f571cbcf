/*
 * Carries one request's success and failure callbacks; fail and complete each take their callback,
 * clear both fields, then invoke it, so once either fires, later calls find nothing to run until
 * the fields are set again.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeliveryHandle {
    public Function0 pendingCallback;
    public Function1 errorCallback;

    public final synchronized void clear() {
        this.pendingCallback = null;
        this.errorCallback = null;
    }

    public final synchronized void fail(Throwable t3) {
        Intrinsics.checkNotNullParameter(t3, "t");
        Function1 callback = this.errorCallback;
        clear();
        if (callback != null) {
            callback.invoke(t3);
        }
    }

    public final synchronized void complete() {
        Function0 callback = this.pendingCallback;
        clear();
        if (callback != null) {
            callback.invoke();
        }
    }
}
