/*
 * Wraps a single Profile and gives it value equality. Two instances are equal when their profiles
 * are equal, and two null profiles also count as equal. The hash and the string form come from
 * that profile alone.
 */
package app.profiles;

import kotlin.jvm.internal.Intrinsics;

import signing.RequestSigner;

public final class OfflineState extends RequestSigner {
    public final Profile profile;

    public OfflineState(Profile profile) {
        this.profile = profile;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfflineState)) {
            return false;
        }
        return Intrinsics.areEqual(this.profile, ((OfflineState) obj).profile);
    }

    public final int hashCode() {
        Profile profile = this.profile;
        // A null profile hashes to 0, which matches equals treating two null profiles as equal.
        if (profile == null) {
            return 0;
        }
        return profile.hashCode();
    }

    public final String toString() {
        return "Offline(profile=" + this.profile + ")";
    }
}
