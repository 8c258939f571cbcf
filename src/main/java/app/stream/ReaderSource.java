package app.stream;

import app.reader.LineIterator;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.sequences.Sequence;

/** The lines of a reader as a sequence; it can be iterated once. */
public final class ReaderSource implements Sequence {
    public final BufferedReader reader;

    public ReaderSource(BufferedReader reader) {
        this.reader = reader;
    }

    @Override
    public Iterator iterator() {
        return new LineIterator(this);
    }
}
