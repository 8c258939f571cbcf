/*
 * ChannelState for an account at its playback limit. showStateDialog shows the same two-screens
 * message for every instance, and equality and hash use only the limit.
 */
package playback;

import app.text.StringBuilders;

public final class PlaybackLimitReached extends ChannelState {
    public final int limit;

    public PlaybackLimitReached(int i) {
        this.limit = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackLimitReached)) {
            return false;
        }
        return this.limit == ((PlaybackLimitReached) obj).limit;
    }

    public final int hashCode() {
        return this.limit;
    }

    public final String toString() {
        return StringBuilders.finishWithInt(new StringBuilder("LimitReached(limit="), this.limit, ')');
    }
}
