/*
 * Returns the Random held by a SelectorThreadLocal field; a null value from it fails the Kotlin
 * null check instead of being returned.
 */
package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import locals.SelectorThreadLocal;

public final class ThreadLocalRandomSource extends RandomSource {

    public final SelectorThreadLocal threadRandom = new SelectorThreadLocal(7);

    @Override
    public final Random getRandom() {
        Object obj = threadRandom.get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
