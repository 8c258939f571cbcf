/*
 * Background work for the recharge screen: each run makes one repository or panel call and posts
 * the outcome through a Handler. Mode 0 redeems a code, mode 1 logs in, and mode 2 asks a panel
 * whether a number is available, using the current access token. The posted task receives the
 * GuardedInvoker together with the generation the caller supplied. Mode 2 posts only when the
 * answer is positive.
 */
package app.ui2;

import android.os.Handler;

import app.auth.AuthManager;
import callbacks.DelayedCallback;
import panel.PanelController;
import app.session.AuthResult;
import tv.eagle.ott.RechargeActivity;

public final class RechargeRunnable implements Runnable {
    public final int mode;
    /**
     * Holds the key for mode 0, the password for mode 1 and the PanelController for mode 2; run
     * casts it according to the mode.
     */
    public final Object arg;
    public final String input;
    public final AuthManager repo;
    public final Handler ui;
    public final GuardedInvoker callback;
    public final int generation;

    /**
     * The mode comes from the last argument, so this constructor serves modes 0 and 1, and str2 is
     * stored in arg.
     */
    public RechargeRunnable(AuthManager authManager, String str, String str2, Handler handler, GuardedInvoker guardedInvoker, int i, int i2) {
        this.mode = i2;
        this.repo = authManager;
        this.input = str;
        this.arg = str2;
        this.ui = handler;
        this.callback = guardedInvoker;
        this.generation = i;
    }

    /**
     * Always mode 2, with the panel stored in arg.
     */
    public RechargeRunnable(PanelController panelController, String str, AuthManager authManager, Handler handler, GuardedInvoker guardedInvoker, int i) {
        this.mode = 2;
        this.arg = panelController;
        this.input = str;
        this.repo = authManager;
        this.ui = handler;
        this.callback = guardedInvoker;
        this.generation = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = RechargeActivity.DEFAULT_FLAG;
                AuthManager repo = this.repo;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repo, "$repo");
                String str = this.input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$norm");
                String str2 = (String) this.arg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "$key");
                Handler handler = this.ui;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "$ui");
                GuardedInvoker cb = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cb, "$cb");
                // The repository call runs on whatever thread executes this runnable. Only the
                // RechargeTask posted next runs on the handler's thread.
                AuthResult authResult = repo.redeemCode(str, str2);
                // The last argument selects RechargeTask's handling: 0 here for the redeem result,
                // 1 below for the login result.
                handler.post(new RechargeTask(cb, this.generation, authResult, 0));
                return;
            case 1:
                int i2 = RechargeActivity.DEFAULT_FLAG;
                AuthManager repo2 = this.repo;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repo2, "$repo");
                String str3 = this.input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "$u");
                String str4 = (String) this.arg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str4, "$p");
                Handler handler2 = this.ui;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler2, "$ui");
                GuardedInvoker cb2 = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cb2, "$cb");
                AuthResult authResult2 = repo2.login(str3, str4);
                handler2.post(new RechargeTask(cb2, this.generation, authResult2, 1));
                return;
            default:
                int i3 = RechargeActivity.DEFAULT_FLAG;
                PanelController panel = (PanelController) this.arg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(panel, "$panel");
                String pn = this.input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pn, "$pn");
                AuthManager repo3 = this.repo;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repo3, "$repo");
                Handler handler3 = this.ui;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler3, "$ui");
                GuardedInvoker cb3 = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cb3, "$cb");
                // Defaults to unavailable. Any exception from the token fetch or the lookup, or a
                // response without an available field, leaves z false.
                boolean z = false;
                try {
                    // The first element of the pair returned by getAccessToken(false) is used as
                    // the token string for the lookup.
                    z = panel.lookup(pn, (String) repo3.getAccessToken(false).getFirst()).optBoolean("available", false);
                } catch (Exception ignored) {
                }
                // Only a positive lookup posts DelayedCallback kind 4 with the number. A negative
                // result posts nothing, so the caller receives no reply.
                if (z) {
                    handler3.post(new DelayedCallback(cb3, this.generation, pn, 4));
                    return;
                }
                return;
        }
    }
}
