/*
 * Shows a children's catalog screen. Once the VOD index cache is ready, loadContent builds entries
 * from the remote-config kids categories, adds category tabs and calls applyFilter, which fills
 * the six-column poster grid for the chosen filter tab. Continue-watching entries are loaded for
 * the active profile by reloadProfile on every onStart and shown in a horizontal row, but only
 * under the first filter. applyFilter and updateResumes both read items and itemsById, so the
 * resume row stays empty until the catalog is loaded and is refilled once it is. Callbacks run on
 * the main thread, and the retry handler and coroutine scope are torn down in onDestroy.
 */
package tv.eagle.ott.kids

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.RemoteConfig
import app.config.VcCategory
import app.config.VcOverride
import app.cache2.ContinueWatchingEntry
import app.cache2.LibraryEntry
import app.theme.LogoLoader
import app.background.BackgroundTask
import app.cache2.WatchCache
import app.kids.ActivityProvider
import app.kids.ItemSelectHandler
import app.kids.AccEntry
import app.kids.CatMeta
import app.kids.KidsAdapter
import app.kids.KidsEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.profiles.ProfileScope
import app.strings.StringTable
import tv.eagle.ott.VodActivity
import app.ui2.CacheManager
import app.ui2.ClickCallbackListener
import app.ui2.ViewClickListener
import app.ui2.VodIndexCache
import app.ui2.VodItem
import app.ui2.VodListAdapter
import java.util.LinkedHashMap

class KidsActivity : Activity() {

    companion object { const val DEFAULT_FILTER = 0 }

    /**
     * Order matters here. applyFilter maps indexes 1, 2 and 3 to movie, series and category
     * filtering, and onCreate adds one tab per label in this order.
     */
    private val filterLabels = listOf("Todos", "Filmes", "Séries", "Coleções")
    private val handler = Handler(Looper.getMainLooper())
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Created on first use in reloadProfile, after the Activity context exists.
     */
    private val resumeState by kotlin.lazy { WatchCache(this) }
    private var items: List<KidsEntry> = emptyList()
    /**
     * Rebuilt together with items in loadContent, so that openVod and updateResumes look up the
     * same catalog the grid shows.
     */
    private var itemsById: Map<Int, KidsEntry> = emptyMap()
    /**
     * Holds the id of the chosen category tab, compared with each tab's tag. It is empty when
     * there are no categories.
     */
    private var selectedCategory: String = ""
    private var selectedFilter: Int = DEFAULT_FILTER
    private lateinit var posterAdapter: VodListAdapter
    private lateinit var resumeAdapter: KidsAdapter

    private var resumeEntries: List<ContinueWatchingEntry> = emptyList()
    /**
     * Together with hasLoaded, decides whether the previous resume entries must be cleared at once
     * in reloadProfile.
     */
    private var lastProfile: String? = null
    private var hasLoaded = false
    private val profileListener = ActivityProvider(this, 0)
    private var loadJob: Job? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    private fun createTabView(label: String, action: () -> Unit): TextView {
        return TextView(this).apply {
            text = label
            textSize = 15f
            typeface = ResourcesCompat.getFont(context, 2131296260)
            isFocusable = true
            // Horizontal padding is 14 dp in pixels and vertical padding is half of that. For
            // example, density 2.0 gives 28 px and 14 px.
            val basePadH = (14 * resources.displayMetrics.density).toInt()
            val basePadV = basePadH / 2
            setPadding(basePadH, basePadV, basePadH, basePadV)
            setBackgroundResource(2131230989)
            // ColorStateList uses the first state set that matches. A focused tab is white even
            // when selected, a selected unfocused tab is black, and the empty set is the fallback.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            )
            val colors = intArrayOf(
                Color.WHITE,
                Color.BLACK,
                Color.WHITE
            )
            setTextColor(ColorStateList(states, colors))
            setOnClickListener(ClickCallbackListener(action, 6))
        }
    }

