/*
 * Drives the native Libtvcar library through static state. start2 stores the ready and error
 * callbacks, then starts the library with a URL, and calls the error callback at once if that
 * throws. ensureInit configures credentials, play port 8903 and the shared listener at most once,
 * then starts a worker thread.
 */
package app.ui2;

import android.util.Log;

import app.scheduling.TaskRunner;
import io.binstream.libtvcar.Libtvcar;

public final class CatchupEngine {
    public static final CatchupEngine instance = new CatchupEngine();
    public static final FavoritesStore listener = new FavoritesStore();
    public static volatile boolean initialized;
    public static volatile kotlin.jvm.functions.Function1 readyCallback;
    public static volatile kotlin.jvm.functions.Function0 errorCallback;

    public static void start2(String tvcarUrl, CatchupLambda callbackReady, MainActivityAction2 callbackError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tvcarUrl, "tvcarUrl");
        readyCallback = callbackReady;
        errorCallback = callbackError;
        try {
            Libtvcar.start(tvcarUrl);
        } catch (Throwable t) {
            Log.w("CatchupEngine", "start falhou: " + t.getClass().getSimpleName() + ": " + t.getMessage());
            callbackError.invoke();
        }
    }

    /**
     * Being synchronized, concurrent callers configure the library only once. initialized is set
     * only after init() returns, so a failure logs, leaves it false and lets the next call retry.
     */
    public final synchronized void ensureInit(String authUrl, String username, String password) {
        if (initialized) {
            return;
        }
        try {
            Libtvcar.setAuthURL(authUrl);
            Libtvcar.setUsername(username);
            Libtvcar.setPassword(password);
            Libtvcar.setPlayPort(8903L);
            Libtvcar.setListener(listener);
            Libtvcar.init();
            initialized = true;
            // The worker starts only after a successful init.
            Thread thread = new Thread(new TaskRunner(1), "CatchupEngine");
            thread.start();
        } catch (Throwable t) {
            Log.w("CatchupEngine", "ensureInit falhou: " + t.getClass().getSimpleName() + ": " + t.getMessage());
        }
    }

}
