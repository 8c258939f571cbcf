/*
 * Holds five override values: a hidden flag, an optional rename and poster, an order and a
 * kidsBlocked flag, each set once by the constructor. The two strings may be null, and equals,
 * hashCode and toString all accept that.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

public final class VcOverride {
    public final boolean hidden;
    public final String rename;
    public final String poster;
    public final int order;
    public final boolean kidsBlocked;

    public VcOverride(boolean hidden, String rename, String poster, int order, boolean kidsBlocked) {
        super();
        this.hidden = hidden;
        this.rename = rename;
        this.poster = poster;
        this.order = order;
        this.kidsBlocked = kidsBlocked;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VcOverride)) {
            return false;
        }
        final VcOverride that = (VcOverride) other;
        final boolean hidden = that.hidden;
        if (this.hidden != hidden) {
            return false;
        }
        if (!Intrinsics.areEqual(rename, that.rename)) {
            return false;
        }
        if (!Intrinsics.areEqual(poster, that.poster)) {
            return false;
        }
        if (order != that.order) {
            return false;
        }
        return kidsBlocked == that.kidsBlocked;
    }

    @Override
    public final int hashCode() {
        int renameHash;
        // hidden contributes 1231 or 1237, which is multiplied by 31 before rename is added.
        int hiddenHash = (hidden ? 1231 : 1237) * 31;
        final String rename = this.rename;
        // A null rename or poster hashes as 0, which matches areEqual treating two nulls as equal.
        // With hidden false, both strings null, order 0 and kidsBlocked false, the result is
        // 1237*31^4 + 1237 = 1142396714.
        if (rename == null) {
            renameHash = 0;
        } else {
            renameHash = rename.hashCode();
        }
        final String poster = this.poster;
        int posterHash;
        if (poster == null) {
            posterHash = 0;
        } else {
            posterHash = poster.hashCode();
        }
        return ((((hiddenHash + renameHash) * 31 + posterHash) * 31) + order) * 31 + (kidsBlocked ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VcOverride(hidden=");
        sb.append(hidden);
        sb.append(", rename=");
        // A null rename or poster prints as the text null.
        sb.append(rename);
        sb.append(", poster=");
        sb.append(poster);
        sb.append(", order=");
        sb.append(order);
        sb.append(", kidsBlocked=");
        sb.append(kidsBlocked);
        sb.append(')');
        return sb.toString();
    }
}
