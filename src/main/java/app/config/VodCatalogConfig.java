/*
 * Holds the VOD catalog layout: an enabled flag, a rest policy and its title, an ordered list of
 * VcCategory entries, and VcOverride entries keyed by integer. categoriesFor selects from
 * categories the entries meant for one content type. equals, hashCode and toString cover all five
 * fields. DEFAULT starts the catalog switched off with empty collections.
 */
package app.config;

import G.k_2;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class VodCatalogConfig {
    /**
     * Disabled by default, with rest policy "others" titled "Outros". categories and overrides
     * come from EmptyList.INSTANCE and MapsKt.emptyMap().
     */
    public static final VodCatalogConfig DEFAULT = new VodCatalogConfig(false, "others", "Outros", EmptyList.INSTANCE, MapsKt.emptyMap());
    public final boolean enabled;
    public final String restPolicy;
    public final String restTitle;
    public final List<VcCategory> categories;
    public final Map<Integer, VcOverride> overrides;

    public VodCatalogConfig(boolean enabled, String restPolicy, String restTitle, List<VcCategory> categories, Map<Integer, VcOverride> overrides) {
        super();
        this.enabled = enabled;
        this.restPolicy = restPolicy;
        this.restTitle = restTitle;
        this.categories = categories;
        this.overrides = overrides;
    }

    /**
     * Returns a new list in the same order as categories, keeping each entry whose kind equals
     * type or is "both". For example, for kinds [movie, series, both] and type "movie" it yields
     * the first and third entries. An empty categories list gives an empty result, a null type
     * throws, and the enabled flag is not consulted.
     */
    public final ArrayList<VcCategory> categoriesFor(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        final ArrayList<VcCategory> list = new ArrayList<VcCategory>();
        final Iterator iterator = categories.iterator();
        while (iterator.hasNext()) {
            final VcCategory element = (VcCategory) iterator.next();
            // Matching is exact and case-sensitive, so a kind of "Movie" is skipped for type
            // "movie".
            if (!Intrinsics.areEqual(element.kind, type)) {
                if (!Intrinsics.areEqual(element.kind, "both")) {
                    continue;
                }
            }
            list.add(element);
        }
        return list;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VodCatalogConfig)) {
            return false;
        }
        final VodCatalogConfig that = (VodCatalogConfig) other;
        final boolean enabled = that.enabled;
        if (this.enabled != enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(restPolicy, that.restPolicy)) {
            return false;
        }
        if (!Intrinsics.areEqual(restTitle, that.restTitle)) {
            return false;
        }
        // Both collections are compared by their own equals, so element order matters for the
        // categories list but not for the overrides map.
        if (!Intrinsics.areEqual(categories, that.categories)) {
            return false;
        }
        if (!Intrinsics.areEqual(overrides, that.overrides)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // enabled contributes 1231 or 1237, as Boolean.hashCode would. overrides is added last
        // through Map.hashCode, which does not depend on entry order and so agrees with the map
        // comparison in equals.
        int hashCode = (enabled ? 1231 : 1237) * 31;
        hashCode = k_2.g(categories, k_2.f(k_2.f(hashCode, 31, restPolicy), 31, restTitle), 31);
        return hashCode + overrides.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VodCatalogConfig(enabled=");
        sb.append(enabled);
        sb.append(", restPolicy=");
        sb.append(restPolicy);
        sb.append(", restTitle=");
        sb.append(restTitle);
        sb.append(", categories=");
        sb.append(categories);
        sb.append(", overrides=");
        sb.append(overrides);
        sb.append(')');
        return sb.toString();
    }
}
