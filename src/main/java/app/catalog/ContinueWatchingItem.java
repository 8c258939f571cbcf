/*
 * Holds one continue-watching row of the home feed as an immutable value. It gives the row
 * container the row's id, its position and a fixed type string. It also supplies a cache key,
 * which the container compares with the key stored beside an existing view to decide whether that
 * view must be rebound.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;
import text.ToStringHelper;
import util.DrawableUtils;

public final class ContinueWatchingItem extends FeedRow {
    public final String itemId;

    public final int order;
    public final int maxItems;
    public final String title;

    /**
     * Arguments arrive as order, maxItems, itemId, title, which is not the field order, so callers
     * must pass them in exactly this sequence.
     */
    public ContinueWatchingItem(int order, int maxItems, String itemId, String title) {
        super();
        this.itemId = itemId;
        this.order = order;
        this.title = title;
        this.maxItems = maxItems;
    }

    @Override
    public final String getId() {
        return this.itemId;
    }

    @Override
    public final int getOrder() {
        return this.order;
    }

    @Override
    public final String getType() {
        return "continue_watching";
    }

    @Override
    public final String cacheKey() {
        // Only title and maxItems go into the key, so a change to itemId or order alone never
        // causes a rebind. For example, title "Resume" with maxItems 10 gives "cw|Resume|10".
        return "cw|" + this.title + "|" + this.maxItems;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContinueWatchingItem)) {
            return false;
        }
        ContinueWatchingItem continueWatchingItem = (ContinueWatchingItem) obj;
        return Intrinsics.areEqual(this.itemId, continueWatchingItem.itemId) && this.order == continueWatchingItem.order && Intrinsics.areEqual(this.title, continueWatchingItem.title) && this.maxItems == continueWatchingItem.maxItems;
    }

    public final int hashCode() {
        // Mixes the same four fields that equals compares, so equal items hash alike.
        return DrawableUtils.combineHash(((this.itemId.hashCode() * 31) + this.order) * 31, 31, this.title) + this.maxItems;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ContinueWatching(id=");
        sb.append(this.itemId);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", maxItems=");
        return ToStringHelper.appendAndBuild(sb, this.maxItems, ')');
    }
}
