/*
 * A two-argument Kotlin function object takes a View and a RuntimeTheme and restyles the view
 * through ThemeStyler.applySelectedCard, then returns Unit. The single shared INSTANCE serves
 * every caller.
 */
package app.carousel;

import android.view.View;

import app.theme.RuntimeTheme;
import app.theme.ThemeStyler;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ApplyEffectFunction extends Lambda implements Function2 {
    public static final ApplyEffectFunction INSTANCE = new ApplyEffectFunction(2);

    public ApplyEffectFunction(int arity) {
        super(arity);
    }

    /**
     * Both arguments are cast before the null checks run, so an argument of the wrong type fails
     * with ClassCastException first.
     */
    @Override // app.provider.Function2
    public final Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        RuntimeTheme runtimeTheme = (RuntimeTheme) obj2;
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(runtimeTheme, "th");
        ThemeStyler.applySelectedCard(view, runtimeTheme);
        return Unit.INSTANCE;
    }
}
