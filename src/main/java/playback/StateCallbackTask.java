/*
 * Delivers a fixed LeaseStatus to a callback, chosen by kind: 0 gives UNKNOWN, 2 and 4 give
 * REJECTED, and every other kind gives ACTIVE.
 */
package playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StateCallbackTask extends Lambda implements Function0 {
    /**
     * Callers use 0 after a lease whose ttl ran out before it could be scheduled, 1 for a granted
     * lease, 2 for a refusal, 3 for a denial with a callback, and 6 for a reused lease.
     */
    public final int kind;
    public final Function1 callback;

    public StateCallbackTask(int kind, Function1 function1) {
        super(0);
        this.kind = kind;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.callback.invoke(LeaseStatus.UNKNOWN);
                return unit;
            case 1:
                this.callback.invoke(LeaseStatus.ACTIVE);
                return unit;
            case 2:
                this.callback.invoke(LeaseStatus.REJECTED);
                return unit;
            case 3:
                this.callback.invoke(LeaseStatus.ACTIVE);
                return unit;
            case 4:
                this.callback.invoke(LeaseStatus.REJECTED);
                return unit;
            case 5:
                this.callback.invoke(LeaseStatus.ACTIVE);
                return unit;
            default:
                this.callback.invoke(LeaseStatus.ACTIVE);
                return unit;
        }
    }
}
