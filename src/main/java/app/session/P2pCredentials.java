package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * The P2P engine credentials of a session grant: whether P2P is on, its user and password and the
 * engine's auth URL.
 */
public final class P2pCredentials {
    public final boolean enabled;
    public final String user;
    public final String pass;
    public final String authUrl;

    public P2pCredentials(boolean enabled, String user, String pass, String authUrl) {
        this.enabled = enabled;
        this.user = user;
        this.pass = pass;
        this.authUrl = authUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof P2pCredentials)) return false;
        P2pCredentials other = (P2pCredentials) obj;
        return enabled == other.enabled && Intrinsics.areEqual(user, other.user)
                && Intrinsics.areEqual(pass, other.pass) && Intrinsics.areEqual(authUrl, other.authUrl);
    }

    @Override
    public int hashCode() {
        int h = Boolean.hashCode(enabled);
        h = h * 31 + (user == null ? 0 : user.hashCode());
        h = h * 31 + (pass == null ? 0 : pass.hashCode());
        return h * 31 + (authUrl == null ? 0 : authUrl.hashCode());
    }

    @Override
    public String toString() {
        // The password is never printed.
        return "P2pCredentials(enabled=" + enabled + ", user=" + user + ", authUrl=" + authUrl + ")";
    }
}
