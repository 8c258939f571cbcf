/*
 * Starts or reuses a playback lease on a PlaybackSession when invoked. It compares the current
 * token from the session's supplier with the one the lease was taken under. If the lease is not
 * live for this playback, has no id, or the token moved, it invalidates the old generation, queues
 * release of the old lease and acquires a new one through resolvePlayback. Otherwise it keeps the
 * lease, updates its kind and reason, drops any pending delayed release and reports ACTIVE to the
 * callback.
 */
package playback;

import app.ui2.FutureHolder;
import channel.Channel;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AcquireTask extends Lambda implements Function0 {
    public final PlaybackSession session;
    public final String playbackId;
    public final String streamKind;
    public final String token;
    public final Function1 callback;

    public AcquireTask(PlaybackSession session, String playbackId, String streamKind, String token, Function1 callback) {
        super(0);
        this.session = session;
        this.playbackId = playbackId;
        this.streamKind = streamKind;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String freshToken = (String) this.session.tokenSupplier.invoke();
        boolean tokenChanged = !Intrinsics.areEqual(freshToken, this.session.lastToken);
        LeaseStage leaseStage = this.session.state;
        // Reuse needs all four of these: stage HELD or UNENFORCED, the same playback id, a lease
        // id, and an unchanged token. Failing any one acquires afresh.
        if ((leaseStage != LeaseStage.HELD && this.session.state != LeaseStage.UNENFORCED) || !Intrinsics.areEqual(this.session.enforcedPlaybackId, this.playbackId) || this.session.sessionId == null || tokenChanged) {
            // The previous lease is only released while the token is unchanged
            String discardToken = tokenChanged ? null : this.session.sessionId;
            this.session.cancelTimers();
            // Bumping the generation makes timers and in-flight answers bound to the old
            // generation drop their results.
            this.session.generation.incrementAndGet();
            this.session.lastToken = freshToken;
            // Only a HELD lease is sent for release here.
            if (discardToken != null && this.session.state == LeaseStage.HELD) {
                PlaybackSession playbackSession = this.session;
                playbackSession.scheduler.post(new ReleaseTask(6, playbackSession, discardToken));
            }
            String playbackId = UUID.randomUUID().toString();
            int generation = this.session.generation.get();
            this.session.sessionId = playbackId;
            this.session.enforcedPlaybackId = this.playbackId;
            this.session.kind = this.streamKind;
            this.session.lastReason = this.token;
            this.session.state = LeaseStage.IDLE;
            this.session.logState();
            this.session.resolvePlayback(playbackId, generation, this.callback, false);
            return unit;
        }
        this.session.kind = this.streamKind;
        this.session.lastReason = this.token;
        FutureHolder futureHolder = this.session.pendingTimer;
        if (futureHolder != null) {
            futureHolder.cancel();
        }
        // Clearing pendingTimer cancels the delayed release that ScheduleRenewTask may have armed,
        // so the reused lease is kept.
        this.session.pendingTimer = null;

        Channel.enqueue(new StateCallbackTask(6, this.callback));
        return unit;
    }
}
