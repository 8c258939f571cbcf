/*
 * Groups P2P credentials, IPTV credentials and one expiry time that covers both. Equality and
 * hashing compare all three fields, so two instances with the same credentials but different
 * expiry times are not equal.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * P2P and IPTV credentials together with their expiry time.
 */
public final class RuntimeCredentials {

    public final P2pCredentials p2p;

    public final IptvCredentials iptv;

    /**
     * Epoch milliseconds are implied by the suffix; nothing here compares it to the clock.
     */
    public final long expiresAtMs;

    public RuntimeCredentials(P2pCredentials p2p, IptvCredentials iptv, long expiresAtMs) {
        this.p2p = p2p;
        this.iptv = iptv;
        this.expiresAtMs = expiresAtMs;
    }

    public String toString() {
        return "RuntimeCredentials(p2p=" + p2p + ", iptv=" + iptv + ", expiresAtMs=" + expiresAtMs + ')';
    }

    public int hashCode() {
        // Combines the fields with multiplier 31, in the order equals checks them.
        return (((p2p.hashCode() * 31) + iptv.hashCode()) * 31) + Long.hashCode(expiresAtMs);
    }

    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof RuntimeCredentials)) return false;
        RuntimeCredentials other = (RuntimeCredentials) that;
        if (!Intrinsics.areEqual(p2p, other.p2p)) return false;
        if (!Intrinsics.areEqual(iptv, other.iptv)) return false;
        return expiresAtMs == other.expiresAtMs;
    }
}
