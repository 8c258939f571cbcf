/*
 * Holds a hidden flag and three optional strings: rename, category and fallbackStreamId. Equality,
 * hashing and printing all accept null for any of the strings.
 */
package app.config;

public final class LcOverride {
    public final boolean hidden;
    public final String rename;
    public final String category;
    public final String fallbackStreamId;

    /**
     * None of the strings is checked here. Nulls are handled later: areEqual matches null with
     * null, and hashCode counts a null string as 0.
     */
    public LcOverride(boolean hidden, String rename, String category, String fallbackStreamId) {
        this.hidden = hidden;
        this.rename = rename;
        this.category = category;
        this.fallbackStreamId = fallbackStreamId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LcOverride)) {
            return false;
        }
        LcOverride lcOverride = (LcOverride) obj;
        if (this.hidden != lcOverride.hidden || !kotlin.jvm.internal.Intrinsics.areEqual(this.rename, lcOverride.rename) || !kotlin.jvm.internal.Intrinsics.areEqual(this.category, lcOverride.category) || !kotlin.jvm.internal.Intrinsics.areEqual(this.fallbackStreamId, lcOverride.fallbackStreamId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hiddenHash = (this.hidden ? 1231 : 1237) * 31;
        String renameValue = this.rename;
        // Starts at 0 so a null fallbackStreamId adds nothing. For example, hidden=true with all
        // strings null gives ((1231*31+0)*31+0)*31+0 = 36,672,721.
        int streamIdHash = 0;
        int renameHash = (hiddenHash + (renameValue == null ? 0 : renameValue.hashCode())) * 31;
        String categoryValue = this.category;
        int categoryHash = (renameHash + (categoryValue == null ? 0 : categoryValue.hashCode())) * 31;
        String streamId = this.fallbackStreamId;
        if (streamId != null) {
            streamIdHash = streamId.hashCode();
        }
        return categoryHash + streamIdHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LcOverride(hidden=");
        sb.append(this.hidden);
        sb.append(", rename=");
        sb.append(this.rename);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", fallbackStreamId=");
        return s.f_2.g(sb, this.fallbackStreamId, ')');
    }
}
