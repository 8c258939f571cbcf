/*
 * Singleton two-argument Kotlin function that styles a card View as selected under a RuntimeTheme
 * by delegating to ThemeStyler.applySelectedCard, after failing fast if either argument is null,
 * and returns Unit.
 */
package app.search;

import android.view.View;
import app.theme.RuntimeTheme;
import app.theme.ThemeStyler;

public final class CardBinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public static final CardBinder INSTANCE = new CardBinder(2);

    public CardBinder(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        View card = (View) p1;
        RuntimeTheme th = (RuntimeTheme) p2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(card, "card");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "th");
        ThemeStyler.applySelectedCard(card, th);
        return kotlin.Unit.INSTANCE;
    }
}
