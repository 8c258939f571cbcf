/*
 * The first getValue runs the initializer under a lock and caches its value for every later call;
 * isInitialized tells whether that has happened.
 */
package core;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** A synchronized lazy value over an initializer (Kotlin's lazy {}). */
public final class Lazy implements LazyRef {
    private final kotlin.Lazy delegate;

    public Lazy(Function0 initializer) {
        this.delegate = LazyKt.lazy(initializer);
    }

    @Override
    public Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public boolean isInitialized() {
        return this.delegate.isInitialized();
    }
}
