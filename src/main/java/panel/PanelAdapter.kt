/*
 * Shows one white text row per entry of items, with the entry whose id equals selectedId on a blue
 * background. A click on a row hands that row's entry to onPick. The rows are built in code, with
 * no layout file.
 */
package panel

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.RealityCamera

/** The fullscreen channel panel: one row per camera, the playing one marked; a click picks it. */
class PanelAdapter(private val onPick: (RealityCamera) -> Unit) : RecyclerView.Adapter<PanelAdapter.Row>() {
    /**
     * Neither this nor selectedId tells the RecyclerView of a change, so the caller must ask for a
     * rebind after setting them.
     */
    var items: List<RealityCamera> = emptyList()
    var selectedId: String? = null

    class Row(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val label = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(32, 24, 32, 24)
            textSize = 18f
            isFocusable = true
            setTextColor(Color.WHITE)
        }
        return Row(label)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.label.text = item.name
        holder.label.setBackgroundColor(if (item.id == selectedId) 0xFF2E6BE6.toInt() else Color.TRANSPARENT)
        holder.label.setOnClickListener { onPick(item) }
    }

    override fun getItemCount(): Int = items.size
}
