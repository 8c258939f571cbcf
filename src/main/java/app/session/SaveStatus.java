package app.session;

/**
 * Result of SessionStore.storeTokensIfCurrent: SAVED, STALE (another refresh token is stored now)
 * or FAILED (the write did not persist).
 */
public enum SaveStatus {
    SAVED,
    STALE,
    FAILED
}
