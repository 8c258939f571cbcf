/*
 * Arms a delayed release for the held lease. When the session is HELD with a lease id, it replaces
 * pendingTimer with a RenewTask that fires after delayMillis, capturing the current generation and
 * lease id.
 */
package playback;

import app.ui2.FutureHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScheduleRenewTask extends Lambda implements Function0 {
    public final PlaybackSession session;
    public final long delayMillis;

    public ScheduleRenewTask(PlaybackSession session, long delayMillis) {
        super(0);
        this.session = session;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Nothing is armed for an unenforced, idle or paused session.
        if (this.session.state != LeaseStage.HELD || this.session.sessionId == null) {
            return unit;
        }
        // Any generation bump before the delay ends makes the release a no-op.
        int generation = this.session.generation.get();
        String sessionId = this.session.sessionId;
        Intrinsics.checkNotNull(sessionId);
        FutureHolder pending = this.session.pendingTimer;
        if (pending != null) {
            pending.cancel();
        }

        PlaybackSession target = this.session;
        target.pendingTimer = target.scheduler.schedule(this.delayMillis, new RenewTask(target, generation, sessionId));
        return unit;
    }
}
