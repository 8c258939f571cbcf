package playback;

import app.result.LeaseResult;

/**
 * Fixed lease replies without data. TIMEOUT and FAILED (an unreadable 200 body) count as pending,
 * ERROR is any other failed call; all three are retried. DENIED means there is no signed-in
 * account to ask with. A lease the server no longer knows (404) or has lost (409
 * playback_lease_lost) is resolved again, so NOT_FOUND and LOST are RETRY.
 */
public final class LeaseOutcome extends LeaseResult {
    public static final LeaseOutcome ERROR = new LeaseOutcome("ERROR");
    public static final LeaseOutcome TIMEOUT = new LeaseOutcome("TIMEOUT");
    public static final LeaseOutcome FAILED = new LeaseOutcome("FAILED");
    public static final LeaseOutcome DENIED = new LeaseOutcome("DENIED");
    public static final LeaseOutcome RETRY = new LeaseOutcome("RETRY");
    public static final LeaseOutcome NOT_FOUND = RETRY;
    public static final LeaseOutcome LOST = RETRY;

    public final String name;

    private LeaseOutcome(String name) {
        this.name = name;
    }

    public final String toString() {
        return this.name;
    }
}
