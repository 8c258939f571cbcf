package app.dns;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** One fan-out resolution of a hostname, shared by all concurrent callers of that hostname. */
public final class LookupEntry {
    public final AtomicInteger pendingCount;
    public final AtomicReference result;
    public final CountDownLatch latch;
    public final long startNanos;

    public LookupEntry(int pendingCount) {
        this.pendingCount = new AtomicInteger(pendingCount);
        result = new AtomicReference<>(null);
        latch = new CountDownLatch(1);
        startNanos = System.nanoTime();
    }
}
