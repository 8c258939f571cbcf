/*
 * Stateless singleton marker with no fields, compared by identity.
 */
package app.crash.diagnostics;

public final class UnknownError extends FlightRecorder {
    public static final UnknownError INSTANCE = new UnknownError();
}
