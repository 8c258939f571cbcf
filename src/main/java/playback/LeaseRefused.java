/*
 * Lease result for a refused request that keeps the HTTP status. LeaseResponses creates it only
 * for 401 and 403, and the status also serves as the hash code.
 */
package playback;

import app.result.LeaseResult;
import app.text.StringBuilders;

public final class LeaseRefused extends LeaseResult {
    public final int http;

    public LeaseRefused(int i) {
        this.http = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LeaseRefused)) {
            return false;
        }
        return this.http == ((LeaseRefused) obj).http;
    }

    public final int hashCode() {
        return this.http;
    }

    public final String toString() {
        return StringBuilders.finishWithInt(new StringBuilder("Refused(http="), this.http, ')');
    }
}
