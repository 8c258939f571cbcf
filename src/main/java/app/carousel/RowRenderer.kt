package app.carousel

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache2.Card
import app.cache2.ContinueWatchingEntry
import app.cache2.LibraryEntry
import app.cache2.RowCard
import app.cache2.SeriesEpisodes
import app.cache2.WatchCacheManager
import app.catalog.ContinueItem
import app.catalog.ContinueWatchingItem
import app.catalog.FeedRow
import app.catalog.HeroItem
import app.catalog.HeroItem2
import app.dns.TypefaceUtils
import app.home.ContentDescriptor
import app.theme.RuntimeTheme
import app.theme.ThemeManager
import app.theme.ThemeStyler
import app.ui2.ChainedComparator
import app.ui2.VodIndexCache
import app.util.AppHelpers
import app.tracking.IdTracker
import androidx.core.content.res.ResourcesCompat

/**
 * kind fixes the layout built in createView and must match the branch used by bind, applyStyle,
 * focus and label calls on the same view.
 */
class RowRenderer(
    val kind: Int, // 0 = continue watching row, 1 = hero banner, other = empty placeholder
) : CardBinder {

    override fun createView(group: ViewGroup, cb: ContentDescriptor): View {
        val context: Context = group.getContext()
        return when (kind) {
            0 -> {
                val view: View = LayoutInflater.from(context).inflate(2131558466, group, false)
                val recyclerView = view.findViewById<RecyclerView>(2131362385)!!
                val resources: Resources = view.getResources()
                val tablet: Boolean = resources.getBoolean(2131034114)
                // Tablet layouts drop top padding on the row and list.
                if (tablet) {
                    view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom())
                    val textView: TextView = view.findViewById<TextView>(2131362386)!!
                    val textContext: Context = textView.getContext()
                    var typeface: Typeface? = TypefaceUtils.tertiaryTypeface
                    // The typeface is cached process-wide; a failed load stores null, so every
                    // later call retries the load.
                    if (typeface == null) {
                        try {
                            typeface = ResourcesCompat.getFont(textContext.getApplicationContext(), 2131296260)
                        } catch (e: Exception) {
                            typeface = null
                        }
                        TypefaceUtils.tertiaryTypeface = typeface
                    }
                    if (typeface != null) {
                        textView.setTypeface(typeface)
                    }
                    textView.setPadding(0, 0, 0, 0)
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom())
                }
                // Orientation 0 is horizontal.
                val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(context, 0, false)
                recyclerView.setLayoutManager(linearLayoutManager)
                val itemAction = ItemSelectionCallback(cb, 0)
                val rowAction = ItemTagCallback(recyclerView, cb, 0)
                val recyclerCallback = IdTracker(3, recyclerView)
                val adapter = CarouselAdapter(itemAction, rowAction, recyclerCallback)
                recyclerView.setAdapter(adapter)
                view
            }
            1 -> {
                val bannerView: View = LayoutInflater.from(context).inflate(2131558465, group, false)
                AppHelpers.applyBannerLayout(bannerView, false)
                bannerView
            }
            else -> {
                val placeholder: View = View(context)
                placeholder.setVisibility(8)
                placeholder
            }
        }
    }

    override fun bind(v: View, e: FeedRow, cb: ContentDescriptor) {
        when (kind) {
            0 -> {
                // Rows of another type leave the view untouched.
                val item = e as? ContinueWatchingItem ?: return
                val titleView = v.findViewById<TextView>(2131362386)!!
                val recyclerView = v.findViewById<RecyclerView>(2131362385)!!
                val emptyView = v.findViewById<TextView>(2131362384)!!
                recyclerView.setTag(2131362385, item.itemId)
                // Row size is clamped to 1..50, so zero or negative still shows one card.
                val maxItems = item.maxItems.coerceIn(1, 50)
                val instance = WatchCacheManager.instance
                val entries: List<ContinueWatchingEntry> = if (instance != null) {
                    instance.entries ?: emptyList()
                } else {
                    emptyList()
                }
                // Recent cards come from every entry; next-episode suggestions are built
                // separately from episode entries only.
                val selectRecent = LibraryEntry.selectRecent(maxItems, entries) as List<ContinueWatchingEntry>
                val rowCards: MutableList<RowCard> = ArrayList()
                for (entry in selectRecent) {
                    rowCards.add(RowCard(WatchCacheManager.enrich(entry), null))
                }
                val derivedCards: MutableList<Card> = ArrayList()
                val episodeEntries: MutableList<ContinueWatchingEntry> = ArrayList()
                for (element in entries) {
                    if (element.contentType == "episode") {
                        episodeEntries.add(element)
                    }
                }
                // LinkedHashMap keeps shows in first-seen order, grouped by chid.
                val groupedByShow: MutableMap<Int, MutableList<ContinueWatchingEntry>> = LinkedHashMap()
                for (item2 in episodeEntries) {
                    val key = item2.chid
                    val list = groupedByShow.getOrPut(key) { mutableListOf() }
                    list.add(item2)
                }
                // Suggest the next episode of a series whose latest watched episode is finished
                for (entry2 in groupedByShow.entries) {
                    // A show with any visible, unfinished, partly played episode gets no
                    // suggestion.
                    val hasOngoingEpisode = entry2.value.any { item2 -> !item2.completed && !item2.hidden && item2.progress > 0f }
                    if (hasOngoingEpisode) continue
                    // Ties on lastPlayed keep the first entry found.
                    val latest = entry2.value.maxByOrNull { item2 -> item2.lastPlayed }
                    if (latest == null) continue
                    if (!latest.completed) continue
                    if (latest.hidden) continue
                    val show = VodIndexCache.titlesById[entry2.key]
                    // Adult shows are skipped; shows missing from the index are not.
                    if (show != null && (show.adult || show.catNameAdult)) continue
                    val next = SeriesEpisodes.next(entry2.key, latest.season, latest.episode)
                    if (next == null) continue
                    // For example chid 12, next episode season 2 episode 5 gives
                    // "series:12:s2:e5"; it is skipped if that episode already has an entry.
                    val derivedId = "series:" + entry2.key + ":s" + next.season + ":e" + next.episode
                    if (entry2.value.any { item2 -> item2.contentId == derivedId }) continue
                    // The suggestion starts unplayed and unhidden; its hide target is the latest
                    // watched episode, so only suggested cards are hideable.
                    // Mask 0x238 keeps title, poster, backdrop and duration; position and progress
                    // go to zero.
                    val derived = ContinueWatchingEntry.`copy$default`(
                        latest, derivedId, latest.title, latest.poster, latest.backdrop,
                        next.season, next.episode, "", false, false, 0x238,
                    )
                    derivedCards.add(Card(derived, latest.contentId))
                }
                val derivedRowCards: MutableList<RowCard> = ArrayList()
                for (rc in derivedCards) {
                    derivedRowCards.add(RowCard(WatchCacheManager.enrich(rc.entry), rc.hideTarget))
                }
                // The limit applies after merging and sorting, so suggestions can push out recent
                // cards: 10 recent plus 2 suggestions with maxItems 10 keeps 10.
                val merged: List<RowCard> = (rowCards + derivedRowCards).sortedWith(ChainedComparator())
                val limited: List<RowCard> = merged.take(maxItems)
                val items = ArrayList<ContinueItem>()
                for (rc in limited) {
                    val e = rc.entry
                    val ht = rc.hideTarget
                    items.add(
                        ContinueItem(
                            e.contentId,
                            e.title,
                            e.poster,
                            e.chid,
                            e.contentType == "episode",
                            e.positionMs,
                            e.season,
                            e.episode,
                            e.progress,
                            ht != null,
                            ht,
                        )
                    )
                }
                val finalList = items.filterIsInstance<ContinueItem>()

                // Assumes createView built this view with kind 0, which installs a CwAdapter.
                val adapter = recyclerView.adapter as CarouselAdapter
                adapter.submitList(finalList)

                // An empty result hides the whole row; the empty-state view stays hidden either
                // way.
                if (finalList.isEmpty()) {
                    titleView.visibility = 8
                    recyclerView.visibility = 8
                    emptyView.visibility = 8
                } else {
                    titleView.visibility = 0
                    titleView.text = item.title
                    recyclerView.visibility = 0
                    emptyView.visibility = 8
                }
            }
            1 -> {
                val heroItem = e as? HeroItem ?: return
                // The controller lives in the view tag so a rebound view reuses it and its timers
                // instead of creating another.
                var controller = v.getTag(2131362164) as? HeroBannerController
                if (controller == null) {
                    controller = HeroBannerController(v, cb)
                    v.setTag(2131362164, controller)
                }
                val theme = ThemeManager.currentConfig
                applyGradient(v, theme)
                val items = heroItem.items
                // Rotation is clamped to 3..60 seconds, e.g. 5 gives 5000 ms.
                val rotateSecs = heroItem.rotateSeconds.coerceIn(3, 60)
                controller.items = items as List<HeroItem2>
                controller.autoRotateDelay = rotateSecs * 1000L
                controller.refreshItems(false)
                // With nothing to show the banner is hidden and its timers stopped.
                if (controller.visibleItems.isEmpty()) {
                    controller.root.visibility = 8
                    controller.stopTimers()
                } else {
                    controller.root.visibility = 0
                    // One item cannot rotate, so the banner root takes focus only with two or
                    // more.
                    controller.root.isFocusable = controller.visibleItems.size > 1
                    controller.root.isFocusableInTouchMode = controller.visibleItems.size > 1
                    controller.bindCurrentItem()
                    controller.refreshIndicators()
                    controller.scheduleAutoRotate()
                    controller.scheduleRefresh()
                }
            }
        }
    }

    override fun applyStyle(v: View, theme: RuntimeTheme) {
        when (kind) {
            0 -> {
                val titleView = v.findViewById<TextView>(2131362386)
                if (titleView != null) {
                    titleView.setTextColor(theme.text)
                }
                val recyclerView = v.findViewById<RecyclerView>(2131362385)
                ThemeStyler.applyRecyclerStyle(recyclerView, theme, ApplyEffectFunction.INSTANCE)
            }
            1 -> {
                applyGradient(v, theme)
                val scrim = v.findViewById<View>(2131362169)
                if (scrim != null) {
                    // 0.86 gives alpha 219 and 0.35 gives 89; the scrim fades from mostly opaque
                    // background on the left to fully transparent on the right.
                    val alpha = 0.86f.coerceIn(0f, 1f)
                    val ca = (255f * alpha).toInt()
                    val base = theme.bg
                    val r = android.graphics.Color.red(base)
                    val g = android.graphics.Color.green(base)
                    val b = android.graphics.Color.blue(base)
                    val colorA = android.graphics.Color.argb(ca, r, g, b)
                    val alpha2 = 0.35f.coerceIn(0f, 1f)
                    val ca2 = (255f * alpha2).toInt()
                    val colorB = android.graphics.Color.argb(ca2, r, g, b)
                    val lgd = android.graphics.drawable.GradientDrawable(
                        android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(colorA, colorB, 0)
                    )
                    scrim.setBackground(lgd)
                }
                val titleView = v.findViewById<TextView>(2131362171)
                if (titleView != null) {
                    titleView.setTextColor(theme.text)
                }
                val muted = theme.muted
                val metaView = v.findViewById<TextView>(2131362170)
                if (metaView != null) {
                    metaView.setTextColor(muted)
                }
                val labelView = v.findViewById<TextView>(2131362163)
                if (labelView != null) {
                    labelView.setTextColor(muted)
                }
                // Rebinding the current item lets the new theme colours reach its content.
                val controller = v.getTag(2131362164) as? HeroBannerController
                if (controller != null) {
                    val hasItems = controller.visibleItems.isNotEmpty()
                    if (hasItems) {
                        controller.bindCurrentItem()
                    }
                }
            }
        }
    }

    override fun isSelectable(v: View): Boolean {
        return when (kind) {
            0 -> {
                val rv = v.findViewById<RecyclerView>(2131362385)
                // Selectable only while the list is visible and holds at least one card.
                rv != null && rv.visibility == 0 && (rv.adapter?.itemCount ?: 0) > 0
            }
            1 -> {
                val ctaView = v.findViewById<View>(2131362162)
                val cta = ctaView != null && ctaView.visibility == 0
                val controller = v.getTag(2131362164) as? HeroBannerController
                // The banner is selectable through a visible call-to-action or a rotatable
                // carousel.
                val carousel = controller != null && controller.visibleItems.size > 1
                cta || carousel
            }
            else -> false
        }
    }

    override fun containsText(view: View, text: String?): Boolean {
        when (kind) {
            0 -> {
                val recyclerView = view.findViewById<RecyclerView>(2131362385) ?: return false
                val visible = recyclerView.visibility == 0
                if (!visible) return false
                val adapter = recyclerView.adapter as? CarouselAdapter ?: return false
                if (adapter.itemCount == 0) return false
                // text is a card key as returned by getLabel; a null or unknown key falls back to
                // the first card.
                var pos = if (text != null) {
                    adapter.currentList.indexOfFirst { (it as ContinueItem).key() == text }
                } else {
                    0
                }
                if (pos < 0) pos = 0
                recyclerView.scrollToPosition(pos)
                // Focus is requested in a posted runnable rather than during this call.
                recyclerView.post(FocusItemRunnable(recyclerView, pos, 0))
                return true
            }
            1 -> {
                val cta = view.findViewById<View>(2131362162)
                // "carousel" is the label getLabel reports when focus was on the banner root, so
                // it skips the call-to-action.
                val link = text == "carousel"
                val ctaVisible = cta != null && cta.visibility == 0
                // If the call-to-action refuses focus, the focusable root is tried next.
                return if (ctaVisible && !link && cta!!.requestFocus()) {
                    true
                } else if (view.isFocusable) {
                    view.requestFocus()
                } else {
                    false
                }
            }
        }
        return false
    }

    override fun getLabel(view: View): String? {
        when (kind) {
            0 -> {
                val recyclerView = view.findViewById<RecyclerView>(2131362385) ?: return null
                val focused = recyclerView.getFocusedChild() ?: return null
                val pos = recyclerView.getChildAdapterPosition(focused)
                val adapter = recyclerView.adapter as? CarouselAdapter ?: return null
                val list = adapter.currentList
                // getOrNull covers a focused child position outside the submitted list.
                return (list?.getOrNull(pos) as ContinueItem?)?.key()
            }
            1 -> {
                val cta = view.findViewById<View>(2131362162)
                val ctaHas = cta?.hasFocus() == true
                val path = view.hasFocus()
                // These labels are the values containsText accepts to restore the same focus.
                return if (ctaHas) {
                    "cta"
                } else if (path) {
                    "carousel"
                } else {
                    null
                }
            }
        }
        return null
    }

    companion object {
        @JvmStatic
        fun applyGradient(v: View, theme: RuntimeTheme) {
            val gradientView = v.findViewById<View>(2131362161)
            if (gradientView != null) {
                val base = theme.bg
                // Keeping the background RGB with zero alpha at the top lets the fade stay in the
                // theme colour; alpha 0xB8 (184 of 255) in the middle, opaque background at the
                // bottom.
                val rgb = 0xFFFFFF and base
                val gd = android.graphics.drawable.GradientDrawable(
                    android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(rgb, 0xB8000000.toInt() or rgb, base)
                )
                gradientView.setBackground(gd)
            }
        }
    }
}
