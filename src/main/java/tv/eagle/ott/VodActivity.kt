/*
 * Drives the on-demand video screen: a category list and poster grid, a quick-view modal, a full
 * detail page with season and episode lists, and one ExoPlayer that moves between a fullscreen
 * view and a muted mini view. onCreate binds the views and builds the player, then either plays
 * the intent's direct URL at once or waits in waitForCatalog until CatalogCache is loaded, after
 * which loadCatalog runs buildCategories, selectCategory and loadTrending. Titles are opened by
 * DetailLoader on background threads, and playback goes through Sessions.open with a
 * StreamCallback that carries the current streamRequestId. Generation counters (gridGeneration,
 * catalogGeneration, trendingGate.generation, seasonRequestId, streamRequestId) are bumped
 * whenever the context changes, and posted tasks and loaders receive the value from when they
 * started. saveProgress writes History and WatchSync, and dispatchKeyEvent routes remote keys
 * according to which layer is visible.
 */
package tv.eagle.ott

import analytics.Analytics
import analytics.Screens
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.WidthUpdateListener
import catalog.CatalogConfig
import catalog.CategoryLayout
import coil.Coil
import coil.request.ImageRequest
import events.NavNotify
import gate.LoadGate
import history.DialogActionClick
import history.EpisodePatterns
import history.History
import history.HistoryEntry
import history.NextEpisode
import history.PlaybackItem
import history.Progress
import history.Resume
import history.ResumeTarget
import history.Unavailable
import listeners.PosterLoadListener
import app.nav.NavSection
import app.nav.NavState
import navigation.NavStore
import navui.NavStates
import navui.NavTabsView
import pings.WatchedPing
import refs.TabActivation
import resume.ResumeLogic
import runnables.PlaceholderTask
import session.DelayedRelease
import session.Sessions
import strings.StringVault
import sync.SyncWorker
import sync.WatchSync
import theme.Styles
import theme.ThemedInflaterFactory
import theme.Themes
import tickers.ProgressTicker
import util.Fonts
import util.Http
import vod.ActionClick
import vod.AdultFilter
import vod.Catalog
import vod.CatalogCache
import vod.CategoryAdapter
import vod.CategoryIcons
import vod.CategoryUnlock
import vod.DetailLoader
import app.ui2.ScrollAlphaListener
import app.ui2.EpisodeAdapter
import app.ui2.EpisodeMetaLoader
import vod.EpisodeRow
import vod.EpisodeRows
import vod.EpisodeSource
import vod.Favorites
import vod.FavoritesRestore
import vod.FocusOnShow
import app.ui2.FocusRestoreTask
import app.ui2.PinGuardedAction
import app.ui2.SearchTextWatcher
import app.ui2.OnPermissionGranted
import vod.GridFocusListener
import vod.GridLayoutListener
import vod.IgnoreClick
import vod.IndexedTask
import vod.LoadState
import app.ui2.PinOverlay
import vod.PlayOutcome
import vod.PlayStart
import vod.PostedTask
import vod.PosterAdapter
import vod.PosterFocusRef
import vod.Preferences
import vod.ResumeAction
import vod.ResumeClick
import app.ui2.SearchActionListener
import app.ui2.SelectClickListener
import vod.SeasonKeyListener
import vod.SideMenu
import vod.StreamCallback
import vod.TextSheetClick
import vod.TitleParser
import app.ui2.TrackSelectListener
import vod.TrailerFallback
import vod.TrendingLoader
import vod.VodCallbacks
import vod.VodClick
import vod.VodComparators
import app.ui2.VodDetail
import vod.VodHandlers
import app.ui2.VodItem
import app.ui2.VodPlayerListener
import vod.VodTask
import vod.VodValues
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * All screen state lives in public mutable fields because the companion helpers take the activity
 * as a parameter and read or write them directly. The lateinit views are bound in onCreate, except
 * that direct mode returns before navTabs is bound, and dataMap is set only by loadCatalog; this
 * is why several methods test isInitialized first.
 */
class VodActivity : Activity() {

    companion object {
        /** Class-init markers that the Java callbacks read. */
        const val zero = 0
        const val clinitMarker = 0

        /**
         * Walks up starting at view.parent, so it answers whether view lies strictly inside
         * parent; passing the same view for both returns false. dispatchKeyEvent uses it to tell
         * whether focus is within the player or the poster grid.
         */
        @JvmStatic
        fun isDescendant(parent: View, view: View): Boolean {
            var current = view.parent
            while (current != null) {
                if (current === parent) {
                    return true
                }
                current = current.parent
            }
            return false
        }

        @JvmStatic
        fun buildMetaLine(first: String, last: String, parts: List<String>): String {
            // Parts are trimmed and empty ones dropped, then at most the first two distinct ones
            // sit between first and last. Example: first "2021", parts [" Drama", "Drama", "Ação",
            // "Crime"], last "16+" gives "2021  ·  Drama  ·  Ação  ·  16+"; a blank first or last
            // is simply left out by the final filter.
            val trimmed = parts.map { it.trim().toString() }.filter { it.length > 0 }
            val line = listOf(first) + trimmed.distinct().take(2) + last
            return line.filter { !it.isBlank() }.joinToString("  \u00b7  ")
        }

        @JvmStatic
        fun showTechSheet(activity: VodActivity, lines: List<String>) {
            // Blank lines are removed and the rest joined with an empty line between them. When
            // nothing is left the tech sheet view is hidden, but its TextSheetClick is still
            // attached with the empty text.
            val text = lines.filter { !it.isBlank() }.joinToString("\n\n")
            activity.dTechSheet.visibility = if (text.length == 0) View.GONE else View.VISIBLE
            activity.dTechSheet.setOnClickListener(TextSheetClick(activity, 6, text))
        }

        @JvmStatic
        fun logImageFailure(activity: VodActivity, tag: String, url: String, reason: String) {
            // The query string is cut off so the same image requested with different parameters,
            // such as "a.jpg?w=300" and "a.jpg?w=600", logs one warning; loggedImageFailures keeps
            // every logged path for the activity's lifetime.
            val path = url.substringBefore('?')
            if (activity.loggedImageFailures.add(path)) {
                Log.w("EagleVod", "$tag: falha ao carregar '$path': $reason")
            }
        }

        @JvmStatic
        fun openModal(activity: VodActivity, item: VodItem) = with(activity) {
            // Reopening the title that is already shown does nothing, so repeated presses don't
            // restart the loads.
            if (modalOpen && modalChid == item.chid) {
                return
            }
            // Bumping gridGeneration makes canAutoFocus reject any generation captured before this
            // point.
            gridGeneration++
            val index = posterAdapter.items.indexOfFirst { it.chid == item.chid }
            // The poster's grid position is kept so closeModal can give focus back to it; a title
            // not found in the current grid leaves the previous index.
            if (index >= 0) {
                lastGridIndex = index
            }
            modalChid = item.chid
            modalOpen = true
            // yearSuffix strips a trailing year written as " - 2019" or " (2019)", plus any
            // bracketed tags after it, so "Filme (2019) [HD]" becomes "Filme".
            mTitle.text = yearSuffix.replace(item.name, "")
            mDesc.text = ""
            // Placeholder text that stays until the details thread fills in description and meta.
            mMeta.text = "Carregando\u2026"
            mRating.visibility = View.GONE
            mStar.visibility = View.GONE
            val poster = item.poster
            if (!poster.isBlank()) {
                // The poster loads with rounded corners and a PosterLoadListener; the same URL
                // also feeds the backdrop, requested at 64×64 so that decode stays small.
                Coil.imageLoader(mPoster.context).enqueue(
                    ImageRequest.Builder(mPoster.context)
                        .data(poster)
                        .target(mPoster)
                        .transformations(coil.transform.RoundedCornersTransformation())
                        .listener(PosterLoadListener(activity, 20, item))
                        .build()
                )
                Coil.imageLoader(mBackdrop.context).enqueue(
                    ImageRequest.Builder(mBackdrop.context)
                        .data(poster)
                        .target(mBackdrop)
                        .size(64, 64)
                        .build()
                )
            } else {
                // Without a poster both images are cleared so the previous title's art does not
                // stay visible.
                mPoster.setImageDrawable(null)
                mBackdrop.setImageDrawable(null)
            }
            // The action buttons get IgnoreClick listeners so listeners left from the previous
            // title can't fire while the new details are loading.
            mAssistir.setOnClickListener(IgnoreClick(1))
            mFavoritar.setOnClickListener(IgnoreClick(1))
            mIrFilme.setOnClickListener(IgnoreClick(1))
            ((mAssistir as ViewGroup).getChildAt(1) as? TextView)?.text = "Assistir"
            mResumeRow.visibility = View.GONE
            // mTrailer is checked with isInitialized before use, so the modal still opens when it
            // was never bound.
            if (activity::mTrailer.isInitialized) {
                mTrailer.visibility = View.GONE
                mTrailer.setOnClickListener(IgnoreClick(1))
            }
            // Blocking focus in the browse containers keeps D-pad navigation inside the modal
            // until closeModal re-enables it.
            setBrowseFocusable(false)
            vodModal.visibility = View.VISIBLE
            mAssistir.post(VodTask(activity, 5))
            // Details load on a new thread with DetailLoader mode 0; openDetail starts the same
            // loader with mode 1.
            Thread(DetailLoader(0, item, activity)).start()
        }

        @JvmStatic
        fun isStillActive(hideLoading: Boolean, activity: VodActivity, onGone: () -> Any?): Boolean {
            // The loading overlay can be dropped first, so it is removed even when the screen is
            // already closing. The result is true only while the activity is neither finishing nor
            // destroyed.
            if (hideLoading) {
                activity.hideLoading()
            }
            // A closing screen runs onGone (the cancel side of a guarded play) and goes no further.
            if (activity.isFinishing || activity.isDestroyed) {
                onGone()
                return false
            }
            return true
        }

        /** Applies the admin title override for [item]; returns null when the item is hidden. */
        @JvmStatic
        fun applyOverride(enabled: Boolean, layout: CategoryLayout, item: VodItem): VodItem? {
            if (!enabled) {
                return item
            }
            // A disabled layout returns the item untouched; otherwise the override keyed by chid
            // may hide it (null result) or rename it.
            val override = layout.overrides[item.chid]
            if (override != null && override.hidden) {
                return null
            }
            val title = override?.rename
            // A blank rename is ignored; a real one builds a new VodItem that keeps chid, poster
            // and the adult flag.
            if (title != null && !title.isBlank()) {
                return VodItem(item.chid, title, item.poster, item.adult)
            }
            return item
        }

        /** Lowercase, accent-free, alphanumeric-only form used to compare category names. */
        @JvmStatic
        fun normalize(text: String): String {
            val decomposed = Normalizer.normalize(text, Normalizer.Form.NFD)
            // NFD splits accented letters into a base letter plus a combining mark, and \p{M}
            // removes the marks, so "Lançamentos" becomes "Lancamentos" before lowercasing.
            val stripped = Regex("\\p{M}").replace(decomposed, "")
            val builder = StringBuilder(stripped.length)
            val lower = stripped.lowercase(Locale.ROOT)
            for (ch in lower) {
                // Every non-letter, non-digit becomes a space, and runs of spaces collapse after
                // trimming, so "Em Alta!" normalizes to "em alta", the form that
                // defaultCategoryIndex compares against.
                builder.append(if (Character.isLetterOrDigit(ch)) ch else ' ')
            }
            return Regex("\\s+").replace(builder.toString().trim(), " ")
        }

        @JvmStatic
        fun findResume(chid: Int, series: Boolean): HistoryEntry? {
            val contentId = "movie:$chid"
            val entry = History.store?.find(contentId)
            val recent = History.recent(50)
            // Series return the first episode-type record for this chid among History.recent(50),
            // whatever its position or completion state; the "movie:chid" lookup above is not used
            // for them.
            if (series) {
                return recent.firstOrNull { it.chid == chid && it.contentType == "episode" }
            }
            // Movies qualify only when their record is unfinished and at least 120000 ms (two
            // minutes) in: a record at 90 s gives null, one at 150 s is returned.
            if (entry != null && entry.chid == chid && !entry.completed && entry.positionMs >= 120000L) {
                return entry
            }
            return null
        }

        @JvmStatic
        fun formatDuration(ms: Long): String {
            // Milliseconds are truncated to whole seconds. Example: 3725000 ms is 3725 s, giving
            // "1:02:05"; 65000 ms gives "1:05" with unpadded minutes, unlike the "%02d:%02d" form
            // in playWithResumePrompt.
            val total = ms / 1000
            val hours = total / 3600
            val minutes = total % 3600 / 60
            val seconds = total % 60
            return if (hours > 0L) {
                String.format("%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%d:%02d", minutes, seconds)
            }
        }

        @JvmStatic
        fun canAutoFocus(activity: VodActivity, generation: Int): Boolean = with(activity) {
            // Auto-focus may go ahead only if the generation captured by the caller still equals
            // gridGeneration and no modal, detail page, fullscreen player or detail open is
            // active; any selectCategory or openModal in between makes this false.
            !isFinishing && !isDestroyed && generation == gridGeneration &&
                vodModal.visibility != View.VISIBLE &&
                detail.visibility != View.VISIBLE &&
                playerView.visibility != View.VISIBLE &&
                !detailOpen
        }
    }

