/*
 * Adapts the integer sum to java.util.function.BiFunction. apply delegates to PlusFunction.PLUS,
 * so the same narrowing and overflow rules hold.
 */
package app.iptv;

import java.util.function.BiFunction;
import java.util.function.Function;

/** BiFunction que soma dois inteiros. */
public final class SumFunction implements BiFunction {
    @Override
    public final BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return (Integer) PlusFunction.PLUS.invoke(obj, obj2);
    }
}
