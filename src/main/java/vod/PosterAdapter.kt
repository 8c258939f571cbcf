package vod

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.VodItem
import coil.Coil
import coil.request.ImageRequest

/**
 * Poster cards of titles: the grid ([widthDp] 0 fills the column) or the related row (fixed
 * width). A click hands the title to [onClick]; grid focus goes to [focusRef].
 */
class PosterAdapter(val widthDp: Int, val focusRef: PosterFocusRef?, val onClick: (Any?) -> Any?, val kind: Int) :
    RecyclerView.Adapter<PosterAdapter.Holder>() {
    var items: List<VodItem> = emptyList()
    lateinit var recyclerView: RecyclerView

    class Holder(view: View, val poster: ImageView, val title: TextView) : RecyclerView.ViewHolder(view)

    fun submit(list: List<VodItem>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(view: RecyclerView) {
        recyclerView = view
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val width = if (widthDp > 0) (widthDp * density).toInt() else -1
        val height = ((if (widthDp > 0) widthDp else 120) * 1.5f * density).toInt()
        val card = FrameLayout(context)
        val params = RecyclerView.LayoutParams(width, height)
        val margin = (6 * density).toInt()
        params.setMargins(margin, margin, margin, margin)
        card.layoutParams = params
        card.isFocusable = true
        card.isFocusableInTouchMode = true
        card.setBackgroundColor(-14540254)
        val poster = ImageView(context)
        poster.scaleType = ImageView.ScaleType.CENTER_CROP
        card.addView(poster, FrameLayout.LayoutParams(-1, -1))
        val title = TextView(context)
        title.setTextColor(-1)
        title.textSize = 13.0f
        title.maxLines = 2
        title.setBackgroundColor(-1728053248)
        title.setPadding(margin, margin, margin, margin)
        card.addView(title, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        return Holder(card, poster, title)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.itemView.contentDescription = item.name
        if (item.poster.isNotBlank()) {
            Coil.imageLoader(holder.poster.context).enqueue(
                ImageRequest.Builder(holder.poster.context).data(item.poster).target(holder.poster).build()
            )
        } else {
            holder.poster.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                onClick(items[index])
            }
        }
        val ref = focusRef
        holder.itemView.onFocusChangeListener = if (ref != null) View.OnFocusChangeListener { view, hasFocus -> ref.invoke(view, hasFocus) } else null
    }
}