    lateinit var dProgressText: TextView
    /**
     * Nullable; updateResumeRow reads its child at index 1 as the label and skips both label and
     * listener updates while it is null.
     */
    var dPlayButton: LinearLayout? = null
    var menuAnimating = false
    lateinit var dEpisodesTitle: TextView
    /**
     * Read by collapseMenu, focusSearch and dispatchKeyEvent; while true, focus moves wait for the
     * menu to collapse first.
     */
    var menuExpanded = false
    lateinit var dEpisodes: RecyclerView
    lateinit var dSeasonsScroll: View
    lateinit var dSeasons: LinearLayout
    /**
     * The item that saveProgress records; stopPlayback sets it to null, after which saveProgress
     * returns at once.
     */
    var currentItem: PlaybackItem? = null
    lateinit var playerView: PlayerView
    /**
     * A non-zero value makes playEpisode open a new session even when the same episode is already
     * ready.
     */
    var resumePositionMs = 0L
    var playerOverlay: View? = null
    /**
     * Content id of the last resume prompt, so playWithResumePrompt asks at most once in a row for
     * the same content.
     */
    var lastResumePromptId: String? = null
    lateinit var miniPlayer: PlayerView
    lateinit var status: TextView
    /**
     * Details of the open title; buildPlaybackItem and updateResumeRow return early and
     * attachPlayer skips the title while it is null.
     */
    var detailInfo: VodDetail? = null
    lateinit var vodModal: View
    /**
     * Chid that buildPlaybackItem, the findResume calls and showSeason use for the open detail
     * page.
     */
    var detailChid = 0
    lateinit var mBackdrop: ImageView
    /**
     * resumePosMs extra from the intent; loadCatalog uses it together with pendingAutoPlay and
     * then resets it to 0.
     */
    var pendingResumeMs = 0L
    lateinit var mPoster: ImageView
    var pendingAutoPlay = false
    lateinit var mTitle: TextView
    /**
     * Season and episode from the intent, matched against episodeIndex in loadCatalog to pick the
     * episode to resume.
     */
    var pendingSeason = 0
    lateinit var mMeta: TextView
    var pendingEpisode = 0
    lateinit var mRating: TextView
    lateinit var mStar: ImageView
    lateinit var mDesc: TextView
    lateinit var navTabs: LinearLayout
    lateinit var mAssistir: View
    lateinit var mFavoritar: View
    lateinit var mFavIcon: ImageView
    var initialFocusDone = false
    lateinit var mIrFilme: View
    /**
     * Requested title from the intent; loadCatalog clears it and openName once it opens a match,
     * so a later reload does not reopen it.
     */
    var openChid: Int? = null
    lateinit var mResumeRow: View
    var openName: String? = null
    lateinit var mResumeText: TextView
    /**
     * Set by selectCategory; an adult category suppresses watched pings and keeps the PIN unlock
     * when the modal closes.
     */
    var adultCategory = false
    lateinit var mTrailer: View
    var modalChid = 0
    lateinit var catList: RecyclerView
    /**
     * Cleared by stopPlayback; while true, playEpisode can reattach without a new session and
     * onStop schedules a delayed session release.
     */
    var streamReady = false
    lateinit var grid: RecyclerView
    /**
     * Key of the episode or stream currently chosen; nextEpisodeKey, buildPlaybackItem,
     * attachPlayer and saveProgress derive positions from it.
     */
    var currentEpisodeKey: String? = null
    /**
     * Incremented by each buildCategories and handed to TrendingLoader together with the snapshot
     * it works on.
     */
    var catalogGeneration = 0
    lateinit var gridEmpty: TextView
    /**
     * When true, closePlayer returns to the poster grid instead of the detail page.
     */
    var playFromGrid = false
    var focusHighlight: View? = null
    /**
     * A non-null URL puts the activity in direct mode: playback starts in onCreate, the catalogue
     * is never loaded, and Back from the player finishes the activity.
     */
    var directUrl: String? = null
    var focusedPoster: View? = null
    /**
     * Incremented by openModal and selectCategory; canAutoFocus, FocusRestoreTask and
     * FavoritesRestore are given a captured value of it.
     */
    var gridGeneration = 0
    lateinit var typeTitle: TextView
    lateinit var catAdapter: CategoryAdapter
    lateinit var detail: View
    lateinit var posterAdapter: PosterAdapter
    @Volatile var activeLoads = 0
    lateinit var dBackdrop: ImageView
    /**
     * Grid position of the last opened poster, used to restore focus after the modal or the player
     * closes.
     */
    var lastGridIndex = 0
    lateinit var dHeader: View
    lateinit var dTitle: TextView
    lateinit var dSubtitle: TextView
    var modalOpen = false
    lateinit var dGenreText: TextView
    /**
     * Incremented on each showSeason and passed to EpisodeMetaLoader, so a load started for a
     * season no longer shown carries an outdated number.
     */
    var seasonRequestId = 0
    lateinit var dActions: LinearLayout
    /**
     * Row height measured by resizeEpisodes for measuredEpisodeWidth; it is measured again only
     * when the available width changes.
     */
    var episodeRowHeight = 0
    var detailOpen = false
    lateinit var dLogo: ImageView
    var measuredEpisodeWidth = 0
    var loadingOverlay: FrameLayout? = null
    lateinit var dCastText: TextView
    var episodeFocusIndex = 0
    lateinit var dRatingIcon: ImageView
    var player: ExoPlayer? = null
    /**
     * Set when Enter/OK toggles playback and cleared on that key's release, so the rest of the
     * press is swallowed.
     */
    var enterConsumed = false
    lateinit var dRatingText: TextView
    var relatedFocusIndex = 0
    lateinit var dDirectorText: TextView
    /**
     * True when the intent's origin is "kids": no nav tabs or nav listener, Back on the detail
     * page finishes the activity, pending auto-resume is ignored, and the grid keeps 5 columns.
     */
    var fromKids = false
    /**
     * Content id for which a watched ping has already been sent, so saveProgress pings once per
     * content.
     */
    var lastWatchedId: String? = null
    lateinit var dTechSheet: TextView
    /**
     * Category name to items for the current contentType; buildCategories and selectCategory read
     * it, so loadCatalog must have assigned it first.
     */
    lateinit var dataMap: LinkedHashMap<String, List<VodItem>>
    /**
     * Incremented by each new playEpisode request and each stopPlayback; StreamCallback receives
     * the value current when its request was made.
     */
    var streamRequestId = 0
    lateinit var dRelated: RecyclerView
    lateinit var relatedAdapter: PosterAdapter
    /**
     * Chid of the title whose detail page is open or loading; also logged when the activity is
     * destroyed.
     */
    var openedChid = 0
    lateinit var vodSearch: EditText
    lateinit var dProgressRow: View
    lateinit var dProgressBar: ProgressBar

    /**
     * Season number to (episode number, key) pairs, rebuilt by showEpisodes and sorted within each
     * season.
     */
    val seasons = LinkedHashMap<Int, MutableList<Pair<Int, String>>>()
    /**
     * Group 1 is read as the season and group 2 as the episode number wherever this pattern is
     * matched.
     */
    val episodePattern: Regex = EpisodePatterns.SEASON_EPISODE
    var directTitle = ""
    /**
     * Lazy values computed by VodValues on first access; episodeColumns, animateMenu and
     * nextEpisodeButton read them.
     */
    val episodeColumnLazy = lazy(VodValues(this, 1))
    /**
     * Episode metadata keyed "chid|season"; showSeason merges a cached entry into its rows and
     * starts a loader only when the key is missing.
     */
    val episodeMeta = ConcurrentHashMap<String, Map<*, *>>()
    /**
     * Stays -1 until showSeason first runs.
     */
    var currentSeason = -1
    var contentType = "movie"
    val allItems = ArrayList<VodItem>()
    var categories: List<String> = emptyList()
    var selectedCategory = 1
    /**
     * Cleared by loadCatalog when the default category is the trending one.
     */
    var pendingAutoFocus = true
    var firstLoad = true
    val menuWidthLazy = lazy(VodValues(this, 12))
    /**
     * Configured and trending category lists built by buildCategories; selectCategory checks them
     * before dataMap.
     */
    val customCategories = LinkedHashMap<String, List<VodItem>>()
    var visibleItems: List<VodItem> = emptyList()
    val handler = Handler(Looper.getMainLooper())
    /**
     * Episode key to (season, episode), filled by showEpisodes and used for titles, content ids
     * and the next-episode lookup.
     */
    val episodeIndex = HashMap<String, Pair<Int, Int>>()
    /**
     * Posted on handler; stopPlayback, onStop and onDestroy remove it.
     */
    val progressTicker = ProgressTicker(6, this)
    val nextButtonLazy = lazy(VodValues(this, 2))
    /**
     * Volatile so a write from applyNavState is seen by any thread that reads it.
     */
    @Volatile var navState: NavState = NavStates.initial()
    val navListener = VodCallbacks(this, 2)
    /**
     * Titles of adult categories from the layout, matched by name in selectCategory alongside
     * AdultFilter.
     */
    var adultCategories: Set<String> = emptySet()
    /**
     * Chids of titles in adult categories, collected in buildCategories.
     */
    val adultChids = HashSet<Int>()
    /**
     * Starts COMPLETE so runAfterTrending does not wait when no adult trending load has been
     * started.
     */
    val trendingGate = LoadGate(3).apply { state = LoadState.COMPLETE }
    /**
     * Placeholder so removeCallbacks has a real argument before loadTrending posts an actual
     * timeout.
     */
    var trendingTimeout: Runnable = PlaceholderTask(3)
    /**
     * How long an adult trending load may stay pending before its timeout task runs.
     */
    val trendingTimeoutMs = 6000L
    /**
     * Single-thread executor, stopped with shutdownNow in onDestroy.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var lastSearchQuery = ""
    /** Set once the first catalogue has been laid out; the category list then selects on focus. */
    var categoriesPending = false
    val periodicTask = VodTask(this, 0)
    /**
     * Paths already logged by logImageFailure.
     */
    val loggedImageFailures = HashSet<String>()
    val yearSuffix = Regex("(?:\\s+[-\u2013\u2014]\\s*((?:19|20)\\d{2})|\\s+\\(((?:19|20)\\d{2})\\))(?:\\s*\\[[^\\]]+\\])*\\s*$")
    val relatedRowLazy = lazy(VodValues(this, 10))
    val themeListener = VodCallbacks(this, 8)
    /**
     * This listener and the two around it are added in onStart and removed in onStop.
     */
    val historyListener = VodValues(this, 0)
    val configObserver = VodCallbacks(this, 0)

    /**
     * Calls the Activity's own key handling, skipping the routing in dispatchKeyEvent below.
     */
    fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    fun hideNextEpisode() {
        // If the button held focus, focus moves to playerView so it is not left on a view that is
        // now gone.
        if (nextEpisodeButton().visibility != View.GONE) {
            val focused = nextEpisodeButton().isFocused
            nextEpisodeButton().visibility = View.GONE
            if (focused) {
                playerView.requestFocus()
            }
        }
    }

