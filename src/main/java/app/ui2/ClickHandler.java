/*
 * Routes view clicks by the code given at construction: code 0 closes the PIN overlay and then
 * runs the dismiss callback it read beforehand, and any other code does nothing.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;

public final class ClickHandler implements View.OnClickListener {
    public final int $r;

    public ClickHandler(int i) {
        this.$r = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.$r) {
            case 0:
                dismissOverlay(it);
                return;
            default:
                return;
        }
    }

    private static void dismissOverlay(View it) {
        FrameLayout frameLayout = PinOverlay.overlayView;
        // The callback is read before dismiss() so the one captured here is the one run
        // afterwards, whatever dismiss() does to the field.
        actions.DeferredAction callback = PinOverlay.onDismiss;
        PinOverlay.dismiss();
        if (callback != null) {
            callback.invoke();
        }
    }
}
