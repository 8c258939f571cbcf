/*
 * Stand-in for the crash-reporting SDK's custom-keys holder (not served by any registry): the keys
 * waiting to be written and the pending write, as app.fixtures.WorkTask reads them.
 */
package d2;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class f_2 {
    public final boolean a;
    public final Object b = new AtomicMarkableReference<rollout.d_2>(new rollout.d_2(), false);
    public final Object c = new AtomicReference<Object>();
    public final Object d;

    public f_2(x1.c_2 metadata, boolean internal) {
        this.d = metadata;
        this.a = internal;
    }
}
