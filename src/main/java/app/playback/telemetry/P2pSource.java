/*
 * Playback source wrapping a P2P channel address. Equality, hash and toString depend only on that
 * address, so two instances with the same address compare equal.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;
import media.PlaybackSource;
import strings.ToStringHelper;

public final class P2pSource extends PlaybackSource {
    public final String channelAddress;

    public P2pSource(String str) {
        super();
        // A null address is rejected by the Kotlin null check at construction.
        Intrinsics.checkNotNullParameter(str, "channelAddress");
        this.channelAddress = str;
    }

    @Override
    public final int hashCode() {
        return this.channelAddress.hashCode();
    }

    @Override
    public final String toString() {
        return ToStringHelper.endWithString(new StringBuilder("P2p(channelAddress="), this.channelAddress, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof P2pSource)) {
            return false;
        }
        return Intrinsics.areEqual(this.channelAddress, ((P2pSource) obj).channelAddress);
    }
}
