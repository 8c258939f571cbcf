/*
 * Byte array wrapper with value semantics: the constructor copies the data into a fresh array, and
 * equals and hashCode compare contents, so two wrappers holding equal bytes are equal.
 */
package i1;

import h1.j_2;

import java.util.Arrays;

public final class a_2 {
    public final byte[] a;

    public static a_2 a(byte[] data) {
        if (data != null) {
            return new a_2(data, data.length);
        }
        // Null data fails here with a message rather than inside the copy.
        throw new NullPointerException("data must be non-null");
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof a_2)) {
            return false;
        }
        byte[] otherData = ((a_2) other).a;
        return Arrays.equals(otherData, this.a);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.a);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Bytes(");
        sb.append(j_2.f(this.a)).append(")");
        return sb.toString();
    }

    public a_2(byte[] data, int size) {
        byte[] newByteArray = new byte[size];
        this.a = newByteArray;
        // A size above data.length makes arraycopy throw IndexOutOfBoundsException; a smaller size
        // keeps only the first size bytes.
        System.arraycopy(data, 0, newByteArray, 0, size);
    }
}
