package state;

/** Counters of one VOD index parse (CacheUtils.parseVodItems): objects read and objects rejected. */
public final class RetryState {
    public int attempts;
    public int failures;
}
