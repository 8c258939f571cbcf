/*
 * Keeps the current home Section built from remote config and announces each change on the main
 * thread. initialize loads the remote config once, builds the first section from it, and registers
 * defaultMapper as a config listener. refresh turns a config's home rows and version into a
 * Section and replaces state only when the title differs, then posts a TaskRunnable carrying the
 * new section to the main-thread handler.
 */
package app.catalog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.config.AppConfig;
import app.config.RemoteConfig;
import app.scheduling.TaskRunnable;
import app.util2.AppUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class HeroLoader {
    /**
     * Starts as the section for version 0 until the first refresh replaces it.
     */
    public static volatile Section state = app.util.AppConfig.fromVersion(0L);

    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public static final Mapper defaultMapper = Mapper.CONFIG;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile boolean initialized;

    public static void initialize(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Once the flag is set, later calls return at once.
        if (initialized) {
            return;
        }
        initialized = true;

        try {
            RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            // Receives the application context rather than the context passed in.
            remoteConfig.load(applicationContext);
        } catch (Exception ignored) {
            // Keep the cached or default config.
        }

        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        // Runs even when loading failed, using whatever config RemoteConfig currently holds.
        refresh(RemoteConfig.currentConfig);
        RemoteConfig.addListener(defaultMapper);
    }

    public static void refresh(AppConfig appConfig) {
        Section section;
        try {
            section = android.support.v4.media.session.b_2.V(AppUtils.buildHomeRows(appConfig.home), appConfig.configVersion);
        } catch (Exception unused) {
            // Any failure while building rows falls back to a section made from the config version
            // alone.
            section = app.util.AppConfig.fromVersion(appConfig.configVersion);
        }
        // Only titles are compared, so a new section whose title matches the current one is
        // dropped even if its other fields differ.
        if (kotlin.jvm.internal.Intrinsics.areEqual(section.title, state.title)) {
            return;
        }
        state = section;

        // Runs on the main looper, whichever thread called refresh.
        handler.post(new TaskRunnable(20, section));
    }
}
