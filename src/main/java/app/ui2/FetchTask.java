/*
 * Runs one scheduled request: it calls the scheduler's fetch function with the request id, then
 * wraps the request, the scheduler and the result in a RequestResultTask and hands it to the
 * scheduler's apply function.
 */
package app.ui2;

import java.util.concurrent.Callable;

import results.RequestResultTask;

public final class FetchTask implements Callable {
    public final RequestScheduler scheduler;
    public final int requestId;
    public final PendingRequest request;

    public FetchTask(RequestScheduler requestScheduler, int n, PendingRequest pendingRequest) {
        this.scheduler = requestScheduler;
        this.requestId = n;
        this.request = pendingRequest;
    }

    @Override
    public final Object call() {
        RequestScheduler requestScheduler = this.scheduler;
        int n = this.requestId;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestScheduler, "this$0");
        PendingRequest request = this.request;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "$request");
        kotlin.jvm.functions.Function1 function1 = requestScheduler.fetch;
        Object obj = null;
        try {
            obj = function1.invoke(n);
        } catch (Exception exception) {
        }
        RequestResultTask runnable = new RequestResultTask(request, requestScheduler, obj, 1);
        requestScheduler.apply.invoke(runnable);
        return kotlin.Unit.INSTANCE;
    }
}
