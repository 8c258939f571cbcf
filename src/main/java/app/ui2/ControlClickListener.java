/*
 * Routes clicks from VodActivity's player controls back to the activity. The action number fixed
 * at construction picks the behaviour, so each control gets its own instance. Most actions call an
 * activity method. The resize, next-episode and play/pause actions also read or write activity
 * state directly, such as resizeModeIndex, resumePending and resumePositionMs.
 */
package app.ui2;

import android.view.View;
import android.widget.Toast;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import tv.eagle.ott.VodActivity;

/**
 * Actions 0 to 10 have their own branches, and any other value behaves like 10.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final VodActivity activity;

    public ControlClickListener(VodActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VodActivity this$0 = this.activity;
        switch (this.action) {
            case 0:
                int i = VodActivity.clinitMarker;
                this$0.seekBack();
                return;
            case 1:
                int i2 = VodActivity.clinitMarker;
                this$0.seekForward();
                return;
            case 2:
                int i3 = VodActivity.clinitMarker;
                this$0.showTrackDialog(false, "Áudio", 1);
                return;
            case 3:
                int i4 = VodActivity.clinitMarker;
                this$0.showTrackDialog(true, "Legendas", 3);
                return;
            case 4:
                int i5 = VodActivity.clinitMarker;
                // Cycles fit (0), zoom (4) and fill (3)
                int[] resizeModes = {0, 4, 3};
                // The index is advanced and stored before playerView is checked, so it changes
                // even when the throw follows. For example, index 2 becomes (2 + 1) % 3 = 0, which
                // selects mode 0.
                int index = this$0.resizeModeIndex = (this$0.resizeModeIndex + 1) % 3;
                PlayerView playerView = this$0.playerView;
                if (playerView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playerView");
                    throw null;
                }
                playerView.setResizeMode(resizeModes[index]);
                int mode = this$0.resizeModeIndex;
                // The toast text follows the stored index: 0 gives "Ajustar", 1 "Zoom" and 2
                // "Preencher", in the order of resizeModes. Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this$0, mode != 0 ? mode != 1 ? "Preencher" : "Zoom" : "Ajustar", 0).show();
                return;
            case 5:
                int i6 = VodActivity.clinitMarker;
                String url = this$0.nextEpisodeUrl();
                // Without a next episode nothing happens. Otherwise the current progress is saved
                // first, and the resume state is cleared so the next URL is played with
                // resumePositionMs 0.
                if (url != null) {
                    this$0.saveProgress();
                    this$0.resumePending = false;
                    this$0.resumePositionMs = 0L;
                    this$0.playUrl(url);
                }
                return;
            case 6:
                int i7 = VodActivity.clinitMarker;
                Player player = this$0.player;
                // Play and pause do nothing while no player exists.
                if (player != null) {
                    player.play();
                }
                return;
            case 7:
                int i8 = VodActivity.clinitMarker;
                Player player2 = this$0.player;
                if (player2 != null) {
                    player2.pause();
                }
                return;
            case 8:
                int i9 = VodActivity.clinitMarker;
                this$0.showEpisodes();
                return;
            case 9:
                int i10 = VodActivity.clinitMarker;
                this$0.showInfo();
                return;
            case 10:
                int i11 = VodActivity.clinitMarker;
                // Replays currentUrl with resumePending cleared beforehand, and the default branch
                // does the same for any unlisted action.
                this$0.resumePending = false;
                this$0.playUrl(this$0.currentUrl);
                return;
            default:
                int i12 = VodActivity.clinitMarker;
                this$0.resumePending = false;
                this$0.playUrl(this$0.currentUrl);
                return;
        }
    }
}
