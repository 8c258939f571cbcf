package app.image.loader;

import java.util.List;

/**
 * The image loader's component lists (Coil's ComponentRegistry under the app's shrunk name):
 * interceptors, mappers, keyers, fetchers and decoders.
 */
public final class CacheSettings {
    public final List interceptors;
    public final List mappers;
    public final List keyers;
    public final List fetchers;
    public final List decoders;

    public CacheSettings(List interceptors, List mappers, List keyers, List fetchers, List decoders) {
        this.interceptors = interceptors;
        this.mappers = mappers;
        this.keyers = keyers;
        this.fetchers = fetchers;
        this.decoders = decoders;
    }
}
