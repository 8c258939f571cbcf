package navigation;

import app.config.NavTab;

import kotlin.Pair;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Sort keys of the (index, NavTab) pairs of the nav config: FIRST is the tab's order, SECOND its
 * index in the config, so tabs with the same order keep their config order.
 */
public final class NavSortKeys extends Lambda implements Function1 {
    public static final NavSortKeys FIRST = new NavSortKeys(0);
    public static final NavSortKeys SECOND = new NavSortKeys(1);

    public final int kind;

    public NavSortKeys(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        Pair pair = (Pair) value;
        return kind == 0 ? Integer.valueOf(((NavTab) pair.getSecond()).order) : (Integer) pair.getFirst();
    }
}
