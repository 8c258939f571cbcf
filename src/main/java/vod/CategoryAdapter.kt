package vod

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The category list. A click chooses a category at once; when [selectOnFocus] is set a row that
 * keeps the focus for [focusDelayMs] is chosen too. [onSelect] gets (index, clicked).
 */
class CategoryAdapter(
    val layoutRes: Int, val selectOnFocus: Boolean, val focusDelayMs: Long, val onSelect: (Any?, Any?) -> Any?,
) : RecyclerView.Adapter<CategoryAdapter.Holder>() {
    var items: List<String> = emptyList()
    var selectedIndex = 0
    var icons: Map<String, Int> = emptyMap()

    /** Gives the set of category names to show locked. */
    var lockPredicate: (() -> Any?)? = null

    /** Gives a map of category name to its title count. */
    var labelProvider: (() -> Any?)? = null

    val handler = Handler(Looper.getMainLooper())
    var pendingSelect: Runnable? = null

    class Holder(view: View, val label: TextView) : RecyclerView.ViewHolder(view)

    fun setItems(index: Int, list: List<String>) {
        items = ArrayList(list)
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = try {
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        } catch (e: Exception) {
            null
        }
        val label = view as? TextView ?: view?.findViewById(android.R.id.text1) ?: TextView(parent.context)
        val root = if (view is TextView || view == null || label.parent == null) label else view
        if (root === label) {
            label.layoutParams = RecyclerView.LayoutParams(-1, -2)
        }
        val density = parent.resources.displayMetrics.density
        label.setPadding((16 * density).toInt(), (10 * density).toInt(), (16 * density).toInt(), (10 * density).toInt())
        label.textSize = 15.0f
        root.isFocusable = true
        root.isFocusableInTouchMode = true
        return Holder(root, label)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val name = items[position]
        val locked = (lockPredicate?.invoke() as? Set<*>)?.contains(name) == true
        val count = (labelProvider?.invoke() as? Map<*, *>)?.get(name) as? Int
        val text = StringBuilder()
        if (locked) {
            text.append("\ud83d\udd12 ")
        }
        text.append(name)
        if (count != null) {
            text.append("  (").append(count).append(')')
        }
        holder.label.text = text
        holder.label.setTextColor(if (position == selectedIndex) -1 else -5592406)
        holder.label.setCompoundDrawablesWithIntrinsicBounds(icons[name] ?: 0, 0, 0, 0)
        holder.itemView.isSelected = position == selectedIndex
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                choose(index, true)
            }
        }
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            pendingSelect?.let { handler.removeCallbacks(it) }
            pendingSelect = null
            val index = holder.bindingAdapterPosition
            if (hasFocus && selectOnFocus && index != RecyclerView.NO_POSITION && index != selectedIndex) {
                val task = Runnable { if (holder.itemView.hasFocus()) choose(index, false) }
                pendingSelect = task
                handler.postDelayed(task, focusDelayMs)
            }
        }
    }

    fun choose(index: Int, clicked: Boolean) {
        val previous = selectedIndex
        selectedIndex = index
        notifyItemChanged(previous)
        notifyItemChanged(index)
        onSelect(index, clicked)
    }
}
