package app.ui2;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;

/**
 * One background load of a channel row's programme: the scheduler's fetch gives the programme of
 * the EPG id, and its apply step hands the job's callback that result on the main thread. A job
 * cancelled meanwhile has no callback and gets nothing.
 */
public final class LoadCallable implements Callable {
    public final RequestScheduler scheduler;
    public final int epgId;
    public final PendingRequest job;

    public LoadCallable(RequestScheduler scheduler, int epgId, PendingRequest job) {
        this.scheduler = scheduler;
        this.epgId = epgId;
        this.job = job;
    }

    @Override
    public final Object call() {
        final Object result = this.scheduler.fetch.invoke(Integer.valueOf(this.epgId));
        this.scheduler.apply.invoke((Runnable) () -> {
            this.scheduler.pending.remove(this.job);
            Function1 callback = this.job.callback;
            if (callback != null) {
                callback.invoke(result);
            }
        });
        return result;
    }
}
