/*
 * One synced entry: a kind and key that identify it, a value map, a timestamp and an operation id.
 * SyncStore reads these from JSON with parseItems, writes them back with toJsonArray, and keys
 * each one by uniqueKey.
 */
package app.profiles;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.text.ToStringHelper;
import G.DrawableUtils;

public final class SyncItem {

    public final String kind;
    public final String key;
    public final Map<?, ?> value;
    public final long timestamp;
    public final String opId;

    public SyncItem(final String kind, final String key, final Map<?, ?> value, final long timestamp,
                    final String opId) {
        // Only key is null-checked, yet hashCode also calls hashCode on kind, value and opId, so
        // those must be non-null for hashing.
        Intrinsics.checkNotNullParameter(key, "key");
        this.kind = kind;
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.opId = opId;
    }

    public final String uniqueKey() {
        // With kind "note" and key "a" this returns "note|a".
        return kind + "|" + key;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SyncItem)) return false;
        final SyncItem o = (SyncItem) other;
        if (!Intrinsics.areEqual(kind, o.kind)) return false;
        if (!Intrinsics.areEqual(key, o.key)) return false;
        if (!Intrinsics.areEqual(value, o.value)) return false;
        if (timestamp != o.timestamp) return false;
        if (!Intrinsics.areEqual(opId, o.opId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = DrawableUtils.combineHash(kind.hashCode() * 31, 31, key);
        result = (value.hashCode() + result) * 31;
        // The timestamp enters through Long.hashCode, which folds its high and low 32 bits
        // together.
        return opId.hashCode() + (result + Long.hashCode(timestamp)) * 31;
    }

    @Override
    public final String toString() {
        return ToStringHelper.finish(new StringBuilder("SyncItem(kind=").append(kind).append(", key=").append(key)
                .append(", value=").append(value).append(", at=").append(timestamp).append(", opId="), opId, ')');
    }
}
