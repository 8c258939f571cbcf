/*
 * Shared no-argument callbacks: variant 0 returns the current SystemClock.elapsedRealtime as a
 * Long, and any other variant does nothing and returns Unit.
 */
package playback;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ElapsedTimeSource extends Lambda implements Function0 {
    public final int variant;
    /**
     * Used as the close action of lease state dialogs, where dismissing needs no further work.
     */
    public static final ElapsedTimeSource NOOP = new ElapsedTimeSource(0, 1);
    public static final ElapsedTimeSource ELAPSED_REALTIME = new ElapsedTimeSource(0, 0);

    public ElapsedTimeSource(int i, int i2) {
        super(i);
        this.variant = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // elapsedRealtime counts from boot, including deep sleep, so wall-clock changes do
                // not affect it.
                return Long.valueOf(SystemClock.elapsedRealtime());
            default:
                return Unit.INSTANCE;
        }
    }
}
