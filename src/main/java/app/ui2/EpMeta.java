/*
 * Pair of an episode title and a still image reference with value equality over both fields;
 * unlike EpItem, the constructor does not null-check its arguments.
 */
package app.ui2;

public final class EpMeta {
    public final String still;
    public final String title;

    public EpMeta(String str, String str2) {
        this.title = str;
        this.still = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpMeta)) {
            return false;
        }
        EpMeta epMeta = (EpMeta) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.title, epMeta.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.still, epMeta.still);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as still hash plus 31 times title hash; a title hash of 2 and a
        // still hash of 5 give 67.
        return this.still.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EpMeta(title=");
        sb.append(this.title);
        sb.append(", still=");
        return s.f_2.g(sb, this.still, ')');
    }
}
