/*
 * Lease result for a 409 playback_limit reply, carrying the stream limit; LeaseResponses uses 2
 * when bit 0x20 of its mask is set. Equality and hash depend only on the limit.
 */
package playback;

import app.result.LeaseResult;
import app.text.StringBuilders;

public final class PlaybackLimit extends LeaseResult {
    public final int limit;

    public PlaybackLimit(int i) {
        this.limit = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackLimit)) {
            return false;
        }
        return this.limit == ((PlaybackLimit) obj).limit;
    }

    public final int hashCode() {
        return this.limit;
    }

    public final String toString() {
        return StringBuilders.finishWithInt(new StringBuilder("Limit(limit="), this.limit, ')');
    }
}
