package store;

/** The open session of the current account (KeystoreManager.currentSession): its id and start. */
public final class SessionData {
    public final String sessionId;
    public final long startedAt;

    public SessionData(String sessionId, long startedAt) {
        this.sessionId = sessionId;
        this.startedAt = startedAt;
    }

    @Override
    public String toString() {
        return "SessionData(sessionId=" + sessionId + ", startedAt=" + startedAt + ")";
    }
}
