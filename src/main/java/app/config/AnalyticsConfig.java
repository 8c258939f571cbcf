/*
 * Holds the analytics settings as an immutable value: an on/off flag, a provider name, an endpoint
 * and a sample rate. DEFAULT is a disabled setting with empty strings and a zero rate. equals,
 * hashCode and toString all cover the same four fields, so equal instances always hash alike.
 */
package app.config;

/** Analytics configuration. */
public final class AnalyticsConfig {
    public final boolean enabled;
    public final String provider;
    public final String endpoint;
    public final double sampleRate;

    public AnalyticsConfig(boolean enabled, String provider, String endpoint, double sampleRate) {
        this.enabled = enabled;
        this.provider = provider;
        this.endpoint = endpoint;
        this.sampleRate = sampleRate;
    }

    public static final AnalyticsConfig DEFAULT = new AnalyticsConfig(false, "", "", 0.0);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AnalyticsConfig)) return false;
        AnalyticsConfig that = (AnalyticsConfig) o;
        if (this.enabled != that.enabled) return false;
        // areEqual is null-safe and treats two nulls as equal, but hashCode below calls
        // provider.hashCode() and endpoint.hashCode() directly, so an instance can only be hashed
        // when both strings are non-null.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.provider, that.provider)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.endpoint, that.endpoint)) return false;
        // Double.compare is used instead of != so that NaN equals itself and 0.0 differs from
        // -0.0, which keeps equals consistent with the doubleToLongBits value in hashCode.
        if (Double.compare(this.sampleRate, that.sampleRate) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = enabled ? 1231 : 1237;
        result = 31 * result + provider.hashCode();
        result = 31 * result + endpoint.hashCode();
        long temp = Double.doubleToLongBits(sampleRate);
        // This folds the 64-bit pattern into 32 bits by XOR-ing its high half into its low half,
        // which is the same value Double.hashCode gives.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "AnalyticsConfig(enabled=" + enabled + ", provider=" + provider + ", endpoint=" + endpoint + ", sampleRate=" + sampleRate + ")";
    }
}
