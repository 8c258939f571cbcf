/*
 * Carries one profile id as a VodDataKt; equality, hashing and the "Auto(profileId=...)" text all
 * come from that id alone.
 */
package app.profiles;

import app.dns.VodDataKt;
import kotlin.jvm.internal.Intrinsics;
import app.text.ToStringHelper;

public final class AutoProfile extends VodDataKt {
    public final String profileId;

    /**
     * The id is not null-checked here, but hashCode calls profileId.hashCode(), so a null id makes
     * hashing throw NullPointerException.
     */
    public AutoProfile(final String profileId) {
        this.profileId = profileId;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AutoProfile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileId, ((AutoProfile) object).profileId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.profileId.hashCode();
    }

    @Override
    public final String toString() {
        return ToStringHelper.finish(new StringBuilder("Auto(profileId="), this.profileId, ')');
    }
}
