/*
 * Playback source wrapping an HLS playback URL. Equality, hash and toString depend only on that
 * URL, so two instances with the same URL compare equal.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;
import media.PlaybackSource;
import strings.ToStringHelper;

public final class HlsSource extends PlaybackSource {
    public final String playbackUrl;

    public HlsSource(String str) {
        super();
        // A null URL is rejected by the Kotlin null check at construction.
        Intrinsics.checkNotNullParameter(str, "playbackUrl");
        this.playbackUrl = str;
    }

    @Override
    public final int hashCode() {
        return this.playbackUrl.hashCode();
    }

    @Override
    public final String toString() {
        return ToStringHelper.endWithString(new StringBuilder("Hls(playbackUrl="), this.playbackUrl, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HlsSource)) {
            return false;
        }
        return Intrinsics.areEqual(this.playbackUrl, ((HlsSource) obj).playbackUrl);
    }
}
