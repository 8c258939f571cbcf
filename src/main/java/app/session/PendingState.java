/*
 * Outcome asking the caller to wait; two instances are equal exactly when their retryAfterSeconds
 * match, and SessionRouter routes it to MAIN.
 */
package app.session;

import format.ToStringHelper;

public final class PendingState extends AuthResult {

    public final int retryAfterSeconds;

    public PendingState(int retryAfterSeconds) {
        this.retryAfterSeconds = retryAfterSeconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PendingState)) return false;
        PendingState other = (PendingState) obj;
        return this.retryAfterSeconds == other.retryAfterSeconds;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so a 30-second wait hashes to 30.
        return Integer.hashCode(this.retryAfterSeconds);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Pending(retryAfterSeconds=");
        return ToStringHelper.f(sb, this.retryAfterSeconds, ')');
    }
}
