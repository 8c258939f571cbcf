/*
 * Mutable sync state for one profile: a fixed profile id, two insertion-ordered maps for items and
 * deletions that start empty, and a version and etag that start at 0 and null.
 */
package app.profiles;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileState {
    public final String profileId;
    public final LinkedHashMap items;
    public final LinkedHashMap deletions;
    public long version;
    public String etag;

    public ProfileState(String profileId) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        this.profileId = profileId;
        this.items = new LinkedHashMap();
        this.deletions = new LinkedHashMap();
    }
}
