/*
 * A task run on SyncManager's executor that records one playback progress entry for a profile. It
 * builds a "progress" SyncItem and upserts it into the shared ProfileSyncManager. The item holds
 * the clamped position and duration, the completed and hidden flags, a timestamp shifted by the
 * sync clock's offset, and a random op id. syncNow then chooses between an immediate pull for the
 * profile and a delayed background task.
 */
package app.profiles;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.clock.ClockSource;
import app.media.BackgroundTask;
import app.sync.ProfileSyncManager;

public final class ProgressReporter implements Runnable {
    public final Context context;
    public final String accountId;
    public final String profileId;
    public final String contentId;
    public final long positionMs;
    public final long durationMs;
    public final boolean completed;
    public final boolean hidden;
    public final boolean syncNow;

    public ProgressReporter(Context context, String accountId, String profileId,
                            String contentId, long positionMs, long durationMs,
                            boolean completed, boolean hidden, boolean syncNow) {
        this.context = context;
        this.accountId = accountId;
        this.profileId = profileId;
        this.contentId = contentId;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.completed = completed;
        this.hidden = hidden;
        this.syncNow = syncNow;
    }

    @Override
    public void run() {
        ProfileSyncManager s = SyncManager.INSTANCE.getOrCreateSync(context);
        String acct = accountId;
        String pid = profileId;
        String contentIdLocal = contentId;
        // Negative values are stored as 0, so a position of -500 ms is saved as 0; positive values
        // pass through unchanged.
        Map<String, Object> value = MapsKt.mapOf(
                new Pair("positionMs", Math.max(positionMs, 0L)),
                new Pair("durationMs", Math.max(durationMs, 0L)),
                new Pair("completed", completed),
                new Pair("hidden", hidden)
        );
        // The timestamp is wall-clock millis plus the offset of the manager's clock; for example,
        // 1000 plus an offset of 250 gives 1250.
        long at = System.currentTimeMillis() + ((ClockSource) s.clock).offsetMs;
        String rawOpId = UUID.randomUUID().toString();
        // Removing the dashes from a random UUID leaves a 32-character hex op id.
        String opId = kotlin.text.StringsKt.replace(rawOpId, "-", "", false);
        SyncItem item = new SyncItem("progress", contentIdLocal, value, at, opId);
        s.upsertItem(acct, pid, item);
        if (syncNow) {
            SyncManager.INSTANCE.pullAndNotify(context, pid);
        } else {
            // The earlier pending task is cancelled before a new one is scheduled 3 seconds out,
            // so a burst of reports runs the task once, 3 seconds after the last report;
            // cancel(false) lets a run already in progress finish.
            ScheduledFuture<?> prev = SyncManager.pendingFlush;
            if (prev != null) {
                prev.cancel(false);
            }
            ScheduledFuture<?> nf = SyncManager.executor.schedule(
                    new BackgroundTask(context, 11),
                    3L, TimeUnit.SECONDS);
            SyncManager.pendingFlush = nf;
        }
    }
}
