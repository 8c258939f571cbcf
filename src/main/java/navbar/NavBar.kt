package navbar

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.nav.NavItem
import app.nav.NavState
import tv.eagle.ott.R

/**
 * Fills this row with one tab per item of [s] (layout item_nav_tab): the active tab is selected,
 * the focus tab takes focus, and a click hands the item to [onBack].
 */
fun LinearLayout.bindNav(s: NavState, activeKey: String?, focusKey: String?, onBack: (NavItem) -> Unit) {
    removeAllViews()
    val inflater = LayoutInflater.from(context)
    for (entry in s.items) {
        val item = entry as NavItem
        val tab = inflater.inflate(R.layout.item_nav_tab, this, false)
        tab.findViewById<TextView>(R.id.navTabLabel)?.text = item.label
        tab.findViewById<ImageView>(R.id.navTabLogo)?.visibility = android.view.View.GONE
        tab.isFocusable = true
        tab.isSelected = item.id == activeKey
        tab.setOnClickListener { onBack(item) }
        addView(tab)
        if (item.id == focusKey) tab.requestFocus()
    }
}
