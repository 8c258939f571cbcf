/*
 * Keeps process-wide typefaces and applies the headline font, loading it on first use.
 */
package util

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/** The app's fonts, loaded once per process. */
object Fonts {
    @Volatile
    @JvmStatic
    var headline: Typeface? = null

    @Volatile
    @JvmStatic
    var accent: Typeface? = null

    @JvmStatic
    fun load(context: Context, id: Int): Typeface? = try {
        ResourcesCompat.getFont(context.applicationContext, id)
    } catch (e: Exception) {
        null
    }

    /** The headline font (res 2131296259), bold. */
    @JvmStatic
    fun applyHeadline(view: TextView) {
        // While loading keeps failing, each call tries again.
        if (headline == null) {
            headline = load(view.context, 2131296259)
        }
        // Without the font, the view keeps its current typeface but still turns bold.
        view.setTypeface(headline ?: view.typeface, Typeface.BOLD)
    }
}
