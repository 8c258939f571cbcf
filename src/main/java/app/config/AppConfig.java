/*
 * Gathers every section of the application configuration into one immutable value: two version
 * numbers, a generation stamp, one object per area (boot, theme, navigation, catalogs, recharge,
 * diagnostics and others), an emergency flag, a background URL and a thumbnail map. equals
 * compares every field in declaration order and hashCode folds the same fields with the multiplier
 * 31. Two configurations are therefore equal only when each section's own equals agrees. hashCode
 * dereferences every object field, so a configuration can only be hashed when no section is null.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

/** Root application configuration. */
public final class AppConfig {
    public final int schemaVersion;
    public final int configVersion;
    /**
     * Kept as a plain string with no parsing, so equality is textual: two stamps for the same
     * moment written differently compare unequal.
     */
    public final String generatedAt;
    public final BootConfig boot;
    public final ThemeConfig theme;
    public final NavigationConfig navigation;
    public final HomeConfig home;
    public final LiveConfig live;
    public final VodConfig vod;
    public final FeatureConfig features;
    public final MaintenanceConfig maintenance;
    public final UpdatesConfig updates;
    public final AnalyticsConfig analytics;
    public final SearchConfig search;
    public final LiveCatalogConfig liveCatalog;
    /**
     * Uses the same type as liveCatalog, so both catalogs follow identical equality and hashing
     * rules.
     */
    public final LiveCatalogConfig freeCatalog;
    public final VodCatalogConfig vodCatalog;
    public final RechargeConfig recharge;
    public final boolean emergencyEnabled;
    public final String footballBackgroundUrl;
    public final RealityConfig reality;
    public final KidsConfig kids;
    /**
     * This is a raw Map with unchecked key and value types, and its equality and hash follow Map's
     * contract, so entry order never matters.
     */
    public final Map channelThumbnails;
    public final DiagnosticsConfig diagnostics;

    /**
     * The constructor accepts only a HashMap for the thumbnails, while the field is typed as the
     * wider Map.
     */
    public AppConfig(
        int schemaVersion,
        int configVersion,
        String generatedAt,
        BootConfig boot,
        ThemeConfig theme,
        NavigationConfig navigation,
        HomeConfig home,
        LiveConfig live,
        VodConfig vod,
        FeatureConfig features,
        MaintenanceConfig maintenance,
        UpdatesConfig updates,
        AnalyticsConfig analytics,
        SearchConfig search,
        LiveCatalogConfig liveCatalog,
        LiveCatalogConfig freeCatalog,
        VodCatalogConfig vodCatalog,
        RechargeConfig recharge,
        boolean emergencyEnabled,
        String footballBackgroundUrl,
        RealityConfig reality,
        KidsConfig kids,
        HashMap channelThumbnails,
        DiagnosticsConfig diagnostics
    ) {
        this.schemaVersion = schemaVersion;
        this.configVersion = configVersion;
        this.generatedAt = generatedAt;
        this.boot = boot;
        this.theme = theme;
        this.navigation = navigation;
        this.home = home;
        this.live = live;
        this.vod = vod;
        this.features = features;
        this.maintenance = maintenance;
        this.updates = updates;
        this.analytics = analytics;
        this.search = search;
        this.liveCatalog = liveCatalog;
        this.freeCatalog = freeCatalog;
        this.vodCatalog = vodCatalog;
        this.recharge = recharge;
        this.emergencyEnabled = emergencyEnabled;
        this.footballBackgroundUrl = footballBackgroundUrl;
        this.reality = reality;
        this.kids = kids;
        // The reference is stored as passed, without a copy, so later changes the caller makes to
        // that map show through this configuration and change its equals and hashCode results.
        this.channelThumbnails = channelThumbnails;
        this.diagnostics = diagnostics;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppConfig)) return false;
        AppConfig that = (AppConfig) o;
        // The primitive fields are compared first; any mismatch returns false before a section's
        // equals runs.
        if (this.schemaVersion != that.schemaVersion) return false;
        if (this.configVersion != that.configVersion) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.generatedAt, that.generatedAt)) return false;
        // Each section is compared with null-safe areEqual, which calls that section's own equals,
        // so the result depends on those types.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.boot, that.boot)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.theme, that.theme)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.navigation, that.navigation)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.home, that.home)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.live, that.live)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.vod, that.vod)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.features, that.features)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.maintenance, that.maintenance)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.updates, that.updates)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.analytics, that.analytics)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.search, that.search)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.liveCatalog, that.liveCatalog)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.freeCatalog, that.freeCatalog)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.vodCatalog, that.vodCatalog)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.recharge, that.recharge)) return false;
        // A primitive boolean is compared directly; it cannot be null.
        if (this.emergencyEnabled != that.emergencyEnabled) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.footballBackgroundUrl, that.footballBackgroundUrl)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.reality, that.reality)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.kids, that.kids)) return false;
        // For maps, areEqual reaches Map.equals, which checks that both maps hold the same
        // key-value pairs in any order.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.channelThumbnails, that.channelThumbnails)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.diagnostics, that.diagnostics)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from schemaVersion and multiplies by 31 before each field is added. For
        // example, schemaVersion 2 and configVersion 5 give 2*31+5 = 67 after the second step. Int
        // overflow wraps silently, which only changes the hash value.
        int result = schemaVersion;
        result = 31 * result + configVersion;
        result = 31 * result + generatedAt.hashCode();
        result = 31 * result + boot.hashCode();
        result = 31 * result + theme.hashCode();
        result = 31 * result + navigation.hashCode();
        result = 31 * result + home.hashCode();
        result = 31 * result + live.hashCode();
        result = 31 * result + vod.hashCode();
        result = 31 * result + features.hashCode();
        result = 31 * result + maintenance.hashCode();
        result = 31 * result + updates.hashCode();
        result = 31 * result + analytics.hashCode();
        result = 31 * result + search.hashCode();
        result = 31 * result + liveCatalog.hashCode();
        result = 31 * result + freeCatalog.hashCode();
        result = 31 * result + vodCatalog.hashCode();
        result = 31 * result + recharge.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = 31 * result + (emergencyEnabled ? 1231 : 1237);
        result = 31 * result + footballBackgroundUrl.hashCode();
        result = 31 * result + reality.hashCode();
        result = 31 * result + kids.hashCode();
        // A map's hash is the sum of its entry hashes, so it matches for maps with equal contents
        // whatever their iteration order.
        result = 31 * result + channelThumbnails.hashCode();
        result = 31 * result + diagnostics.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Each section is rendered through its own toString and the whole thumbnail map is
        // included, so this string grows with the map's size.
        return "AppConfig(schemaVersion=" + schemaVersion + ", configVersion=" + configVersion + ", generatedAt=" + generatedAt + ", boot=" + boot + ", theme=" + theme + ", navigation=" + navigation + ", home=" + home + ", live=" + live + ", vod=" + vod + ", features=" + features + ", maintenance=" + maintenance + ", updates=" + updates + ", analytics=" + analytics + ", search=" + search + ", liveCatalog=" + liveCatalog + ", freeCatalog=" + freeCatalog + ", vodCatalog=" + vodCatalog + ", recharge=" + recharge + ", emergencyEnabled=" + emergencyEnabled + ", footballBackgroundUrl=" + footballBackgroundUrl + ", reality=" + reality + ", kids=" + kids + ", channelThumbnails=" + channelThumbnails + ", diagnostics=" + diagnostics + ')';
    }
}
