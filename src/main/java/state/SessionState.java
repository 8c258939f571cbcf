package state;

/** Set once the account status has been refreshed this run (scheduling.TaskRunnable kind 12). */
public final class SessionState {
    public static volatile boolean refreshed;

    private SessionState() {
    }
}
