/*
 * Computes the value on the first getValue with double-checked locking, so later reads skip the
 * lock through the volatile flag.
 */
package app.lang;

import app.provider.ValueProvider;

import kotlin.Lazy;

/** A value made by its provider on first use, once, under a lock. */
public final class LazyValue implements Lazy {
    private ValueProvider provider;
    private volatile Object value;
    private volatile boolean initialized;

    public LazyValue(ValueProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // If the provider throws, initialized stays false and the provider is kept, so
                    // the next call tries again.
                    value = provider.getValue();
                    // Set after value is stored, so a thread that sees true without the lock also
                    // sees the value.
                    initialized = true;
                    provider = null;
                }
            }
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public String toString() {
        return initialized ? String.valueOf(value) : "Lazy value not initialized yet.";
    }
}
