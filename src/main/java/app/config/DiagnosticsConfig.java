/*
 * Immutable value holding whether diagnostics are on, a default DiagnosticsLevel and a sample
 * rate, with field-by-field equality, hashing and a readable form. The shared defaults instance
 * has diagnostics off, level OFF and a rate of 0.0.
 */
package app.config;

public final class DiagnosticsConfig {
    
    public static final DiagnosticsConfig defaults = new DiagnosticsConfig(false, DiagnosticsLevel.OFF, 0.0d);
    public final boolean enabled;
    public final DiagnosticsLevel defaultLevel;
    public final double sampleRate;

    public DiagnosticsConfig(boolean enabled, DiagnosticsLevel diagnosticsLevel, double sampleRate) {
        // Only the level is null-checked. A null level throws NullPointerException naming
        // defaultLevel, which lets hashCode call defaultLevel.hashCode() without a guard.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diagnosticsLevel, "defaultLevel");
        this.enabled = enabled;
        this.defaultLevel = diagnosticsLevel;
        this.sampleRate = sampleRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiagnosticsConfig)) {
            return false;
        }
        DiagnosticsConfig diagnosticsConfig = (DiagnosticsConfig) obj;
        // Double.compare treats two NaN rates as equal and 0.0 versus -0.0 as different, unlike
        // ==. This keeps equals consistent with Double.hashCode.
        if (this.enabled != diagnosticsConfig.enabled || this.defaultLevel != diagnosticsConfig.defaultLevel || Double.compare(this.sampleRate, diagnosticsConfig.sampleRate) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.sampleRate) + ((this.defaultLevel.hashCode() + ((this.enabled ? 1231 : 1237) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "DiagnosticsConfig(enabled=" + this.enabled + ", defaultLevel=" + this.defaultLevel + ", sampleRate=" + this.sampleRate + ')';
    }
}
