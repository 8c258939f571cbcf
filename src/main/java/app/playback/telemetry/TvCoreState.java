/*
 * Static holders for the process's single EngineController, a listener proxy, and the weakly held
 * listener it forwards to.
 */
package app.playback.telemetry;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;

public abstract class TvCoreState {

    public static final AtomicLong generation = new AtomicLong();
    public static final EngineController state = new EngineController();

    public static volatile WeakReference listenerRef = new WeakReference(null);
    public static final TvCoreListenerProxy listenerProxy = new TvCoreListenerProxy();

    public static final boolean isCurrent() {
        EngineController controller = state;
        String str = controller.activeKey;
        // Same test as EngineController.isActive, but for whichever key is active rather than a
        // given key.
        if (str == null || !Intrinsics.areEqual(str, controller.requestedKey) || controller.activeGen != controller.generation.get()) {
            return false;
        }
        return true;
    }
}
