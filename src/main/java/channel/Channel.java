package channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.ui2.FutureHolder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * The lease session's two channels. Without a context it is the scheduler: one background thread
 * that runs the submitted and timed lease steps in order. With a context it takes the lease
 * enforcement flag the server published. enqueue hands a step to the main thread.
 */
public final class Channel {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final int kind;
    private final ScheduledExecutorService executor;
    private final SharedPreferences prefs;
    public volatile boolean enforced;

    public Channel(int kind) {
        this.kind = kind;
        this.executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "playback-lease");
            thread.setDaemon(true);
            return thread;
        });
        this.prefs = null;
    }

    public Channel(Context context, int kind) {
        this.kind = kind;
        this.executor = null;
        this.prefs = context.getSharedPreferences("playback_lease", Context.MODE_PRIVATE);
        this.enforced = this.prefs.getBoolean("enforced", false);
    }

    public static void enqueue(Function0 task) {
        MAIN.post(() -> task.invoke());
    }

    public void submit(Function0 task) {
        this.executor.execute(() -> task.invoke());
    }

    public void post(Function0 task) {
        submit(task);
    }

    public FutureHolder schedule(long delayMillis, Function0 task) {
        return new FutureHolder(this.executor.schedule(() -> task.invoke(), delayMillis, TimeUnit.MILLISECONDS));
    }

    public void publish(boolean enforced) {
        this.enforced = enforced;
        this.prefs.edit().putBoolean("enforced", enforced).apply();
    }
}
