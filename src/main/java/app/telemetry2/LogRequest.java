/*
 * Value object for one batched telemetry request: the request's wall-clock and uptime times,
 * client info, a numeric and a named log source, the list of events, and a QoS tier fixed to
 * DEFAULT. equals, hashCode and toString cover all seven fields in the same order. hashCode uses
 * the same XOR-then-multiply-by-1000003 scheme as LogEvent.
 */
package app.telemetry2;

import java.util.ArrayList;
import java.util.List;

public final class LogRequest extends RequestBase {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final List logEvents;
    public final QosTier qosTier;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfoImpl clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        // qosTier is not a constructor argument, so every instance gets QosTier.DEFAULT.
        this.qosTier = QosTier.DEFAULT;
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        // The list is stored by reference; later changes the caller makes to it show up in
        // logEvents and affect equals and hashCode.
        this.logEvents = logEvents;
    }

    public final boolean equals(Object z) {
        if (z == this) {
            return true;
        }
        if (!(z instanceof RequestBase)) {
            return false;
        }
        RequestBase other = (LogRequest) z;
        // logEvents is compared with List.equals, element by element in order, so two requests
        // holding the same events in a different order are not equal.
        return this.requestTimeMs == ((LogRequest) other).requestTimeMs && this.requestUptimeMs == ((LogRequest) other).requestUptimeMs && (this.clientInfo == null ? ((LogRequest) other).clientInfo == null : this.clientInfo.equals(((LogRequest) other).clientInfo)) && (this.logSource == null ? ((LogRequest) other).logSource == null : this.logSource.equals(((LogRequest) other).logSource)) && (this.logSourceName == null ? ((LogRequest) other).logSourceName == null : this.logSourceName.equals(((LogRequest) other).logSourceName)) && (this.logEvents == null ? ((LogRequest) other).logEvents == null : this.logEvents.equals(((LogRequest) other).logEvents)) && (this.qosTier == null ? ((LogRequest) other).qosTier == null : this.qosTier.equals(((LogRequest) other).qosTier));
    }

    public final int hashCode() {
        long timeMs = this.requestTimeMs;
        int timeHash = (int) (timeMs ^ (timeMs >>> 32));
        long uptimeMs = this.requestUptimeMs;
        // Fields are hashed in the same order as in equals, and each null field contributes 0. The
        // uptime is folded to an int by XORing its high and low halves, the same way as the
        // request time.
        return ((((((((((((timeHash ^ 1000003) * 1000003) ^ ((int) ((uptimeMs >>> 32) ^ uptimeMs))) * 1000003) ^ (this.clientInfo == null ? 0 : this.clientInfo.hashCode())) * 1000003) ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003) ^ (this.logSourceName == null ? 0 : this.logSourceName.hashCode())) * 1000003) ^ (this.logEvents == null ? 0 : this.logEvents.hashCode())) * 1000003) ^ (this.qosTier != null ? this.qosTier.hashCode() : 0);
    }

    public final String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + this.qosTier + "}";
    }
}
