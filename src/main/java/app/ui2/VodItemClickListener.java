/*
 * Handles clicks on a VodItem in VodActivity. Mode 0 toggles the item's chid in FavoriteStore and
 * refreshes the favorite icon; every other mode closes the VOD modal and opens the item's detail
 * view.
 */
package app.ui2;

import android.view.View;

import app.favorites.FavoriteStore;
import tv.eagle.ott.VodActivity;

public final class VodItemClickListener implements View.OnClickListener {
    public final int mode;
    public final VodActivity activity;
    public final VodItem item;

    public VodItemClickListener(int mode, VodItem item, VodActivity activity) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        VodItem vodItem = this.item;
        VodActivity vodActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int i = VodActivity.zero;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodItem, "$item");
                FavoriteStore.toggle(vodActivity, vodItem.chid);
                // The icon is refreshed after the toggle so it shows the newly stored favorite
                // state.
                vodActivity.updateFavoriteIcon();
                return;
            }
            default: {
                int i = VodActivity.zero;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodItem, "$item");
                // The modal is closed before the detail view is opened.
                vodActivity.closeVodModal();
                vodActivity.openDetail(vodItem);
                return;
            }
        }
    }
}
