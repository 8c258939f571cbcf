package app.scheduling;

import android.util.Log;

import app.config.RemoteConfig;
import app.dns.ApiFetcher;

import io.binstream.libtvcar.Libtvcar;

import kotlin.Pair;

import org.json.JSONObject;

/**
 * Background jobs started on their own thread, by kind. Kind 1 is the catch-up engine's loop,
 * which CatchupEngine starts once Libtvcar.init succeeded. Kind 2 is OttApp's network warm-up: it
 * builds the shared API client (ApiFetcher's, over the default OkHttp client) off the main thread,
 * so the first catalogue request doesn't pay for it. Kind 4 is the remote config worker that
 * RemoteConfig.start runs once: it fetches the signed config (new format, then the legacy layout)
 * from the primary host and then from the secondary one, applies the first answer it gets, and
 * then releases the onReady tasks queued while it ran.
 */
public final class TaskRunner implements Runnable {
    public final int kind;

    public TaskRunner(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                try {
                    Libtvcar.run();
                } catch (Throwable t) {
                    Log.w("CatchupEngine", "run falhou: " + t.getClass().getSimpleName() + ": " + t.getMessage());
                }
                return;
            case 2:
                try {
                    ApiFetcher.clientLazy.getValue();
                } catch (Throwable t) {
                    Log.w("LumaNet", "warmup falhou: " + t.getClass().getSimpleName());
                }
                return;
            case 4:
                refreshRemoteConfig();
                return;
            default:
                Log.w("TaskRunner", "no task for kind " + kind);
        }
    }

    private static void refreshRemoteConfig() {
        try {
            Pair<JSONObject, String> fetched = RemoteConfig.fetchWithFallback(RemoteConfig.primaryConfigUrl, RemoteConfig.primaryLayoutUrl);
            if (fetched == null) {
                fetched = RemoteConfig.fetchWithFallback(RemoteConfig.secondaryConfigUrl, RemoteConfig.secondaryLayoutUrl);
            }
            // No answer keeps the cached (or built-in) config.
            if (fetched != null) {
                RemoteConfig.applyRefresh(fetched.getFirst(), fetched.getSecond());
            }
        } catch (Exception e) {
            Log.w("EagleConfig", "refresh falhou: " + e.getClass().getSimpleName());
        } finally {
            // The queued onReady tasks run whether or not the refresh found a newer config.
            RemoteConfig.pendingTasks.flush();
        }
    }
}
