/*
 * Retry action for lease dialogs. It hands the session's onStateChanged callback a new variant-1
 * LeaseStateHandler. A later ACTIVE state then resumes the player, and any other state pauses it
 * and shows the dialog again.
 */
package playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LeaseRetryAction extends Lambda implements Function0 {
    public final int variant;
    public final LeaseSession session;

    public LeaseRetryAction(LeaseSession leaseSession, int i) {
        super(0);
        this.variant = i;
        this.session = leaseSession;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                LeaseSession leaseSession = this.session;
                LeaseStateHandler leaseStateHandler = new LeaseStateHandler(leaseSession, 1);
                leaseSession.onStateChanged.invoke(leaseStateHandler);
                return Unit.INSTANCE;
            default:
                LeaseSession leaseSession2 = this.session;
                LeaseStateHandler leaseStateHandler2 = new LeaseStateHandler(leaseSession2, 1);
                leaseSession2.onStateChanged.invoke(leaseStateHandler2);
                return Unit.INSTANCE;
        }
    }
}
