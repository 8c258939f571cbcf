/*
 * Holds the VOD screen settings as an immutable value: a column count, a category order, a default
 * sort key and flags for trailers and continue-watching. DEFAULT uses six columns, no category
 * order, sort "recent" and both flags off. equals and hashCode use all five fields, so two
 * settings are equal only when every field matches.
 */
package app.config;

import java.util.List;

/** VOD configurations. */
public final class VodConfig {
    public final int columns;
    /**
     * A raw List compared positionally, so reordering its categories gives an unequal
     * configuration.
     */
    public final List categoriesOrder;
    public final String defaultSort;
    public final boolean showTrailer;
    public final boolean showContinueWatching;

    public VodConfig(int columns, List categoriesOrder, String defaultSort, boolean showTrailer, boolean showContinueWatching) {
        this.columns = columns;
        this.categoriesOrder = categoriesOrder;
        this.defaultSort = defaultSort;
        this.showTrailer = showTrailer;
        this.showContinueWatching = showContinueWatching;
    }

    /**
     * The empty category list here is the shared Kotlin empty list, and it equals any other empty
     * list.
     */
    public static final VodConfig DEFAULT = new VodConfig(
        6,
        kotlin.collections.EmptyList.INSTANCE,
        "recent",
        false,
        false
    );

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VodConfig)) return false;
        VodConfig that = (VodConfig) o;
        if (this.columns != that.columns) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.categoriesOrder, that.categoriesOrder)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.defaultSort, that.defaultSort)) return false;
        if (this.showTrailer != that.showTrailer) return false;
        if (this.showContinueWatching != that.showContinueWatching) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For DEFAULT the hash starts at 6, and the empty list's hash of 1 then gives 6*31+1 =
        // 187. categoriesOrder and defaultSort are dereferenced here, so they must be non-null.
        int result = columns;
        result = 31 * result + categoriesOrder.hashCode();
        result = 31 * result + defaultSort.hashCode();
        result = 31 * result + (showTrailer ? 1231 : 1237);
        result = 31 * result + (showContinueWatching ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        return "VodConfig(columns=" + columns + ", categoriesOrder=" + categoriesOrder + ", defaultSort=" + defaultSort + ", showTrailer=" + showTrailer + ", showContinueWatching=" + showContinueWatching + ')';
    }
}