    fun reloadProfile() {
        loadJob?.cancel()
        val profile = ProfileScope.getActiveId(this)
        // On the first load or after a profile switch, the list is cleared at once so the previous
        // profile's entries are not shown while the new load runs. On the same profile, the old
        // list stays until it is replaced.
        if (!hasLoaded || lastProfile != profile) {
            resumeEntries = emptyList()
            updateResumes()
        }
        lastProfile = profile
        hasLoaded = true
        // Runs on the main dispatcher, so resumeEntries is only written on the main thread. The
        // job is cancelled in onStop and at the next reload.
        loadJob = scope.launch {
            resumeEntries = resumeState.loadEntries(resumeState.repository())
            updateResumes()
        }
    }

    fun openVod(chid: Int, entry: ContinueWatchingEntry?) {
        // Does nothing if chid is not in the current kids catalog. Resume extras are added only
        // when an entry is passed.
        val item = itemsById[chid] ?: return
        startActivity(Intent(this, VodActivity::class.java).apply {
            putExtra("origin", "kids")
            putExtra("type", item.kind)
            putExtra("openChid", chid)
            entry?.let {
                putExtra("resumePosMs", it.positionMs)
                putExtra("resumeEpisode", it.episode)
                putExtra("resumeSeason", it.season)
            }
        })
    }

    private fun applyFilter() {
        val topbar = findViewById<LinearLayout>(2131362214)
        for (i in filterLabels.indices) {
            // The filter tabs start at child index 2 of the top bar, after the views the layout
            // already holds there. onCreate focuses child 2 for the same reason.
            topbar.getChildAt(i + 2).isSelected = i == selectedFilter
        }

        var selectedCategoryLabel = ""
        val cats = findViewById<LinearLayout>(2131362208)
        for (j in 0 until cats.childCount) {
            val tab = cats.getChildAt(j) as TextView
            // Category tabs carry their id as tag, set in loadContent, so this marks the chosen
            // tab and takes its text for the heading.
            tab.isSelected = tab.tag == selectedCategory
            if (tab.isSelected) selectedCategoryLabel = tab.text.toString()
        }

        findViewById<View>(2131362209).visibility =
            if (selectedFilter == 3) View.VISIBLE else View.GONE

        val filtered = when (selectedFilter) {
            1 -> items.filter { it.kind == "movie" }
            2 -> items.filter { it.kind == "series" }
            3 -> items.filter { selectedCategory in it.catIds }
            else -> items
        }

        findViewById<TextView>(2131362207).text = when (selectedFilter) {
            0 -> "Todos os desenhos"
            3 -> if (selectedCategoryLabel.isBlank()) "Coleções" else selectedCategoryLabel
            else -> filterLabels[selectedFilter]
        }

        posterAdapter.setItems(filtered.map { it.item })
        // Resets the grid to the top so a new selection is not shown scrolled.
        findViewById<RecyclerView>(2131362211).scrollToPosition(0)

        // An empty result hides the grid and shows the message view instead.
        val hasContent = filtered.isNotEmpty()
        findViewById<RecyclerView>(2131362211).visibility =
            if (hasContent) View.VISIBLE else View.GONE

        findViewById<TextView>(2131362210).apply {
            text = "Nenhum desenho nesta seleção."
            visibility = if (hasContent) View.GONE else View.VISIBLE
        }

        // Also refreshes the resume row, because its visibility depends on selectedFilter.
        updateResumes()
    }

