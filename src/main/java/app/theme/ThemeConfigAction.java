/*
 * Wraps ThemeManager.applyConfig as a one-argument Kotlin function, so it can be registered as a
 * config listener.
 */
package app.theme;

import app.config.AppConfig;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThemeConfigAction extends Lambda implements Function1 {
    public static final ThemeConfigAction INSTANCE = new ThemeConfigAction(1);

    public ThemeConfigAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        // Arguments that are not an AppConfig fail this cast.
        AppConfig cfg = (AppConfig) o;
        Intrinsics.checkNotNullParameter(cfg, "cfg");
        ThemeManager.applyConfig(cfg);
        return Unit.INSTANCE;
    }
}
