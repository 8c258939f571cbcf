/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 makes the clicked plan card the one
 * selected card in a RenewActivity, hides the payment summary, shows a status and sends a task for
 * the plan's package_id to the activity's executor. Any other kind toggles a VodItem's favorite
 * and redraws its star button. The target and extra arguments are cast to different types in each
 * branch, so callers must pass them in the order that branch expects.
 */
package app.ui2

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui2.FavoritesStore
import app.ui.TaskRunnable
import org.json.JSONObject
import tv.eagle.ott.R
import tv.eagle.ott.RenewActivity
import tv.eagle.ott.VodActivity

/** Click handlers for RenewActivity plan cards and VodActivity favorite buttons, selected by [kind]. */
class ViewClickAction(val host: Activity, val target: Any, val extra: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(it: View?) {
      when (kind) {
      0 -> { val activity = this.host as RenewActivity
      val plan = this.extra as JSONObject
      val card = this.target as View
      val previous = activity.selectedPlan
      // The old card is cleared first, so only one card shows the selected background and check at
      // a time.
      if (previous != null) {
      previous.setBackgroundResource(R.drawable.bg_plan_card)
      val previousCheck: TextView = previous.findViewById(R.id.planChecked)
      // 4 is View.INVISIBLE, so the hidden check still keeps its layout space.
      previousCheck.visibility = 4
      }
      card.setBackgroundResource(R.drawable.bg_plan_card_sel)      // sets background
      val check: TextView = card.findViewById(R.id.planChecked)
      check.visibility = 0
      activity.selectedPlan = card
      // optInt gives 0 when package_id is missing or not numeric, and that 0 still goes to the
      // task.
      val packageId = plan.optInt("package_id")
      val summary = activity.findViewById<View>(R.id.paySummary)
      summary.visibility = View.GONE
      activity.showStatus("Gerando Pix…", true)
      val executor = activity.executor
      val task = TaskRunnable(activity, packageId, 2)
      executor.execute(task) }
      else -> { val activity = this.host as VodActivity
      val item = this.target as VodItem
      val favBtn = this.extra as LinearLayout
      // The returned flag is taken as the new state: true draws a filled star and sets the
      // "Favoritado" description.
      val favorited = FavoritesStore.defaultInstance.toggleFavorite(activity, item.chid)
      // The icon must be the first child of the favorite button, or this cast fails.
      val icon = favBtn.getChildAt(0) as ImageView
      val iconRes: Int = if (favorited) R.drawable.ic_star_filled else R.drawable.ic_star_outline
      icon.setImageResource(iconRes)
      val description: String = if (favorited) "Favoritado" else "Favoritar"
      favBtn.setContentDescription(description) }
      }
    }
  }