    fun hideLoading() {
        // Does nothing when there is no overlay, so it can be called repeatedly.
        val overlay = loadingOverlay
        if (overlay != null) {
            (findViewById<View>(android.R.id.content) as ViewGroup).removeView(overlay)
        }
        loadingOverlay = null
    }

    fun defaultCategoryIndex(): Int {
        val all = categories.indexOfFirst { normalize(it) == "todos" }
        val fallback = if (all >= 0) all else 0
        if (contentType != "movie") {
            return fallback
        }
        val trending = categories.indexOfFirst { normalize(it) == "em alta" }
        if (trending >= 0) {
            return trending
        }
        val releases = categories.indexOfFirst { normalize(it) == "lancamentos" }
        return if (releases >= 0) releases else fallback
    }

    fun isDirect(): Boolean = directUrl != null

    /**
     * True only for movies whose category at index normalizes to "em alta"; an out-of-range index
     * gives false.
     */
    fun isTrendingCategory(index: Int): Boolean {
        if (contentType == "movie") {
            val name = categories.getOrNull(index)
            if (name != null && normalize(name) == "em alta") {
                return true
            }
        }
        return false
    }

    fun buildActionButton(icon: Int, text: String, action: () -> Unit): LinearLayout {
        // Builds a focusable horizontal button with an 18 dp icon and a bold 15 sp white label,
        // vertically centered; a click runs action through ActionClick.
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = 16
        layout.isFocusable = true
        layout.isFocusableInTouchMode = true
        layout.setBackgroundResource(2131230816)
        layout.setPadding(dp(22), dp(12), dp(22), dp(12))
        layout.setOnClickListener(ActionClick(action, 4))
        val image = ImageView(this)
        val params = LinearLayout.LayoutParams(dp(18), dp(18))
        params.rightMargin = dp(9)
        image.layoutParams = params
        image.setImageResource(icon)
        val label = TextView(this)
        label.text = text
        label.setTextColor(-1)
        label.textSize = 15.0f
        val context = label.context
        // The headline font is loaded once into the shared Fonts.headline; if loading throws it
        // stays null, the label keeps its own typeface, and the next call tries again.
        if (Fonts.headline == null) {
            var typeface: Typeface? = null
            try {
                typeface = ResourcesCompat.getFont(context.applicationContext, 2131296259)
            } catch (e: Exception) {
            }
            Fonts.headline = typeface
        }
        val font = Fonts.headline
        label.setTypeface(font ?: label.typeface, 1)
        layout.addView(image)
        layout.addView(label)
        return layout
    }

    fun nextEpisodeKey(): String? {
        // Returns null without a current key or when that key is missing from episodeIndex.
        val key = currentEpisodeKey ?: return null
        val position = episodeIndex[key] ?: return null
        val season = position.first
        val list = seasons[season] ?: return null
        // Within the season, the episode after the current one in VodComparators(6) order wins.
        // Example: seasons {1: [(1,a),(2,b)], 2: [(1,c)]} with current key b has no successor in
        // season 1, so the lowest later season, 2, gives its lowest episode, c; after the last
        // episode of the last season the result is null.
        val sorted = list.sortedWith(VodComparators(6))
        val index = sorted.indexOfFirst { it.second == key }
        if (index >= 0 && index + 1 < sorted.size) {
            return sorted[index + 1].second
        }
        val nextSeason = seasons.keys.filter { it > season }.minOrNull() ?: return null
        val nextList = seasons[nextSeason] ?: return null
        return nextList.minByOrNull { it.first }?.second
    }

    fun openDetail(item: VodItem) {
        // Reopening the title that is already open is ignored.
        if (detailOpen && openedChid == item.chid) {
            return
        }
        val props = mapOf("chid" to item.chid, "name" to item.name)
        Analytics.log("VOD_DETAIL", props + Screens.deviceInfo(this))
        Screens.track("VOD_DETAIL", "vod_detail", item.chid.toString())
        openedChid = item.chid
        detailOpen = true
        // The loading overlay covers the screen until something calls hideLoading, such as
        // isStillActive.
        showLoading()
        Thread(DetailLoader(1, item, this)).start()
    }

    fun openTrailer(videoId: String, type: String, source: String, chid: Int) {
        Analytics.log("TRAILER_OPEN", mapOf("chid" to chid, "type" to type, "source" to source))
        // Launches TrailerActivity; if startActivity throws, TrailerFallback.open is tried, and
        // only when that returns false is the user told and a failure logged.
        try {
            startActivity(
                Intent(this, TrailerActivity::class.java)
                    .putExtra("videoId", videoId)
                    .putExtra("chid", chid)
                    .putExtra("type", type)
            )
        } catch (e: Exception) {
            Log.w("EagleVod", "trailer: falha ao abrir TrailerActivity (" + e.javaClass.simpleName + ")")
            if (!TrailerFallback.open(this, videoId, chid, type)) {
                Toast.makeText(this, "N\u00e3o foi poss\u00edvel abrir o trailer.", Toast.LENGTH_SHORT).show()
                Log.w("EagleVod", "trailer_open_failed source=$source chid=$chid type=$type")
            }
        }
    }

    /** Splits each source into (season, episode, key); unnumbered episodes get a running number. */
    fun parseEpisodes(list: List<EpisodeSource>): ArrayList<Triple<Int, Int, String>> {
        // Numbering example: a title whose match gives season 2 and episode 5, then two titles
        // with no match, yield (2,5,key), (1,1,key), (1,2,key). The counter runs across the whole
        // list and advances only for titles without an episode number; a missing or unparsable
        // season defaults to 1.
        val result = ArrayList<Triple<Int, Int, String>>(list.size)
        var counter = 0
        for (episode in list) {
            val match = episodePattern.find(episode.title, 0)
            val season = match?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 1
            val parsed = match?.groupValues?.getOrNull(2)?.toIntOrNull()
            val number: Int
            if (parsed != null) {
                number = parsed
            } else {
                counter++
                number = counter
            }
            result.add(Triple(season, number, episode.key))
        }
        return result
    }

    fun playEpisode(key: String, fullscreen: Boolean) {
        // Fast path: the same key is already streaming and no resume position is set, so the
        // player is only reattached.
        if (streamReady && key == currentEpisodeKey && resumePositionMs == 0L) {
            attachPlayer(fullscreen)
            return
        }
        // Each request takes a new id, passed to StreamCallback with the key and fullscreen flag;
        // the kind sent to the session is "catchup" in direct mode, "episode" for series and "vod"
        // otherwise.
        val request = ++streamRequestId
        val kind = if (isDirect()) {
            "catchup"
        } else if (detailInfo?.type == "series") {
            "episode"
        } else {
            "vod"
        }
        Sessions.open(this, "vod", kind, openedChid.toString(), StreamCallback(request, this, key, fullscreen))
    }

    fun resume(target: ResumeTarget) {
        val entry: HistoryEntry
        val key: String
        // Resume and NextEpisode carry an entry and a key; Unavailable shows a long toast from
        // ResumeLogic.describe; any other target does nothing.
        if (target is Resume) {
            entry = target.entry
            key = target.key
        } else if (target is NextEpisode) {
            entry = target.entry
            key = target.key
        } else {
            if (target is Unavailable) {
                Toast.makeText(this, ResumeLogic.describe(target, false), Toast.LENGTH_LONG).show()
            }
            return
        }
        currentEpisodeKey = key
        var item = buildPlaybackItem(key)
        // For a next-episode target the item built from the key may name a different episode than
        // the entry; it is then rebuilt with the entry's content id, season and episode and a "•
        // T2:E5" style title.
        if (item != null && target is NextEpisode) {
            val season = entry.season
            val episode = entry.episode
            if (item.season != season || item.episode != episode) {
                val baseTitle = detailInfo?.title ?: entry.title
                val title = baseTitle + " \u2022 T" + entry.season + ":E" + episode
                item = PlaybackItem(
                    entry.contentId, item.contentType, item.chid, title,
                    item.poster, item.backdrop, season, entry.episode, item.addr
                )
            }
        }
        currentItem = item
        // Setting the resume position makes playEpisode start a fresh session even if this key is
        // already ready.
        resumePositionMs = entry.positionMs
        playEpisode(key, true)
    }

