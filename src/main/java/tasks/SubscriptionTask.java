package tasks;

import java.util.UUID;

import channel.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import playback.LeaseStage;
import playback.LeaseStatus;
import playback.PlaybackSession;
import playback.StateNotifier;

/**
 * Lease step run on the session's scheduler. Kind 6 (VodCallback 7, player resumed): a lease
 * released by a pause is taken again under a new lease id and the outcome goes to the callback,
 * keeping the session paused on failure; any other stage reports ACTIVE at once.
 */
public final class SubscriptionTask implements Function0 {
    public final PlaybackSession session;
    public final int kind;
    public final Function1 callback;

    public SubscriptionTask(PlaybackSession session, int kind, Function1 callback) {
        this.session = session;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        PlaybackSession session = this.session;
        if (session.state == LeaseStage.PAUSED_RELEASED && session.enforcedPlaybackId != null) {
            session.cancelTimers();
            int generation = session.generation.incrementAndGet();
            String leaseId = UUID.randomUUID().toString();
            session.sessionId = leaseId;
            session.state = LeaseStage.IDLE;
            session.logState();
            session.resolvePlayback(leaseId, generation, this.callback, true);
        } else {
            Channel.enqueue(new StateNotifier(this.callback, LeaseStatus.ACTIVE, 0));
        }
        return Unit.INSTANCE;
    }
}
