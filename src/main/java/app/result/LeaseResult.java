package app.result;

/**
 * A reply of the playback lease endpoints: LeaseOk, PlaybackLimit, LeaseRefused or one of the
 * fixed LeaseOutcome values.
 */
public abstract class LeaseResult {
}
