/*
 * Enumerates the nine destinations a NavItem can target, plus a shared SortKey constant.
 */
package app.nav;

import app.sort.SortKey;

public enum NavSection {
    HOME,
    LIVE,
    VOD_MOVIES,
    VOD_SERIES,
    SEARCH,
    FOOTBALL,
    REALITY,
    KIDS,
    UNKNOWN;

    public static final SortKey ORDER_KEY = new SortKey(18);
}
