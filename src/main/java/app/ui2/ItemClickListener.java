/*
 * Click listener for a VOD detail action that closes the modal and starts playback. It runs one of
 * two flows chosen by a mode value, and the generic $ALL_TAG field carries a different type for
 * each. Mode 0 treats it as a resume-quality String and goes to the resume dialog. Every other
 * mode treats it as a LibraryEntry and plays it directly, but only after checking that the
 * activity and modal still match the clicked item.
 */
package app.ui2;

import android.view.View;

import app.cache2.LibraryEntry;

import tv.eagle.ott.VodActivity;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * It must hold a String in mode 0 and a LibraryEntry otherwise, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object $ALL_TAG;
    public final int $r;
    public final VodDetail $d;
    public final boolean $hasSeason;
    public final VodItem $item;
    public final VodActivity this$0;

    public ItemClickListener(VodActivity vodActivity, VodDetail vodDetail, VodItem vodItem, boolean z, Object o, int i) {
        this.$r = i;
        this.this$0 = vodActivity;
        this.$d = vodDetail;
        this.$item = vodItem;
        this.$hasSeason = z;
        this.$ALL_TAG = o;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r) {
            case 0:
                playWithResume(this.this$0, this.$d, this.$item, this.$hasSeason, (String) this.$ALL_TAG);
                break;
            default:
                playLibraryEntry(this.this$0, this.$d, this.$item, this.$hasSeason, (LibraryEntry) this.$ALL_TAG);
                break;
        }
    }

    private static void playWithResume(VodActivity this$0, VodDetail $d, VodItem $item, boolean $hasSeason, String resumeQuality) {
        this$0.closeVodModal();
        this$0.currentMedia = $d;
        this$0.currentChid = $item.chid;
        this$0.detailFromPlayer = true;
        // Seasons are loaded from the detail's sources before the resume prompt, and only for
        // items that have seasons.
        if ($hasSeason) {
            this$0.loadSeasons($d.sources);
        }
        this$0.maybeShowResumeDialog(resumeQuality);
    }

    private static void playLibraryEntry(VodActivity this$0, VodDetail $d, VodItem $item, boolean $hasSeason, LibraryEntry $t) {
        // The click is ignored when the activity is going away or the user has since selected a
        // different poster.
        if (this$0.isFinishing() || this$0.isDestroyed() || this$0.selectedPosterChid != $item.chid) {
            return;
        }
        View vodModal = this$0.vodModal;
        // 0 is View.VISIBLE, so nothing happens unless the modal is still showing.
        if (vodModal.getVisibility() != 0) {
            return;
        }
        this$0.closeVodModal();
        this$0.currentMedia = $d;
        this$0.currentChid = $item.chid;
        this$0.detailFromPlayer = true;
        if ($hasSeason) {
            this$0.loadSeasons($d.sources);
        }
        this$0.onPlayItemSelected($t);
    }
}
