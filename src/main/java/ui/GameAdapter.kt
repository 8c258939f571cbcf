/*
 * Shows each GameEntry in items as a fixed-height, focusable, themed text card. A click on a card
 * calls onClick with the entry bound to it.
 */
package ui

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import library.GameEntry
import theme.Themes
import theme.ThemeUtils

/** The catalogue grid: one focusable card with the title per game; a click goes to [onClick]. */
class GameAdapter(private val onClick: (GameEntry) -> Unit) : RecyclerView.Adapter<GameAdapter.Card>() {
    /**
     * Assigning a new list does not notify the adapter, so the caller must trigger a refresh.
     */
    var items: List<GameEntry> = emptyList()

    class Card(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Card {
        val density = parent.resources.displayMetrics.density
        val title = TextView(parent.context).apply {
            // The card height is 120dp converted to pixels.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (120 * density).toInt())
            gravity = Gravity.CENTER
            isFocusable = true
            setTextColor(Color.WHITE)
            ThemeUtils.applyTheme(this, Themes.current)
        }
        return Card(title)
    }

    override fun onBindViewHolder(holder: Card, position: Int) {
        val game = items[position]
        holder.title.text = game.title
        // The listener is set again on every bind, so a recycled card reports the game it now
        // shows.
        holder.title.setOnClickListener { onClick(game) }
    }

    override fun getItemCount(): Int = items.size
}
