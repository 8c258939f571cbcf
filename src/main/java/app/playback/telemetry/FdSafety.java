/*
 * Outcome of a descriptor-pressure check; UNKNOWN is used when the counts could not be read.
 */
package app.playback.telemetry;

public enum FdSafety {
    SAFE,
    UNSAFE,
    UNKNOWN
}
