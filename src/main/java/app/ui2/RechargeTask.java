/*
 * Delivers an AuthResult to RechargeActivity on the thread whose Handler runs this task. It does
 * so only while the GuardedInvoker still holds an activity and its expected value equals the
 * generation captured when the request started; otherwise the result is dropped.
 */
package app.ui2;

import app.session.AuthResult;
import tv.eagle.ott.RechargeActivity;

public final class RechargeTask implements Runnable {
    /**
     * Set by the poster: 0 after a redeem and 1 after a password login. Both branches deliver the
     * result in the same way.
     */
    public final int mode;
    public final GuardedInvoker callback;
    public final int generation;
    public final AuthResult result;

    public RechargeTask(GuardedInvoker guardedInvoker, int i, AuthResult authResult, int i2) {
        this.mode = i2;
        this.callback = guardedInvoker;
        this.generation = i;
        this.result = authResult;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = RechargeActivity.DEFAULT_FLAG;
                GuardedInvoker cb = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cb, "$cb");
                AuthResult r = this.result;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "$r");
                int i2 = this.generation;
                RechargeActivity it = (RechargeActivity) cb.value;
                // Both checks screen out late results. A cleared activity reference, or a
                // generation that no longer matches (for example 3 captured against 4 expected),
                // means the result is ignored.
                if (it != null && i2 == cb.expected) {
                    RechargeActivity.handleResult(it, r);
                    break;
                }
                break;
            default:
                int i3 = RechargeActivity.DEFAULT_FLAG;
                GuardedInvoker cb2 = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cb2, "$cb");
                AuthResult r2 = this.result;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r2, "$r");
                int i4 = this.generation;
                RechargeActivity it2 = (RechargeActivity) cb2.value;
                if (it2 != null && i4 == cb2.expected) {
                    RechargeActivity.handleResult(it2, r2);
                    break;
                }
                break;
        }
    }
}
