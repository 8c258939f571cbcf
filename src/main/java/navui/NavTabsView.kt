package navui

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.nav.NavItem
import app.nav.NavState

/** The row of navigation tabs at the top of a screen. */
object NavTabsView {
    /**
     * Rebuilds the tabs of [state] in order; the tab whose id is [activeKey] is selected and
     * [focusKey] names the one that takes focus first. A click hands the tab's item to [onActivate].
     */
    @JvmStatic
    fun render(container: LinearLayout, state: NavState, activeKey: String?, focusKey: String?, onActivate: (NavItem) -> Any?) {
        container.removeAllViews()
        val items = state.items.filterIsInstance<NavItem>().sortedBy { it.order }
        val density = container.resources.displayMetrics.density
        for (item in items) {
            val tab = TextView(container.context)
            tab.text = item.label
            tab.tag = item.id
            tab.setTextColor(-1)
            tab.textSize = 15.0f
            tab.isFocusable = true
            tab.isFocusableInTouchMode = true
            val padH = (16 * density).toInt()
            val padV = (8 * density).toInt()
            tab.setPadding(padH, padV, padH, padV)
            tab.setOnClickListener { onActivate(item) }
            container.addView(tab, LinearLayout.LayoutParams(-2, -2))
            if (item.id == focusKey) {
                tab.nextFocusDownId = View.NO_ID
            }
        }
        highlight(container, activeKey)
    }

    /** Marks the tab whose id is [key] as selected, in bold. */
    @JvmStatic
    fun highlight(container: LinearLayout, key: String?) {
        for (i in 0 until container.childCount) {
            val tab = container.getChildAt(i)
            val selected = key != null && tab.tag == key
            tab.isSelected = selected
            if (tab is TextView) {
                tab.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }
}
