/*
 * Groups live playback settings: a default channel string, a quality order list, a P2P preference,
 * a fallback timeout, clock, EPG and logo display switches, and a tunePilotPercent integer. All
 * eight fields feed equals, hashCode and toString.
 */
package app.config;

import java.util.List;

public final class LiveConfig {
    
    /**
     * The defaults set the default channel string, quality order FHD, HD, H265, SD, P2P preferred
     * and fallbackTimeout 12000. All three display switches are on and tunePilotPercent is 0.
     */
    public static final LiveConfig defaults = new LiveConfig("Globo SP HD", kotlin.collections.CollectionsKt.listOf(new String[]{"FHD", "HD", "H265", "SD"}), true, 12000L, true, true, true, 0);
    public final String defaultChannel;
    public final List qualityOrder;
    public final boolean preferP2P;
    public final long fallbackTimeout;
    public final boolean showClock;
    public final boolean showEpg;
    public final boolean showLogo;
    public final int tunePilotPercent;

    public LiveConfig(String defaultChannel, List list, boolean preferP2P, long fallbackTimeout, boolean showClock, boolean showEpg, boolean showLogo, int tunePilotPercent) {
        // Only qualityOrder is null-checked. defaultChannel is not, yet hashCode calls
        // defaultChannel.hashCode() and so needs it non-null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "qualityOrder");
        this.defaultChannel = defaultChannel;
        this.qualityOrder = list;
        this.preferP2P = preferP2P;
        this.fallbackTimeout = fallbackTimeout;
        this.showClock = showClock;
        this.showEpg = showEpg;
        this.showLogo = showLogo;
        this.tunePilotPercent = tunePilotPercent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveConfig)) {
            return false;
        }
        LiveConfig liveConfig = (LiveConfig) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.defaultChannel, liveConfig.defaultChannel) || !kotlin.jvm.internal.Intrinsics.areEqual(this.qualityOrder, liveConfig.qualityOrder) || this.preferP2P != liveConfig.preferP2P || this.fallbackTimeout != liveConfig.fallbackTimeout || this.showClock != liveConfig.showClock || this.showEpg != liveConfig.showEpg || this.showLogo != liveConfig.showLogo || this.tunePilotPercent != liveConfig.tunePilotPercent) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int qualityHash = G.k_2.g(this.qualityOrder, this.defaultChannel.hashCode() * 31, 31);
        int p2pHash = (qualityHash + (this.preferP2P ? 1231 : 1237)) * 31;
        long timeout = this.fallbackTimeout;
        // The long timeout is folded to an int the way Long.hashCode does it, by XOR of its high
        // and low 32 bits. The default 12000 has no high bits, so it contributes 12000 unchanged.
        int flagsHash = (((((((p2pHash + ((int) (timeout ^ (timeout >>> 32)))) * 31) + (this.showClock ? 1231 : 1237)) * 31) + (this.showEpg ? 1231 : 1237)) * 31) + (this.showLogo ? 1231 : 1237)) * 31;
        // tunePilotPercent is added with no further multiply because it is the last field.
        return this.tunePilotPercent + flagsHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LiveConfig(defaultChannel=");
        sb.append(this.defaultChannel);
        sb.append(", qualityOrder=");
        sb.append(this.qualityOrder);
        sb.append(", preferP2P=");
        sb.append(this.preferP2P);
        sb.append(", fallbackTimeout=");
        sb.append(this.fallbackTimeout);
        sb.append(", showClock=");
        sb.append(this.showClock);
        sb.append(", showEpg=");
        sb.append(this.showEpg);
        sb.append(", showLogo=");
        sb.append(this.showLogo);
        sb.append(", tunePilotPercent=");
        return s.f_2.f(sb, this.tunePilotPercent, ')');
    }
}
