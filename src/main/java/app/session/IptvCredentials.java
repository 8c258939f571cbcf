/*
 * Value holder for a panel login with field-by-field equality: two instances with the same flag
 * and the same three strings, nulls included, are equal and hash alike.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * The IPTV panel login of the account (free mode or a grant): whether it is on, user, password
 * and the panel's base URL.
 */
public final class IptvCredentials {
    public final boolean enabled;
    public final String username;
    public final String password;
    public final String baseUrl;

    public IptvCredentials(boolean enabled, String username, String password, String baseUrl) {
        this.enabled = enabled;
        this.username = username;
        this.password = password;
        this.baseUrl = baseUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IptvCredentials)) return false;
        IptvCredentials that = (IptvCredentials) other;
        // Intrinsics.areEqual treats two nulls as equal, so a login with no password still matches
        // another with none.
        return enabled == that.enabled && Intrinsics.areEqual(username, that.username)
                && Intrinsics.areEqual(password, that.password) && Intrinsics.areEqual(baseUrl, that.baseUrl);
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the hash codes Boolean gives true and false, and each null string adds
        // 0, so a disabled login with all nulls hashes to 1237 × 29791 = 36851467.
        int result = enabled ? 1231 : 1237;
        result = result * 31 + (username == null ? 0 : username.hashCode());
        result = result * 31 + (password == null ? 0 : password.hashCode());
        return result * 31 + (baseUrl == null ? 0 : baseUrl.hashCode());
    }

    @Override
    public String toString() {
        return "IptvCredentials(enabled=" + enabled + ", username=" + username + ", password=" + password + ", baseUrl=" + baseUrl + ')';
    }
}
