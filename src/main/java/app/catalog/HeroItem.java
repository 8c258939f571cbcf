/*
 * A feed row of type "hero" that carries an id, an order, a title, a list of items and a rotation
 * interval. Equality, hashing and toString cover all five fields, while cacheKey builds a string
 * from only the title, the interval and the joined items.
 */
package app.catalog;

import collections.AddressUtils;
import text.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;
import util.DrawableUtils;

import java.util.List;

/**
 * Hero row: a title, its items and a rotation interval in seconds.
 */
public final class HeroItem extends FeedRow {
  @Override public String getId() {
    return id;
  }

  @Override public int getOrder() {
    return order;
  }

  @Override public String getType() {
    return "hero";
  }

  public HeroItem(String id, int order, String title, List items,
                  int rotateSeconds) {
    super();
    this.id = id;
    this.order = order;
    this.title = title;
    this.items = items;
    this.rotateSeconds = rotateSeconds;
  }

  @Override
  public String cacheKey() {
    // Id and order are left out, so rows that differ only in those share a key; for title "Top"
    // and rotateSeconds 5 the key starts "hero|Top|5|" and the items follow, separated by ';'.
    return "hero|" + title + "|" + rotateSeconds + "|" + AddressUtils.joinToString(items, ";", null, null, Mapper.ITEM, 30);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HeroItem)) {
      return false;
    }
    HeroItem that = (HeroItem) o;
    if (!Intrinsics.areEqual(this.id, that.id)) return false;
    if (order != that.order) {
      return false;
    }
    if (!Intrinsics.areEqual(title, that.title)) return false;
    if (!Intrinsics.areEqual(items, that.items)) {
      return false;
    }
    if (this.rotateSeconds != that.rotateSeconds) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Unlike equals, this dereferences id directly, so hashing needs a non-null id.
    int result = this.id.hashCode();
    result = result * 31 + this.order;
    int result2 = DrawableUtils.mixStringHash(result * 31, 31, title);
    // The interval is added last without a multiplier, so raising it by one raises the hash by
    // one.
    return this.rotateSeconds + DrawableUtils.mixListHash(items, result2, 31);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Hero(id=");
    sb.append(this.id).append(", order=").append(this.order);
    sb.append(", title=").append(this.title).append(", items=");
    sb.append(this.items).append(", rotateSeconds=");
    return ToStringHelper.appendIntAndClose(sb, this.rotateSeconds, ')');
  }

  public final String id;
  public final String title;
  public final List items;
  public final int order;
  public final int rotateSeconds;
}
