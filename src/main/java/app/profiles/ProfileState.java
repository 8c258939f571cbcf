package app.profiles;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable per-profile state. items and outbox keep insertion order. since starts at 0 and
 * account at null until assigned.
 */
public final class ProfileState {
    public final String profileId;
    public final LinkedHashMap items;
    public final LinkedHashMap outbox;
    public long since;
    public String account;

    public ProfileState(String profileId) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        this.profileId = profileId;
        this.items = new LinkedHashMap();
        this.outbox = new LinkedHashMap();
    }
}
