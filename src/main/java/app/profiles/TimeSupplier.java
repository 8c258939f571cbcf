/*
 * ValueProvider that returns the current wall-clock time in milliseconds as a boxed Long;
 * SyncStore's File constructor installs it to stamp quarantined file names.
 */
package app.profiles;

import app.provider.ValueProvider;
import kotlin.jvm.internal.Lambda;

public final class TimeSupplier extends Lambda implements ValueProvider {
    public static final TimeSupplier INSTANCE = new TimeSupplier(0);

    public TimeSupplier(final int arity) {
        super(arity);
    }

    @Override
    public final Object getValue() {
        return System.currentTimeMillis();
    }
}
