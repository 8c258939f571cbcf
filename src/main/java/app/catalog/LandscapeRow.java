/*
 * Immutable feed row of landscape cards that takes its content from a HomeSource. It also holds a
 * card size, an item cap and a flag for showing the title. cacheKey chains the row's display
 * settings to the source's own key. equals and hashCode cover every field, including id and order.
 */
package app.catalog;

import util.DrawableUtils;
import kotlin.jvm.internal.Intrinsics;

/** Row of landscape cards. */
public final class LandscapeRow extends FeedRow {
  @Override public String getId() {
    return id;
  }

  @Override public int getOrder() {
    return order;
  }

  @Override public String getType() {
    return "landscape_row";
  }

  public LandscapeRow(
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
    // The key leaves out id and order. For example, title "News", showTitle true and maxItems 12
    // give "landscape|News|true|", then the card size's string form, "|12|" and the source key.
    // The "landscape" prefix keeps these keys apart from a PosterRow with the same settings.
    return "landscape|"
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
    if (!(o instanceof LandscapeRow)) {
      return false;
    }
    LandscapeRow that = (LandscapeRow) o;
    if (!Intrinsics.areEqual(id, that.id)) return false;
    if (order != that.order) {
      return false;
    }
    if (!Intrinsics.areEqual(title, that.title)) return false;
    if (!Intrinsics.areEqual(source, that.source)) return false;
    // Compared with !=, so only the very same card size instance matches.
    if (cardSize != that.cardSize) {
      return false;
    }
    if (maxItems != that.maxItems) return false;
    if (showTitle != that.showTitle) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = id.hashCode();
    result = result * 31 + order;
    result = DrawableUtils.mixStringHash(result * 31, 31, title);
    result = (result + source.hashCode()) * 31;
    result = (result + cardSize.hashCode()) * 31;
    result = (result + maxItems) * 31;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    result = (result + (showTitle ? 1231 : 1237));
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("LandscapeRow(id=");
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
