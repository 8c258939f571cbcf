/*
 * Immutable pair of a query and an address, neither of which may be null. Equality, hashing and
 * the text form are all built from both fields.
 */
package app.ui2;

import strings.ToStringHelper;

public final class StreamSource {
    public final String query;
    public final String address;

    public StreamSource(String q, String addr) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(q, "q");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addr, "addr");
        this.query = q;
        this.address = addr;
    }

    @Override
    public final boolean equals(Object object) {
        // Equal only to another StreamSource whose query and address are both equal by equals.
        if (this == object) {
            return true;
        }
        if (!(object instanceof StreamSource)) {
            return false;
        }
        StreamSource other = (StreamSource) object;
        String lhs = this.query;
        String rhs = other.query;
        java.lang.Object other2 = rhs;
        java.lang.Object other3 = lhs;
        boolean result = kotlin.jvm.internal.Intrinsics.areEqual(other3, other2);
        if (!result) {
            return false;
        }

        String lhs2 = this.address;
        String rhs2 = other.address;
        java.lang.Object other4 = rhs2;
        java.lang.Object other5 = lhs2;
        boolean result2 = kotlin.jvm.internal.Intrinsics.areEqual(other5, other4);
        if (!result2) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Query hash times 31 plus address hash. With query "a" (97) and address "b" (98) this
        // gives 97 * 31 + 98 = 3105; larger values wrap like any int.
        int h = this.query.hashCode();
        int result = h * 31;
        String field = this.address;
        h = field.hashCode();
        result += h;
        return result;
    }

    @Override
    public final String toString() {
        // Renders as Source(q=..., addr=...).
        return ToStringHelper.appendStringAndChar(new StringBuilder("Source(q=").append(this.query).append(", addr="), this.address, ')');
    }
}
