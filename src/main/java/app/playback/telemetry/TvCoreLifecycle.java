package app.playback.telemetry;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import collections.MapFactory;
import app.crash.diagnostics.FlightRecorder;
import text.NumberParser;
import app.ui2.NamedThreadFactory;
import kotlin.Pair;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TvCoreLifecycle {
    public static volatile long currentGen;
    public static volatile long starts;
    public static volatile long staleSkipped;
    public static volatile long teardownTimeouts;
    public static volatile long teardownSignaled;
    public static volatile long stopRequests;
    public static volatile long fdRejected;
    public static volatile CountDownLatch teardownLatch;

    public static final TvCoreLifecycle INSTANCE = new TvCoreLifecycle();

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));

    public static String describe() {
        return "starts=" + starts + " staleSkipped=" + staleSkipped + " teardownTimeouts=" + teardownTimeouts + " teardownSignaled=" + teardownSignaled + " fdRejected=" + fdRejected;
    }

    /**
     * Opens the current latch at most once; a callback with no latch or an already opened one is
     * recorded but not counted as signaled.
     */
    public static void signalTeardown() {
        Long valueOf = currentGen;
        FlightRecorder.log("TVCORE_STOP_CALLBACK", MapFactory.mapOf(new Pair("currentGenAtCallback", valueOf)));
        CountDownLatch it = teardownLatch;
        if (it != null && it.getCount() > 0) {
            it.countDown();
            teardownSignaled++;
        }
    }

    /**
     * The generation is bumped before queuing, so the teardown task carries the newest value; the
     * single-thread executor runs teardowns in submission order.
     */
    public static void beginTeardown() {
        currentGen++;
        final long callerGen = currentGen;
        executor.execute(new TvCoreStopTask(callerGen, 1));
    }

    // Counts the open descriptors in /proc/self/fd and rejects the start when the highest one exceeds 895.
    public final synchronized boolean rejectIfFdPressure(long callerGen, String stage) {
        String[] it;
        FdPressureSnapshot fdPressureSnapshot;
        // A failed or null listing gives the (-1, -1) snapshot, which is UNKNOWN and never rejects
        // a start.
        try {
            it = new File("/proc/self/fd").list();
        } catch (Throwable th) {
            it = null;
        }
        if (it == null) {
            fdPressureSnapshot = new FdPressureSnapshot(-1, -1);
        } else {
            int openCount = 0;
            int maxFd = -1;
            // Non-numeric entries are skipped; e.g. entries 0, 1, 2 and 900 give openCount 4 and
            // maxFd 900, which is rejected.
            for (String fdName : it) {
                Intrinsics.checkNotNull(fdName);
                Integer parsed = NumberParser.parseIntOrNull(fdName);
                if (parsed != null) {
                    int fd = parsed.intValue();
                    openCount++;
                    if (fd > maxFd) {
                        maxFd = fd;
                    }
                }
            }
            fdPressureSnapshot = new FdPressureSnapshot(openCount, maxFd);
        }
        FdPressureSnapshot snapshot = fdPressureSnapshot;
        // Only the highest descriptor is compared: 895 still passes, 896 rejects, and the open
        // count is never checked.
        FdSafety safety = snapshot.openCount >= 0 && snapshot.maxFd >= 0 ? snapshot.maxFd > 895 ? FdSafety.UNSAFE : FdSafety.SAFE : FdSafety.UNKNOWN;
        if (safety != FdSafety.UNSAFE) {
            return false;
        }
        fdRejected++;
        String mensagem = "TVCore start bloqueado por pressão de fd: stage=" + stage + " count=" + snapshot.openCount + " maxFd=" + snapshot.maxFd;
        FlightRecorder.log("TVCORE_FD_PRESSURE_REJECTED", MapFactory.mapOfAll(
            new Pair("gen", Long.valueOf(callerGen)),
            new Pair("stage", stage),
            new Pair("openCount", Integer.valueOf(snapshot.openCount)),
            new Pair("maxFd", Integer.valueOf(snapshot.maxFd)),
            new Pair("safeMaxFd", Integer.valueOf(895))
        ));
        Log.e("TVCoreGate", mensagem);
        return true;
    }
}
