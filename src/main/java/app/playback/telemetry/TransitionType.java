/*
 * Kinds of Transition: a buffering period opening, closing, ready without buffering, or abandoned.
 */
package app.playback.telemetry;

public enum TransitionType {
    ENTER,
    EXIT,
    READY_NO_BUFFER,
    ABANDONED
}
