/*
 * Value type for an HTTP failure that carries a status code. Equality and hash use only the code,
 * and toString prints it as HttpError(code=...).
 */
package app.crash.diagnostics;

import app.strings.ToStringHelper;

public final class HttpError extends FlightRecorder {
    public final int code;

    public HttpError(int i) {
        this.code = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpError)) {
            return false;
        }
        return this.code == ((HttpError) obj).code;
    }

    @Override
    public final int hashCode() {
        // The code is its own hash, so equal codes always hash alike.
        return this.code;
    }

    @Override
    public final String toString() {
        return ToStringHelper.appendIntAndClose(new StringBuilder("HttpError(code="), this.code, ')');
    }
}
