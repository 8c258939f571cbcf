package playback;

/**
 * The lease state handed to playback callbacks: a fixed LeaseStatus or PlaybackLimitReached.
 */
public abstract class ChannelState {
}
