package app.ui2;

import app.playback.telemetry.HlsSource;
import media.PlaybackSource;

/**
 * The source the live player is tuned to: P2P proxy, remote TS or HLS. The tune code sets it and
 * the player's telemetry reads it.
 */
public final class StreamSourceHolder {
    public volatile PlaybackSource source;

    public final void useHls(String playbackUrl) {
        this.source = playbackUrl != null ? new HlsSource(playbackUrl) : null;
    }
}
