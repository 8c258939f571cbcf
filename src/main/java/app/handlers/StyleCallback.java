package app.handlers;

import android.view.View;
import android.widget.TextView;

import app.carousel.SectionRenderer;
import app.theme.RuntimeTheme;
import app.theme.ThemeStyler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Restyles one card of a home row for a new theme, the same way CardAdapter styles it at bind:
 * kind 4 is a SectionRenderer row, whose poster cards take the selected-card style and whose
 * channel cards take the focus effect with a muted label.
 */
public final class StyleCallback extends Lambda implements Function2 {
    public final int kind;
    public final Object target;

    public StyleCallback(int kind, Object target) {
        super(2);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        View item = (View) p1;
        RuntimeTheme t = (RuntimeTheme) p2;
        Intrinsics.checkNotNullParameter(item, "v");
        Intrinsics.checkNotNullParameter(t, "t");
        if (((SectionRenderer) this.target).getEnabled()) {
            ThemeStyler.applySelectedCard(item, t);
        } else {
            boolean tvMode = item.getResources().getBoolean(2131034114);
            ThemeStyler.applyFocusEffect(item, t, 0.0F, !(tvMode && item.findViewById(2131361934) != null), 20);
            TextView label = (TextView) item.findViewById(2131362159);
            if (label != null) {
                label.setTextColor(t.muted);
            }
        }
        return Unit.INSTANCE;
    }
}
