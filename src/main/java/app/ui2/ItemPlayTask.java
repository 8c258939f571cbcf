/*
 * Fetches the detail of one VodItem through VodDetailLoader using its chid. It then posts an
 * ItemLoadsTask to the activity's UI thread carrying the activity, the item, the detail and a mode
 * value. Variant 0 passes 0 and every other variant passes 1.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.VodActivity;

public final class ItemPlayTask implements Runnable {
    public final VodActivity this$0;
    public final VodItem item;
    public final int variant;

    public ItemPlayTask(int i, VodItem vodItem, VodActivity vodActivity) {
        this.variant = i;
        this.this$0 = vodActivity;
        this.item = vodItem;
    }

    @Override
    public final void run() {
        int i = VodActivity.zero;
        VodActivity vodActivity = this.this$0;
        VodItem vodItem = this.item;
        // Loads the item details off the UI thread and hands them to the UI thread with the same variant.
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(vodItem, "$item");
                Intrinsics.checkNotNullParameter(vodActivity, "this$0");
                // loadDetail runs synchronously on whatever thread executes run(), before
                // runOnUiThread is reached, so it blocks that thread until the detail returns.
                vodActivity.runOnUiThread(new ItemLoadsTask(vodActivity, vodItem, VodDetailLoader.INSTANCE.loadDetail(vodItem.chid), 0));
                return;
            default:
                Intrinsics.checkNotNullParameter(vodItem, "$item");
                Intrinsics.checkNotNullParameter(vodActivity, "this$0");
                vodActivity.runOnUiThread(new ItemLoadsTask(vodActivity, vodItem, VodDetailLoader.INSTANCE.loadDetail(vodItem.chid), 1));
                return;
        }
    }
}
