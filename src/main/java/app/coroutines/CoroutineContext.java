/*
 * Keyed set of context elements with lookup, union, removal by key, and folding over every entry
 * with a two-argument operation.
 */
package app.coroutines;

import app.provider.p_2;

public interface CoroutineContext {
    ContextElement get(ContextKey key);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, p_2 operation);
}
