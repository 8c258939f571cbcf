/*
 * Immutable feed row of poster cards. It carries the same fields as LandscapeRow and builds its
 * key, equality and hash the same way. It differs only in the "poster" key prefix, the
 * "poster_row" type tag and its toString label.
 */
package app.catalog;

import util.DrawableUtils;
import kotlin.jvm.internal.Intrinsics;

/** Row of poster cards. */
public final class PosterRow extends FeedRow {
  @Override public String getId() {
    return id;
  }

  @Override public int getOrder() {
    return order;
  }

  @Override public String getType() {
    return "poster_row";
  }

  public PosterRow(
      final String id,
      final int order,
      final String title,
      final HomeSource source,
      final ImageSize cardSize,
      final int maxItems,
      final boolean showTitle) {
    super();
    this.id = id;
    this.order = order;
    this.title = title;
    this.source = source;
    this.cardSize = cardSize;
    this.maxItems = maxItems;
    this.showTitle = showTitle;
  }

  @Override
  public String cacheKey() {
    // The key covers title, showTitle, cardSize, maxItems and the source key, but not id or order.
    // For example, title "Movies", showTitle false and maxItems 20 give "poster|Movies|false|",
    // then the card size, "|20|" and the source key.
    return "poster|"
        + title
        + "|"
        + showTitle
        + "|"
        + cardSize
        + "|"
        + maxItems
        + "|"
        + source.cacheKey();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PosterRow)) {
      return false;
    }
    PosterRow that = (PosterRow) o;
    if (!Intrinsics.areEqual(id, that.id)) return false;
    if (order != that.order) {
      return false;
    }
    if (!Intrinsics.areEqual(title, that.title)) return false;
    if (!Intrinsics.areEqual(source, that.source)) return false;
    // Reference comparison: a card size that is equal by equals but is a distinct instance makes
    // the two rows unequal.
    if (cardSize != that.cardSize) {
      return false;
    }
    if (maxItems != that.maxItems) return false;
    if (showTitle != that.showTitle) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // id, source and cardSize must be non-null, because their hashCode is called directly. Fields
    // are folded in the same order that equals checks them, with most steps multiplying by 31.
    int result = id.hashCode();
    result = result * 31 + order;
    result = DrawableUtils.mixStringHash(result * 31, 31, title);
    result = (result + source.hashCode()) * 31;
    result = (result + cardSize.hashCode()) * 31;
    result = (result + maxItems) * 31;
    result = (result + (showTitle ? 1231 : 1237));
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("PosterRow(id=");
    sb.append(id).append(", order=").append(order).append(", title=");
    sb.append(title).append(", source=").append(source).append(", cardSize=");
    sb.append(cardSize).append(", maxItems=").append(maxItems).append(", showTitle=");
    return DrawableUtils.appendBooleanAndClose(sb, showTitle, ')');
  }

  public final String id;
  public final String title;
  public final HomeSource source;
  public final boolean showTitle;
  public final int order;
  public final int maxItems;
  public final ImageSize cardSize;
}
