/*
 * Value type for a network failure identified by the class name of its cause. Equality, hashing
 * and the text form all depend on that one string.
 */
package app.crash.diagnostics;

import app.strings.ToStringHelper;

public final class NetworkError extends FlightRecorder {
    public final String causeClass;

    public NetworkError(String str) {
        this.causeClass = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkError)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.causeClass, ((NetworkError) obj).causeClass);
    }

    @Override
    public final int hashCode() {
        // Hashes the class-name string, which matches equals comparing that same field.
        return this.causeClass.hashCode();
    }

    @Override
    public final String toString() {
        return ToStringHelper.appendStringAndClose(new StringBuilder("NetworkError(causeClass="), this.causeClass, ')');
    }
}
