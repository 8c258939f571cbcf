/*
 * Lease result for a successful server reply. It carries whether the lease is enforced, plus its
 * renewal interval and lifetime in seconds. LeaseResponses returns it for status 200, and
 * LeaseWorker uses enforced to choose between resolving playback and scheduling expiry.
 */
package playback;

import app.result.LeaseResult;
import app.text.StringBuilders;

public final class LeaseOk extends LeaseResult {
    public final boolean enforced;
    public final int renewEverySec;
    public final int ttlSec;

    public LeaseOk(boolean z, int i, int i2) {
        this.enforced = z;
        this.renewEverySec = i;
        this.ttlSec = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LeaseOk)) {
            return false;
        }
        LeaseOk leaseOk = (LeaseOk) obj;
        return this.enforced == leaseOk.enforced && this.renewEverySec == leaseOk.renewEverySec && this.ttlSec == leaseOk.ttlSec;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return ((((this.enforced ? 1231 : 1237) * 31) + this.renewEverySec) * 31) + this.ttlSec;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Ok(enforced=");
        sb.append(this.enforced);
        sb.append(", renewEverySec=");
        sb.append(this.renewEverySec);
        sb.append(", ttlSec=");
        return StringBuilders.finishWithInt(sb, this.ttlSec, ')');
    }
}
