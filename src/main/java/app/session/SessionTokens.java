/*
 * Immutable holder for an access token and a refresh token, each with an expiry in epoch
 * milliseconds that TokenProvider compares with System.currentTimeMillis. equals and hashCode
 * cover all four fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;
import graphics.DrawableUtils;

public final class SessionTokens {
    public final String accessToken;
    public final long accessExpiresAtMs;
    public final String refreshToken;
    public final long refreshExpiresAtMs;

    /**
     * The constructor takes both tokens first and then both expiries, which is not the order of
     * the fields; swapped arguments still compile.
     */
    public SessionTokens(String accessToken, String refreshToken, long accessExpiresAtMs, long refreshExpiresAtMs) {
        this.accessToken = accessToken;
        this.accessExpiresAtMs = accessExpiresAtMs;
        this.refreshToken = refreshToken;
        this.refreshExpiresAtMs = refreshExpiresAtMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SessionTokens)) return false;
        SessionTokens other = (SessionTokens) o;
        if (!Intrinsics.areEqual(accessToken, other.accessToken)) return false;
        if (accessExpiresAtMs != other.accessExpiresAtMs) return false;
        if (!Intrinsics.areEqual(refreshToken, other.refreshToken)) return false;
        return refreshExpiresAtMs == other.refreshExpiresAtMs;
    }

    @Override
    public final int hashCode() {
        int i = accessToken.hashCode() * 31;
        long accessExp = this.accessExpiresAtMs;
        // Each long expiry is folded to an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        int h = DrawableUtils.hashCombine((i + (int) (accessExp ^ accessExp >>> 32)) * 31, 31, refreshToken);
        long refreshExp = this.refreshExpiresAtMs;
        return h + (int) (refreshExp ^ refreshExp >>> 32);
    }

    @Override
    public final String toString() {
        return "SessionTokens(accessToken=" + accessToken + ", accessExpiresAtMs=" + accessExpiresAtMs
                + ", refreshToken=" + refreshToken + ", refreshExpiresAtMs=" + refreshExpiresAtMs + ")";
    }
}
