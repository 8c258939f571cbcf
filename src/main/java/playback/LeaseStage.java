/*
 * Stages of a playback session's lease; LeaseWorker renews only in UNENFORCED.
 */
package playback;

public enum LeaseStage {
    IDLE,
    HELD,
    UNENFORCED,
    PAUSED_RELEASED
}
