package app.ui2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import tv.eagle.ott.MainActivity;

/**
 * Callbacks MainActivity hands to other parts: kind 17 is the lease dialog's close action (the
 * tune is dropped and the loading state hidden); kind 23 runs after the guide was refreshed from
 * the EPG address (the channel rows and the OSD redraw their programmes).
 */
public final class MainActivityCallback extends Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(int kind, MainActivity activity) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 17:
                mainActivity.cancelPendingTune();
                mainActivity.runOnUiThread(new MainActivityAction(6, mainActivity));
                break;
            default:
                mainActivity.runOnUiThread(new MainActivityAction(25, mainActivity));
                break;
        }
        return Unit.INSTANCE;
    }
}
