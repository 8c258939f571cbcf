/*
 * Failure outcome of an auth call: an error code, a readable message and a retry delay in seconds.
 * It behaves as a value, with equals and hashCode built from all three fields, and SessionRouter
 * sends the code ACCOUNT_SUSPENDED to EXPIRED.
 */
package app.session;

import format.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorState extends AuthResult {

    public final String code;

    public final String message;

    public final int retryAfterSeconds;

    public ErrorState(String code, String message, int retryAfterSeconds) {
        // Both strings must be non-null or construction throws, which lets equals, hashCode and
        // toString use them without any null checks of their own.
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.retryAfterSeconds = retryAfterSeconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ErrorState)) return false;
        ErrorState other = (ErrorState) obj;
        return Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.message, other.message) && this.retryAfterSeconds == other.retryAfterSeconds;
    }

    @Override
    public final int hashCode() {
        int result = this.code.hashCode();
        result = result * 31 + this.message.hashCode();
        return result * 31 + Integer.hashCode(this.retryAfterSeconds);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Error(code=");
        sb.append(this.code);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", retryAfterSeconds=");
        return ToStringHelper.f(sb, this.retryAfterSeconds, ')');
    }
}
