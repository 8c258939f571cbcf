/*
 * Handles one click in a VOD activity, with the mode chosen at construction selecting the action.
 * Mode 0 opens a trailer for a video id and type. Any other mode starts playback of a library
 * entry, but only if the activity still shows the same detail.
 */
package app.ui2;

import android.view.View;

import app.cache2.LibraryEntry;
import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.VodActivity;

public final class VodClickListener implements View.OnClickListener {
    /**
     * 0 selects the trailer branch, and any other value selects the playback branch. target and
     * extra are cast differently in each branch.
     */
    public final int mode;
    public final VodActivity activity;
    public final Object target;
    public final int id;
    public final Object extra;

    public VodClickListener(VodActivity vodActivity, Object target, int id, Object extra, int mode) {
        this.mode = mode;
        this.activity = vodActivity;
        this.target = target;
        this.id = id;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int zero = VodActivity.zero;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                String videoId = (String) this.target;
                Intrinsics.checkNotNullParameter(videoId, "$videoId");
                String type = (String) this.extra;
                Intrinsics.checkNotNullParameter(type, "$type");
                // The source tag "vod_modal" and the stored id are passed along with the video id
                // and type.
                this.activity.openTrailer(videoId, type, "vod_modal", this.id);
                return;
            }
            default: {
                int zero = VodActivity.zero;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                LibraryEntry libraryEntry = (LibraryEntry) this.target;
                Intrinsics.checkNotNullParameter(libraryEntry, "$t");
                VodDetail vodDetail = (VodDetail) this.extra;
                Intrinsics.checkNotNullParameter(vodDetail, "$d");
                // This guards against stale clicks. The activity must be alive, still on the same
                // id and still hold the identical detail object (reference comparison), or the
                // click does nothing.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed() && this.activity.currentChid == this.id && this.activity.currentMedia == vodDetail) {
                    View detailView = this.activity.detail;
                    if (detailView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("detail");
                        throw null;
                    }
                    // Visibility 0 is VISIBLE. Playback starts only while the detail view is on
                    // screen, after the detailFromPlayer flag is cleared.
                    if (detailView.getVisibility() == 0) {
                        this.activity.detailFromPlayer = false;
                        this.activity.onPlayItemSelected(libraryEntry);
                    }
                }
                return;
            }
        }
    }
}
