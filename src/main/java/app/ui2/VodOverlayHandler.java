/*
 * Kotlin function reference bound to a VodActivity and invoked with a grid view and whether it has
 * focus. Gaining focus makes that view the focused poster and refreshes the highlight. Losing
 * focus acts only when the view is still the focused poster, and then posts a DispatchTask of kind
 * 22 for that view to the view's queue instead of acting at once.
 */
package app.ui2;

import android.view.View;

import app.scheduling.DispatchTask;

import tv.eagle.ott.VodActivity;

public final class VodOverlayHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
    public VodOverlayHandler(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    // Receives a grid view and whether it has focus
    @Override
    public final Object invoke(Object obj, Object obj2) {
        View p0 = (View) obj;
        boolean hasFocus = (Boolean) obj2;
        VodActivity vodActivity = (VodActivity) getBoundReceiver();
        if (hasFocus) {
            vodActivity.setFocusedPoster(p0);
            vodActivity.updateFocusHighlight();
        } else if (vodActivity.getFocusedPoster() == p0) {
            p0.post(new DispatchTask(vodActivity, 22, p0));
        }
        return kotlin.Unit.INSTANCE;
    }
}
