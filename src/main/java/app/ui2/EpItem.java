/*
 * Immutable value for one episode holding season and episode numbers, a label, an address, a title
 * and a still image reference. Equality, hashing and the text form use all six fields.
 * withTitleAndStill builds a copy that keeps season, episode, label and address and takes a new
 * title and still.
 */
package app.ui2;

public final class EpItem {
    public final int episode;
    public final String label;
    public final String addr;
    public final int season;
    public final String still;
    public final String title;

    /**
     * Arguments arrive in the order season, episode, label, addr, title, still, and the four
     * strings are rejected when null.
     */
    public EpItem(int i, int i2, String str, String str2, String str3, String str4) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "label");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "addr");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str4, "still");
        this.season = i;
        this.episode = i2;
        this.label = str;
        this.addr = str2;
        this.title = str3;
        this.still = str4;
    }

    /**
     * The source's label and addr are null-checked before copying; the new title and still go
     * through the constructor, which rejects null for both.
     */
    public static final EpItem withTitleAndStill(EpItem epItem, String str, String str2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(epItem.label, "label");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(epItem.addr, "addr");
        return new EpItem(epItem.season, epItem.episode, epItem.label, epItem.addr, str, str2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpItem)) {
            return false;
        }
        EpItem epItem = (EpItem) obj;
        // All six fields take part, so two items that differ only in title or still are not equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.label, epItem.label) && kotlin.jvm.internal.Intrinsics.areEqual(this.addr, epItem.addr) && this.season == epItem.season && this.episode == epItem.episode && kotlin.jvm.internal.Intrinsics.areEqual(this.title, epItem.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.still, epItem.still);
    }

    @Override
    public final int hashCode() {
        // Uses the same six fields as equals, so equal items get equal hashes.
        return this.still.hashCode() + G.k_2.f(((((G.k_2.f(this.label.hashCode() * 31, 31, this.addr) + this.season) * 31) + this.episode) * 31), 31, this.title);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EpItem(label=");
        sb.append(this.label);
        sb.append(", addr=");
        sb.append(this.addr);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(", episode=");
        sb.append(this.episode);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", still=");
        return s.f_2.g(sb, this.still, ')');
    }
}
