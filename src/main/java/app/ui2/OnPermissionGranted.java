/*
 * Takes an onGranted callback and, when VodActivity.isStillActive(flag, activity, onDenied) holds,
 * asks for a PIN through PinOverlay, passing a WatchDurationAction built from the activity,
 * onDenied and onAllowed plus a MessageConstant wrapping onGranted; it returns Unit whether or not
 * the request was made.
 */
package app.ui2;

import android.widget.FrameLayout;

import app.messages.MessageConstant;
import app.vod.WatchDurationAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tv.eagle.ott.VodActivity;

public final class OnPermissionGranted extends Lambda implements Function1 {
    public final Function0 $onAllowed;
    public final Function0 $onDenied;
    public final VodActivity this$0;
    public final boolean $flag;

    /**
     * The first callback argument is stored as $onDenied and the second as $onAllowed, so callers
     * must pass them in that order.
     */
    public OnPermissionGranted(Function0 function0, Function0 function02, VodActivity vodActivity, boolean z) {
        super(1);
        this.this$0 = vodActivity;
        this.$flag = z;
        this.$onDenied = function0;
        this.$onAllowed = function02;
    }

    @Override
    public final Object invoke(Object obj) {
        Function0 function0 = (Function0) obj;
        Intrinsics.checkNotNullParameter(function0, "onGranted");
        boolean z = this.$flag;
        VodActivity vodActivity = this.this$0;
        Function0 function02 = this.$onDenied;
        if (VodActivity.isStillActive(z, vodActivity, function02)) {
            FrameLayout frameLayout = PinOverlay.overlayView;
            PinOverlay.requestPin(vodActivity, new WatchDurationAction(vodActivity, function02, this.$onAllowed, 3), new MessageConstant(function0, 2));
        }
        return Unit.INSTANCE;
    }
}
