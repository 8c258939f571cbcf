/*
 * Kotlin function reference to Int.plus with two parameters, shared through the single PLUS
 * instance.
 */
package app.iptv;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Referência à função {@code plus} de inteiros: soma dois inteiros. */
public final class PlusFunction extends FunctionReferenceImpl implements Function2 {
    public static final PlusFunction PLUS;

    static {
        PlusFunction plus = new PlusFunction(2, Integer.TYPE, "plus", "plus(I)I", 0);
        PLUS = plus;
    }

    public PlusFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        return Integer.valueOf(((Number) obj2).intValue() + intValue);
    }
}
