/*
 * A boolean check of a VOD item's selection state, picked by type. Type 0 tells whether the item's
 * chid equals the activity's selectedChid. Any other type tells whether the item is the selected
 * poster and the VOD modal is visible.
 */
package app.ui2;

import android.view.View;

import tv.eagle.ott.VodActivity;

public final class VodStateCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int type;

    public final VodActivity activity;

    public final VodItem item;

    public VodStateCheck(int type, VodItem vodItem, VodActivity vodActivity) {
        super(0);
        this.type = type;
        this.activity = vodActivity;
        this.item = vodItem;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return Boolean.valueOf(this.activity.selectedChid == this.item.chid);
            default:
                VodActivity vodActivity = this.activity;
                View view = null;
                // If the poster matches but vodModal was never set, the accessor throws instead of
                // returning false. An item that does not match returns false without reading
                // vodModal.
                if (vodActivity.selectedPosterChid == this.item.chid) {
                    View modal = vodActivity.vodModal;
                    if (modal != null) {
                        view = modal;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vodModal");
                        throw null;
                    }
                }
                boolean visible = false;
                // Visibility 0 is View.VISIBLE, so INVISIBLE or GONE give false.
                if (view != null && view.getVisibility() == 0) {
                    visible = true;
                }
                return Boolean.valueOf(visible);
        }
    }
}
