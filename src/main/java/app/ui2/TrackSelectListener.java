/*
 * Dialog click handler that applies a user's track choice for one track type to an ExoPlayer. When
 * the list has an "auto" row at index 0 and that row is picked, the track type is disabled and its
 * overrides are cleared. Any other pick enables the type and overrides it with the chosen group
 * and track index from $opts. The player's parameters are rebuilt and applied, and the dialog is
 * then dismissed.
 */
package app.ui2;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;

public final class TrackSelectListener implements DialogInterface.OnClickListener {
    public final int $t;
    public final boolean $withAuto;
    public final ExoPlayer $p;
    public final ArrayList $opts;

    public TrackSelectListener(boolean z, ExoPlayer exoPlayer, int i, ArrayList list) {
        this.$withAuto = z;
        this.$p = exoPlayer;
        this.$t = i;
        this.$opts = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Player player = this.$p;
        ArrayList opts = this.$opts;
        boolean withAuto = this.$withAuto;
        // Row 0 is treated as the auto row only when withAuto is set.
        boolean explicitAuto = withAuto && which == 0;
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        int i = this.$t;
        if (explicitAuto) {
            builder.setTrackTypeDisabled(i, true).clearOverridesOfType(i);
        } else {
            // With an auto row every option sits one below its row index, so row 3 reads opts[2].
            // Without it, row 3 reads opts[3].
            kotlin.Pair w = (kotlin.Pair) opts.get(withAuto ? which - 1 : which);
            Tracks.Group group = (Tracks.Group) w.getFirst();
            int trackIndex = ((Number) w.getSecond()).intValue();
            // Enabling the type again matters here, because an earlier auto choice left it
            // disabled.
            builder.setTrackTypeDisabled(i, false).setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), trackIndex));
        }
        player.setTrackSelectionParameters(builder.build());
        dialog.dismiss();
    }
}
