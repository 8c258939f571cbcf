/*
 * Chains the two prompts through instances of one class: the kind 4 instance opens the
 * confirmation dialog and hands it a new instance carrying the first PIN as firstPin, and that
 * instance compares, stores and reports. Any kind other than 4 takes the comparison branch.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.ui2.DeviceIdentity;
import app.ui2.PinOverlay;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The "change PIN" dialog of the settings: kind 4 takes the new PIN and asks for it again; the
 * confirmation (kind 5) stores it when both agree. onResult gets whether they agreed.
 */
public final class PinDialogCallback extends Lambda implements Function1 {
    public final Activity activity;
    public final View focusView;
    public final Function1 onResult;
    public final int kind;
    public final String firstPin;

    public PinDialogCallback(Activity activity, View focusView, Function1 onResult, int kind) {
        this(activity, focusView, onResult, kind, null);
    }

    /**
     * The public constructor leaves firstPin null, and pin.equals(null) is false, so only an
     * instance built by the kind 4 branch can report a match.
     */
    PinDialogCallback(Activity activity, View focusView, Function1 onResult, int kind, String firstPin) {
        super(1);
        this.activity = activity;
        this.focusView = focusView;
        this.onResult = onResult;
        this.kind = kind;
        this.firstPin = firstPin;
    }

    @Override
    public final Object invoke(Object obj) {
        String pin = (String) obj;
        if (this.kind == 4) {
            PinOverlay.showPinDialog(this.activity, "Confirme o PIN", "Digite o novo PIN outra vez.", null, this.focusView,
                    new PinDialogCallback(this.activity, this.focusView, this.onResult, 5, pin));
            return Unit.INSTANCE;
        }
        // Example: "1234" then "1234" gives true and registers the PIN; "1234" then "1243" gives
        // false and stores nothing, and onResult still runs before focus returns to focusView.
        boolean matched = pin.equals(this.firstPin);
        if (matched) {
            DeviceIdentity.register(this.activity, pin);
        }
        this.onResult.invoke(Boolean.valueOf(matched));
        if (this.focusView != null) {
            this.focusView.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
