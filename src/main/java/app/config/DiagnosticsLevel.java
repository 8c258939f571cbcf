/*
 * Three diagnostics levels, declared in the order OFF, STANDARD, VERBOSE.
 */
package app.config;

public enum DiagnosticsLevel {
    OFF,
    STANDARD,
    VERBOSE;

    public static final b3.f_2 levelSerializer = new b3.f_2(8);
}
