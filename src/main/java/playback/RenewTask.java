/*
 * Releases a held lease through the scheduler. A task built with the session first only posts a
 * copy built with the attempt first onto the scheduler channel, and that copy does the release.
 * attempt carries the generation seen when the task was made.
 */
package playback;

import app.ui2.FutureHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RenewTask extends Lambda implements Function0 {
    public final int attempt;
    public final PlaybackSession playbackSession;
    public final String playbackId;
    /**
     * Set by the constructor: 0 when attempt comes first, 1 when the session comes first.
     */
    public final int kind;

    public RenewTask(int attempt, PlaybackSession playbackSession, String playbackId) {
        super(0);
        this.kind = 0;
        this.attempt = attempt;
        this.playbackSession = playbackSession;
        this.playbackId = playbackId;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Releases the held lease unless a newer generation took over meanwhile
                if (attempt == playbackSession.generation.get() && playbackSession.state == LeaseStage.HELD) {
                    FutureHolder timer = playbackSession.renewTimer;
                    if (timer != null) {
                        timer.cancel();
                    }

                    timer = playbackSession.expiryTimer;
                    if (timer != null) {
                        timer.cancel();
                    }

                    // PAUSED_RELEASED, with sessionId still set, lets a later ReleaseTask drop
                    // still send a release for this lease.
                    playbackSession.state = LeaseStage.PAUSED_RELEASED;
                    playbackSession.logState();
                    PlaybackSession playbackSession = this.playbackSession;
                    String playbackId = this.playbackId;

                    try {
                        // this.playbackId is passed as the lease id; the call's result is ignored
                        // and failures are swallowed.
                        playbackSession.api.execute(playbackId, new LeaseReleaseCall(playbackId, 0));
                    } catch (Throwable error) {
                        kotlin.ResultKt.createFailure(error);
                    }
                }

                return Unit.INSTANCE;
            default:
                PlaybackSession playbackSession = this.playbackSession;
                playbackSession.scheduler.post(new RenewTask(attempt, playbackSession, playbackId));
                return Unit.INSTANCE;
        }
    }

    public RenewTask(final PlaybackSession playbackSession, final int attempt, final String playbackId) {
        super(0);
        this.kind = 1;
        this.playbackSession = playbackSession;
        this.attempt = attempt;
        this.playbackId = playbackId;
    }
}
