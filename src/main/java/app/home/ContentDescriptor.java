package app.home;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * What the home rows hand back to their screen: callback opens a card's Action, scope receives
 * (row id, card key, position) of the focused card, and data is the MainActivity the rows belong
 * to.
 */
public final class ContentDescriptor {
    public final Function1 callback;
    public final Function3 scope;
    public final Object data;

    public ContentDescriptor(Function1 callback, Function3 scope, Object data) {
        this.callback = callback;
        this.scope = scope;
        this.data = data;
    }
}
