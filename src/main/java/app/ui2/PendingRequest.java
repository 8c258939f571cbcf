/*
 * Handle for one queued request on a RequestScheduler. cancel detaches the callback, cancels the
 * future without interrupting a running call, removes that future from the executor queue when one
 * is set, and drops this handle from the scheduler's pending set.
 */
package app.ui2;

import java.util.concurrent.FutureTask;

public final class PendingRequest {
    public FutureTask future;
    public final RequestScheduler scheduler;
    public kotlin.jvm.functions.Function1 callback;

    public PendingRequest(RequestScheduler requestScheduler, kotlin.jvm.functions.Function1 function1) {
        this.scheduler = requestScheduler;
        this.callback = function1;
    }

    public final void cancel() {
        this.callback = null;
        FutureTask future = this.future;
        RequestScheduler requestScheduler = this.scheduler;
        if (future != null) {
            future.cancel(false);
            requestScheduler.executor.remove(future);
        }
        requestScheduler.pending.remove(this);
    }
}
