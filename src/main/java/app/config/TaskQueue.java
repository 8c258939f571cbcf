/*
 * Holds pending Runnables in a thread-safe list; flush sets ready and posts each pending task to
 * RemoteConfig.mainHandler in list order.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskQueue {

    public final CopyOnWriteArrayList pending;

    public volatile boolean ready;

    public TaskQueue() {
        CopyOnWriteArrayList obj = new CopyOnWriteArrayList();
        this.pending = obj;
    }

    public final void flush() {
        this.ready = true;
        // The copy is taken before clearing, so the loop posts from a fixed list rather than from
        // the shared one.
        ArrayList snapshot = new ArrayList(this.pending);
        this.pending.clear();
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            Runnable r = (Runnable) it.next();
            kotlin.jvm.internal.Intrinsics.checkNotNull(r);
            RemoteConfig.mainHandler.post(r);
        }
    }
}
