/*
 * One Function1 class whose kind field, fixed at construction, chooses among three behaviours.
 * Kind 0 forwards an AppConfig to NavManager.update. Kind 1 reads the order of the NavTab held as
 * a Pair's second element. Any other kind returns the Pair's first element as a Comparable.
 */
package app.nav;

import app.config.AppConfig;
import app.config.NavTab;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NavFunction extends Lambda implements Function1 {

    public static final NavFunction CONFIG_MAPPER = new NavFunction(1, 0);
    public static final NavFunction ITEM_SELECTOR = new NavFunction(1, 1);
    public static final NavFunction ITEM_SORT_KEY = new NavFunction(1, 2);
    public final int kind;

    public NavFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Only 0 and 1 are matched explicitly; every other kind, including ITEM_SORT_KEY's 2,
        // falls through to the default branch.
        switch (kind) {
            case 0:
                {
                    // Rebuilds the navigation state from a new config.
                    AppConfig config = (AppConfig) value;
                    NavManager.update(config);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Pair pair = (Pair) value;
                    // Throws ClassCastException if value is not a Pair or its second element is
                    // not a NavTab.
                    return ((NavTab) pair.getSecond()).order;
                }
            default:
                {
                    Pair pair = (Pair) value;
                    return (Comparable) pair.getFirst();
                }
        }
    }
}
