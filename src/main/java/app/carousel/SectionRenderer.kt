/*
 * Renders one horizontal carousel row of the home feed. `variant` 0 treats rows as `LandscapeRow`
 * with channel content, and any other value treats them as `PosterRow` with VOD content.
 * `createView` inflates the row, applies TV-only padding and a cached font, and installs a
 * horizontal `CardAdapter`. `bind` resolves items synchronously through `CatalogResolver`, submits
 * them, and switches the list and status text by load state. `getLabel`, `isSelectable` and
 * `containsText` all read that same adapter to report the focused card's key, whether the row can
 * take focus, and to restore focus to a key.
 */
package app.carousel

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.BrowseItem
import app.catalog.CatalogResolver
import app.catalog.ContentKind
import app.catalog.FeedRow
import app.catalog.HomeSource
import app.catalog.LandscapeRow
import app.catalog.LoadState
import app.catalog.PosterRow
import app.catalog.ResolveResult
import app.dns.TypefaceUtils
import androidx.core.content.res.ResourcesCompat
import app.handlers.StyleCallback
import app.home.ContentDescriptor
import app.theme.RuntimeTheme
import app.theme.ThemeStyler
import tv.eagle.ott.MainActivity

class SectionRenderer(val enabled: Boolean, val variant: Int) : CardBinder {
    override fun getLabel(view: View): String? {
        val target = view.findViewById<RecyclerView>(R.id.carousel)
        if (target == null) return null
        // Returns null when nothing inside the carousel has focus. If the focused child has no
        // adapter position (-1), `getOrNull` also yields null.
        val focused = target.focusedChild ?: return null
        val position = target.getChildAdapterPosition(focused)
        val overlayAdapter = target.adapter
        val adapter = overlayAdapter as? CardAdapter
        if (adapter == null) return null
        return (adapter.currentList.getOrNull(position) as BrowseItem?)?.key()
    }

    override fun bind(view: View, row: FeedRow, cb: ContentDescriptor) {
        val title = view.findViewById<TextView>(R.id.carousel_title)!!
        val recycler = view.findViewById<RecyclerView>(R.id.carousel)!!
        val status = view.findViewById<TextView>(R.id.carousel_status)!!
        // Stores the row id on the recycler under the carousel id key.
        recycler.setTag(R.id.carousel, row.id)
        val visible = isSectionVisible(row)
        // The title shows only when the row's flag is set and the title has a non-whitespace
        // character, so a title of "   " stays hidden.
        val showTitle = visible && !getSectionTitle(row).isBlank()
        title.setVisibility(if (showTitle) 0 else 8)
        title.setText(getSectionTitle(row))
        val section = getSectionSource(row)
        val resolved = getContentType()
        val size = getSectionSize(row)
        val subject = cb.data as MainActivity
        // Any exception from the resolver becomes an ERROR result with an empty list, so the
        // adapter is cleared instead of the bind failing.
        val outcome = try {
            when (resolved) {
                ContentKind.CHANNELS -> CatalogResolver.resolveItems(
                    section,
                    size,
                    subject,
                )

                ContentKind.VOD -> CatalogResolver.resolveCatalogItems(
                    section,
                    size,
                    subject,
                )
            }
        } catch (_: Exception) {
            ResolveResult(
                LoadState.ERROR,
                emptyList<Any>(),
            )
        }
        (recycler.adapter as CardAdapter).submitList(outcome.items)
        // This branches on enum position, not names, so reordering `LoadState` changes which
        // branch runs. Positions 0–2 show the list, 3 shows the empty message (only when the title
        // shows), 4 hides both, and any later position leaves visibility untouched.
        when (outcome.state.ordinal) {
            2 -> {
                recycler.setVisibility(0)
                status.setVisibility(8)
            }

            3 -> {
                recycler.setVisibility(8)
                status.setVisibility(if (showTitle) 0 else 8)
                status.setText("Sem itens no momento")
            }

            1 -> {
                recycler.setVisibility(0)
                status.setVisibility(8)
            }

            0 -> {
                recycler.setVisibility(0)
                status.setVisibility(8)
            }

            4 -> {
                recycler.setVisibility(8)
                status.setVisibility(8)
            }
        }
    }

