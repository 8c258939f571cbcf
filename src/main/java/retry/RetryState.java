package retry;

/**
 * The catch-up request the screen still waits for: its id, or 0 when none is pending. Replies and
 * time-outs of any other id are dropped.
 */
public final class RetryState {
    public volatile int pendingId;
}
