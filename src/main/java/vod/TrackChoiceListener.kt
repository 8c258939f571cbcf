package vod

import android.content.DialogInterface
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

/** Applies the audio or subtitle track chosen in the dialog; with [allowOff] item 0 turns the type off. */
class TrackChoiceListener(val allowOff: Boolean, val player: Player, val trackType: Int, val tracks: List<Pair<Tracks.Group, Int>>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val builder = player.trackSelectionParameters.buildUpon()
        if (allowOff && which == 0) {
            builder.setTrackTypeDisabled(trackType, true)
        } else {
            val index = if (allowOff) which - 1 else which
            val (group, track) = tracks.getOrNull(index) ?: return
            builder.setTrackTypeDisabled(trackType, false)
                .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, track))
        }
        player.trackSelectionParameters = builder.build()
        dialog.dismiss()
    }
}
