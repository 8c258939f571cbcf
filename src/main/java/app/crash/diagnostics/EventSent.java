package app.crash.diagnostics;

/**
 * The answer of a sent event that the server took (a 2xx). Has no state, so use the shared
 * INSTANCE instead of new objects.
 */
public final class EventSent extends FlightRecorder {
    public static final EventSent INSTANCE = new EventSent();
}
