package app.ui2;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;

/**
 * Handles a dialog click for one track type. When withOff is set, item 0 is the extra "Desligar"
 * entry and the positions in options are shifted by one.
 */
public final class TrackSelectListener implements DialogInterface.OnClickListener {
    public final int trackType;
    public final boolean withOff;
    public final ExoPlayer player;
    public final ArrayList options;

    public TrackSelectListener(boolean z, ExoPlayer exoPlayer, int i, ArrayList list) {
        this.withOff = z;
        this.player = exoPlayer;
        this.trackType = i;
        this.options = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Player player = this.player;
        ArrayList opts = this.options;
        boolean withOff = this.withOff;
        boolean off = withOff && which == 0;
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        int i = this.trackType;
        // The "Desligar" entry sets this track type disabled and clears every override for it.
        if (off) {
            builder.setTrackTypeDisabled(i, true).clearOverridesOfType(i);
        } else {
            // With "Desligar" present, clicking item 3 reads opts index 2.
            kotlin.Pair w = (kotlin.Pair) opts.get(withOff ? which - 1 : which);
            Tracks.Group group = (Tracks.Group) w.getFirst();
            int trackIndex = ((Number) w.getSecond()).intValue();
            builder.setTrackTypeDisabled(i, false).setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), trackIndex));
        }
        // The new parameters are applied before the dialog closes.
        player.setTrackSelectionParameters(builder.build());
        dialog.dismiss();
    }
}
