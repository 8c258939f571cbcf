package click

import android.app.Activity
import android.content.Intent
import com.galrotec.retro.GameActivity
import library.GameEntry

/** Kind 5: a click on a game of the grid starts it in GameActivity with the default core. */
class GameClickHandler(private val kind: Int, private val activity: Activity) : (GameEntry) -> Unit {
    override fun invoke(game: GameEntry) {
        activity.startActivity(Intent(activity, GameActivity::class.java).putExtra("rom_path", game.romPath))
    }
}
