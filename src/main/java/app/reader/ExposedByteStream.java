/*
 * Extends ByteArrayOutputStream to give out its backing array. That array can be longer than the
 * data written, so size() marks the valid length.
 */
package app.reader;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ExposedByteStream extends ByteArrayOutputStream {
    // Returns the internal buffer directly, without copying it.
    public final byte[] getBuffer() {
        byte[] buf = this.buf;
        Intrinsics.checkNotNullExpressionValue(buf, "buf");
        return buf;
    }

    /**
     * size is only the starting capacity; the buffer grows as bytes are written.
     */
    public ExposedByteStream(int size) {
        super(size);
    }
}
