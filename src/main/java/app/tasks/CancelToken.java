package app.tasks;

import app.provider.ValueProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tells a running request that its answer is no longer wanted: the value is true once the shared
 * done flag was set (another path already delivered the decision).
 */
public final class CancelToken implements ValueProvider {
    public final int kind;
    public final AtomicBoolean done;

    public CancelToken(int kind, AtomicBoolean done) {
        this.kind = kind;
        this.done = done;
    }

    @Override
    public Object getValue() {
        return Boolean.valueOf(done.get());
    }
}
