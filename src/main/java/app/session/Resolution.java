/*
 * Pairs a reseller contact, which may be null, with a flag saying whether it is fresh. Equality
 * and hashing cover both fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * A resolved reseller contact (may be null) and whether it is fresh.
 */
public final class Resolution {

    public final ResellerContact contact;
    public final boolean fresh;

    public Resolution(ResellerContact contact, boolean fresh) {
        this.contact = contact;
        this.fresh = fresh;
    }

    public String toString() {
        return "Resolution(contact=" + contact + ", fresh=" + fresh + ')';
    }

    public int hashCode() {
        // A null contact hashes as 0. The flag adds 1231 when true and 1237 when false, the same
        // values Boolean.hashCode uses.
        return ((contact == null ? 0 : contact.hashCode()) * 31) + (fresh ? 1231 : 1237);
    }

    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof Resolution)) return false;
        Resolution other = (Resolution) that;
        // Intrinsics.areEqual treats two null contacts as equal.
        if (!Intrinsics.areEqual(contact, other.contact)) return false;
        if (fresh != other.fresh) return false;
        return true;
    }
}