    override fun createView(group: ViewGroup, cb: ContentDescriptor): View {
        val layout = LayoutInflater.from(group.getContext()).inflate(R.layout.plan_break, group, false)!!
        val carousel: RecyclerView = layout.findViewById<RecyclerView>(R.id.carousel)!!
        // On TV, the top padding is zeroed and the title gets the custom font.
        if (group.getResources().getBoolean(R.bool.is_tv)) {
            layout.setPadding(layout.getPaddingLeft(), 0, layout.getPaddingRight(), layout.getPaddingBottom())
            val titleView: TextView = layout.findViewById<TextView>(R.id.carousel_title)!!
            val context = titleView.getContext()
            // The font is loaded once and cached in `TypefaceUtils`. A failed load stores null, so
            // the next TV row tries again.
            var tertiaryTypeface = TypefaceUtils.tertiaryTypeface
            if (tertiaryTypeface == null) {
                var loadedFont: Typeface? = null
                try {
                    loadedFont = ResourcesCompat.getFont(context.getApplicationContext(), R.font.height)
                } catch (_: Exception) {
                }
                TypefaceUtils.tertiaryTypeface = loadedFont
                tertiaryTypeface = loadedFont
            }
            if (tertiaryTypeface != null) {
                titleView.setTypeface(tertiaryTypeface)
            }
            titleView.setPadding(0, 0, 0, 0)
        }
        // Orientation 0 is horizontal, and the layout is not reversed.
        carousel.layoutManager = LinearLayoutManager(group.getContext(), 0, false)
        carousel.setAdapter(
            CardAdapter(
                enabled, ItemSelectionCallback(cb, 1), ItemTagCallback(carousel, cb, 1)),
        )
        return layout
    }

    override fun applyStyle(view: View, theme: RuntimeTheme) {
        view.findViewById<TextView>(R.id.carousel_title)?.setTextColor(theme.text)
        view.findViewById<TextView>(R.id.carousel_status)?.setTextColor(theme.muted)
        ThemeStyler.applyRecyclerStyle(
            view.findViewById<RecyclerView>(R.id.carousel), theme, StyleCallback(4, this))
    }

    override fun isSelectable(view: View): Boolean {
        val carousel = view.findViewById<RecyclerView>(R.id.carousel)
        if (carousel == null) return false
        // Visibility 0 means VISIBLE. The row is selectable only when visible with at least one
        // item, and a missing adapter counts as zero items.
        val canFocus = carousel.visibility == 0
        return canFocus && carousel.adapter?.getItemCount() ?: 0 > 0
    }

    override fun containsText(view: View, searchText: String?): Boolean {
        val recycler = view.findViewById<RecyclerView>(R.id.carousel)
        if (recycler == null) return false
        val isVisible = recycler.visibility == 0
        if (!isVisible) return false
        val adapterRef = recycler.adapter
        val adapterRef2 = adapterRef as? CardAdapter
        if (adapterRef2 == null) return false
        // A null search text, or a key that matches no item, falls back to index 0, so the first
        // card receives focus.
        var localIndex = 0
        if (searchText != null) {
            localIndex =
                adapterRef2.currentList.indexOfFirst { local -> (local as BrowseItem).key() == searchText }
        }
        if (localIndex < 0) {
            localIndex = 0
        }
        // An empty list reports false before any scrolling happens.
        if (adapterRef2.getItemCount() == 0) return false
        // It scrolls first and posts the focus request, so the target's view holder can be laid
        // out before it is focused.
        recycler.scrollToPosition(localIndex)
        recycler.post(FocusItemRunnable(recycler, localIndex, 1))
        return true
    }

    fun getContentType(): ContentKind {
        // The same split on `variant` drives the row casts below, so a renderer with `variant` 0
        // given a `PosterRow` throws ClassCastException.
        return when (variant) {
            0 -> ContentKind.CHANNELS
            else -> ContentKind.VOD
        }
    }

    fun getSectionSize(row: FeedRow): Int {
        return when (variant) {
            0 -> (row as LandscapeRow).maxItems
            else -> (row as PosterRow).maxItems
        }
    }

    fun isSectionVisible(row: FeedRow): Boolean {
        return when (variant) {
            0 -> (row as LandscapeRow).showTitle
            else -> (row as PosterRow).showTitle
        }
    }

    fun getSectionSource(row: FeedRow): HomeSource {
        return when (variant) {
            0 -> (row as LandscapeRow).source
            else -> (row as PosterRow).source
        }
    }

    fun getSectionTitle(row: FeedRow): String {
        return when (variant) {
            0 -> (row as LandscapeRow).title
            else -> (row as PosterRow).title
        }
    }
}
