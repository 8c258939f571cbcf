/*
 * Walks the lines of the BufferedReader held by a ReaderSource, keeping one line of lookahead.
 * hasNext fills the lookahead and next takes it, so repeated hasNext calls read nothing more.
 */
package app.reader;

import app.stream.ReaderSource;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class LineIterator implements Iterator {
    public String line;
    public boolean done;
    public final ReaderSource source;

    public LineIterator(ReaderSource source) {
        this.source = source;
    }

    // Reads one line ahead and marks the iterator done once the reader is exhausted.
    @Override
    public final boolean hasNext() {
        try {
            String line = this.line;
            boolean result = true;
            // A read happens only when no line is buffered and the reader has not ended. Once
            // readLine returns null, done stops any further reads.
            if (line == null && !done && (this.line = ((BufferedReader) source.reader).readLine()) == null) {
                done = true;
            }
            return this.line == null ? false : result;
        } catch (Throwable thrown) {
            // IOException from readLine goes out unwrapped even though hasNext declares no checked
            // exceptions.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String line = this.line;
        // Clearing the lookahead is what makes the next hasNext read a fresh line instead of
        // returning the same one again.
        this.line = null;
        Intrinsics.checkNotNull(line);
        return line;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
