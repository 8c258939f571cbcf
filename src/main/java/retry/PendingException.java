package retry;

/** A refreshed token pair could not be stored, so the pending refresh is given up and retried later. */
public final class PendingException extends IllegalStateException {
    public PendingException() {
        super("token refresh could not be stored");
    }
}
