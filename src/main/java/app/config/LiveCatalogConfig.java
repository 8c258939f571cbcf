/*
 * Holds an enabled flag, restPolicy and restTitle strings, a category list and an overrides map.
 * All five fields take part in equals, hashCode and toString.
 */
package app.config;

import java.util.List;
import java.util.Map;

public final class LiveCatalogConfig {
    
    /**
     * The defaults are disabled, with restPolicy "others", restTitle "Outros", no categories and
     * an empty map that cannot be modified.
     */
    public static final LiveCatalogConfig defaults = new LiveCatalogConfig(false, "others", "Outros", kotlin.collections.EmptyList.INSTANCE, kotlin.collections.MapsKt.emptyMap());
    public final boolean enabled;
    public final String restPolicy;
    public final String restTitle;
    public final List categories;
    public final Map overrides;

    public LiveCatalogConfig(boolean enabled, String restPolicy, String restTitle, List list, Map map) {
        this.enabled = enabled;
        this.restPolicy = restPolicy;
        this.restTitle = restTitle;
        this.categories = list;
        // The list and map are stored by reference, so equality reflects whatever they hold when
        // it is called. Map.equals ignores entry order, while List.equals does not.
        this.overrides = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveCatalogConfig)) {
            return false;
        }
        LiveCatalogConfig liveCatalogConfig = (LiveCatalogConfig) obj;
        if (this.enabled != liveCatalogConfig.enabled || !kotlin.jvm.internal.Intrinsics.areEqual(this.restPolicy, liveCatalogConfig.restPolicy) || !kotlin.jvm.internal.Intrinsics.areEqual(this.restTitle, liveCatalogConfig.restTitle) || !kotlin.jvm.internal.Intrinsics.areEqual(this.categories, liveCatalogConfig.categories) || !kotlin.jvm.internal.Intrinsics.areEqual(this.overrides, liveCatalogConfig.overrides)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The overrides hash is added last. Map.hashCode sums the entry hashes, so maps with the
        // same entries in a different order hash alike, which matches Map.equals.
        return this.overrides.hashCode() + G.k_2.g(this.categories, G.k_2.f(G.k_2.f((this.enabled ? 1231 : 1237) * 31, 31, this.restPolicy), 31, this.restTitle), 31);
    }

    @Override
    public final String toString() {
        return "LiveCatalogConfig(enabled=" + this.enabled + ", restPolicy=" + this.restPolicy + ", restTitle=" + this.restTitle + ", categories=" + this.categories + ", overrides=" + this.overrides + ')';
    }
}
