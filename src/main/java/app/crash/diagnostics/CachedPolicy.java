/*
 * Immutable record of a fetched diagnostics policy: its level, where it came from, an optional
 * expiry string and the fetch time. Equality and hashing cover all four fields.
 */
package app.crash.diagnostics;

import app.config.DiagnosticsLevel;
import helpers.DrawableUtils;

public final class CachedPolicy {
    public final DiagnosticsLevel level;
    public final String source;
    public final String expiresAt;
    public final long fetchedAtMs;

    public CachedPolicy(DiagnosticsLevel diagnosticsLevel, String str, String str2, long j) {
        this.level = diagnosticsLevel;
        this.source = str;
        this.expiresAt = str2;
        this.fetchedAtMs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedPolicy)) {
            return false;
        }
        CachedPolicy cachedPolicy = (CachedPolicy) obj;
        // Enum levels compare by identity; the string fields go through null-safe equality, so two
        // null expiries count as equal.
        return this.level == cachedPolicy.level && kotlin.jvm.internal.Intrinsics.areEqual(this.source, cachedPolicy.source) && kotlin.jvm.internal.Intrinsics.areEqual(this.expiresAt, cachedPolicy.expiresAt) && this.fetchedAtMs == cachedPolicy.fetchedAtMs;
    }

    @Override
    public final int hashCode() {
        int f = DrawableUtils.combine(this.level.hashCode() * 31, 31, this.source);
        String str = this.expiresAt;
        // A null expiry contributes 0 to the hash, matching the null-tolerant equals above.
        int hashCode = ((f + (str == null ? 0 : str.hashCode())) * 31);
        long j = this.fetchedAtMs;
        // The 64-bit timestamp is folded to 32 bits by xoring its high and low halves, the same
        // result as Long.hashCode.
        return hashCode + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return "CachedPolicy(level=" + this.level + ", source=" + this.source + ", expiresAt=" + this.expiresAt + ", fetchedAtMs=" + this.fetchedAtMs + ")";
    }
}
