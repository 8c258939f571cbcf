/*
 * Immutable value type for one navigation tab, with equality and hashing over all seven fields.
 */
package app.nav;

import app.drawable.DrawableUtils;
import kotlin.jvm.internal.Intrinsics;

public final class NavItem {

    /**
     * Must be non-null, because hashCode calls id.hashCode() directly.
     */
    public final String id;
    public final String label;
    public final NavSection destination;
    public final String rawType;
    public final int order;
    /**
     * May be null. The default tabs pass null, and hashCode counts a null logo as 0.
     */
    public final String logoUrl;
    public final boolean showLabel;

    public NavItem(String id, String label, NavSection destination, String rawType, int order, String logoUrl,
            boolean showLabel) {
        this.id = id;
        this.label = label;
        this.destination = destination;
        this.rawType = rawType;
        this.order = order;
        this.logoUrl = logoUrl;
        this.showLabel = showLabel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavItem)) {
            return false;
        }
        NavItem item = (NavItem) other;
        if (!Intrinsics.areEqual(id, item.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(label, item.label)) {
            return false;
        }
        // Enum constants are singletons, so a reference comparison is enough here.
        if (destination != item.destination) {
            return false;
        }
        if (!Intrinsics.areEqual(rawType, item.rawType)) {
            return false;
        }
        if (order != item.order) {
            return false;
        }
        if (!Intrinsics.areEqual(logoUrl, item.logoUrl)) {
            return false;
        }
        return showLabel == item.showLabel;
    }

    @Override
    public final int hashCode() {
        int hash = DrawableUtils.hashString(id.hashCode() * 31, 31, label);
        int combined = (DrawableUtils.hashString((destination.hashCode() + hash) * 31, 31, rawType) + order) * 31;
        String logo = this.logoUrl;
        // Follows the 31-multiplier pattern over the fields in declaration order. 1231 and 1237
        // are the values Boolean.hashCode gives for true and false, so items that are equal also
        // hash alike.
        return (combined + (logo == null ? 0 : logo.hashCode())) * 31 + (showLabel ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return DrawableUtils.appendLast(new StringBuilder("NavItem(id=").append(id).append(", label=").append(label)
                .append(", destination=").append(destination).append(", rawType=").append(rawType)
                .append(", order=").append(order).append(", logoUrl=").append(logoUrl)
                .append(", showLabel="), showLabel, ')');
    }
}
