/*
 * Supplies the fallback navigation state: each getValue call builds four items (home, live,
 * movies, series) and wraps them in a NavState that NavState.DEFAULT creates lazily through this
 * provider.
 */
package app.nav;

import app.provider.ValueProvider;
import kotlin.jvm.internal.Lambda;
import app.util2.AppUtils;

import java.util.List;

/**
 * Builds the fallback navigation state with the four standard tabs.
 */
public final class DefaultNavProvider extends Lambda implements ValueProvider {
    public static final DefaultNavProvider DEFAULT = new DefaultNavProvider(0);

    @Override
    public final Object getValue() {
        // A new list and new items are built on every call, so separate calls never share item
        // instances.
        List list = kotlin.collections.CollectionsKt.listOf(new NavItem[]{new NavItem("home", "In\u00edcio", NavSection.HOME, "home", 0, null, true),
                new NavItem("live", "TV ao Vivo", NavSection.LIVE, "live", 1, null, true),
                new NavItem("movies", "Filmes", NavSection.VOD_MOVIES, "vod", 2, null, true),
                new NavItem("series", "S\u00e9ries", NavSection.VOD_SERIES, "series", 3, null, true)});
        // The checksum is computed from the same timestamp, mode, selected id and list passed to
        // the constructor, so it matches what NavManager.update compares against.
        return new NavState("top", list, "home", 0L, AppUtils.navChecksum(0L, "top", "home", list));
    }

    public DefaultNavProvider(int arity) {
        super(arity);
    }
}
