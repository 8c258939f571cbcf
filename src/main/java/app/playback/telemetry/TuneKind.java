/*
 * Whether a buffering period is the initial tune start or a later rebuffer.
 */
package app.playback.telemetry;

public enum TuneKind {
    TUNE_START,
    REBUFFER
}
