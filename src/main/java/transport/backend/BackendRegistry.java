/*
 * Creates transport backends on demand by name and caches them per registry. Factories come from a
 * Channel, and each new backend receives a BackendContext built from the stored BackendConfig and
 * the requested name. getBackend is synchronized, so concurrent callers for one name share a
 * single created backend.
 */
package transport.backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

import transport.registry.Channel;

public final class BackendRegistry {
    public final HashMap backends;
    public final Channel registry;
    public final BackendConfig config;

    public BackendRegistry(Context context, BackendConfig backendConfig) {
        Channel channel = new Channel(context, 5);
        this.backends = new HashMap();
        this.registry = channel;
        this.config = backendConfig;
    }

    public final synchronized TransportBackend getBackend(String str) {
        // containsKey rather than a null check on get, so a null returned by create is also served
        // from the cache.
        if (this.backends.containsKey(str)) {
            return (TransportBackend) this.backends.get(str);
        }
        CctBackendFactory cctBackendFactory = this.registry.getFactory(str);
        // A missing factory is not cached, so later calls look the name up again.
        if (cctBackendFactory == null) {
            return null;
        }
        BackendConfig backendConfig = this.config;
        TransportBackend transportBackendCreate = cctBackendFactory.create(new BackendContext(backendConfig.applicationContext, backendConfig.wallClock, backendConfig.monotonicClock, str));
        this.backends.put(str, transportBackendCreate);
        return transportBackendCreate;
    }

}
