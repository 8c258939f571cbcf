/*
 * Deferred actions run for a session. Most kinds report a numeric code for a playback id through
 * LeaseResponses.dispatch, kind 6 sends a release request, and the remaining kind drops the whole
 * session.
 */
package playback;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 2 dispatches -1, and kinds 0, 1, 3, 4 and 5 dispatch -2. Kind 6 makes a LeaseReleaseCall for the
 * given id. Kind 7, from the two-argument constructor, drops the session.
 */
public final class ReleaseTask extends Lambda implements Function0 {
    /**
     * Only the two-argument constructor sets kind 7.
     */
    public final int kind;
    public final PlaybackSession session;
    public final String playbackId;

    public ReleaseTask(int kind, PlaybackSession playbackSession, String playbackId) {
        super(0);
        this.kind = kind;
        this.session = playbackSession;
        this.playbackId = playbackId;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                LeaseResponses.dispatch(-2, this.playbackId);
                return unit;
            case 1:
                LeaseResponses.dispatch(-2, this.playbackId);
                return unit;
            case 2:
                LeaseResponses.dispatch(-1, this.playbackId);
                return unit;
            case 3:
                LeaseResponses.dispatch(-2, this.playbackId);
                return unit;
            case 4:
                LeaseResponses.dispatch(-2, this.playbackId);
                return unit;
            case 5:
                LeaseResponses.dispatch(-2, this.playbackId);
                return unit;
            case 6:
                PlaybackSession playbackSession = this.session;
                String releaseId = this.playbackId;
                try {
                    // The result is ignored and any failure is swallowed, so a failed release is
                    // not retried.
                    playbackSession.api.execute(releaseId, new LeaseReleaseCall(releaseId, 0));
                } catch (Throwable error) {
                    kotlin.ResultKt.createFailure(error);
                }
                return unit;
            default:
                // Drops the session when it belongs to the given playback (or to any, when none is given)
                String expectedId = this.playbackId;
                // A null playbackId matches any session; otherwise the session must still be
                // enforcing that id, so a drop meant for an earlier playback is skipped.
                if (expectedId == null || Intrinsics.areEqual(this.session.enforcedPlaybackId, expectedId)) {
                    PlaybackSession current = this.session;
                    // Read before reset, which clears sessionId and sets the state to IDLE.
                    String sessionId = current.sessionId;
                    boolean wasHeld = current.state == LeaseStage.HELD || current.state == LeaseStage.PAUSED_RELEASED;
                    current.cancelTimers();
                    AtomicInteger atomicInteger = current.generation;
                    // Bumping the generation makes any LeaseWorker or RenewTask already scheduled
                    // for the old lease do nothing when it runs.
                    atomicInteger.incrementAndGet();
                    current.reset();
                    // A release is sent only for a lease that has an id and was HELD or
                    // PAUSED_RELEASED.
                    if (sessionId != null && wasHeld) {
                        PlaybackSession releasing = this.session;
                        try {
                            releasing.api.execute(sessionId, new LeaseReleaseCall(sessionId, 0));
                        } catch (Throwable error) {
                            kotlin.ResultKt.createFailure(error);
                        }
                    }
                }
                return unit;
        }
    }

    /**
     * The arguments come in the opposite order to the other constructor, which is what selects
     * kind 7.
     */
    public ReleaseTask(String playbackId, PlaybackSession playbackSession) {
        super(0);
        this.kind = 7;
        this.playbackId = playbackId;
        this.session = playbackSession;
    }
}