    private fun updateResumes() {
        // Keeps only entries whose chid is in the current kids catalog and whose type matches it:
        // series items need episode entries, and movies need non-episode entries. Unknown chids
        // drop out, which is what keeps getValue below from throwing.
        val filtered = resumeEntries.filter { entry ->
            itemsById[entry.chid]?.kind?.let {
                (it == "series") == (entry.contentType == "episode")
            } ?: false
        }
        // selectRecent is given 50 and the filtered list. The catalog poster replaces the entry's
        // poster unless it is blank.
        val visible = (LibraryEntry.selectRecent(50, filtered) as List<ContinueWatchingEntry>).map { entry ->
            val item = itemsById.getValue(entry.chid).item
            // Every field but title and poster (mask bits 0x8 and 0x10) is kept from the entry.
            ContinueWatchingEntry.`copy$default`(
                entry, null, item.name, item.poster.ifBlank { entry.poster },
                null, 0, 0, null, false, false, 0xFFE7
            )
        }
        resumeAdapter.submitList(visible)

        val show = visible.isNotEmpty() && selectedFilter == DEFAULT_FILTER
        findViewById<View>(2131362213).visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(2131362212).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    fun loadContent() {
        val ready = VodIndexCache.ready
        // Until the index cache is ready, shows a loading text and retries every 500 ms. preload
        // is requested only while the cache is neither ready nor enabled, and onDestroy removes
        // any pending retry.
        if (!ready) {
            if (!VodIndexCache.ready &&
                !VodIndexCache.enabled
            ) CacheManager.preload()
            findViewById<TextView>(2131362210).text = "Carregando desenhos…"
            handler.postDelayed({ loadContent() }, 500)
            return
        }

        val cfg = RemoteConfig.currentConfig.vodCatalog
        // Only categories flagged kids and neither adult nor blocked feed the catalog. With none,
        // both lists are empty and applyFilter shows the empty message.
        val cats = (cfg.categories as List<VcCategory>).filter { it.kids && !it.adult && !it.blocked }
        val (catalog, categories) = if (cats.isEmpty()) {
            emptyList<KidsEntry>() to emptyList<CatMeta>()
        } else {
            // Flattens every prefixed group into one map by chid, and if a chid appears twice the
            // last item wins. m is paired with kind movie and s with kind series below.
            val m = (CacheManager.filterByPrefix(StringTable.decode(-163123487359975L)) as Map<String, List<VodItem>>)
                .values.flatten().associateBy { it.chid }
            val s = (CacheManager.filterByPrefix(StringTable.decode(-163114897425383L)) as Map<String, List<VodItem>>)
                .values.flatten().associateBy { it.chid }
            // Insertion-ordered accumulator keyed by chid, so an item listed in several categories
            // becomes a single entry that holds all their ids.
            val acc = LinkedHashMap<Int, AccEntry>()

            fun addEntry(item: VodItem, kind: String, catId: String) {
                val meta = VodIndexCache.titlesById[item.chid]
                // Skips items flagged adult on the item itself, in the title index, or by category
                // name, as well as items an override hides or blocks for kids. The first accepted
                // call for a chid fixes its item and kind; later calls only add category ids.
                if (item.adult || meta?.adult == true || meta?.catNameAdult == true) return
                val ov = (cfg.overrides as Map<Int, VcOverride>)[item.chid]
                if (ov?.kidsBlocked == true || ov?.hidden == true) return
                acc.getOrPut(item.chid) { AccEntry(item, kind, linkedSetOf()) }
                    .catIds.add(catId)
            }

            for (cat in cats) {
                // A category whose kind is neither movie nor series searches both maps, movie
                // first, so an item found in both keeps kind movie.
                val indexes: List<Pair<String, Map<Int, VodItem>>> = when (cat.kind) {
                    "movie" -> listOf("movie" to m)
                    "series" -> listOf("series" to s)
                    else -> listOf("movie" to m, "series" to s)
                }
                // Explicit chid lists take precedence. Otherwise items come from the prefixed
                // groups whose key equals the category title.
                if (cat.chids.isNotEmpty()) {
                    for ((kind, index) in indexes) {
                        for (chid in cat.chids as List<Int>) {
                            // usa o id remapeado, se houver
                            val lookupChid = VodIndexCache.slugById[chid] ?: chid
                            val item = index[lookupChid] ?: continue
                            addEntry(item, kind, cat.id)
                        }
                    }
                } else {
                    if (cat.kind != "series")
                        for (item in (CacheManager.filterByPrefix(StringTable.decode(-163123487359975L)) as Map<String, List<VodItem>>)[cat.title].orEmpty())
                            addEntry(item, "movie", cat.id)
                    if (cat.kind != "movie")
                        for (item in (CacheManager.filterByPrefix(StringTable.decode(-163114897425383L)) as Map<String, List<VodItem>>)[cat.title].orEmpty())
                            addEntry(item, "series", cat.id)
                }
            }

            val entries = acc.values.map {
                KidsEntry(it.item, it.kind, it.catIds)
            }.sortedWith(compareBy<KidsEntry> { it.item.name }
                .thenBy { it.item.chid })

            entries to cats.map {
                // The tab label is the text after the last slash, so "Kids/Classics" becomes
                // "Classics". A title ending in a slash, such as "Kids/", keeps the whole title.
                CatMeta(it.id, it.title.substringAfterLast("/").ifBlank { it.title })
            }
        }
        items = catalog
        itemsById = catalog.associateBy { it.item.chid }
        // Defaults to the first category, or to empty when there are none.
        selectedCategory = categories.firstOrNull()?.id ?: ""

        val catRow = findViewById<LinearLayout>(2131362208)
        for (cat in categories) {
            // Each tab's tag holds the category id, which applyFilter compares against
            // selectedCategory.
            catRow.addView(createTabView(cat.label) {
                selectedCategory = cat.id
                applyFilter()
            }.apply {
                tag = cat.id
            })
        }
        applyFilter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both adapters are created here before loadContent, since applyFilter uses posterAdapter
        // and updateResumes uses resumeAdapter.
        setContentView(tv.eagle.ott.R.layout.kids)

        val logo = findViewById<ImageView>(2131362206)
        val url = RemoteConfig.currentConfig.theme.logo.trim()
        // The logo is taken from the memory cache first, then from a non-empty cache file.
        // Otherwise it stays hidden while a BackgroundTask is queued on LogoLoader.EXECUTOR with
        // the URL, file and view. A blank URL or one not starting with http also hides it.
        if (!url.isBlank() && url.startsWith("http")) {
            val cached = LogoLoader.CACHE[url]
            if (cached != null) {
                LogoLoader.showImage(logo, cached)
            } else {
                val file = LogoLoader.cacheFile(this, url)
                if (file.exists() && file.length() > 0L) {
                    val bytes = file.readBytes()
                    LogoLoader.CACHE[url] = bytes
                    LogoLoader.showImage(logo, bytes)
                } else {
                    logo.visibility = View.GONE
                    LogoLoader.EXECUTOR.execute(BackgroundTask(url, file, logo, null, 11))
                }
            }
        } else {
            logo.visibility = View.GONE
        }

        findViewById<TextView>(2131362215).typeface = ResourcesCompat.getFont(this, 2131296258)

        findViewById<View>(2131362205)
            .setOnClickListener(ViewClickListener(3, this))

        val topbar = findViewById<LinearLayout>(2131362214)
        for (i in filterLabels.indices) {
            topbar.addView(createTabView(filterLabels[i]) {
                selectedFilter = i
                applyFilter()
            })
        }

        posterAdapter = VodListAdapter(0, null, ItemSelectHandler(this, 0), 3)
        findViewById<RecyclerView>(2131362211).apply {
            // The poster grid has six columns.
            layoutManager = GridLayoutManager(this@KidsActivity, 6)
            adapter = posterAdapter
        }

        resumeAdapter = KidsAdapter(ItemSelectHandler(this, 1))
        findViewById<RecyclerView>(2131362212).apply {
            layoutManager = LinearLayoutManager(
                this@KidsActivity, LinearLayoutManager.HORIZONTAL, false
            )
            adapter = resumeAdapter
        }

        // Starts focus on the first filter tab, which is child 2 of the top bar.
        topbar.getChildAt(2).requestFocus()
        loadContent()
    }

    override fun onDestroy() {
        // Removes any pending loadContent retry and cancels every coroutine started from scope.
        handler.removeCallbacksAndMessages(null)
        scope.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered only while the screen is started, matching its removal in
        // onStop, and resume data is reloaded on every start.
        ProfileScope.addListener(profileListener)
        reloadProfile()
    }

    override fun onStop() {
        ProfileScope.removeListener(profileListener)
        // Stops an unfinished resume load so it cannot update the views while the screen is
        // stopped.
        loadJob?.cancel()
        super.onStop()
    }
}
