package app.messages;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The confirm side of a PIN prompt (kind 2): the guarded action runs once the PIN was accepted. */
public final class MessageConstant implements Function0 {
    public final Function0 action;
    public final int kind;

    public MessageConstant(Function0 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
