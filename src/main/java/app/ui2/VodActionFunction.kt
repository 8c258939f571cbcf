/*
 * Gives one zero-argument action or computed value for a VodActivity, picked by kind. invoke just
 * calls getValue, so one instance can be used as a function or as a ValueProvider. Action kinds
 * return Unit. Value kinds return a column count, a view, a Boolean, a pixel size, a LeaseSession
 * or the result of registering the device. Kind 10 builds a LeaseSession whose pause check is a
 * new instance of kind 9.
 */
package app.ui2

import android.view.View
import android.widget.TextView
import app.provider.ValueProvider
import kotlin.jvm.internal.Lambda
import playback.LeaseSession
import playback.LeaseStage
import playback.LeaseUiManager
import tv.eagle.ott.R
import tv.eagle.ott.VodActivity

/** Zero-argument actions and lazily computed values for [VodActivity], selected by [kind]. */
class VodActionFunction(val activity: VodActivity, val kind: Int) : Lambda<Any?>(0), ValueProvider, () -> Any? {
    /** Called as a function (lazy values, listeners, checks): the same value. */
    override fun invoke(): Any? = getValue()

    override fun getValue(): Any? {
        when (kind) {
            // The work is posted to the UI thread, and this call returns Unit without waiting for
            // it.
            0 -> { activity.runOnUiThread(VodActionRunnable(activity, 10)) }
            1 -> {
                val metrics = activity.resources.displayMetrics
                val dp = metrics.widthPixels / metrics.density
                // Width in dp picks the column count: 1920 px at density 2 is 960 dp, giving 4;
                // 1280 px gives 640 dp and 3; anything under 560 dp gives 2.
                return if (dp >= 880f) 4 else { if (dp >= 560f) 3 else 2 }
            }
            2 -> { return activity.findViewById(R.id.seasonsRow) as TextView? }
            3 -> { val search = activity.vodSearch
                            // A null search text counts as empty.
                            val length = search.text?.length ?: 0
                            return length > 0
            }
            4 -> { return activity.categoriesPending }
            // With zero or several season tabs, focus goes to the selected tab, or else to the
            // first tab (none when empty). With exactly one tab, focus skips to the tech sheet if
            // visible, or else to the action row.
            5 -> { if (activity.dSeasons.childCount != 1) {
                            val length = activity.dSeasons.childCount
                            var i = 0
                            while (i < length) {
                                val season = activity.dSeasons.getChildAt(i) as TextView
                                if (season.isSelected) {
                                    season.requestFocus()
                                    // Returning here gives focus only to the first selected tab
                                    // found.
                                    return Unit
                                }
                                i++
                            }
                            val first = activity.dSeasons.getChildAt(0)
                            if (first != null) {
                                first.requestFocus()
                            }
                        } else {
                            if (activity.dTechSheet.visibility == View.VISIBLE) {
                                activity.dTechSheet.requestFocus()
                            } else {
                                activity.dActions.requestFocus()
                            }
                        } }
            // Kinds 6 and 8 do the same thing: the activity closes only when isDirect() is true.
            6 -> { if (activity.isDirect()) {
                                activity.finish()
                            } }
            7 -> { activity.closeModal() }
            8 -> { if (activity.isDirect()) {
                                activity.finish()
                            } }
            9 -> { val stage = LeaseUiManager.INSTANCE.getService(activity).state
                            // Reports true only when the lease service's state is PAUSED_RELEASED.
                            if (stage === LeaseStage.PAUSED_RELEASED) {
                                return true
                            }
                            return false }
            10 -> { val holder = VodActivityHolder(activity)
                            val callback = VodCallback(activity, 7)
                            val pausedCheck = VodActionFunction(activity, 9)
                            val secondHolder = VodActivityHolder(activity)
                            // Two separate holder instances for the same activity are passed to
                            // the session.
                            return LeaseSession(holder, callback, pausedCheck, secondHolder) }
            11 -> { activity.playWithResumePrompt(activity.currentEpisodeKey) }
            // Converts 228 dp to pixels, truncating: density 2.0 gives 456, and 1.5 gives 342.
            12 -> { return (228 * activity.resources.displayMetrics.density).toInt() }
            else -> {
                // Every kind outside 0–12 ends up registering the device.
                return DeviceIdentity.ensureRegistered(activity)
            }
        }
        // Action kinds that did not return earlier end here with Unit.
        return Unit
    }
}
