package app.profiles;

import java.util.List;

import signing.RequestSigner;

/**
 * The profile list plus a confirmed flag. GateTask auto-picks a device default only when confirmed
 * is true.
 */
public final class NeedsPicker extends RequestSigner {
    public final boolean confirmed;
    public final List profiles;

    public NeedsPicker(List list, boolean z) {
        // profiles is passed to s2.g.e before it is stored. hashCode calls it without a null
        // check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "profiles");
        this.profiles = list;
        this.confirmed = z;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NeedsPicker)) {
            return false;
        }
        NeedsPicker needsPicker = (NeedsPicker) other;
        // Equality is by list contents and flag, not by identity.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.profiles, needsPicker.profiles) && this.confirmed == needsPicker.confirmed;
    }

    @Override
    public final int hashCode() {
        return (this.profiles.hashCode() * 31) + (this.confirmed ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NeedsPicker(profiles=");
        sb.append(this.profiles);
        sb.append(", confirmed=");
        return sb.append(this.confirmed).append(')').toString();
    }
}
