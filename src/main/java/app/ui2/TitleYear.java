/*
 * Holds a title and a year as an immutable pair compared by value.
 */
package app.ui2;

import app.strings.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class TitleYear {
    public final String title;
    public final String year;

    public TitleYear(String title, String year) {
        this.title = title;
        this.year = year;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleYear)) {
            return false;
        }
        TitleYear titleYear = (TitleYear) obj;
        // Two instances are equal only when both title and year match, nulls included.
        if (!Intrinsics.areEqual(this.title, titleYear.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, titleYear.year)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the title hash plus the year hash, so both fields must be non-null
        // here even though equals accepts nulls.
        return this.year.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return ToStringHelper.finish(new StringBuilder("Tr(title=").append(this.title).append(", year="), this.year, ')');
    }
}
