/*
 * Runnable that finishes a VOD detail load and chooses between two flows by a mode value. Mode 0
 * is the poster modal and every other mode is the direct play path. Each flow first clears its
 * loading flag, then drops results for an item that is no longer selected. A null detail shows a
 * short error toast, and otherwise startPlayback runs with a VodStateCheck and VodDetailTask built
 * with the matching mode index.
 */
package app.ui2;

import android.widget.Toast;

import tv.eagle.ott.VodActivity;

public final class ItemLoadTask implements Runnable {
    public final int $r;
    public final VodDetail $d;
    public final VodItem $item;
    public final VodActivity this$0;

    public ItemLoadTask(VodActivity vodActivity, VodItem vodItem, VodDetail vodDetail, int i) {
        this.$r = i;
        this.this$0 = vodActivity;
        this.$item = vodItem;
        this.$d = vodDetail;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r) {
            case 0:
                onModalDetailLoaded(this.this$0, this.$item, this.$d);
                break;
            default:
                onDetailLoaded(this.this$0, this.$item, this.$d);
                break;
        }
    }

    private static void onDetailLoaded(VodActivity this$0, VodItem $item, VodDetail d) {
        // The flag and overlay are cleared before the staleness check, so even a result for an
        // item the user left stops the loading state.
        this$0.detailLoaded = false;
        this$0.removeLoadingOverlay();
        if (this$0.selectedChid != $item.chid || this$0.isFinishing()) {
            return;
        }
        if (d == null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this$0, "Não foi possível carregar o título", 0).show();
        } else {
            this$0.startPlayback($item, d, new VodStateCheck(0, $item, this$0), VodCallbacks.DEFAULT, new VodDetailTask(this$0, $item, d, 0));
        }
    }

    private static void onModalDetailLoaded(VodActivity this$0, VodItem $item, VodDetail d) {
        // As on the direct path, the flag is reset even when the result is discarded.
        this$0.modalLoading = false;
        if (this$0.selectedPosterChid != $item.chid || this$0.isFinishing()) {
            return;
        }
        if (d == null) {
            // A failed modal load closes the modal before the toast, so the user is not left on an
            // empty detail view.
            this$0.closeVodModal();
            Toast.makeText(this$0, "Não foi possível carregar o título", 0).show();
        } else {
            this$0.startPlayback($item, d, new VodStateCheck(1, $item, this$0), new UnitResultAction(this$0, 7), new VodDetailTask(this$0, $item, d, 1));
        }
    }
}
