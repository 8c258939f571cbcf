/*
 * Holds a fetch function and an apply function together with a single-thread executor fed by an
 * unbounded queue, so queued work runs one task at a time in submission order. pending tracks
 * outstanding PendingRequest objects in insertion order, and cancelAll cancels each of them.
 */
package app.ui2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


public final class RequestScheduler {
    public final kotlin.jvm.functions.Function1 fetch;
    public final kotlin.jvm.functions.Function1 apply;
    public final ThreadPoolExecutor executor;
    public final LinkedHashSet pending;
    public boolean closed;

    public RequestScheduler(kotlin.jvm.functions.Function1 fetch, kotlin.jvm.functions.Function1 apply) {
        this.fetch = fetch;
        this.apply = apply;
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(0));
        this.pending = new LinkedHashSet();
    }

    public final void cancelAll() {
        // Iterating over a copy keeps the loop valid even if cancel() adds to or removes from
        // pending while it runs.
        Iterator iterator = kotlin.collections.CollectionsKt.toList(this.pending).iterator();
        while (iterator.hasNext()) {
            ((PendingRequest) iterator.next()).cancel();
        }
    }
}
