/*
 * Wraps a state handler and a fixed ChannelState into a no-argument callback, so delivering the
 * state can be handed off and run later. Invoking it calls the handler once with that state and
 * returns Unit.
 */
package playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StateNotifier extends Lambda implements Function0 {
    public final int variant;
    public final Function1 handler;
    public final ChannelState state;

    public StateNotifier(Function1 function1, ChannelState channelState, int i) {
        super(0);
        this.variant = i;
        this.handler = function1;
        this.state = channelState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.handler.invoke(this.state);
                return Unit.INSTANCE;
            default:
                this.handler.invoke(this.state);
                return Unit.INSTANCE;
        }
    }
}
