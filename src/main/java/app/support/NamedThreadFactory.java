package app.support;

import java.util.concurrent.ThreadFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * ThreadFactory that names its threads; {@code kind} selects how the thread is created.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final String name;

    public NamedThreadFactory(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // Each kind is fixed at construction, so all threads from one factory are made the same
        // way.
        switch (kind) {
            case 0: {
                Thread t = new Thread(r, name);
                // Case 0 threads run at the highest Java thread priority.
                t.setPriority(Thread.MAX_PRIORITY);
                return t;
            }
            case 1:
            case 2:
                // media3's single-thread executors: a plain thread under the given name.
                return new Thread(r, name);
            default: {
                final String n = name;
                // Only this branch rejects a null name, and the exception is thrown before any
                // thread is created.
                Intrinsics.checkNotNullParameter(n, "$name");
                Thread t = new Thread(r, "luma-dns-".concat(n));
                // A daemon thread does not keep the process alive on its own.
                t.setDaemon(true);
                return t;
            }
        }
    }
}
