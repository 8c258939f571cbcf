package app.search;

import android.view.View;
import app.theme.RuntimeTheme;
import app.theme.ThemeStyler;

public final class CardBinder extends s2.h_2 implements r2.p_2 {

    public static final CardBinder INSTANCE = new CardBinder(2);

    public CardBinder(int arity) {
        super(arity);
    }

    @Override
    public final Object e(Object p1, Object p2) {
        View card = (View) p1;
        RuntimeTheme th = (RuntimeTheme) p2;
        s2.g.e("card", card);
        s2.g.e("th", th);
        ThemeStyler.applySelectedCard(card, th);
        return f2.l_2.a;
    }
}
