/*
 * Mutable tally of a count and a summed duration in milliseconds.
 */
package app.playback.telemetry;

public final class SwitchCounters {
    public int count;
    public long totalMs;
}
