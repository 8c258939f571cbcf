/*
 * Wraps another callback so the executor that ran the load is shut down once either outcome is
 * delivered. Each callback forwards to the delegate inside try and calls shutdown in finally, so
 * the executor is shut even if the delegate throws. shutdown lets tasks already queued finish but
 * accepts no new ones.
 */
package app.support;

import java.util.concurrent.ThreadPoolExecutor;

import app.emoji.CompatResult;
import app.util2.AppUtils;

/**
 * Forwards to a delegate callback and shuts the executor down afterwards.
 */
public final class ShutdownAfterCallback extends AppUtils {
    public final AppUtils delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterCallback(AppUtils delegate, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = delegate;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onError(Throwable th) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            // If the delegate throws, the exception still propagates after finally has shut the
            // executor.
            this.delegate.onError(th);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onResult(CompatResult compatResult) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            // Same order as onError: the delegate runs before the shutdown.
            this.delegate.onResult(compatResult);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
