/*
 * One-argument formatter whose mode is picked by kind. Mode 0 renders a number's low byte as two
 * lowercase hex digits. Other kinds render a map entry as key=value.
 */
package app.crash.diagnostics;

import java.util.Arrays;
import java.util.Map;

public final class FieldFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final FieldFormatter HEX_FORMAT = new FieldFormatter(1, 0);
    public static final FieldFormatter ENTRY_FORMAT = new FieldFormatter(1, 1);
    public final int kind;

    public FieldFormatter(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // byteValue keeps only the low 8 bits, so 300 formats as "2c" and -1 as "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
            default:
                Map.Entry it = (Map.Entry) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                return ((String) it.getKey()) + "=" + it.getValue();
        }
    }
}
