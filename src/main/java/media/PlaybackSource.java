package media;

/**
 * The source a live channel plays from: HlsSource, P2pSource or RemoteTsSource.
 */
public abstract class PlaybackSource {
}
