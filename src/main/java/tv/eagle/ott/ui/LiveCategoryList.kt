/*
 * Keeps vertical D-pad focus inside the list's rows: DOWN on the last adapter item stays put, and
 * UP or DOWN never moves focus to a view outside the list.
 */
package tv.eagle.ott.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Live categories rail; keeps DOWN on the last row. */
class LiveCategoryList(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs) {

    override fun focusSearch(focused: View, direction: Int): View? {
        if (direction != View.FOCUS_DOWN && direction != View.FOCUS_UP) {
            return super.focusSearch(focused, direction)
        }
        val row = findContainingItemView(focused) ?: return super.focusSearch(focused, direction)
        val pos = getChildAdapterPosition(row)
        if (direction == View.FOCUS_DOWN && pos != NO_POSITION) {
            val last = (adapter?.getItemCount() ?: 0) - 1
            // Example: with 5 items, position 4 returns focused, so DOWN does nothing.
            if (pos == last) return focused
        }
        val next = super.focusSearch(focused, direction)
        // A target that is not one of this list's item views is refused, and focus stays where it
        // was.
        if (next != null && findContainingItemView(next) != null) return next
        return focused
    }
}
