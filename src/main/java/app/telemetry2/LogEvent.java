/*
 * Value object for one telemetry event: wall-clock and uptime timestamps, an optional event code,
 * compliance, network and experiment details, a source extension as raw bytes or JSON, and the
 * timezone offset. equals compares every field and compares the byte array by content. hashCode
 * folds the same fields in the same order with the 1000003 multiplier, so equal events hash alike.
 * toString prints each field and shows the array's contents.
 */
package app.telemetry2;

import java.util.Arrays;

public final class LogEvent extends EventBase {

    public final long eventTimeMs;

    public final Integer eventCode;

    public final ComplianceData complianceData;

    public final long eventUptimeMs;

    public final byte[] sourceExtension;

    public final String sourceExtensionJsonProto3;

    public final long timezoneOffsetSeconds;

    public final NetworkConnectionInfo networkConnectionInfo;

    public final ExperimentIds experimentIds;

    /**
     * The parameters use the Impl types but are stored as their base types. The byte array is
     * stored by reference, so later writes to it change equals and hashCode.
     */
    public LogEvent(long eventTimeMs, Integer eventCode, ComplianceDataImpl complianceData,
             long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3,
             long timezoneOffsetSeconds, NetworkConnectionInfoImpl networkConnectionInfo, ExperimentIdsImpl experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EventBase)) {
            return false;
        }
        LogEvent event = (LogEvent) o;
        byte[] otherSource = event instanceof LogEvent ? event.sourceExtension : event.sourceExtension;
        // Nullable fields match when both are null or when equals holds. sourceExtension uses
        // Arrays.equals, so two separately built arrays with the same bytes are equal.
        return this.eventTimeMs == event.eventTimeMs && (this.eventCode == null ? event.eventCode == null : this.eventCode.equals(event.eventCode)) && (this.complianceData == null ? event.complianceData == null : this.complianceData.equals(event.complianceData)) && this.eventUptimeMs == event.eventUptimeMs && Arrays.equals(this.sourceExtension, otherSource) && (this.sourceExtensionJsonProto3 == null ? event.sourceExtensionJsonProto3 == null : this.sourceExtensionJsonProto3.equals(event.sourceExtensionJsonProto3)) && this.timezoneOffsetSeconds == event.timezoneOffsetSeconds && (this.networkConnectionInfo == null ? event.networkConnectionInfo == null : this.networkConnectionInfo.equals(event.networkConnectionInfo)) && (this.experimentIds == null ? event.experimentIds == null : this.experimentIds.equals(event.experimentIds));
    }

    public final int hashCode() {
        long timeMs = this.eventTimeMs;
        // Each step XORs a field's hash into the running value and then multiplies by 1000003. A
        // long is folded to an int by XORing its high and low halves; for example, 0x1_0000_0002
        // gives 1 ^ 2 = 3.
        int h = (((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003;
        Integer num = this.eventCode;
        int hash = (h ^ (num == null ? 0 : num.hashCode())) * 1000003;
        ComplianceData cd = this.complianceData;
        int cdHash = (hash ^ (cd == null ? 0 : cd.hashCode())) * 1000003;
        long uptime = this.eventUptimeMs;
        // Arrays.hashCode hashes the bytes by content, matching the comparison in equals; a null
        // array hashes to 0.
        int hash2 = (((cdHash ^ ((int) (uptime ^ (uptime >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String json = this.sourceExtensionJsonProto3;
        int hash3 = (hash2 ^ (json == null ? 0 : json.hashCode())) * 1000003;
        long tzOffset = this.timezoneOffsetSeconds;
        int hash4 = (hash3 ^ ((int) (tzOffset ^ (tzOffset >>> 32)))) * 1000003;
        NetworkConnectionInfo nci = this.networkConnectionInfo;
        int nciHash = (hash4 ^ (nci == null ? 0 : nci.hashCode())) * 1000003;
        ExperimentIds ei = this.experimentIds;
        // The last field is XORed in with no multiply after it.
        return nciHash ^ (ei != null ? ei.hashCode() : 0);
    }

    public final String toString() {
        // Arrays.toString prints the bytes as a bracketed list, or "null" when the array is null.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", complianceData=" + this.complianceData + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + ", experimentIds=" + this.experimentIds + "}";
    }
}
