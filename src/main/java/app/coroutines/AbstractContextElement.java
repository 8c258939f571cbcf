/*
 * Base for a context element that stores its own key; lookup, combining and key removal are passed
 * to shared helpers, while fold treats the element as a context with one entry.
 */
package app.coroutines;

import V2.l_2;

import app.provider.p_2;

public abstract class AbstractContextElement implements ContextElement {
    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public ContextElement get(ContextKey key) {
        return l_2.e0(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return l_2.t0(this, coroutineContext);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return l_2.o0(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    /**
     * Folding a single element is one call of the operation with the accumulator and this element.
     */
    @Override
    public final Object fold(Object obj, p_2 operation) {
        return operation.e(obj, this);
    }
}
