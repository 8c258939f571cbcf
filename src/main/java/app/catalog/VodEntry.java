/*
 * Wraps a VodItem as a browse card, with the poster as title and the name as subtitle. The series
 * flag decides whether tapping opens a VodSeries or a VodMovie.
 */
package app.catalog;

import app.ui2.VodItem;

/** A VOD card. Title = poster, subtitle = name. */
public final class VodEntry extends BrowseItem {

    public final VodItem  item;
    public final boolean  series;

    public VodEntry(VodItem item, boolean series) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
        this.series = series;
        }

    /**
     * Both actions get the item name as match and the chid boxed into an Integer, so the chid is
     * never null here.
     */
    @Override
    public final Action action() {
        VodItem it = this.item;
        return this.series ? new VodSeries(it.name, Integer.valueOf(it.chid))
                      : new VodMovie(it.name, Integer.valueOf(it.chid));
        }

    /**
     * The series flag is not part of the key. Item 42 as a movie or as a series gives vod:42
     * either way, even though equals tells the two apart.
     */
    @Override
    public final String key() {
        return "vod:" + this.item.chid;
        }

    @Override
    public final String title() {
        return this.item.poster;
        }

    @Override
    public final String subtitle() {
        return this.item.name;
        }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VodEntry)) return false;
        VodEntry vodEntry = (VodEntry) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.item, vodEntry.item)) return false;
        if (this.series != vodEntry.series) return false;
        return true;
        }

    @Override
    public final int hashCode() {
        return (this.item.hashCode() * 31) + (this.series ? 1231 : 1237);
        }

    @Override
    public final String toString() {
        return "VodEntry(item=" + this.item + ", series=" + this.series + ")";
        }
    }
