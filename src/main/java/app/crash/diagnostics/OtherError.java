/*
 * Stateless singleton marker; with no fields, it keeps identity equality.
 */
package app.crash.diagnostics;

public final class OtherError extends FlightRecorder {
    public static final OtherError INSTANCE = new OtherError();
}
