package callbacks;

import app.ui2.GuardedInvoker;
import kotlin.Unit;
import tv.eagle.ott.RechargeActivity;

/**
 * Posted by RechargeRunnable when the panel says the account can renew (kind 4): if the recharge
 * screen is still the one that asked, a renew button that opens the renew screen for number pn is added.
 */
public final class DelayedCallback implements Runnable {
    public final GuardedInvoker guard;
    public final int generation;
    public final String pn;
    public final int kind;

    public DelayedCallback(GuardedInvoker guard, int generation, String pn, int kind) {
        this.guard = guard;
        this.generation = generation;
        this.pn = pn;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.guard.runIfCurrent(this.generation, current -> {
            RechargeActivity activity = (RechargeActivity) current;
            android.view.View root = activity.findViewById(tv.eagle.ott.R.id.recharge_layout);
            if (root instanceof android.view.ViewGroup && root.findViewWithTag("renew") == null) {
                android.widget.Button renew = new android.widget.Button(activity);
                renew.setTag("renew");
                renew.setText("Renovar plano");
                renew.setOnClickListener(new app.ui2.ClickDispatcher(activity, 3, this.pn));
                ((android.view.ViewGroup) root).addView(renew);
            }
            return Unit.INSTANCE;
        });
    }
}
