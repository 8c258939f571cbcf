/*
 * Parses the server's reply to a log upload into the single nextRequestWaitMillis value, and wraps
 * that value with value-based equality, hashing and a string form.
 */
package app.telemetry2;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

import app.drawable.DrawableUtils;

public final class LogResponse {

    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parse(BufferedReader reader) throws IOException {
        JsonReader reader2 = new JsonReader(reader);
        try {
            reader2.beginObject();
            while (reader2.hasNext()) {
                // Fields with other names are skipped. The first matching field ends parsing, so
                // anything after it is never read.
                if (!reader2.nextName().equals("nextRequestWaitMillis")) {
                    reader2.skipValue();
                } else if (reader2.peek() == JsonToken.STRING) {
                    return new LogResponse(Long.parseLong(reader2.nextString()));
                } else {
                    return new LogResponse(reader2.nextLong());
                }
            }
            // Reached only when the object ends without the field, for example {} or {"other":1}.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // The finally block closes the JsonReader, and with it the wrapped BufferedReader,
            // whether parsing succeeds or fails.
            reader2.close();
        }
    }

    public final boolean equals(Object z) {
        if (z == this) {
            return true;
        }
        if (!(z instanceof LogResponse)) {
            return false;
        }
        return this.nextRequestWaitMillis == ((LogResponse) z).nextRequestWaitMillis;
    }

    public final int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // Uses the same 1000003 scheme as the other telemetry types, reduced to one field; a wait
        // of 0 hashes to 1000003.
        return ((int) (waitMillis ^ (waitMillis >>> 32))) ^ 1000003;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LogResponse{nextRequestWaitMillis=");
        return DrawableUtils.appendLong(sb, this.nextRequestWaitMillis, "}");
    }
}
