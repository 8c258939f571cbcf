/*
 * Counts started activities to tell when the whole app has left the screen. On that last stop it
 * decides whether the gate is needed and stores the answer in pendingGate. The next activity start
 * uses that flag once and clears it. startedCount and pendingGate are the only state, and they are
 * shared by the stop and start callbacks, so the decision made in onActivityStopped only takes
 * effect in a later onActivityStarted.
 */
package app.profiles;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Collection;

import org.json.JSONArray;

import app.crash.diagnostics.CrashDiagnostics;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import tv.eagle.ott.boot.BootActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

/**
 * After every activity has stopped, the next start opens the profile gate, but only if a profile
 * is active and the cached profile list is non-empty. The first start and the last stop also tell
 * CrashDiagnostics that the app came to or left the foreground.
 */
public final class ProfileGateCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on each start and down on each stop, so 0 means no activity of this app is started;
     * it goes 0 to 1 on return to the foreground.
     */
    public int startedCount;
    public boolean pendingGate;

    @Override
    public void onActivityCreated(Activity a, Bundle b) {
        Intrinsics.checkNotNullParameter(a, "a");
    }

    @Override
    public void onActivityStarted(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
        startedCount++;
        if (startedCount == 1) CrashDiagnostics.INSTANCE.updateForegroundState(true);
        if (!pendingGate) return;
        // The flag is cleared before the checks below, so a start of the gate or boot screen
        // itself still uses up the pending request.
        pendingGate = false;
        if (a instanceof ProfileGateActivity
                || a instanceof BootActivity) return;
        // The active profile is read again here, because it may have been cleared while the app
        // was in the background.
        if (ProfileScope.getActiveId(a) == null) return;
        // NEW_TASK together with CLEAR_TASK replaces the whole task with the gate screen, so the
        // activity that just started is dropped.
        a.startActivity(new Intent(a, ProfileGateActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onActivityResumed(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
    }

    @Override
    public void onActivityPaused(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
    }

    @Override
    public void onActivityStopped(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
        startedCount--;
        if (startedCount == 0) CrashDiagnostics.INSTANCE.updateForegroundState(false);
        // Rotation and finishing activities do not count as leaving the app; on this early return
        // pendingGate keeps its previous value.
        if (startedCount != 0
                || a.isChangingConfigurations()
                || a.isFinishing()) return;
        String pid = ProfileScope.getActiveId(a);
        boolean gate = false;
        if (pid != null) {
            Collection cached;
            try {
                // Reads the JSON list stored under "list_" plus the account id, defaulting to
                // "[]"; any read or parse failure counts as an empty list and so opens no gate.
                cached = ProfileRepository.parseProfiles(new JSONArray(a.getApplicationContext()
                        .getSharedPreferences("profiles_cache", 0)
                        .getString("list_".concat(ProfileRepository.currentAccountId(a)), "[]")), null);
            } catch (Exception e) {
                cached = EmptyList.INSTANCE;
            }
            if (!cached.isEmpty()) {
                gate = true;
            }
        }
        // Written on every last stop that gets this far, so a stop with no active profile or an
        // empty cache clears an earlier request.
        pendingGate = gate;
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "state");
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
    }
}
