/*
 * Empty coroutine context as a serializable singleton that holds no elements. Lookups find
 * nothing, folding returns the seed untouched, adding another context yields that other context,
 * and removing a key yields this same instance.
 */
package app.coroutines;

import java.io.Serializable;

import app.provider.p_2;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    /**
     * Deserialization swaps any new copy for INSTANCE, so identity checks against the singleton
     * keep working after a round trip.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final Object fold(Object initial, p_2 operation) {
        return initial;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final int hashCode() {
        // A fixed hash fits an object with no state.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
