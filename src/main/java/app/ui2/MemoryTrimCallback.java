/*
 * Records each system memory-trim callback to FlightRecorder with the trim level, available memory
 * in megabytes and the low-memory flag, doing nothing while the recorder is off; configuration and
 * low-memory callbacks are ignored.
 */
package app.ui2;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import app.crash.diagnostics.FlightRecorder;

import java.util.HashMap;

import tv.eagle.ott.OttApp;

public final class MemoryTrimCallback implements ComponentCallbacks2 {

    public final OttApp this$0;

    public MemoryTrimCallback(OttApp $receiver) {
        this.this$0 = $receiver;
    }

    @Override // android.content.res.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override // android.content.res.ComponentCallbacks
    public void onLowMemory() {
    }

    @Override // android.content.ComponentCallbacks2
    public void onTrimMemory(int level) {
        if (FlightRecorder.isOff()) {
            return;
        }
        // Any failure while reading memory info or logging is swallowed, so this callback never
        // throws.
        try {
            ActivityManager activityManager = (ActivityManager) this.this$0.getSystemService("activity");
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            HashMap map = new HashMap<>();
            map.put("level", level);
            // availMem is in bytes; dividing by 1048576 gives whole megabytes, for example
            // 536870912 bytes becomes 512.
            map.put("availMemMb", info.availMem / 1048576L);
            map.put("lowMemory", info.lowMemory);
            FlightRecorder.log("TRIM_MEMORY", map);
        } catch (Throwable e) {
        }
    }
}
