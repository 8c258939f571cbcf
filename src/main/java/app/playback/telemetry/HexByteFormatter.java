/*
 * Formats a Number as two lowercase hex digits of its low byte. For example, 300 becomes byte 44
 * and then "2c", and 255 becomes byte -1, which %02x prints as "ff".
 */
package app.playback.telemetry;

import java.util.Arrays;

public final class HexByteFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter(1);

    public HexByteFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        Object[] args = new Object[1];
        args[0] = Byte.valueOf(((Number) value).byteValue());
        return String.format("%02x", Arrays.copyOf(args, 1));
    }
}
