package startup;

import app.playback.telemetry.TvCoreState;
import app.sync.ProfileSyncManager;

import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVListener;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Prepares the P2P engine for one run, on the run's own thread before the engine loop starts: its
 * callbacks go through TvCoreState's proxy to the given listener (held here for as long as the
 * run holds this initializer), and it logs in with the five parts of the engine key (auth url,
 * user, password, broker, domain suffix).
 */
public final class EngineInitializer implements Function0 {
    public final TVListener listener;
    public final ProfileSyncManager config;

    public EngineInitializer(TVListener listener, ProfileSyncManager config) {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        TvCoreState.listenerRef = new WeakReference(this.listener);
        TVCore core = TVCore.getInstance();
        core.setTVListener(TvCoreState.listenerProxy);
        core.setAuthUrl((String) this.config.store);
        core.setUsername((String) this.config.api);
        core.setPassword((String) this.config.clock);
        core.setMKBroker((String) this.config.sink);
        core.setDomainSuffix((String) this.config.states);
        core.init();
        return Unit.INSTANCE;
    }
}
