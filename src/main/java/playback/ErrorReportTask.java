/*
 * Deferred task that reports a failed lease for one playback id by passing a number to
 * LeaseResponses.dispatch. Its kind decides how that number is taken from the stored LeaseResult.
 */
package playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.result.LeaseResult;

public final class ErrorReportTask extends Lambda implements Function0 {
    public final int kind;
    public final PlaybackSession session;
    public final String playbackId;
    public final LeaseResult reason;

    public ErrorReportTask(PlaybackSession playbackSession, String playbackId, LeaseResult leaseResult, int kind) {
        super(0);
        this.kind = kind;
        this.session = playbackSession;
        this.playbackId = playbackId;
        this.reason = leaseResult;
    }

    @Override
    public final Object invoke() {
        int limitOrCode;
        Unit unit = Unit.INSTANCE;
        // Kinds other than 1 cast reason to PlaybackLimit, so they must only be built with a
        // PlaybackLimit; PlaybackSession builds kinds 0 and 2 that way.
        switch (this.kind) {
            case 0:
                LeaseResponses.dispatch(((PlaybackLimit) this.reason).limit, this.playbackId);
                return unit;
            // Kind 1 accepts any result and maps it to a code, so it is the only kind usable for
            // non-limit results.
            case 1:
                LeaseResult leaseResult = this.reason;
                // Refusals report -2, limits their limit, anything else -1
                if ((leaseResult instanceof LeaseRefused) || Intrinsics.areEqual(leaseResult, LeaseOutcome.DENIED)) {
                    limitOrCode = -2;
                } else if (leaseResult instanceof PlaybackLimit) {
                    limitOrCode = ((PlaybackLimit) leaseResult).limit;
                } else {
                    limitOrCode = -1;
                }
                LeaseResponses.dispatch(limitOrCode, this.playbackId);
                return unit;
            default:
                LeaseResponses.dispatch(((PlaybackLimit) this.reason).limit, this.playbackId);
                return unit;
        }
    }
}
