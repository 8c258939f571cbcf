/*
 * Immutable description of where a row draws its content: a SourceKind, a search term and a list.
 * Equality covers all three fields, and the string cache key is appended by the row classes to
 * their own keys.
 */
package app.catalog;

import collections.AddressUtils;
import collections.CollectionUtils;
import util.DrawableUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Where a row's content comes from: a source kind, a search term and a list.
 */
public final class HomeSource {
  public static final HomeSource EMPTY = new HomeSource(SourceKind.ALL, "", CollectionUtils.EMPTY_LIST);


    public HomeSource(SourceKind kind, String term, List list) {
        this.kind = kind;
        this.term = term;
        this.list = list;
    }

    public String cacheKey() {
    // Fields are joined with ':' and list elements with ','. For example, kind SEARCH with term
    // "news" gives a key that starts "SEARCH:news:".
    return kind.name() + ":" + term + ":" + AddressUtils.joinToString(list, ",", null, null, null, 62);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HomeSource)) {
      return false;
    }
    HomeSource that = (HomeSource) o;
    if (kind != that.kind) return false;
    if (!Intrinsics.areEqual(term, that.term)) return false;
    if (!Intrinsics.areEqual(list, that.list)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = kind.hashCode();
    result = DrawableUtils.mixStringHash(result * 31, 31, term);
    // list must be non-null, because its hashCode is called directly. The kind's enum hash is
    // identity based, so this value can differ from one run to the next.
    return list.hashCode() + result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("HomeSource(kind=");
    sb.append(kind).append(", term=").append(term).append(", list=");
    sb.append(list).append(')');
    return sb.toString();
  }

  public final SourceKind kind;
  public final String term;
  public final List list;
}
