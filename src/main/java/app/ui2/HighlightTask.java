/*
 * A shared TimeHolder timestamp, read and written under the TimeHolder lock, gates every fetch:
 * while the clock is before it, no fetch starts. The fetch runs on a new daemon thread through a
 * FutureTask, so this run blocks for at most 4500 ms waiting for it. index, subIndex and channel
 * are only passed on to HighlightTask2.
 */
package app.ui2;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.fixtures.TimeHolder;
import app.fixtures.WorkTask;
import tv.eagle.ott.MainActivity;

/**
 * Fetches highlight matches off the UI thread with a 4.5 s limit. It always delivers a list to
 * HighlightTask2 on the UI thread, using kotlin.collections.EmptyList.INSTANCE on back-off, timeout or failure.
 */
public final class HighlightTask implements Runnable {

    public final MainActivity activity;

    public final int index;

    public final int subIndex;

    public final Channel channel;

    public HighlightTask(MainActivity mainActivity, int index, int subIndex, Channel channel) {
        this.activity = mainActivity;
        this.index = index;
        this.subIndex = subIndex;
        this.channel = channel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List list;
        MainActivity mainActivity = this.activity;
        int index = this.index;
        int subIndex = this.subIndex;
        Channel channel = this.channel;
        int defaultFlags = MainActivity.DEFAULT_FLAGS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        TimeHolder timeHolder = TimeHolder.INSTANCE;
        // This is the fetch work. WorkTask mode 0 wraps it for the FutureTask, and its result must
        // be a non-null List or the checks below throw into the generic catch.
        MainActivityAction3 mainActivityAction3 = new MainActivityAction3(15, mainActivity);
        boolean backingOff = false;
        synchronized (timeHolder) {
            if (System.currentTimeMillis() < TimeHolder.timestampMs) {
                backingOff = true;
            }
        }
        if (backingOff) {
            list = kotlin.collections.EmptyList.INSTANCE;
        } else {
            FutureTask futureTask = new FutureTask(new WorkTask(0, mainActivityAction3));
            Thread thread = new Thread(futureTask, "highlight-matches");
            thread.setDaemon(true);
            thread.start();
            try {
                Object result = futureTask.get(4500L, TimeUnit.MILLISECONDS);
                kotlin.jvm.internal.Intrinsics.checkNotNull(result);
                list = (List) result;
            } catch (TimeoutException e) {
                // cancel(true) interrupts the fetch thread. Because the thread is a daemon, a
                // fetch that ignores the interrupt still cannot keep the process alive.
                futureTask.cancel(true);
                // Skip further fetches for a minute after a timeout.
                synchronized (timeHolder) {
                    // Example: a timeout at t ms sets the gate to t + 60000, so every run before
                    // then returns an empty list without starting a thread.
                    TimeHolder.timestampMs = System.currentTimeMillis() + 60000;
                }
                list = kotlin.collections.EmptyList.INSTANCE;
            } catch (Exception e) {
                list = kotlin.collections.EmptyList.INSTANCE;
            }
        }
        mainActivity.runOnUiThread(new HighlightTask2(mainActivity, index, subIndex, list, channel));
    }
}
