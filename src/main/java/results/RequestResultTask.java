package results;

import app.ui2.PendingRequest;
import app.ui2.RequestScheduler;
import kotlin.jvm.functions.Function1;

/**
 * A finished fetch of app.ui2.RequestScheduler, handed to its apply function (which posts it on
 * the main thread). Kind 1: the request leaves the scheduler's pending set, and its callback, when
 * the request was not cancelled meanwhile, gets the result (null after a failed fetch).
 */
public final class RequestResultTask implements Runnable {
    public final PendingRequest request;
    public final RequestScheduler scheduler;
    public final Object result;
    public final int kind;

    public RequestResultTask(PendingRequest request, RequestScheduler scheduler, Object result, int kind) {
        this.request = request;
        this.scheduler = scheduler;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.scheduler.pending.remove(this.request);
        Function1 callback = this.request.callback;
        if (callback != null && !this.scheduler.closed) {
            callback.invoke(this.result);
        }
    }
}
