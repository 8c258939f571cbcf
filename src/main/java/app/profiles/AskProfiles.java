package app.profiles;

import java.util.ArrayList;
import java.util.List;

import app.text.ToStringHelper;
import decisions.ImportPlan;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds profile ids and a flag, and equality and hash cover both.
 */
public final class AskProfiles extends ImportPlan {
    public final List profileIds;
    public final boolean suspectOtherAccount;

    public AskProfiles(final ArrayList profileIds, final boolean suspectOtherAccount) {
        this.profileIds = profileIds;
        this.suspectOtherAccount = suspectOtherAccount;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AskProfiles)) {
            return false;
        }
        final AskProfiles askProfiles = (AskProfiles) object;
        if (!Intrinsics.areEqual(this.profileIds, askProfiles.profileIds)) {
            return false;
        }
        if (this.suspectOtherAccount != askProfiles.suspectOtherAccount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 match Boolean.hashCode for true and false.
        return (this.profileIds.hashCode() * 31) + (this.suspectOtherAccount ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return ToStringHelper.finish(new StringBuilder("Ask(profileIds=").append(this.profileIds)
                .append(", suspectOtherAccount="), this.suspectOtherAccount, ')');
    }
}
