/*
 * Immutable profile value holding an id, a display name, two default flags and an optional avatar
 * key, with equals, hashCode and toString covering all five fields.
 */
package app.profiles;

import G.DrawableUtils;

public final class Profile {
    /**
     * May be null. Both equals and hashCode allow for that, and a null avatar adds 0 to the hash.
     */
    public final String avatar;
    /**
     * This is the flag GateTask checks to choose the auto-picked profile. isDefault is a separate
     * flag it does not read.
     */
    public final boolean deviceDefault;
    public final boolean isDefault;
    public final String profileId;
    public final String profileName;

    public Profile(String str, String str2, boolean z, boolean z2, String str3) {
        this.profileId = str;
        this.profileName = str2;
        this.isDefault = z;
        this.deviceDefault = z2;
        this.avatar = str3;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Profile)) {
            return false;
        }
        Profile profile = (Profile) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.profileId, profile.profileId) && kotlin.jvm.internal.Intrinsics.areEqual(this.profileName, profile.profileName) && this.isDefault == profile.isDefault && this.deviceDefault == profile.deviceDefault && kotlin.jvm.internal.Intrinsics.areEqual(this.avatar, profile.avatar);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in with a multiplier of 31 each step, and booleans add 1231 or 1237.
        // profileId.hashCode() is called directly, so a Profile with a null id throws here. avatar
        // is the only field that gets a null check.
        int result = (((DrawableUtils.combineHash(this.profileId.hashCode() * 31, 31, this.profileName) + (this.isDefault ? 1231 : 1237)) * 31) + (this.deviceDefault ? 1231 : 1237)) * 31;
        String str = this.avatar;
        return result + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Profile(id=");
        sb.append(this.profileId);
        sb.append(", name=");
        sb.append(this.profileName);
        sb.append(", isDefault=");
        sb.append(this.isDefault);
        sb.append(", deviceDefault=");
        sb.append(this.deviceDefault);
        sb.append(", avatar=");
        return sb.append(this.avatar).append(')').toString();
    }
}
