/*
 * Holds the navigation mode, an ordered list of tabs and an optional default tab id. The defaults
 * are mode "top", no default tab, and four enabled tabs ordered 0 to 3 with labels shown and no
 * logos. withModeAndDefaultTab builds a copy that keeps the tab list and replaces the other two
 * values.
 */
package app.config;

import java.util.List;

public final class NavigationConfig {
    
    public static final NavigationConfig defaults = new NavigationConfig("top", null, kotlin.collections.CollectionsKt.listOf(new NavTab[]{new NavTab("home", "Início", "home", true, 0, null, true), new NavTab("live", "TV ao Vivo", "live", true, 1, null, true), new NavTab("movies", "Filmes", "vod", true, 2, null, true), new NavTab("series", "Séries", "series", true, 3, null, true)}));
    public final String mode;
    public final List tabs;
    public final String defaultTabId;

    /**
     * The argument order differs from the field order: defaultTabId comes before the list.
     */
    public NavigationConfig(String mode, String defaultTabId, List list) {
        this.mode = mode;
        this.tabs = list;
        this.defaultTabId = defaultTabId;
    }

    /**
     * Builds a new config that shares the source's tab list reference rather than copying it. The
     * source config is left unchanged.
     */
    public static NavigationConfig withModeAndDefaultTab(NavigationConfig navigationConfig, String mode, String defaultTabId) {
        List list = navigationConfig.tabs;
        navigationConfig.getClass();
        // Throws NullPointerException naming tabs if the source's list is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "tabs");
        return new NavigationConfig(mode, defaultTabId, list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigationConfig)) {
            return false;
        }
        NavigationConfig navigationConfig = (NavigationConfig) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.mode, navigationConfig.mode) || !kotlin.jvm.internal.Intrinsics.areEqual(this.tabs, navigationConfig.tabs) || !kotlin.jvm.internal.Intrinsics.areEqual(this.defaultTabId, navigationConfig.defaultTabId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int tabsHash = G.k_2.g(this.tabs, this.mode.hashCode() * 31, 31);
        String tabId = this.defaultTabId;
        // A null defaultTabId adds 0 to the hash.
        return tabsHash + (tabId == null ? 0 : tabId.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NavigationConfig(mode=");
        sb.append(this.mode);
        sb.append(", tabs=");
        sb.append(this.tabs);
        sb.append(", defaultTabId=");
        return s.f_2.g(sb, this.defaultTabId, ')');
    }
}
