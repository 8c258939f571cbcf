package startup;

import app.playback.telemetry.TvCoreLifecycle;
import app.playback.telemetry.TvCoreState;

import com.tvbus.engine.TVListener;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Prepares the P2P engine for one run, on the run's own thread before the engine loop starts: the
 * engine's callbacks go to the given listener (held weakly, through TvCoreState's proxy).
 */
public final class EngineInitializer implements Function0 {
    public final TVListener listener;

    public EngineInitializer(TVListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        TvCoreState.listenerRef = new WeakReference(this.listener);
        TvCoreLifecycle.starts++;
        return Unit.INSTANCE;
    }
}
