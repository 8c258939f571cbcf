/*
 * Holds the active RuntimeTheme and rebuilds it from app config. initialize loads RemoteConfig
 * once, applies its current config and registers configCallback, whose invoke runs applyConfig.
 * applyConfig maps and contrast-adjusts a theme, stores it in currentConfig and posts a
 * TaskRunnable carrying it to the main thread. addListener posts a BoundTask with the current
 * theme.
 */
package app.theme;

import app.carousel.BoundTask;
import app.config.AppConfig;
import app.config.RemoteConfig;
import app.dns.VodDataKt;
import kotlin.jvm.functions.Function1;
import app.scheduling.TaskRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThemeManager {
    public static volatile boolean initialized;
    public static final CopyOnWriteArrayList<Function1> listeners = new CopyOnWriteArrayList<>();
    public static volatile RuntimeTheme currentConfig = RuntimeTheme.DEFAULT;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ThemeConfigAction configCallback = ThemeConfigAction.INSTANCE;

    public static void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (initialized) {
            return;
        }
        initialized = true;
        // Load failures are swallowed, so the theme still starts from RemoteConfig.currentConfig.
        try {
            RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            remoteConfig.load(applicationContext);
        } catch (Exception e) {
        }
        applyConfig(RemoteConfig.currentConfig);
        RemoteConfig.addListener(configCallback);
    }

    public static void addListener(Function1 l) {
        Intrinsics.checkNotNullParameter(l, "l");
        // A listener that is already present is not added twice, but the task is posted on every
        // call.
        listeners.addIfAbsent(l);
        RuntimeTheme current = currentConfig;
        mainHandler.post(new BoundTask(l, 10, current));
    }

    public static void removeListener(Function1 l) {
        Intrinsics.checkNotNullParameter(l, "l");
        listeners.remove(l);
    }

    public static void applyConfig(AppConfig cfg) {
        RuntimeTheme mapped;
        RuntimeTheme verified;
        try {
            // A null cfg or a mapping exception yields RuntimeTheme.DEFAULT, as does a failing
            // contrast adjustment below.
            mapped = ThemeConfigMapper.toThemeConfig(cfg.theme, cfg.configVersion);
        } catch (Exception e) {
            mapped = RuntimeTheme.DEFAULT;
        }
        try {
            verified = VodDataKt.adjustForContrast(mapped);
        } catch (Exception e) {
            verified = RuntimeTheme.DEFAULT;
        }
        // Equal summaries mean no change, so nothing is stored or posted.
        if (Intrinsics.areEqual(verified.summary, currentConfig.summary)) {
            return;
        }
        currentConfig = verified;
        mainHandler.post(new TaskRunnable(25, verified));
    }
}
