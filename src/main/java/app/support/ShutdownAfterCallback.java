/*
 * Wraps another metadata loader callback so that the thread pool which ran the load is shut down
 * once either outcome has been delivered.
 */
package app.support;

import java.util.concurrent.ThreadPoolExecutor;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

/**
 * Forwards to a delegate callback and shuts the executor down afterwards.
 */
public final class ShutdownAfterCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterCallback(EmojiCompat.MetadataRepoLoaderCallback delegate, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = delegate;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onFailed(Throwable th) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onFailed(th);
        } finally {
            // Placed in finally so the pool still shuts down when the delegate throws; shutdown
            // lets queued tasks finish but accepts no new ones.
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onLoaded(MetadataRepo compatResult) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onLoaded(compatResult);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
