/*
 * Value type for a serialization failure identified by the class name of its cause. Equality,
 * hashing and the text form all depend on that single string.
 */
package app.crash.diagnostics;

import app.strings.ToStringHelper;

public final class SerializationError extends FlightRecorder {
    public final String causeClass;

    public SerializationError(String str) {
        this.causeClass = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SerializationError)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.causeClass, ((SerializationError) obj).causeClass);
    }

    @Override
    public final int hashCode() {
        // Hashes the class-name string, matching equals on that same field.
        return this.causeClass.hashCode();
    }

    @Override
    public final String toString() {
        return ToStringHelper.appendStringAndClose(new StringBuilder("SerializationError(causeClass="), this.causeClass, ')');
    }
}
