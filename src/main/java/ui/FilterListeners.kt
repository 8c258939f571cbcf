package ui

import android.view.View
import android.widget.TextView
import com.galrotec.retro.catalog.RetroCatalogActivity
import library.GameCategory

/** Kind 3: a filter tab restyles itself when its focus changes. */
class FilterFocusListener(private val activity: RetroCatalogActivity, private val kind: Int, private val tab: TextView) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        RetroCatalogActivity.applyTheme(tab)
    }
}

/** Kind 7: a filter tab selects its category (null: every game), marks itself and filters the grid. */
class FilterClickListener(private val activity: RetroCatalogActivity, private val kind: Int, private val category: GameCategory?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.selectedCategory = category
        for (i in 0 until activity.sidebar.childCount) {
            val tab = activity.sidebar.getChildAt(i) as TextView
            tab.isSelected = tab === v
            RetroCatalogActivity.applyTheme(tab)
        }
        activity.applyFilter()
    }
}

/** Kind 4: the back tab closes the catalogue. */
class BackClickListener(private val kind: Int, private val activity: RetroCatalogActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
