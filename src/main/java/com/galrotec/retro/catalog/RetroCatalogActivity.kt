/*
 * Builds a retro game catalog screen: a navigation bar with a single back tab, a sidebar of
 * category filter tabs and a five-column grid of games. onCreate wires the views, shows a loading
 * spinner and then starts CatalogLoader on a background thread. The games list and
 * selectedCategory are shared state that applyFilter turns into the adapter's items and the
 * empty-category message. The lateinit views must be set by onCreate before applyFilter or
 * showStatus runs.
 */
package com.galrotec.retro.catalog

import cache.GameCache
import click.GameClickHandler
import ui.BackClickListener
import ui.FilterClickListener
import ui.FilterFocusListener
import ui.GameAdapter
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import library.CatalogLoader
import library.GameCategory
import library.GameEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import theme.ThemeUtils
import theme.Themes
import tv.galrotec.app.R

class RetroCatalogActivity : Activity() {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun applyTheme(tab: TextView) {
            val t = Themes.current
            ThemeUtils.applyTheme(tab, t)
            tab.setTextColor(if (tab.isFocused || tab.isSelected) t.text else t.secondaryText)
        }
    }

    /**
     * Assigned only in onCreate; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: GameAdapter
    lateinit var recycler: RecyclerView
    lateinit var statusText: TextView
    lateinit var sidebar: LinearLayout
    lateinit var loadingSpinner: ProgressBar

    val gameCache = GameCache(20)
    /**
     * Holds the full unfiltered list; applyFilter derives what is shown from it and never changes
     * it.
     */
    var games: List<GameEntry> = emptyList()
    val tagCache = HashMap<String, List<String>>()
    /**
     * A null value means no filter, so every game is shown.
     */
    var selectedCategory: GameCategory? = null

    /**
     * Matches entries by comparing their category with the selected category's key, so an entry
     * whose category equals category.key stays and the others are dropped.
     */
    fun applyFilter() {
        val category = selectedCategory
        val filtered = if (category == null) {
            games
        } else {
            games.filter { it.category == category.key }
        }
        adapter.items = filtered
        adapter.notifyDataSetChanged()
        // The message appears only when games exist but none match; with no games at all the text
        // is cleared.
        statusText.text = if (filtered.isEmpty() && games.isNotEmpty()) {
            "Nenhum jogo nessa categoria ainda."
        } else {
            ""
        }
    }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    fun createFilterTab(label: String, category: GameCategory?): TextView {
        return TextView(this).apply {
            text = label
            textSize = 14f
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            isFocusable = true
            isFocusableInTouchMode = true
            setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dpToPx(8) }
            // Stores the tab's category, or null for the all-games tab, on the view itself.
            tag = category
            applyTheme(this)
            setOnFocusChangeListener(FilterFocusListener(this@RetroCatalogActivity, 3, this))
            setOnClickListener(FilterClickListener(this@RetroCatalogActivity, 7, category))
        }
    }

    fun showStatus(message: String?, isLoading: Boolean) {
        loadingSpinner.visibility = if (isLoading) View.VISIBLE else View.GONE
        // A null message clears the text and falls back to the secondary colour; any non-null
        // message uses the accent colour.
        statusText.text = message ?: ""
        val t = Themes.current
        statusText.setTextColor(if (message != null) t.accent else t.secondaryText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_retro_catalog)

        val t = Themes.current

        findViewById<android.view.View>(R.id.navBadge)?.visibility = android.view.View.GONE
        findViewById<android.view.View>(R.id.navConta)?.visibility = android.view.View.GONE
        findViewById<android.view.View>(R.id.navConfig)?.visibility = android.view.View.GONE

        findViewById<TextView>(R.id.navLogoWord)?.setTextColor(t.text)
        // The time is formatted once, when the screen is created.
        findViewById<TextView>(R.id.navClock)?.text = SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(Date())

        findViewById<LinearLayout>(R.id.navTabs).apply {
            // Inflated without attaching to the parent, so addView below adds it exactly once.
            val tab = LayoutInflater.from(this@RetroCatalogActivity)
                .inflate(R.layout.item_nav_tab, this, false)
            tab.findViewById<android.widget.ImageView>(R.id.navTabLogo)?.visibility = android.view.View.GONE
            tab.findViewById<TextView>(R.id.navTabLabel)?.apply {
                text = "‹ Voltar"
                setTextColor(t.text)
            }
            tab.background = ThemeUtils.background(this@RetroCatalogActivity, t, t.card)
            tab.setOnClickListener(BackClickListener(4, this@RetroCatalogActivity))
            addView(tab)
        }

        sidebar = findViewById(R.id.retroFilters)
        // The all-games tab comes first, then one tab per GameCategory in enum declaration order.
        sidebar.addView(createFilterTab("Todos os Jogos", null))
        GameCategory.values().forEach { category ->
            sidebar.addView(createFilterTab(category.label, category))
        }

        recycler = findViewById<RecyclerView>(R.id.retroGrid).apply {
            layoutManager = GridLayoutManager(this@RetroCatalogActivity, 5)
        }
        adapter = GameAdapter(GameClickHandler(5, this))
        recycler.adapter = adapter

        statusText = findViewById(R.id.retroGridEmpty)
        loadingSpinner = findViewById(R.id.retroLoading)
        loadingSpinner.indeterminateTintList =
            android.content.res.ColorStateList.valueOf(t.accent)

        // The spinner is shown before the loader starts, so it is already visible while loading
        // runs.
        showStatus(null, isLoading = true)

        // Runs the loader on a new plain thread, so onCreate returns without waiting for it.
        Thread(CatalogLoader(this, 0)).start()
    }
}
