/*
 * One-argument callback for the settings screen with two behaviors picked by mode. Mode 0 takes a
 * Boolean and shows a short toast saying either that the PIN was updated or that the PINs do not
 * match. Any other mode takes a KeyEvent and returns whatever the activity's super key dispatch
 * returns for it.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.Toast;

import tv.eagle.ott.SettingsActivity;

public final class SettingsResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsResultHandler(SettingsActivity settingsActivity, int n) {
        super(1);
        this.mode = n;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        SettingsActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                boolean matched = ((Boolean) obj).booleanValue();
                String message = matched ? "PIN atualizado." : "Os PINs não conferem.";
                int defaultIconRes = SettingsActivity.defaultIconRes;
                activity.getClass();
                Toast.makeText(activity, message, 0).show();
                return kotlin.Unit.INSTANCE;

            default:
                KeyEvent keyEvent = (KeyEvent) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyEvent, "it");
                return SettingsActivity.callSuperDispatchKeyEvent(activity, keyEvent);
        }
    }
}
