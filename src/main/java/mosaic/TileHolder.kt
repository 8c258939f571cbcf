package mosaic

import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.config.RealityCamera

/** One preview tile of the Reality screen and the muted player it runs, if any. */
class TileHolder(val item: RealityCamera, val root: View, val playerView: PlayerView, val placeholder: View) {
    var player: ExoPlayer? = null
}
