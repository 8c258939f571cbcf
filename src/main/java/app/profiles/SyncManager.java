package app.profiles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import app.carousel.BoundTask;
import app.clock.ClockSource;
import app.errors.ErrorReporter;
import app.identifier.AuthUtils;
import app.media.BackgroundTask;
import app.refresh.RefreshSource;
import app.session.AccountSummary;
import app.session.SessionProvider;
import app.session.SessionStore;
import app.strings.StringTable;
import app.support.MultiTaskRunnable;
import app.sync.ProfileSyncManager;
import app.ui2.NamedThreadFactory;

/**
 * Process-wide sync coordinator. Background work runs on one single-thread executor, one task at a
 * time in submission order.
 */
public final class SyncManager {
    public static final SyncManager INSTANCE = new SyncManager();

    /**
     * Because there is only one worker thread, code running on it must never wait on another task
     * queued here.
     */
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(6));

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final ClockSource clock;

    static {
        ClockSource source = new ClockSource(2);
        // The shared clock starts with a zero offset. Progress timestamps add this offset to wall
        // time.
        source.offsetMs = 0L;
        clock = source;
    }

    /**
     * Holds the latest delayed flush so the next progress report can cancel it.
     */
    public static volatile ScheduledFuture pendingFlush;

    public static volatile boolean started;

    public static volatile ProfileSyncManager profileSync;

    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    /**
     * Returns the stored account's publicNumber, or "none" when there is no account or no number.
     */
    public static String resolveAccountId(Context c) {
        Intrinsics.checkNotNullParameter(c, "c");
        Context appCtx = c.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appCtx, "ctx");
        SessionStore sessions = new SessionStore(appCtx);
        StringTable.decode(-148632267703271L);
        StringTable.decode(-148980160054247L);
        StringTable.decode(-148692397245415L);
        StringTable.decode(-148679512343527L);
        AuthUtils.setOf(new String[]{
                "invalid_refresh",
                "refresh_expired",
                "refresh_reuse",
                "device_revoked",
                "account_suspended"
        });
        AuthUtils.setOf(new String[]{
                "refresh_expired",
                "invalid_refresh",
                "refresh_reuse",
                "device_revoked"
        });
        AccountSummary acct = sessions.loadAccount();
        String pn = acct != null ? acct.publicNumber : null;
        // A signed-out state maps to the literal "none", so its data is keyed apart from every
        // real number.
        return pn != null ? pn : "none";
    }

    public static void submitRequest(Context c, String kind, String key, boolean completed) {
        Intrinsics.checkNotNullParameter(c, "ctx");
        Intrinsics.checkNotNullParameter(key, "key");
        String pid = ProfileScope.getActiveId(c);
        // Nothing is queued without an active profile.
        if (pid == null) {
            return;
        }
        Context appCtx = c.getApplicationContext();
        Intrinsics.checkNotNull(appCtx);
        String accountId = resolveAccountId(appCtx);
        // The item's value says whether the entry is on (added) or off (removed); it is queued
        // and pushed with the next sync.
        executor.execute(() -> {
            ProfileSyncManager s = INSTANCE.getOrCreateSync(appCtx);
            long at = System.currentTimeMillis() + clock.offsetMs;
            String opId = kotlin.text.StringsKt.replace(java.util.UUID.randomUUID().toString(), "-", "", false);
            s.upsertItem(accountId, pid, new SyncItem(kind, key, kotlin.collections.MapsKt.mapOf(new kotlin.Pair("on", completed)), at, opId));
        });
    }

    public static void runAndWait(Context c) {
        Intrinsics.checkNotNullParameter(c, "ctx");
        if (ProfileScope.getActiveId(c) == null) return;
        Context appCtx = c.getApplicationContext();
        Intrinsics.checkNotNull(appCtx);
        String pid = ProfileScope.getActiveId(appCtx);
        if (pid == null) return;
        // Returns when the task counts down or after 4 seconds, whichever comes first. The task
        // may still be running after a timeout. Called from the executor thread, this always waits
        // the full 4 seconds, because the task cannot start until this returns.
        CountDownLatch latch = new CountDownLatch(1);

        executor.execute(new MultiTaskRunnable(appCtx, pid, latch, 17));
        try {
            latch.await(4000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
    }

    public static void dispatchBoundTask(Context c) {
        Intrinsics.checkNotNullParameter(c, "ctx");
        if (ProfileScope.getActiveId(c) == null) return;
        Context appCtx = c.getApplicationContext();
        Intrinsics.checkNotNull(appCtx);
        String pid = ProfileScope.getActiveId(appCtx);
        if (pid == null) return;
        executor.execute(new BoundTask(appCtx, 6, pid));
    }

    /**
     * Double-checked locking on the volatile field. The manager is built once per process, and the
     * first caller's context supplies its files directory and helpers.
     */
    public final ProfileSyncManager getOrCreateSync(Context ctx) {
        Object result = profileSync;
        if (result == null) {
            synchronized (this) {
                result = profileSync;
                if (result == null) {
                    ProfileSyncManager mgr = new ProfileSyncManager(new SyncStore(ctx.getFilesDir()), new RefreshSource(ctx, 7), clock, new ErrorReporter(5, ctx));
                    mgr.cacheKey = new SessionProvider(ctx, 4);
                    // Published only after cacheKey is set, so no other thread sees a manager
                    // without it.
                    profileSync = mgr;
                    result = mgr;
                }
            }
        }
        return (ProfileSyncManager) result;
    }

    public static void reportProgress(Context ctx, String contentId, long positionMs, long durationMs, boolean completed, boolean hidden, boolean syncNow) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        String profileId = ProfileScope.getActiveId(ctx);
        // Progress is dropped when no profile is active.
        if (profileId == null) return;
        Context appCtx = ctx.getApplicationContext();
        Intrinsics.checkNotNull(appCtx);
        String accountId = resolveAccountId(appCtx);
        executor.execute(new ProgressReporter(appCtx, accountId, profileId, contentId, positionMs, durationMs, completed, hidden, syncNow));
    }

    public final void pullAndNotify(Context ctx, String profileId) {
        try {
            ProfileSyncManager s = getOrCreateSync(ctx);
            String accountId = resolveAccountId(ctx);
            // Main-thread listeners are posted only when pullProfile returns true. Any Throwable
            // is swallowed, so a failed pull goes unnoticed by the caller.
            if (s.pullProfile(accountId, profileId)) {
                mainHandler.post(() -> {
                    for (Object listener : listeners) {
                        ((kotlin.jvm.functions.Function0) listener).invoke();
                    }
                });
            }
        } catch (Throwable t) {
        }
    }

    public static void startPeriodic(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Later calls return early once started is set.
        if (started) return;
        started = true;
        Context appCtx = ctx.getApplicationContext();
        // The first run comes 15 seconds after start, then each run starts 30 seconds after the
        // previous one ends.
        executor.scheduleWithFixedDelay(new BackgroundTask(appCtx, 9), 15L, 30L, TimeUnit.SECONDS);
    }
}
