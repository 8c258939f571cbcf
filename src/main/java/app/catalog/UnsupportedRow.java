/*
 * Immutable placeholder for a feed row whose type this client does not handle. It keeps the raw
 * type as its type tag, alongside its id and order, and equality covers those three fields.
 */
package app.catalog;

import text.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * A row whose type this client doesn't know; it keeps the raw type.
 */
public final class UnsupportedRow extends FeedRow {
  @Override public String getId() {
    return id;
  }

  @Override public int getOrder() {
    return order;
  }

  @Override public String getType() {
    return rawType;
  }

  /**
   * Takes order before id, unlike the other row constructors, so callers passing arguments by
   * position must not swap them.
   */
  public UnsupportedRow(int order, String id, String rawType) {
    this.id = id;
    this.order = order;
    this.rawType = rawType;
  }

  @Override
  public String cacheKey() {
    // Only the raw type goes into the key, so every unsupported row with the same raw type shares
    // one key whatever its id or order.
    return "unsupported|" + rawType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UnsupportedRow)) {
      return false;
    }
    UnsupportedRow that = (UnsupportedRow) o;
    if (!Intrinsics.areEqual(this.id, that.id)) return false;
    if (order != that.order) {
      return false;
    }
    if (!Intrinsics.areEqual(rawType, that.rawType)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = this.id.hashCode();
    result = result * 31 + this.order;
    return rawType.hashCode() + result * 31;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Unsupported(id=");
    sb.append(this.id).append(", order=").append(this.order).append(", rawType=");
    return ToStringHelper.appendStringAndClose(sb, rawType, ')');
  }

  public final String id;
  public final String rawType;
  public final int order;
}
