/*
 * Handles a PIN entered in a dialog by checking it with DeviceIdentity.isHashValid against the
 * activity. A correct PIN in either mode sets DeviceIdentity.blocked and invokes onConfirm. On a
 * wrong PIN, mode 0 invokes onCancel and posts a DispatchTask to the window's decor view. Any
 * other mode shows the PIN dialog again with an error title and message, using a new mode 0
 * callback, so a second wrong PIN ends at the cancel path instead of a third dialog.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.scheduling.DispatchTask;

public final class PinVerifyCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Activity activity;
    public final kotlin.jvm.functions.Function0 onConfirm;

    public final View anchor;
    public final kotlin.jvm.functions.Function0 onCancel;

    public PinVerifyCallback(Activity activity, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel, View anchor, int mode) {
        // Arity 1: invoke receives the entered PIN as its single argument.
        super(1);
        this.mode = mode;
        this.activity = activity;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.anchor = anchor;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                String pin = (String) obj;
                // A null PIN throws here before any check.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pin, "p2");
                DeviceIdentity identity = DeviceIdentity.instance;
                Activity host = this.activity;
                identity.getClass();
                if (!DeviceIdentity.isHashValid(host, pin)) {
                    kotlin.jvm.functions.Function0 cancel = this.onCancel;
                    // onCancel may be null, unlike onConfirm, which is invoked without a check.
                    if (cancel != null) {
                        cancel.invoke();
                    }

                    FrameLayout overlay = PinOverlay.overlayView;
                    host = this.activity;
                    View anchorView = this.anchor;
                    // Posting to the decor view runs the task on the UI thread after the current
                    // work finishes.
                    host.getWindow().getDecorView().post(new DispatchTask(host, 16, anchorView));
                } else {
                    DeviceIdentity.blocked = true;
                    this.onConfirm.invoke();
                }

                return kotlin.Unit.INSTANCE;
            }
            default: {
                String pin = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pin, "pin");
                DeviceIdentity identity = DeviceIdentity.instance;
                Activity host = this.activity;
                identity.getClass();
                if (!DeviceIdentity.isHashValid(host, pin)) {
                    FrameLayout overlay = PinOverlay.overlayView;
                    host = this.activity;
                    String title = "PIN incorreto";
                    String message = "Tente novamente.";
                    kotlin.jvm.functions.Function0 cancel = this.onCancel;
                    View anchorView = this.anchor;
                    // The retry callback keeps the same confirm, cancel and anchor values, but
                    // uses mode 0.
                    PinVerifyCallback retry = new PinVerifyCallback(host, this.onConfirm, cancel, anchorView, 0);
                    PinOverlay.showPinDialog(host, title, message, cancel, anchorView, retry);
                } else {
                    DeviceIdentity.blocked = true;
                    this.onConfirm.invoke();
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