    fun loadCatalog() {
        // dataMap and allItems are replaced wholesale, so a type switch keeps nothing of the
        // previous catalogue.
        firstLoad = false
        val map = if (contentType == "series") {
            Catalog.byCategory(StringVault.get(-163114897425383L))
        } else {
            Catalog.byCategory(StringVault.get(-163123487359975L))
        }
        dataMap = map
        allItems.clear()
        for (list in dataMap.values) {
            allItems.addAll(list)
        }
        // buildCategories needs allItems and dataMap filled; the default index then depends on the
        // category names it produces.
        buildCategories()
        val index = defaultCategoryIndex()
        // When the default category is the trending one, pendingAutoFocus is cleared.
        if (isTrendingCategory(index)) {
            pendingAutoFocus = false
        }
        // Adapter and grid are filled before loadTrending starts its background load.
        catAdapter.setItems(index, categories)
        selectCategory(index, false)
        loadTrending()
        grid.post(VodTask(this, 2))
        // Resolve the requested chid through the alias table when it is not a catalog key itself.
        val chid: Int? = openChid?.let {
            // An openChid missing from CatalogCache.entries but listed in aliases is replaced by
            // its alias; if no entry matches afterwards, the detail branch is skipped and the name
            // lookup below runs.
            var id = it
            if (CatalogCache.entries[id] == null) {
                val alias = CatalogCache.aliases[id]
                if (alias != null) {
                    id = alias
                }
            }
            id
        }
        val entry = if (chid != null) CatalogCache.entries[chid] else null
        if (chid != null && entry != null) {
            // Cleared before opening so a later loadCatalog does not open the same title again.
            openChid = null
            openName = null
            openDetail(VodItem(chid, entry.name, entry.poster, false))
            // Auto-resume is skipped for the kids origin and uses detailInfo as it stands here,
            // while openDetail loads the new details on another thread; for a series with a
            // pending season the matching episode key is looked up, else currentEpisodeKey is
            // used.
            if (!fromKids && (pendingResumeMs > 0L || pendingAutoPlay)) {
                val info = detailInfo
                if (info != null) {
                    val key: String? = if (pendingSeason > 0 && info.type == "series") {
                        episodeIndex.entries.firstOrNull {
                            it.value.first == pendingSeason && it.value.second == pendingEpisode
                        }?.key ?: currentEpisodeKey
                    } else {
                        currentEpisodeKey
                    }
                    if (key != null) {
                        currentItem = buildPlaybackItem(key)
                        resumePositionMs = pendingResumeMs
                        // pendingResumeMs is consumed once here; pendingAutoPlay is not reset.
                        pendingResumeMs = 0L
                        playEpisode(key, true)
                    }
                }
            }
            return
        }
        val name = openName
        if (name != null && !name.isBlank()) {
            openChid = null
            openName = null
            // Names are compared on the first part from TitleParser.split, lowercased with
            // everything outside a–z and 0–9 removed: "Homem-Aranha" becomes "homemaranha", and
            // accented letters are dropped too, so "Poço" becomes "poo". An exact match on the
            // base title wins, else the first full name that contains it.
            val wanted = TitleParser.split(name).first.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "")
            val match: VodItem? = if (!wanted.isBlank()) {
                allItems.firstOrNull {
                    TitleParser.split(it.name).first.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "") == wanted
                } ?: allItems.firstOrNull {
                    it.name.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "").contains(wanted, false)
                }
            } else {
                null
            }
            if (match != null) {
                openDetail(match)
                return
            }
        }
        // With nothing to open, grid work is posted after layout as VodTask kind 3.
        grid.post(VodTask(this, 3))
    }

    fun updateResumeRow() {
        // Needs detailInfo; findResume picks the history record and ResumeLogic.decide turns it,
        // with the first episode key, into a target.
        val info = detailInfo ?: return
        val series = info.type == "series"
        val button = dPlayButton
        val label = button?.getChildAt(1) as? TextView
        val history = findResume(detailChid, series)
        val first = info.episodes.firstOrNull()
        val target = ResumeLogic.decide(history, series, first?.key, VodHandlers(this, 1))
        val chid = detailChid
        // A resumable target relabels the play button "Continuar", attaches ResumeClick and shows
        // progress: entry.progress is multiplied by 1000, so 0.42 sets the bar to 420, and the
        // text shows position over duration, prefixed by the episode label for a next episode.
        if (target is Resume || target is NextEpisode) {
            val entry = if (target is Resume) target.entry else (target as NextEpisode).entry
            label?.text = "Continuar"
            button?.setOnClickListener(ResumeClick(this, target, chid, info, 1))
            dProgressBar.visibility = View.VISIBLE
            dProgressBar.progressTintList = ColorStateList.valueOf(Themes.current.accent)
            dProgressBar.progress = (entry.progress * 1000).toInt()
            val times = formatDuration(entry.positionMs) + " / " + formatDuration(entry.durationMs)
            dProgressText.text = if (target is NextEpisode) {
                ResumeLogic.episodeLabel(entry) + " \u00b7 " + times
            } else {
                times
            }
            dProgressRow.visibility = View.VISIBLE
        } else if (target is Unavailable) {
            label?.text = "Assistir"
            button?.setOnClickListener(VodClick(this, 10))
            dProgressBar.visibility = View.GONE
            dProgressText.text = ResumeLogic.describe(target, true)
            dProgressRow.visibility = View.VISIBLE
        } else {
            label?.text = "Assistir"
            button?.setOnClickListener(VodClick(this, 11))
            dProgressRow.visibility = View.GONE
        }
    }

    fun refreshEpisodeProgress() {
        // The "progress" payload lets the adapter rebind only progress on each row; skipped before
        // epAdapter is set or when it has no rows.
        if (this::epAdapter.isInitialized) {
            val adapter = epAdapter
            if (!adapter.items.isEmpty()) {
                adapter.notifyItemRangeChanged(0, adapter.items.size, "progress")
            }
        }
    }

    lateinit var epAdapter: EpisodeAdapter

    fun applyNavState(state: NavState) {
        // The state is stored even before navTabs is bound, so selectedNavKey can read it in
        // direct mode too.
        navState = state
        if (this::navTabs.isInitialized) {
            NavTabsView.render(
                navTabs, state, selectedNavKey(), selectedNavKey(),
                TabActivation(
                    1, this, VodActivity::class.java, "onTabActivated",
                    "onTabActivated(Ltv/eagle/ott/navigation/NavItem;)V", 0, 3
                )
            )
        }
    }

    fun saveProgress(force: Boolean) {
        // Needs a current item and a player; nothing is recorded until the duration is known and
        // positive.
        val item = currentItem ?: return
        val player: Player = this.player ?: return
        val duration = player.duration
        val position = player.currentPosition
        if (duration > 0L && position >= 0L) {
            val store = History.store
            if (store != null) {
                val progress = Progress(position, duration)
                if (progress.isValid()) {
                    // Any valid progress schedules SyncWorker, even when the checks below end up
                    // writing nothing.
                    History.context?.let { SyncWorker.schedule(it) }
                    run record@{
                        /**
                         * From a fraction of 0.95 up the title counts as finished: its history
                         * record is deleted through the store's target, the throttle entry dropped
                         * and WatchSync told it completed; 0.96 takes this branch, 0.94 the next.
                         */
                        if (progress.isValid() && progress.fraction() >= 0.95f) {
                            val contentId = item.contentId
                            val target = store.target.invoke() as String
                            store.submit(target) { store.delete(contentId) }
                            History.lastSaved.remove(item.contentId)
                            History.context?.let {
                                WatchSync.report(it, item.contentId, position, duration, true, false, force)
                            }
                        } else if (progress.isValid() && progress.fraction() < 0.95f &&
                            (position >= 120000L || progress.fraction() >= 0.05f)
                        ) {
                            // Below 0.95 a record is kept only past 120000 ms or a fraction of
                            // 0.05, and never for catalogue entries marked adult or hidden; titles
                            // missing from the catalogue are recorded.
                            val entry = CatalogCache.entries[item.chid]
                            if (entry == null || !entry.adult && !entry.hidden) {
                                // Unforced saves are throttled against History.lastSaved: a move
                                // under 10000 ms and under 0.02 of fraction writes nothing.
                                // Example: 1500000 ms then 1508000 ms with fractions 0.555 and
                                // 0.558 is skipped; onPause and stopPlayback pass force=true to
                                // bypass this.
                                if (!force) {
                                    val last = History.lastSaved[item.contentId]
                                    if (last != null) {
                                        val delta = abs(position - last.first)
                                        val fractionDelta = abs(progress.fraction() - last.second)
                                        // Skip writes that barely moved since the last save.
                                        if (delta < 10000L && fractionDelta < 0.02f) {
                                            return@record
                                        }
                                    }
                                }
                                // The throttle baseline is updated before the upsert is submitted
                                // on the store's target, and WatchSync then gets the unfinished
                                // position.
                                History.lastSaved[item.contentId] = Pair(position, progress.fraction())
                                val historyEntry = HistoryEntry(
                                    item.contentId, item.contentType, item.chid, item.title, item.poster,
                                    item.backdrop, item.season, item.episode, item.addr, duration,
                                    position, progress.fraction(), System.currentTimeMillis(), false, false, 1
                                )
                                val target = store.target.invoke() as String
                                store.submit(target) { store.upsert(historyEntry) }
                                History.context?.let {
                                    WatchSync.report(it, item.contentId, position, duration, false, false, force)
                                }
                            }
                        }
                    }
                }
            }
            val contentId = item.contentId
            // Independent of history: once past 120000 ms a watched ping goes out once per content
            // id, never for an adult title or category. The chid comes from group 1 of
            // Catalog.episodeKeyPattern on the episode key, falling back to detailChid, and the
            // ping runs on its own thread.
            if (position >= 120000L && lastWatchedId != contentId) {
                lastWatchedId = contentId
                val info = detailInfo
                if ((info == null || !info.adult) && !adultCategory) {
                    val type = if (info?.type == "series") "series" else "movie"
                    var chid = 0
                    val key = currentEpisodeKey
                    if (key != null) {
                        val match = Catalog.episodeKeyPattern.find(key, 0)
                        val parsed = match?.groupValues?.getOrNull(1)?.toIntOrNull()
                        if (parsed != null) {
                            chid = parsed
                        }
                    }
                    if (chid <= 0) {
                        chid = detailChid
                    }
                    if (chid > 0) {
                        Thread(WatchedPing(chid, type, 5)).start()
                    }
                }
            }
        }
    }

    fun selectCategory(index: Int, promptPin: Boolean) {
        // gridGeneration is bumped before the bounds check, so even an out-of-range index cancels
        // earlier focus work.
        gridGeneration++
        val name = categories.getOrNull(index) ?: return
        selectedCategory = index
        // A category counts as adult by AdultFilter or by the configured adult titles.
        adultCategory = AdultFilter.isAdult(name) || adultCategories.contains(name)
        var items: List<VodItem> = emptyList()
        // A locked adult category empties the grid and shows the lock text; the PIN overlay
        // appears only when promptPin is set, and CategoryUnlock receives the index.
        if (adultCategory && Preferences.isPinLocked(this)) {
            posterAdapter.setItems(items)
            grid.scrollToPosition(0)
            gridEmpty.visibility = View.VISIBLE
            gridEmpty.text = "\ud83d\udd12 Categoria bloqueada \u2014 abra para digitar o PIN"
            if (promptPin) {
                PinOverlay.requestPin(this, null, CategoryUnlock(this, index, 0))
            }
            return
        }
        // Moving to a non-adult category cancels the PIN unlock.
        if (!adultCategory) {
            Preferences.pinUnlocked = false
        }
        if (name == "Favoritos") {
            val favorites = Favorites.ids(this).toSet()
            items = visibleItems.filter { favorites.contains(it.chid) }
        } else if (name == "TODOS") {
            items = visibleItems
        } else if (customCategories.containsKey(name)) {
            val list = customCategories[name]
            if (list != null) {
                items = list
            }
        } else {
            val list = dataMap[name]
            if (list != null) {
                items = list
            }
        }
        // The grid restarts at the top, and an empty list shows a message that depends on whether
        // the category is Favoritos.
        posterAdapter.setItems(items)
        grid.scrollToPosition(0)
        gridEmpty.visibility = if (!items.isEmpty()) View.GONE else View.VISIBLE
        if (items.isEmpty()) {
            gridEmpty.text = if (name == "Favoritos") "Nenhum favorito ainda" else "Sem t\u00edtulos"
        }
    }

    fun showSeason(season: Int) {
        // Season buttons are marked selected by comparing their text with "Temporada N", the label
        // showEpisodes gives them.
        val count = dSeasons.childCount
        for (i in 0 until count) {
            val view = dSeasons.getChildAt(i) as TextView
            view.isSelected = view.text == "Temporada $season"
        }
        val list: List<Pair<Int, String>> = seasons[season] ?: emptyList()
        val chid = detailChid
        // The request id and currentSeason are updated before rows are built, so a metadata loader
        // for an earlier season carries a stale id.
        val request = ++seasonRequestId
        currentSeason = season
        val rows = ArrayList<EpisodeRow>(list.size)
        for (episode in list) {
            // Rows start with empty extra fields and are then merged with the cached metadata for
            // "chid|season", or with an empty map.
            rows.add(EpisodeRow(season, episode.first, episode.first.toString(), episode.second, "", ""))
        }
        val adapter = epAdapter
        adapter.seriesId = chid
        val meta = episodeMeta["$chid|$season"]
        adapter.items = EpisodeRows.withMeta(rows, meta ?: emptyMap<Any, Any>())
        adapter.notifyDataSetChanged()
        // resizeEpisodes gets 5 retries in case the list has no width yet.
        resizeEpisodes(list.size, 5)
        // Metadata is fetched on a daemon thread only for a non-empty season of a known series
        // whose metadata is not cached.
        if (!list.isEmpty() && chid > 0 && !episodeMeta.containsKey("$chid|$season")) {
            val thread = Thread(EpisodeMetaLoader(chid, season, this, request))
            thread.isDaemon = true
            thread.start()
        }
    }

    fun setBrowseFocusable(focusable: Boolean) {
        // FOCUS_AFTER_DESCENDANTS lets the browse containers' children take focus again;
        // FOCUS_BLOCK_DESCENDANTS keeps it out while the modal, detail page or player is on top.
        // Containers missing from the layout are skipped.
        val mode = if (focusable) 262144 else 393216
        findViewById<ViewGroup>(2131362519)?.descendantFocusability = mode
        findViewById<ViewGroup>(2131362256)?.descendantFocusability = mode
    }

    fun showTrackDialog(allowOff: Boolean, title: String, trackType: Int) {
        // Collects every supported track of the type from the player's current groups as (group,
        // index) pairs; finding none shows a toast and no dialog.
        val player = this.player ?: return
        val tracks = ArrayList<Pair<Tracks.Group, Int>>()
        for (group in player.currentTracks.groups) {
            if (group.type == trackType) {
                for (i in 0 until group.length) {
                    if (group.isTrackSupported(i)) {
                        tracks.add(Pair(group, i))
                    }
                }
            }
        }
        if (tracks.isEmpty()) {
            Toast.makeText(this, "Sem faixas de " + title.lowercase(Locale.ROOT) + " neste t\u00edtulo", Toast.LENGTH_SHORT).show()
            return
        }
        val labels = ArrayList<String>()
        val disabled = player.trackSelectionParameters.disabledTrackTypes.contains(trackType)
        var checked = -1
        // With allowOff, "Desligar" comes first and is checked when the type is disabled in the
        // selection parameters; otherwise the checked item is the selected track, or -1 when none
        // is.
        if (allowOff) {
            labels.add("Desligar")
            if (disabled) {
                checked = 0
            }
        }
        for ((group, index) in tracks) {
            val format: Format = group.mediaTrackGroup.getFormat(index)
            val language = format.language
            val label = format.label
            var name: String
            // The name is the track label, else the display name of its language unless that is
            // "und", else "Faixa", with its first character uppercased.
            if (label != null && !label.isBlank()) {
                name = label
            } else if (language != null && !language.isBlank() && language != "und") {
                val display = Locale(language).displayLanguage
                name = if (!display.isBlank()) display else language
            } else {
                name = "Faixa"
            }
            if (name.length > 0) {
                name = name[0].toString().uppercase(Locale.ROOT) + name.substring(1)
            }
            labels.add(name)
            if (!disabled && group.isTrackSelected(index)) {
                checked = labels.size - 1
            }
        }
        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setTitle(title)
            .setSingleChoiceItems(labels.toTypedArray(), checked, TrackSelectListener(allowOff, player, trackType, tracks))
            .show()
    }

    fun showLoading() {
        // Only one overlay exists at a time; a second call is ignored.
        if (loadingOverlay != null) {
            return
        }
        val palette = Themes.current
        val bar = ProgressBar(this)
        bar.indeterminateTintList = ColorStateList.valueOf(palette.accent)
        val layout = FrameLayout(this)
        // A full-screen translucent dark layer with a spinner centered and tinted in the theme
        // accent, added on top of the content root.
        layout.setBackgroundColor(-1728053248)
        layout.addView(bar, FrameLayout.LayoutParams(-2, -2, 17))
        loadingOverlay = layout
        (findViewById<View>(android.R.id.content) as ViewGroup).addView(layout, ViewGroup.LayoutParams(-1, -1))
    }

    /** Sizes the episode grid to its full height so it scrolls with the detail page. */
    fun resizeEpisodes(count: Int, retries: Int) {
        var height = 0
        // Rows round up: 13 episodes in 5 columns need (5 + 13 − 1) / 5 = 3 rows; zero episodes
        // give height 0.
        val rows = if (count <= 0) 0 else (episodeColumns() + count - 1) / episodeColumns()
        val width = dEpisodes.width - dEpisodes.paddingLeft - dEpisodes.paddingRight
        // Before layout the width is 0, so the call is reposted through IndexedTask while retries
        // remain and nothing is resized yet.
        if (rows > 0 && width <= 0) {
            if (retries > 0) {
                dEpisodes.post(IndexedTask(this, retries, 3))
            }
            return
        }
        // A sample row is inflated and measured at the exact column width minus its margins,
        // unbounded in height, once per new width; that height plus the vertical margins becomes
        // episodeRowHeight.
        if (rows > 0 && width != measuredEpisodeWidth) {
            val probe = layoutInflater.inflate(2131558474, dEpisodes, false)
            val params = probe.layoutParams as ViewGroup.MarginLayoutParams
            probe.measure(
                View.MeasureSpec.makeMeasureSpec(width / episodeColumns() - params.leftMargin - params.rightMargin, 1073741824),
                View.MeasureSpec.makeMeasureSpec(0, 0)
            )
            episodeRowHeight = probe.measuredHeight + params.topMargin + params.bottomMargin
            measuredEpisodeWidth = width
        }
        if (rows != 0) {
            height = episodeRowHeight * rows + dEpisodes.paddingTop + dEpisodes.paddingBottom
        }
        // Layout params are reassigned only when the height changed, avoiding a needless layout
        // pass.
        if (dEpisodes.layoutParams.height != height) {
            val params = dEpisodes.layoutParams
            params.height = height
            dEpisodes.layoutParams = params
        }
    }

    fun playWithResumePrompt(key: String?) {
        // A null key does nothing; otherwise currentItem is set before deciding whether to prompt.
        if (key == null) {
            return
        }
        val item = buildPlaybackItem(key)
        currentItem = item
        val entry = if (item != null) History.store?.find(item.contentId) else null
        // The prompt appears for an unfinished history record at least 120000 ms in, unless the
        // last prompt was for this same content id; otherwise playback starts directly.
        if (item != null && entry != null && !entry.completed && entry.positionMs >= 120000L &&
            lastResumePromptId != item.contentId
        ) {
            lastResumePromptId = item.contentId
            var title = entry.title
            if (title.isBlank()) {
                title = item.title
            }
            val positionMs = entry.positionMs
            val onResume = ResumeAction(this, entry, key)
            val onRestart = ResumeAction(item, this, key)
            // A finishing activity shows no dialog and starts nothing.
            if (!isFinishing) {
                val view = LayoutInflater.from(this).inflate(2131558442, null)
                val dialog = Dialog(this)
                dialog.requestWindowFeature(1)
                dialog.setContentView(view)
                dialog.setCancelable(true)
                val palette = Themes.current
                view.findViewById<View>(2131362366)?.let { Styles.card(it, palette) }
                val titleView = view.findViewById<TextView>(2131362367)
                titleView.text = title
                Styles.titleText(titleView, palette)
                Styles.secondaryText(view.findViewById(2131362368), palette)
                val resumeButton = view.findViewById<TextView>(2131362364)
                // The position is split for the button label: 754000 ms is 754 s, "12:34"; 3725000
                // ms gives "1:02:05". Minutes are zero-padded here, unlike formatDuration.
                val seconds = (positionMs / 1000).coerceAtLeast(0L)
                val hours = seconds / 3600
                val minutes = seconds % 3600 / 60
                val rest = seconds % 60
                resumeButton.text = StringBuilder("\u25b6  Continuar (")
                    .append(
                        if (hours > 0L) {
                            String.format("%d:%02d:%02d", hours, minutes, rest)
                        } else {
                            String.format("%02d:%02d", minutes, rest)
                        }
                    )
                    .append(')')
                    .toString()
                Styles.primaryButton(resumeButton, palette)
                // Both buttons dismiss through DialogActionClick and then run onResume or
                // onRestart, both built with the same key.
                resumeButton.setOnClickListener(DialogActionClick(dialog, onResume, 0))
                val restartButton = view.findViewById<TextView>(2131362365)
                Styles.secondaryText(restartButton, palette)
                Styles.outlineButton(restartButton, palette)
                restartButton.setOnClickListener(DialogActionClick(dialog, onRestart, 1))
                // The resume button takes focus when the dialog shows, so OK resumes.
                dialog.setOnShowListener(FocusOnShow(resumeButton, 1))
                // If showing the dialog throws, onResume runs right away instead.
                try {
                    dialog.show()
                } catch (e: Exception) {
                    onResume.invoke()
                }
            }
        } else {
            playEpisode(key, true)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    fun stopPlayback() {
        // The request id is bumped first so a stream callback still in flight carries an outdated
        // id.
        streamRequestId++
        Sessions.close(this, "vod")
        // Progress is saved before the player is stopped and cleared, since saveProgress needs
        // currentItem plus a known duration and position, which clearMediaItems would discard.
        saveProgress(true)
        handler.removeCallbacks(progressTicker)
        try {
            player?.stop()
            player?.clearMediaItems()
        } catch (e: Exception) {
        }
        // Both views are detached and the mini view hidden; streamReady and currentItem are
        // cleared, so the next playEpisode opens a new session.
        miniPlayer.player = null
        playerView.player = null
        miniPlayer.visibility = View.GONE
        hideNextEpisode()
        streamReady = false
        currentItem = null
    }

    fun attachPlayer(fullscreen: Boolean) {
        // Fullscreen: the player moves to playerView at full volume, the detail page hides and the
        // controls get focus; browse focus stays enabled only in direct mode.
        if (fullscreen) {
            miniPlayer.player = null
            playerView.player = player
            player?.volume = 1.0f
            detail.visibility = View.GONE
            playerView.visibility = View.VISIBLE
            focusPlayerControls(10)
            setBrowseFocusable(isDirect())
            val info = detailInfo
            if (info != null) {
                // For series the title gets "  T2 · E5" from episodeIndex; the poster loads only
                // when its view is visible, and direct mode hides it.
                val position = if (info.type == "series") currentEpisodeKey?.let { episodeIndex[it] } else null
                var title = info.title
                if (position != null) {
                    title = title + "  T" + position.first + " \u00b7 E" + position.second
                }
                playerView.findViewById<TextView>(2131361968)?.text = title
                playerView.findViewById<TextView>(2131361966)?.text = title
                val poster = playerView.findViewById<ImageView>(2131361967)
                if (poster != null && poster.visibility == View.VISIBLE) {
                    val url = info.poster
                    if (!url.isBlank()) {
                        Coil.imageLoader(poster.context).enqueue(
                            ImageRequest.Builder(poster.context)
                                .data(url)
                                .target(poster)
                                .build()
                        )
                    }
                }
            }
        } else {
            // Mini mode: the player plays muted in miniPlayer and playerView is detached.
            playerView.player = null
            miniPlayer.player = player
            player?.volume = 0.0f
            miniPlayer.visibility = View.VISIBLE
        }
    }

    fun switchType(type: String) {
        // Choosing the current type does nothing; otherwise the label and tab highlight update and
        // the catalogue reloads.
        if (type == contentType) {
            return
        }
        contentType = type
        typeTitle.text = if (type == "series") "S\u00c9RIES" else "FILMES"
        if (this::navTabs.isInitialized) {
            NavTabsView.highlight(navTabs, selectedNavKey())
        }
        loadCatalog()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The PIN overlay is asked first; a non-null answer is returned as is.
        val pinHandled = PinOverlay.handleKeyEvent(this, event, VodCallbacks(this, 1))
        if (pinHandled != null) {
            return pinHandled
        }
        val direct = isDirect()
        // Enter/OK toggles playback once per press while the controller is not already in use.
        if (!direct && event.keyCode in intArrayOf(23, 66)) {
            // After a toggle, every Enter event until its release (action 1) is swallowed, repeats
            // included.
            if (enterConsumed) {
                if (event.action == 1) {
                    enterConsumed = false
                }
                return true
            }
            // On a fresh press (action 0, repeat 0) with the player shown, Enter toggles playback
            // unless the controller is fully visible with focus on something other than
            // play/pause, in which case the focused control gets the press.
            if (playerView.visibility == View.VISIBLE) {
                val focus = currentFocus
                if ((focus == null || focus.id != 2131362269) && event.action == 0 && event.repeatCount == 0) {
                    val busy = playerView.isControllerFullyVisible && currentFocus?.id != 2131362522
                    if (!busy) {
                        enterConsumed = true
                        togglePlayPause()
                        playerView.showController()
                        focusPlayerControls(10)
                        return true
                    }
                }
            }
        }
        // Back (key 4) closes the topmost layer in order: fullscreen player, modal, detail page,
        // else finishes; from the kids origin, Back on the detail page stops playback and
        // finishes.
        if (event.action == 0 && event.keyCode == 4) {
            if (playerView.visibility == View.VISIBLE) {
                closePlayer()
                return true
            }
            if (vodModal.visibility == View.VISIBLE) {
                closeModal()
                return true
            }
            if (detail.visibility == View.VISIBLE && fromKids) {
                stopPlayback()
                finish()
                return true
            }
            if (detail.visibility == View.VISIBLE) {
                stopPlayback()
                detail.visibility = View.GONE
                detailOpen = false
                setBrowseFocusable(true)
                grid.requestFocus()
                return true
            }
            finish()
            return true
        }
        // Media play/pause (key 85) acts only while the player is shown; an ended player (state 4)
        // plays again.
        if (event.action == 0 && event.keyCode == 85) {
            if (playerView.visibility == View.VISIBLE) {
                if (player != null && player!!.playWhenReady && player!!.playbackState != 4) {
                    player?.pause()
                } else {
                    player?.play()
                }
                return true
            }
        }
        // In the player, Enter or a D-pad key first shows the controller and focuses it when it is
        // hidden or focus is outside playerView, so that press doesn't move focus or trigger
        // anything.
        if (event.action == 0 && playerView.visibility == View.VISIBLE) {
            val focus = currentFocus
            if ((focus == null || focus.id != 2131362269) &&
                event.keyCode in intArrayOf(23, 66, 19, 20, 21, 22)
            ) {
                val current = currentFocus
                val inside = current != null && isDescendant(playerView, current)
                if (!playerView.isControllerFullyVisible || !inside) {
                    playerView.showController()
                    focusPlayerControls(10)
                    return true
                }
            }
        }
        // While browsing, right from the last nav tab jumps to the side view and left from the
        // side view returns to that tab.
        if (event.action == 0 && this::navTabs.isInitialized &&
            vodModal.visibility != View.VISIBLE &&
            detail.visibility != View.VISIBLE &&
            playerView.visibility != View.VISIBLE
        ) {
            val side = findViewById<View>(2131362259)
            val lastTab = if (navTabs.childCount > 0) navTabs.getChildAt(navTabs.childCount - 1) else null
            if (event.keyCode == 22 && lastTab != null && lastTab.isFocused && side != null) {
                side.requestFocus()
                return true
            }
            if (event.keyCode == 21 && side != null && side.isFocused && lastTab != null) {
                lastTab.requestFocus()
                return true
            }
        }
        // Down from the search box goes to the first poster when a query is typed (or to the grid
        // if that poster isn't laid out or refuses focus), else to the category list.
        if (event.action == 0 && this::vodSearch.isInitialized &&
            vodModal.visibility != View.VISIBLE &&
            detail.visibility != View.VISIBLE
        ) {
            val text = vodSearch.text
            val hasQuery = text != null && !text.isBlank()
            if (event.keyCode == 20 && vodSearch.isFocused) {
                if (hasQuery) {
                    var focused = false
                    val first = grid.layoutManager?.findViewByPosition(0)
                    if (first != null) {
                        focused = first.requestFocus()
                    }
                    if (!focused) {
                        grid.requestFocus()
                    }
                } else {
                    focusCategories()
                }
                return true
            }
            // Up from the first grid row during a search, or from the first category, returns to
            // the search box.
            if (event.keyCode == 19) {
                val focus = currentFocus
                if (hasQuery && focus != null && isDescendant(grid, focus)) {
                    val position = grid.getChildAdapterPosition(focus)
                    val spans = (grid.layoutManager as? GridLayoutManager)?.spanCount ?: 5
                    if (position != -1 && position < spans) {
                        focusSearch()
                        return true
                    }
                }
                // The loop climbs from the focused view to catList's direct child, so a focused
                // inner view of a category row still counts.
                var view = currentFocus
                while (view != null) {
                    if (view.parent === catList) {
                        break
                    }
                    view = view.parent as? View
                }
                if (view != null && catList.getChildAdapterPosition(view) == 0) {
                    focusSearch()
                    return true
                }
            }
        }
        if (event.action == 0 && event.keyCode == 21 &&
            vodModal.visibility != View.VISIBLE &&
            detail.visibility != View.VISIBLE
        ) {
            // Left from an empty focused grid, or from a poster in the first column (position %
            // spans == 0, e.g. 0, 5, 10 with 5 columns), goes to the categories; with the menu
            // expanded it first collapses and the follow-up runs after 220 ms, past the 200 ms
            // animation.
            val focus = currentFocus
            if (focus != null && focus === grid && (grid.adapter?.itemCount ?: 0) == 0) {
                if (menuExpanded) {
                    collapseMenu()
                    grid.postDelayed(VodTask(this, 7), 220L)
                } else {
                    focusCategories()
                }
                return true
            }
            if (focus != null && isDescendant(grid, focus)) {
                val position = grid.getChildAdapterPosition(focus)
                val spans = (grid.layoutManager as? GridLayoutManager)?.spanCount ?: 5
                if (position != -1 && position % spans == 0) {
                    if (menuExpanded) {
                        collapseMenu()
                        grid.postDelayed(VodTask(this, 8), 220L)
                    } else {
                        focusCategories()
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun animateMenu(width: Int) {
        val view = findViewById<View>(2131362527)
        // Start width is the view's current width, or menuWidthLazy when it isn't measured and the
        // target is 0, else 0; the animation runs 200 ms.
        val start = if (view.width > 0) {
            view.width
        } else if (width == 0) {
            (menuWidthLazy.value as Number).toInt()
        } else {
            0
        }
        val animator = ValueAnimator.ofInt(start, width)
        animator.duration = 200L
        animator.addUpdateListener(WidthUpdateListener(view))
        animator.start()
    }

    fun togglePlayPause() {
        val player = this.player ?: return
        // An ended player (state 4) restarts from its default position instead of toggling.
        if (player.playbackState == 4) {
            player.seekToDefaultPosition()
            player.play()
        } else if (player.playWhenReady) {
            player.pause()
        } else {
            player.play()
        }
    }

    fun applyLanguagePrefs(player: ExoPlayer) {
        // With dubbed audio preferred, the listed codes become the preferred audio languages and
        // text tracks (type 3) are disabled; otherwise they become the preferred subtitle
        // languages and text is enabled. The built parameters replace the player's.
        val languages = arrayOf("por", "pt", "pob")
        val builder = player.trackSelectionParameters.buildUpon()
        if (Preferences.prefersDubbedAudio(this)) {
            builder.setPreferredAudioLanguages(*languages)
                .setPreferredTextLanguages()
                .setTrackTypeDisabled(3, true)
        } else {
            builder.setPreferredTextLanguages(*languages)
                .setTrackTypeDisabled(3, false)
        }
        player.trackSelectionParameters = builder.build()
    }

    fun updateFavoriteIcon() {
        // Reflects whether modalChid is among the saved favourites, in the icon and in the
        // description read by accessibility services.
        val favorite = Favorites.ids(this).contains(modalChid)
        mFavIcon.setImageResource(if (favorite) 2131230975 else 2131230974)
        mFavoritar.contentDescription = if (favorite) "Favoritado" else "Favoritar"
    }

    fun buildCategories() {
        // State derived from the previous catalogue is reset first, and catalogGeneration moves
        // on.
        customCategories.clear()
        adultChids.clear()
        catalogGeneration++
        val gate = trendingGate
        // Bumping the gate generation, marking it COMPLETE and dropping its parked action cancel a
        // trending wait from the previous catalogue; its timeout is removed and the overlay
        // hidden.
        gate.generation++
        gate.state = LoadState.COMPLETE
        gate.pending = null
        handler.removeCallbacks(trendingTimeout)
        hideLoading()
        val layout = CatalogConfig.settings.layout
        val enabled = layout.enabled
        // Adult category titles are collected for selectCategory; adult chids come from dataMap
        // for "auto" categories and from the configured chids, mapped through aliases, for the
        // rest.
        adultCategories = layout.categoriesFor(contentType).filter { it.adult }.map { it.title }.toHashSet()
        val byChid = allItems.associateBy { it.chid }
        val collected = HashSet<Int>()
        for (category in layout.categoriesFor(contentType)) {
            if (!category.adult) {
                continue
            }
            if (category.source == "auto") {
                collected.addAll(dataMap[category.title]?.map { it.chid } ?: emptyList())
                continue
            }
            for (id in category.chids) {
                collected.add(CatalogCache.aliases[id] ?: id)
            }
        }
        adultChids.addAll(collected)
        // visibleItems applies the overrides (hide or rename) when the layout is enabled.
        visibleItems = allItems.mapNotNull { applyOverride(enabled, layout, it) }
        val names = ArrayList<String>()
        names.add("Favoritos")
        names.add("TODOS")
        for (category in layout.categoriesFor(contentType).filter { it.source == "trending" }) {
            val items = category.chids
                .mapNotNull { byChid[CatalogCache.aliases[it] ?: it] }
                .mapNotNull { applyOverride(enabled, layout, it) }
            if (!items.isEmpty()) {
                customCategories[category.title] = items
                names.add(category.title)
            }
        }
        // With the layout enabled, configured categories follow in config order, and "auto" ones
        // take their dataMap list sorted by VodComparators(4). Blocked, empty or duplicate titles
        // are not listed, yet their items still count as seen, so a title found only in a blocked
        // category does not land in the catch-all.
        if (enabled) {
            val seen = HashSet<Int>()
            for (category in layout.categoriesFor(contentType).filter { it.source != "trending" }) {
                val items: List<VodItem> = if (category.source == "auto") {
                    (dataMap[category.title] ?: emptyList())
                        .mapNotNull { applyOverride(enabled, layout, it) }
                        .sortedWith(VodComparators(4))
                } else {
                    category.chids
                        .mapNotNull { byChid[CatalogCache.aliases[it] ?: it] }
                        .mapNotNull { applyOverride(enabled, layout, it) }
                }
                for (item in items) {
                    seen.add(item.chid)
                }
                if (!category.blocked && !items.isEmpty() && !customCategories.containsKey(category.title)) {
                    customCategories[category.title] = items
                    names.add(category.title)
                }
            }
            // Titles not covered by any configured category go to the catch-all category.
            if (layout.restPolicy == "others") {
                val rest = visibleItems.filter { !seen.contains(it.chid) }
                if (!rest.isEmpty()) {
                    customCategories[layout.restTitle] = rest
                    names.add(layout.restTitle)
                }
            }
        } else {
            names.addAll(dataMap.keys)
        }
        categories = names
    }

    fun updateFocusHighlight() {
        // Does nothing without a highlight view; without a focused poster the ring hides.
        val highlight = focusHighlight ?: return
        val target = focusedPoster
        if (target == null) {
            highlight.visibility = View.INVISIBLE
            return
        }
        // The ring is resized to the poster and placed with the grid's offset added, since it sits
        // in the grid's parent; a poster that is hidden or not yet measured hides it.
        if (target.isShown && target.width > 0 && target.height > 0) {
            val params = highlight.layoutParams as FrameLayout.LayoutParams
            if (params.width != target.width || params.height != target.height) {
                params.width = target.width
                params.height = target.height
                highlight.layoutParams = params
            }
            highlight.translationX = target.x + grid.x
            highlight.translationY = target.y + grid.y
            highlight.visibility = View.VISIBLE
            return
        }
        highlight.visibility = View.INVISIBLE
    }

    fun updatePlayPauseIcon() {
        // The play/pause button is set up only outside direct mode, so only then is its icon
        // updated.
        if (!isDirect() && this::playerView.isInitialized) {
            val player = this.player ?: return
            // Playing means playWhenReady and not ended, the same test togglePlayPause and the
            // media key use.
            val playing = player.playWhenReady && player.playbackState != 4
            val button = playerView.findViewById<ImageButton>(2131362522)
            if (button != null) {
                button.setImageResource(if (playing) 2131230980 else 2131230981)
                button.contentDescription = if (playing) "Pausar" else "Reproduzir"
            }
        }
    }

    fun showEpisodes(list: List<EpisodeSource>) {
        // seasons is rebuilt from scratch, while episodeIndex entries are written per key.
        seasons.clear()
        for ((season, number, key) in parseEpisodes(list)) {
            seasons.getOrPut(season) { ArrayList() }.add(Pair(number, key))
            episodeIndex[key] = Pair(season, number)
        }
        for (episodes in seasons.values) {
            if (episodes.size > 1) {
                // Each season with more than one episode is sorted with VodComparators(5).
                episodes.sortWith(VodComparators(5))
            }
        }
        val seasonNumbers = seasons.keys.sorted()
        dSeasons.removeAllViews()
        for (season in seasonNumbers) {
            val view = TextView(this)
            view.text = "Temporada $season"
            view.setTextColor(-1)
            view.textSize = 15.0f
            view.setTypeface(view.typeface, 1)
            view.setPadding(dp(18), dp(10), dp(18), dp(10))
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.setBackgroundResource(2131230988)
            view.setOnClickListener(SelectClickListener(this, season, 1))
            view.setOnKeyListener(SeasonKeyListener(1, this))
            // A single season gets a plain, non-focusable label in the secondary text colour
            // instead of a button.
            if (seasonNumbers.size == 1) {
                view.isFocusableInTouchMode = false
                view.isFocusable = false
                view.isClickable = false
                view.background = null
                view.textSize = 14.0f
                view.setPadding(dp(4), dp(6), dp(4), dp(6))
                view.setTextColor(Themes.current.secondaryText)
            }
            val params = LinearLayout.LayoutParams(-2, -2)
            params.rightMargin = dp(10)
            dSeasons.addView(view, params)
        }
        findViewById<View>(2131361985).visibility = View.VISIBLE
        dSeasonsScroll.visibility = View.VISIBLE
        dEpisodesTitle.visibility = View.VISIBLE
        dEpisodes.visibility = View.VISIBLE
        // The lowest season number is shown first.
        val first = seasonNumbers.firstOrNull()
        if (first != null) {
            showSeason(first)
        }
    }

    fun closeModal() {
        // The grid index is read before anything below changes the grid.
        val index = lastGridIndex
        vodModal.visibility = View.GONE
        modalOpen = false
        setBrowseFocusable(true)
        val text = if (this::vodSearch.isInitialized) vodSearch.text else null
        val searching = text != null && !text.isBlank()
        // Outside a search, leaving the modal in a non-adult category cancels the PIN unlock; a
        // still-locked adult category is reselected so its lock text reappears, with focus
        // restored at 0.
        if (!searching && !adultCategory) {
            Preferences.pinUnlocked = false
        }
        if (!searching && adultCategory && Preferences.isPinLocked(this)) {
            selectCategory(catAdapter.selectedIndex, false)
            restoreGridFocus(0)
            return
        }
        // A favourite may have been toggled, so the list is recomputed; on change the layout state
        // and focused chid are taken before setItems replaces the list, and FavoritesRestore is
        // posted to run after the new list lays out.
        if (!searching && categories.getOrNull(catAdapter.selectedIndex) == "Favoritos") {
            val favorites = Favorites.ids(this).toSet()
            val items = visibleItems.filter { favorites.contains(it.chid) }
            // A favorite may have been toggled in the modal; refresh the list and keep the focus.
            if (items != posterAdapter.items) {
                val generation = gridGeneration
                val state = grid.layoutManager?.onSaveInstanceState()
                val focusedChid = posterAdapter.items.getOrNull(index)?.chid
                val adapter = posterAdapter
                val restore = FavoritesRestore(generation, this, items, state, index, focusedChid)
                adapter.setItems(items)
                grid.post(PostedTask(restore, 1))
                return
            }
        }
        lastGridIndex = index
        // Otherwise focus returns to the poster that opened the modal.
        restoreGridFocus(index)
    }

    /** Runs the play action once the trending load that may mark titles as adult has settled. */
    fun runAfterTrending(item: VodItem, info: VodDetail, onStart: () -> Unit, onOpen: () -> Unit, onCancel: () -> Unit) {
        val gate = trendingGate
        // The overlay shows only while the gate is pending.
        val waiting = gate.state == LoadState.PENDING
        if (waiting) {
            showLoading()
        }
        // An adult title, or any title while the trending load failed to settle, asks for the PIN
        // while the PIN protection is on (kind 13); every other play starts at once.
        val adult = PlayStart(item, info, this)
        val pinOn = VodValues(this, 13)
        val requestPin = OnPermissionGranted(onCancel, onOpen, this, waiting)
        val proceed = PlayOutcome(onStart, this, waiting)
        val action = PinGuardedAction(adult, pinOn, requestPin, proceed)
        // By gate state ordinal: 0 runs the action with true, 1 parks it in gate.pending, 2 runs
        // it with false.
        when ((gate.state as LoadState).ordinal) {
            0 -> action.invoke(true)
            1 -> gate.pending = action
            2 -> action.invoke(false)
        }
    }

    fun loadTrending() {
        // Only the first trending category of the current type is loaded, and none when
        // buildCategories already filled it from configured chids.
        val trending = CatalogConfig.settings.layout.categoriesFor(contentType)
            .firstOrNull { it.source == "trending" } ?: return
        if (customCategories.containsKey(trending.title)) {
            return
        }
        // The loader gets a copy of allItems plus the current type and catalogue generation, so
        // later changes on the main thread don't alter its input.
        val snapshot = ArrayList(allItems)
        val type = contentType
        val generation = catalogGeneration
        val token: Int
        // Only an adult trending category touches the gate: it takes a fresh token, goes PENDING
        // and gets a 6000 ms timeout; a non-adult one uses token 0 and no timeout.
        if (trending.adult) {
            val gate = trendingGate
            token = ++gate.generation
            gate.state = LoadState.PENDING
        } else {
            token = 0
        }
        val timeout = IndexedTask(this, token, 2)
        if (token != 0) {
            trendingTimeout = timeout
            handler.postDelayed(timeout, trendingTimeoutMs)
        }
        Thread(TrendingLoader(type, snapshot, this, generation, token, timeout, trending)).start()
    }

    fun waitForCatalog() {
        // Once loaded, the status is hidden and the catalogue built; otherwise a load is started
        // only if none is running, the status shows, and VodTask kind 1 is posted after 400 ms.
        if (CatalogCache.loaded) {
            status.visibility = View.GONE
            loadCatalog()
        } else {
            if (!CatalogCache.loaded && !CatalogCache.loading) {
                Catalog.load()
            }
            status.text = "Carregando cat\u00e1logo\u2026"
            status.visibility = View.VISIBLE
            // The search box gets focus once, on the first wait.
            if (!initialFocusDone) {
                initialFocusDone = true
                vodSearch.requestFocus()
            }
            handler.postDelayed(VodTask(this, 1), 400L)
        }
    }

    fun selectedNavKey(): String? {
        // Looks up the nav item for the current type in navState; null when it is absent.
        val item = if (contentType == "series") NavSection.VOD_SERIES else NavSection.VOD_MOVIES
        return navState.findByType(item)?.id
    }

    fun buildPlaybackItem(key: String): PlaybackItem? {
        // Example: detailChid 42 and a key indexed at (2, 5) give "series:42:s2:e5" titled "Name •
        // T2:E5"; a key missing from episodeIndex is treated as a movie, "movie:42" with season
        // and episode 0. The poster doubles as backdrop.
        val info = detailInfo ?: return null
        val position = episodeIndex[key]
        return if (position != null) {
            val contentId = "series:" + detailChid + ":s" + position.first + ":e" + position.second
            val title = info.title + " \u2022 T" + position.first + ":E" + position.second
            PlaybackItem(contentId, "episode", detailChid, title, info.poster, info.poster, position.first, position.second, key)
        } else {
            PlaybackItem("movie:$detailChid", "movie", detailChid, info.title, info.poster, info.poster, 0, 0, key)
        }
    }

    fun dp(value: Int): Int {
        // Truncates: at density 1.5, dp(22) is 33 px and dp(9) is 13.
        return (value * resources.displayMetrics.density).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.log("ACTIVITY_CREATED", mapOf("activity" to "VodActivity"))
        Analytics.log("VOD_LIST_OPEN", emptyMap())
        Screens.track("VOD_LIST", null, null)
        // The themed factory must be set before setContentView to see the inflated views;
        // LayoutInflater throws if factory2 was already set, which the catch absorbs.
        val factory = ThemedInflaterFactory()
        try {
            layoutInflater.factory2 = factory
        } catch (e: Exception) {
        }
        setContentView(2131558439)
        catList = findViewById(2131362515)
        grid = findViewById(2131362517)
        findViewById<View>(2131362526)?.setOnClickListener(VodClick(this, 0))
        gridEmpty = findViewById(2131362518)
        typeTitle = findViewById(2131362529)
        typeTitle.visibility = View.GONE
        detail = findViewById(2131362516)
        dBackdrop = findViewById(2131361977)
        dHeader = findViewById(2131361990)
        findViewById<View>(2131361991) as ImageView
        dTitle = findViewById(2131362001)
        dSubtitle = findViewById(2131361988)
        dGenreText = findViewById(2131361978)
        dActions = findViewById(2131361976)
        dEpisodesTitle = findViewById(2131361987)
        val header = findViewById<View>(2131361999)
        val scroller = findViewById<View>(2131361983)
        scroller.viewTreeObserver.addOnScrollChangedListener(ScrollAlphaListener(header, scroller, this))
        dEpisodes = findViewById(2131361986)
        dSeasonsScroll = findViewById(2131361998)
        dSeasons = findViewById(2131361997)
        dLogo = findViewById(2131361989)
        dCastText = findViewById(2131361980)
        dRatingIcon = findViewById(2131361982)
        dRatingText = findViewById(2131361981)
        dDirectorText = findViewById(2131361979)
        dTechSheet = findViewById(2131362000)
        dRelated = findViewById(2131361995)
        dProgressRow = findViewById(2131361993)
        dProgressBar = findViewById(2131361992)
        dProgressText = findViewById(2131361994)
        playerView = findViewById(2131362523)
        playerOverlay = findViewById(2131362520)
        miniPlayer = findViewById(2131362252)
        status = findViewById(2131362528)
        vodModal = findViewById(2131362521)
        mBackdrop = findViewById(2131362230)
        mPoster = findViewById(2131362239)
        mTitle = findViewById(2131362244)
        mMeta = findViewById(2131362237)
        mRating = findViewById(2131362240)
        mStar = findViewById(2131362243)
        mDesc = findViewById(2131362233)
        mAssistir = findViewById(2131362229)
        mFavoritar = findViewById(2131362235)
        mFavIcon = findViewById(2131362234)
        mIrFilme = findViewById(2131362236)
        mResumeRow = findViewById(2131362242)
        mResumeText = findViewById(2131362241)
        mTrailer = findViewById(2131362245)
        findViewById<View>(2131362232).setOnClickListener(VodClick(this, 9))
        Fonts.applyHeadline(mTitle)
        Fonts.applyHeadline(dTitle)
        val sectionTitle = findViewById<TextView>(2131361996)
        if (Fonts.accent == null) {
            Fonts.accent = Fonts.load(this, 2131296260)
        }
        sectionTitle.typeface = Fonts.accent
        relatedAdapter = PosterAdapter(150, null, VodCallbacks(this, 5), 2)
        dRelated.layoutManager = LinearLayoutManager(this, 0, false)
        dRelated.adapter = relatedAdapter
        // Intent extras: type defaults to "movie", an openChid of 0 or less becomes null, and a
        // directUrl turns on direct mode.
        val type = intent.getStringExtra("type")
        contentType = type ?: "movie"
        fromKids = intent.getStringExtra("origin") == "kids"
        val requestedChid = intent.getIntExtra("openChid", 0)
        openChid = if (requestedChid <= 0) null else requestedChid
        openName = intent.getStringExtra("openName")
        pendingResumeMs = intent.getLongExtra("resumePosMs", 0L)
        pendingAutoPlay = intent.getBooleanExtra("autoPlay", false)
        pendingSeason = intent.getIntExtra("resumeSeason", 0)
        pendingEpisode = intent.getIntExtra("resumeEpisode", 0)
        directUrl = intent.getStringExtra("directUrl")
        directTitle = intent.getStringExtra("directTitle") ?: ""
        typeTitle.text = if (contentType == "series") "S\u00c9RIES" else "FILMES"
        playerView.useController = true
        // One player serves the activity, fetching through the shared OkHttp client. Direct mode
        // buffers 15–30 s, starts after 1.5 s (3 s after a rebuffer) and prefers time over size
        // thresholds; otherwise seek steps are 10 s.
        val builder = ExoPlayer.Builder(this)
        val httpFactory = OkHttpDataSource.Factory(Http.client())
        val dataFactory = DefaultDataSource.Factory(applicationContext, httpFactory)
        val playerBuilder = builder.setMediaSourceFactory(DefaultMediaSourceFactory(dataFactory))
        if (isDirect()) {
            val control = DefaultLoadControl.Builder()
                .setBufferDurationsMs(15000, 30000, 1500, 3000)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()
            playerBuilder.setLoadControl(control)
        } else {
            playerBuilder.setSeekBackIncrementMs(10000L)
            playerBuilder.setSeekForwardIncrementMs(10000L)
        }
        val exoPlayer = playerBuilder.build()
        playerView.player = exoPlayer
        // playWhenReady is set so each prepared stream starts without a separate play call.
        exoPlayer.playWhenReady = true
        applyLanguagePrefs(exoPlayer)
        exoPlayer.addListener(VodPlayerListener(this))
        player = exoPlayer
        val categoryAdapter = CategoryAdapter(2131558473, true, 800L, VodHandlers(this, 0))
        catAdapter = categoryAdapter
        categoryAdapter.icons = CategoryIcons.DEFAULT
        categoryAdapter.lockPredicate = VodValues(this, 3)
        categoryAdapter.labelProvider = VodValues(this, 4)
        val focusRef = PosterFocusRef(
            2, this, VodActivity::class.java, "onPosterFocusChanged",
            "onPosterFocusChanged(Landroid/view/View;Z)V", 0
        )
        // Posters report focus changes through PosterFocusRef and clicks through VodCallbacks kind
        // 3.
        posterAdapter = PosterAdapter(0, focusRef, VodCallbacks(this, 3), 1)
        val columns = episodeColumns()
        epAdapter = EpisodeAdapter(columns, VodCallbacks(this, 4), VodValues(this, 5))
        miniPlayer.useController = false
        catList.layoutManager = LinearLayoutManager(this, 1, false)
        // The wide 8-column grid is only used for movies and series on TV devices outside kids mode.
        val wide = !(contentType != "movie" && contentType != "series" || fromKids ||
            (resources.configuration.uiMode and 0xf) != 4)
        // TV detection reads the uiMode type bits (mask 0xf), where 4 means television.
        grid.layoutManager = GridLayoutManager(this, if (wide) 8 else 5)
        dEpisodes.layoutManager = GridLayoutManager(this, episodeColumns())
        catList.adapter = catAdapter
        grid.adapter = posterAdapter
        dEpisodes.adapter = epAdapter
        catList.itemAnimator = null
        grid.itemAnimator = null
        // Small view cache and a cap of 10 recycled views of type 0 for the grid.
        grid.setItemViewCacheSize(2)
        grid.recycledViewPool.setMaxRecycledViews(0, 10)
        // The focus ring is added only when the grid's parent is a FrameLayout, which
        // updateFocusHighlight relies on; scroll and layout listeners then keep it aligned.
        if (focusHighlight == null) {
            val parent = grid.parent as? FrameLayout
            if (parent != null) {
                val highlight = View(this)
                highlight.visibility = View.INVISIBLE
                highlight.isFocusable = false
                highlight.isClickable = false
                highlight.importantForAccessibility = 2
                parent.addView(highlight, FrameLayout.LayoutParams(1, 1))
                highlight.bringToFront()
                focusHighlight = highlight
                Styles.focusRing(highlight, Themes.current)
                grid.addOnScrollListener(androidx.recyclerview.widget.x_2(2, this))
                grid.addOnLayoutChangeListener(GridLayoutListener(this))
            }
        }
        vodSearch = findViewById(2131362525)
        vodSearch.addTextChangedListener(SearchTextWatcher(this, 2))
        vodSearch.setOnEditorActionListener(SearchActionListener(this, 1))
        grid.viewTreeObserver.addOnGlobalFocusChangeListener(GridFocusListener(this))
        playerView.findViewById<View>(2131361923)?.setOnClickListener(VodClick(this, 1))
        playerView.findViewById<View>(2131361922)?.setOnClickListener(VodClick(this, 2))
        playerView.findViewById<View>(2131361924)?.setOnClickListener(VodClick(this, 3))
        playerView.findViewById<View>(2131361921)?.setOnClickListener(VodClick(this, 4))
        nextEpisodeButton().setOnClickListener(VodClick(this, 5))
        playerView.findViewById<View>(2131362075)?.setOnClickListener(VodClick(this, 6))
        playerView.findViewById<View>(2131362074)?.setOnClickListener(VodClick(this, 7))
        // Outside direct mode the two direct-only player controls are hidden, play/pause is shown,
        // the time bar steps 10 s per key, and focus links tie play/pause to its neighbours and
        // the bar.
        if (!isDirect()) {
            playerView.findViewById<View>(2131362075).visibility = View.GONE
            playerView.findViewById<View>(2131362074).visibility = View.GONE
            val playPause = playerView.findViewById<View>(2131362522)
            playPause.visibility = View.VISIBLE
            playPause.setOnClickListener(VodClick(this, 8))
            playerView.findViewById<DefaultTimeBar>(2131362080).setKeyTimeIncrement(10000L)
            val ids = intArrayOf(2131362083, 2131362522, 2131362062)
            for (id in ids) {
                playerView.findViewById<View>(id).nextFocusDownId = 2131362080
            }
            playPause.nextFocusLeftId = 2131362083
            playPause.nextFocusRightId = 2131362062
            playPause.nextFocusUpId = 2131361922
            playerView.findViewById<View>(2131362083).nextFocusRightId = 2131362522
            playerView.findViewById<View>(2131362062).nextFocusLeftId = 2131362522
            playerView.findViewById<View>(2131362080).nextFocusUpId = 2131362522
            updatePlayPauseIcon()
        }
        // Direct mode plays at once through the resume prompt and returns before the nav tabs and
        // catalogue, leaving navTabs unbound.
        if (isDirect()) {
            playFromGrid = false
            playWithResumePrompt(directUrl)
            playerView.findViewById<TextView>(2131361968)?.text = directTitle
            playerView.findViewById<TextView>(2131361966)?.text = directTitle
            playerView.findViewById<View>(2131361967)?.visibility = View.GONE
            return
        }
        navTabs = findViewById(2131362264)
        SideMenu.attach(this)
        if (fromKids) {
            findViewById<View>(2131362265)?.visibility = View.GONE
        } else {
            applyNavState(NavStore.current)
        }
        waitForCatalog()
    }

    override fun onDestroy() {
        // Handler tasks are removed and the gate's parked action dropped before the executor
        // stops, the session closes with its listener cleared, and the player is released.
        val props = mapOf("chid" to openedChid)
        Analytics.log("VOD_EXIT", props + Screens.deviceInfo(this))
        Analytics.log("ACTIVITY_DESTROYED", mapOf("activity" to "VodActivity"))
        handler.removeCallbacks(progressTicker)
        handler.removeCallbacks(periodicTask)
        handler.removeCallbacks(trendingTimeout)
        trendingGate.pending = null
        try {
            executor.shutdownNow()
        } catch (e: Exception) {
        }
        Sessions.close(this, "vod")
        Sessions.setListener("vod", null)
        try {
            player?.release()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onPause() {
        Analytics.log("ACTIVITY_PAUSED", mapOf("activity" to "VodActivity"))
        // Progress is saved with force before pausing, bypassing the throttle.
        saveProgress(true)
        try {
            player?.pause()
        } catch (e: Exception) {
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // The session listener and the theme, history, nav (outside kids) and config observers
        // registered here mirror onStop; the current nav state is posted so the tabs refresh.
        Sessions.setListener("vod", VodCallbacks(this, 6))
        WatchSync.attach(this)
        Analytics.log("ACTIVITY_STARTED", mapOf("activity" to "VodActivity"))
        Themes.addListener(themeListener)
        History.store?.listeners?.addIfAbsent(historyListener)
        if (!fromKids) {
            NavStore.listeners.addIfAbsent(navListener)
            NavStore.handler.post(NavNotify(navListener, 1, NavStore.current))
        }
        CatalogConfig.addObserver(configObserver)
        SideMenu.refresh(this)
    }

    override fun onStop() {
        Analytics.log("ACTIVITY_STOPPED", mapOf("activity" to "VodActivity"))
        Themes.removeListener(themeListener)
        History.store?.listeners?.remove(historyListener)
        NavStore.listeners.remove(navListener)
        CatalogConfig.observers.remove(configObserver)
        handler.removeCallbacks(progressTicker)
        // With a ready stream the session is not closed here: a DelayedRelease is scheduled 60000
        // ms out on the session controller.
        if (streamReady) {
            val controller = Sessions.controller(this)
            val release = DelayedRelease(controller, 60000L)
            controller.scheduler.schedule(release)
        }
        WatchSync.detach(this)
        super.onStop()
    }

    fun closePlayer() {
        // Direct mode stops and finishes; from the grid, focus returns to the poster; otherwise
        // the detail page returns with a refreshed resume row and focus on the episode just
        // played, else the first action button, else the page itself.
        if (isDirect()) {
            stopPlayback()
            finish()
            return
        }
        if (playFromGrid) {
            stopPlayback()
            refreshEpisodeProgress()
            playerView.visibility = View.GONE
            setBrowseFocusable(true)
            restoreGridFocus(lastGridIndex)
            return
        }
        stopPlayback()
        playerView.visibility = View.GONE
        detail.visibility = View.VISIBLE
        setBrowseFocusable(false)
        updateResumeRow()
        refreshEpisodeProgress()
        var focused = false
        if (detailInfo?.type == "series" && dEpisodes.visibility == View.VISIBLE) {
            val key = currentEpisodeKey
            var index = -1
            if (key != null) {
                index = epAdapter.items.indexOfFirst { it.addr == key }
            }
            if (index >= 0) {
                focused = dEpisodes.layoutManager?.findViewByPosition(index)?.requestFocus() ?: false
            }
        }
        if (!focused) {
            val target = dActions.getChildAt(0) ?: detail
            target.requestFocus()
        }
    }

    fun collapseMenu() {
        // Does nothing when already collapsed; animates to menuWidthLazy and hides the view bound
        // to VodClick kind 0 in onCreate.
        if (!menuExpanded) {
            return
        }
        menuExpanded = false
        animateMenu((menuWidthLazy.value as Number).toInt())
        findViewById<View>(2131362526)?.visibility = View.GONE
    }

    /** Key of the lowest season/episode among [list]. */
    fun firstEpisodeKey(list: List<EpisodeSource>): String? {
        // Uses the same numbering as parseEpisodes; ties keep the earlier entry and an empty list
        // gives null.
        var bestSeason = Int.MAX_VALUE
        var best: String? = null
        var bestEpisode = Int.MAX_VALUE
        var counter = 0
        for (episode in list) {
            val match = episodePattern.find(episode.title, 0)
            val season = match?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 1
            val parsed = match?.groupValues?.getOrNull(2)?.toIntOrNull()
            val number: Int
            if (parsed != null) {
                number = parsed
            } else {
                counter++
                number = counter
            }
            if (season < bestSeason || season == bestSeason && number < bestEpisode) {
                best = episode.key
                bestEpisode = number
                bestSeason = season
            }
        }
        return best
    }

    /** Channel lease pre-check of the open title; ViewRunnable kind 2 times a pending one out. */
    @JvmField val leaseCheck = app.lease.LeaseCheck()

    /** Focuses episode [index] of the [count] listed (clamped), scrolling it into view first. */
    fun focusEpisode(count: Int, index: Int) {
        // An empty list does nothing; the focus request is posted so it runs after the scroll has
        // laid the row out.
        if (count <= 0) return
        val target = index.coerceIn(0, count - 1)
        dEpisodes.scrollToPosition(target)
        dEpisodes.post { dEpisodes.layoutManager?.findViewByPosition(target)?.requestFocus() }
    }

    fun restoreGridFocus(index: Int) {
        // The current generation is captured now, so FocusRestoreTask gets the value from before
        // any later grid change.
        val generation = gridGeneration
        grid.post(FocusRestoreTask(this, generation, index, 1))
    }

    fun focusPlayerControls(retries: Int) {
        // Prefers play/pause outside direct mode, then the two direct-mode controls, then the time
        // bar, each only if shown; if none takes focus it reposts through IndexedTask after 80 ms
        // while retries remain.
        val target = playerView.findViewById<View>(2131362522)?.takeIf { !isDirect() && it.isShown }
            ?: playerView.findViewById<View>(2131362075)?.takeIf { it.isShown }
            ?: playerView.findViewById<View>(2131362074)?.takeIf { it.isShown }
            ?: playerView.findViewById<View>(2131362080)?.takeIf { it.isShown }
        if (target != null && target.requestFocus()) {
            return
        }
        if (retries > 0) {
            playerView.postDelayed(IndexedTask(this, retries, 0), 80L)
        }
    }

    fun focusSearch() {
        // The menu collapses first and search gets focus 220 ms later, past the 200 ms animation.
        if (menuExpanded) {
            collapseMenu()
            grid.postDelayed(VodTask(this, 4), 220L)
        } else {
            vodSearch.requestFocus()
        }
    }

    fun focusCategories() {
        // The selected category is scrolled to the top, then the focus request is posted so it
        // runs after that scroll.
        val index = catAdapter.selectedIndex
        (catList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
        catList.post(IndexedTask(this, index, 1))
    }

    fun episodeColumns(): Int {
        // Column count comes from a lazy value computed once.
        return (episodeColumnLazy.value as Number).toInt()
    }

    fun nextEpisodeButton(): TextView {
        return nextButtonLazy.value as TextView
    }
}
