/*
 * One Runnable with two modes chosen by kind. Kind 0 checks how long ago the shared AtomicLong was
 * last stamped, and any other kind stamps it with the current time. Both repost themselves every
 * 3000 ms, so a stamping instance on one handler and a checking instance on another report when
 * the stamping handler falls behind.
 */
package app.crash.diagnostics;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

public final class StallWatchdog implements Runnable {
    public final int kind;
    public final AtomicLong lastBeat;
    public final Handler handler;

    public StallWatchdog(AtomicLong atomicLong, Handler handler, int i) {
        this.kind = i;
        this.lastBeat = atomicLong;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For example, a last beat at 10000 and a current time of 16500 give 6500, which
                // exceeds 5000 and logs. Exactly 5000 does not log.
                long elapsedRealtime = SystemClock.elapsedRealtime() - this.lastBeat.get();
                if (elapsedRealtime > 5000) {
                    FlightRecorder.log("MAIN_THREAD_STALL", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("stallMs", Long.valueOf(elapsedRealtime))));
                }
                // Reposting makes the check repeat until its callbacks are removed from the
                // handler.
                this.handler.postDelayed(this, 3000L);
                return;
            default:
                this.lastBeat.set(SystemClock.elapsedRealtime());
                this.handler.postDelayed(this, 3000L);
                return;
        }
    }
}
