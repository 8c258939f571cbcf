/*
 * Runs a TV screen that shows the enabled cameras from the remote config in one of two layouts. In
 * native mode the hero card plays the selected camera and small muted tile players preview the
 * others. In composite mode one muted mosaic stream plays under a mask, title-only tiles sit over
 * it, and the chosen camera plays in a view placed over the hero card. The shared `player` is
 * created lazily by playMain or playLive through createLivePlayer, which attaches it to the view
 * for the current mode. Fullscreen moves that same player to its own view and releases the
 * secondary players. onStop releases every player, and onStart rebuilds them from `selectedId`,
 * `fullscreen` and `layoutMode`.
 */
package tv.eagle.ott.reality

import android.app.Activity
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import app.config.RealityCamera
import app.config.RealityConfig
import app.config.RealityMosaicConfig
import app.config.RemoteConfig

import mosaic.MainPlayerListener
import mosaic.MosaicPlayerListener
import mosaic.RoundedOutlineProvider
import mosaic.TileHolder
import mosaic.TilePlayerListener
import mosaic.VodStallLogger

import app.nav.NavManager
import app.nav.NavState
import app.nav.NavSection
import nav.Navigator

import navbar.bindNav

import app.dns.HttpHelperKt
import app.util2.AppUtils

import panel.PanelAdapter

import screen.ScreenSetup

import style.DefaultTileStyle
import style.TileDrawables
import style.TileStyle

import tv.eagle.ott.R
import app.nav.NavItem

/**
 * Schermata Reality. In modalità "composite" un player mosaico gira sotto
 * [RealityMaskOverlay] e la live del canale scelto viene posizionata sopra
 * la hero card; in modalità "native" la hero card ospita il player
 * principale e le tile a destra e in basso riproducono anteprime mute.
 */
class RealityActivity : Activity() {

    lateinit var bgImage: ImageView
    lateinit var mosaic: View
    lateinit var heroContainer: View
    lateinit var mainPlayerView: PlayerView
    lateinit var mainTitle: TextView
    lateinit var fullscreenPlayerView: PlayerView
    lateinit var rightCol: LinearLayout
    lateinit var bottomRow: LinearLayout
    lateinit var emptyState: View
    lateinit var navTabs: LinearLayout
    lateinit var navBar: View

    /**
     * The single audible player shared by playMain, playLive and fullscreen. It is null until
     * first needed and set back to null in onStop and onDestroy, so the next play call builds a
     * fresh one.
     */
    var player: ExoPlayer? = null
    /**
     * Id of the camera in the hero. playMain and playLive return early only when it matches and a
     * player exists, so after onStop releases the player the same id still restarts playback.
     */
    var selectedId: String? = null
    /**
     * Read by createLivePlayer to choose the target view, by onStart to decide what to rebuild,
     * and by key handling. It survives onStop, so a stopped fullscreen session resumes in
     * fullscreen.
     */
    var fullscreen = false

    lateinit var panelRoot: View
    lateinit var panelList: RecyclerView
    var panelOpen = false

    lateinit var mosaicPlayerView: PlayerView
    lateinit var maskOverlay: RealityMaskOverlay
    lateinit var livePlayerView: PlayerView
    var mosaicPlayer: ExoPlayer? = null
    /**
     * Set to true the first time the composite tiles are built, and not cleared anywhere shown.
     * Later composite calls to rebuildLayout only move focus back to the hero.
     */
    var mosaicLoaded = false
    /**
     * When non-null, updateLiveBounds uses it as is. While it is null, the hero's position is
     * measured relative to maskOverlay instead.
     */
    var heroBounds: RectF? = null

    /**
     * Holders for the native-mode preview tiles, refilled by rebuildLayout. Their players are
     * started by startTilePlayer and nulled by releaseTilePlayers, while the holders stay in the
     * list for restarting.
     */
    val tiles = ArrayList<TileHolder>()
    /**
     * Only cameras with `enabled` set, kept in config order. An empty list leaves the screen in
     * its empty state.
     */
    var items: List<RealityCamera> = emptyList()
    /**
     * Clamped to 1..9 in onCreate. In native mode it caps the cameras shown, counting the hero
     * camera when it is among the first maxItems.
     */
    var maxItems = 6

    /**
     * Closes the panel first, which returns focus to the fullscreen view, then switches the shared
     * player to the picked camera.
     */
    val panelAdapter = PanelAdapter { item ->
        hidePanel()
        playLive(item)
    }

    /**
     * Either "native" or "composite", fixed once in onCreate. Every branch in this class compares
     * against these two literals.
     */
    var layoutMode: String = "native"
    var mosaicUrl: String = ""

    // Menù globale: stato + bind su `navTabs`.
    @Volatile var navState: NavState = AppUtils.defaultNavState()
    /**
     * Posts to the main looper so bindNavigation, which touches views, runs on the UI thread
     * whatever thread the listener is called from. It is added in onStart and removed in onStop.
     */
    val navListener: (NavState) -> Unit = { s: NavState ->
        Handler(Looper.getMainLooper()).post { bindNavigation(s) }
    }

    val mainHandler = Handler(Looper.getMainLooper())
    val tileRetries = LinkedHashMap<String, Int>()
    val tileErrors = LinkedHashMap<String, Int>()

    /**
     * Stores the state even before navTabs exists, so a later bind uses the newest state. The
     * active key and the focus key are both the REALITY section's id, or null when the state has
     * no such section.
     */
    fun bindNavigation(s: NavState) {
        navState = s
        if (::navTabs.isInitialized) {
            navTabs.bindNav(
                s = s,
                activeKey = navState.findByType(NavSection.REALITY)?.id,
                focusKey = navState.findByType(NavSection.REALITY)?.id,
                onBack = this::onTabActivated,
            )
        }
    }

    fun onTabActivated(item: NavItem) {
        Navigator.open(this, item)
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(R.layout.layout_reality)
        bgImage = findViewById(R.id.reality_bg_image)
        mosaic = findViewById(R.id.reality_mosaic)
        heroContainer = findViewById(R.id.reality_hero_container)
        mainPlayerView = findViewById(R.id.reality_main_player)
        mainTitle = findViewById(R.id.reality_main_title)
        fullscreenPlayerView = findViewById(R.id.reality_fullscreen_player)
        rightCol = findViewById(R.id.reality_right_col)
        bottomRow = findViewById(R.id.reality_bottom_row)
        emptyState = findViewById(R.id.reality_empty_state)
        navBar = findViewById(R.id.nav_bar)
        navTabs = findViewById(R.id.nav_tabs)
        mosaicPlayerView = findViewById(R.id.reality_mosaic_player)
        maskOverlay = findViewById(R.id.reality_mask_overlay)
        livePlayerView = findViewById(R.id.reality_live_player)
        panelRoot = findViewById(R.id.reality_panel_root)
        panelList = findViewById(R.id.reality_panel_list)
        // The panel list gets a layout manager before showPanel runs, because showPanel scrolls
        // through it with a LinearLayoutManager cast.
        panelList.layoutManager = LinearLayoutManager(this)
        panelList.adapter = panelAdapter
        panelList.setHasFixedSize(true)

        // Makes the fullscreen view able to take the focus that enterFullscreen and hidePanel
        // request, so D-pad keys reach this screen in fullscreen.
        fullscreenPlayerView.isFocusable = true
        fullscreenPlayerView.isFocusableInTouchMode = true

        ScreenSetup.onCreate(this)
        // Falls back to the default navigation state when NavManager has none yet.
        bindNavigation(NavManager.state ?: AppUtils.defaultNavState())

        var initialSettings: RealityConfig? = null
        // Any failure reading the config leaves initialSettings null. That gives no cameras,
        // maxItems 6, no background and native mode, so the empty state is shown.
        try {
            initialSettings = RemoteConfig.currentConfig.reality
        } catch (_: Exception) {}

        @Suppress("UNCHECKED_CAST")
        val configItems = (initialSettings?.cameras as List<RealityCamera>?) ?: emptyList()
        items = configItems.filter { it.enabled }
        // A null value gives 6, 0 becomes 1 and 12 becomes 9.
        maxItems = (initialSettings?.maxSimultaneous ?: 6).coerceIn(1, 9)

        val bg = initialSettings?.backgroundUrl ?: ""
        if (!bg.isBlank()) bgImage.load(bg)
        else bgImage.setImageDrawable(null)

        mosaicUrl = (initialSettings?.mosaic ?: RealityMosaicConfig.defaults).url
        // Composite needs both previewMode "composite" and a non-blank mosaic URL. With a blank
        // URL the screen falls back to native.
        layoutMode = if (initialSettings?.previewMode == "composite" && !mosaicUrl.isBlank()) "composite" else "native"

        // Returns before any player or tile exists. onStart and onWindowFocusChanged also skip
        // their work when items is empty.
        if (items.isEmpty()) {
            mosaic.visibility = View.GONE
            emptyState.visibility = View.VISIBLE
            return
        }
        // In composite mode rebuildLayout replaces this with the camera in mosaic slot 0, if there
        // is one.
        selectedId = items.first().id
        applyRoundedClip(heroContainer)
        heroContainer.foreground = TileDrawables.focusFrame(this, DefaultTileStyle.style, 10f, true)
        if (layoutMode == "composite") {
            // Hides the hero's own player and background so the mosaic video under the mask stays
            // visible through the hero area.
            mainPlayerView.visibility = View.GONE
            heroContainer.background = null
            maskOverlay.visibility = View.VISIBLE
            rebuildLayout()
        } else {
            // playMain runs before rebuildLayout, so the hero player already exists and the tiles
            // leave out the selected camera.
            heroContainer.setOnClickListener { enterFullscreen() }
            playMain(items.first())
            rebuildLayout()
        }
    }

    // Ricostruisce le tile: titoli sopra il mosaico ("composite") o anteprime video ("native").
    fun rebuildLayout() {
        if (layoutMode == "composite") {
            mosaicPlayerView.visibility = View.VISIBLE
            ensureMosaicPlayer()

            // Ensures the title tiles are built only once per activity, since the mosaic stream
            // does not change.
            if (!mosaicLoaded) {
                mosaicLoaded = true
                rightCol.removeAllViews()
                bottomRow.removeAllViews()
                val style = DefaultTileStyle.style

                // Slot 0 belongs to the hero. Without a slot-0 camera, the first camera is used.
                val selectedChannel = items.firstOrNull { it.mosaicSlot == 0 } ?: items.first()

                selectedId = selectedChannel.id
                mainTitle.text = selectedChannel.name
                heroContainer.setOnClickListener { enterFullscreen() }

                // Slots 1–2 go to the right column and slots 3–5 to the bottom row, each sorted by
                // slot. For slots 0, 2, 1, 4 and 7, right gets [1, 2], bottom gets [4], and the
                // slot-7 camera gets no tile.
                val rightItems = items.filter { it.mosaicSlot in 1 until 3 }.sortedBy { it.mosaicSlot }
                val bottomItems = items.filter { it.mosaicSlot in 3 until 6 }.sortedBy { it.mosaicSlot }
                val rightViews = rightItems.map { channel ->
                    addTitleTile(channel, rightCol, style, isRight = true)
                }
                val bottomViews = bottomItems.map { channel ->
                    addTitleTile(channel, bottomRow, style, isRight = false)
                }

                bottomRow.visibility = if (bottomItems.isEmpty()) View.GONE else View.VISIBLE
                linkFocusRings(rightViews, bottomViews)
                requestHeroFocus()

                val allFocusables = listOf(heroContainer) + rightViews + bottomViews
                // Deferred with post so it runs after the queued layout pass, when the newly added
                // tiles have been measured.
                maskOverlay.post { maskOverlay.setTargets(allFocusables, selectedChannel) }
            } else {
                requestHeroFocus()
            }
        } else {
            // Releases the players before the holders are dropped, so no tile player is left
            // unreleased.
            releaseTilePlayers()
            tiles.clear()
            rightCol.removeAllViews()
            bottomRow.removeAllViews()

            // With 8 cameras, maxItems 6 and the third one selected, five remain: two go right and
            // three go below. If the selected camera is not among the first six, all six become
            // tiles, two right and four below.
            val visibleItems = items.take(maxItems)
            val remaining = visibleItems.filter { it.id != selectedId }
            val rightItems = remaining.take(2)
            val bottomItems = remaining.drop(2)
            val style = DefaultTileStyle.style

            val rightViews = rightItems.map { item ->
                addPlayerTile(item, rightCol, style, isRight = true)
            }
            val bottomViews = bottomItems.map { item ->
                addPlayerTile(item, bottomRow, style, isRight = false)
            }
            bottomRow.visibility = if (bottomItems.isEmpty()) View.GONE else View.VISIBLE
            linkFocusRings(rightViews, bottomViews)
            // Every holder created just above has a null player, so this starts a preview for each
            // new tile.
            tiles.forEach { h -> if (h.player == null) startTilePlayer(h) }
            requestHeroFocus()
        }
    }

    /**
     * Right-column tiles share the column height through weight 1 with height 0, and bottom tiles
     * share the row width the same way. The generated id is what linkFocusRings uses as a focus
     * target. A click only switches the hero stream without rebuilding tiles, so the clicked
     * camera keeps its tile too.
     */
    fun addPlayerTile(
        item: RealityCamera, row: LinearLayout, style: TileStyle, isRight: Boolean,
    ): View {
        val root = layoutInflater.inflate(R.layout.tile_video, row, false)
        val id = View.generateViewId()
        root.id = id
        val dp5 = (5 * resources.displayMetrics.density).toInt()
        val lp = LinearLayout.LayoutParams(
            if (isRight) LinearLayout.LayoutParams.MATCH_PARENT else 0,
            if (isRight) 0 else LinearLayout.LayoutParams.MATCH_PARENT,
            1f
        )
        lp.setMargins(dp5, dp5, dp5, dp5)
        root.layoutParams = lp
        val playerView: PlayerView = root.findViewById(R.id.player_t)
        val placeholder: View = root.findViewById(R.id.overlay_t)
        val title: TextView = root.findViewById(R.id.name_t)
        title.text = item.name
        root.setOnClickListener { playMain(item) }
        root.foreground = TileDrawables.focusFrame(this, style, 10f, true)
        applyRoundedClip(root)
        row.addView(root)
        // Registering the holder is how rebuildLayout, exitFullscreen, onStart and
        // releaseTilePlayers find this tile's player.
        tiles.add(TileHolder(item, root, playerView, placeholder))
        return root
    }

    /**
     * Builds a tile without a player, and it is not added to `tiles`. A click switches the live
     * view over the hero to this camera.
     */
    fun addTitleTile(
        item: RealityCamera, row: LinearLayout, style: TileStyle, isRight: Boolean,
    ): View {
        val root = layoutInflater.inflate(R.layout.tile_title, row, false)
        val id = View.generateViewId()
        root.id = id
        val dp5 = (5 * resources.displayMetrics.density).toInt()
        val lp = LinearLayout.LayoutParams(
            if (isRight) LinearLayout.LayoutParams.MATCH_PARENT else 0,
            if (isRight) 0 else LinearLayout.LayoutParams.MATCH_PARENT,
            1f
        )
        lp.setMargins(dp5, dp5, dp5, dp5)
        root.layoutParams = lp
        val title: TextView = root.findViewById(R.id.label_t)
        title.text = item.name
        root.setOnClickListener { playLive(item) }
        root.foreground = TileDrawables.focusFrame(this, style, 10f, true)
        applyRoundedClip(root)
        row.addView(root)
        return root
    }

    /**
     * Builds a low-cost preview player: video capped at 480x270 and 800 kbps, and a buffer of 6–12
     * s that starts after 0.7 s, or 1.5 s after a rebuffer. If building or starting throws, the
     * placeholder stays shown instead of the video view.
     */
    fun startTilePlayer(h: TileHolder) {
        try {
            val ts = DefaultTrackSelector(this)
            ts.setParameters(
                ts.buildUponParameters()
                    .setMaxVideoSize(480, 270)
                    .setMaxVideoBitrate(800_000)
            )
            val builder = ExoPlayer.Builder(this).setTrackSelector(ts)
                .setLoadControl(
                    DefaultLoadControl.Builder()
                        .setBufferDurationsMs(6000, 12000, 700, 1500)
                        .setPrioritizeTimeOverSizeThresholds(true)
                        .build()
                )
            val httpFactory = OkHttpDataSource.Factory(HttpHelperKt.getDefaultClient())
            val dataSourceFactory = DefaultDataSource.Factory(applicationContext, httpFactory)
            val p = builder.setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory)).build()
            // The player is stored on the holder before prepare, so releaseTilePlayers can reach
            // it whatever happens later.
            h.player = p
            h.playerView.player = p
            h.placeholder.visibility = View.GONE
            h.playerView.visibility = View.VISIBLE
            p.addAnalyticsListener(VodStallLogger("TILE '${h.item.name}'"))
            // Audio tracks are disabled so only the hero player is heard.
            p.trackSelectionParameters = p.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                .build()
            p.addListener(TilePlayerListener(h, this))
            p.setMediaItem(MediaItem.fromUri(h.item.addr))
            p.prepare()
            p.playWhenReady = true
        } catch (_: Exception) {
            h.placeholder.visibility = View.VISIBLE
            h.playerView.visibility = View.GONE
        }
    }

    /**
     * Builds the main player with a larger buffer of 15–30 s than the tiles. It attaches the
     * player to the fullscreen view, the composite live view or the hero view, checked in that
     * order. Callers must store the result in `player` themselves.
     */
    fun createLivePlayer(): ExoPlayer {
        val builder = ExoPlayer.Builder(this).setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(15000, 30000, 1500, 3000)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()
        )
        val httpFactory = OkHttpDataSource.Factory(HttpHelperKt.getDefaultClient())
        val dataSourceFactory = DefaultDataSource.Factory(applicationContext, httpFactory)
        val p = builder.setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory)).build()
        if (fullscreen) fullscreenPlayerView.player = p else if (layoutMode == "composite") livePlayerView.player = p else mainPlayerView.player = p
        p.addListener(MainPlayerListener(this))
        p.addAnalyticsListener(VodStallLogger("MAIN"))
        return p
    }

    /**
     * Idempotent while a mosaic player exists. It is recreated after releaseMosaicPlayer, by
     * exitFullscreen and onStart, and muted with volume 0.
     */
    fun ensureMosaicPlayer() {
        if (mosaicPlayer != null) return
        val builder = ExoPlayer.Builder(this).setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(15000, 30000, 1500, 3000)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()
        )
        val httpFactory = OkHttpDataSource.Factory(HttpHelperKt.getDefaultClient())
        val dataSourceFactory = DefaultDataSource.Factory(applicationContext, httpFactory)
        val p = builder.setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory)).build()
        p.volume = 0f
        p.addListener(MosaicPlayerListener(this))
        p.addAnalyticsListener(VodStallLogger("MOSAIC"))
        p.setMediaItem(MediaItem.fromUri(mosaicUrl))
        p.prepare()
        p.playWhenReady = true
        mosaicPlayer = p
        mosaicPlayerView.player = p
    }

    /**
     * Does nothing without a live player. The same player instance moves to the fullscreen view,
     * so playback continues without a new prepare, and the mosaic or tile players are released
     * until exitFullscreen.
     */
    fun enterFullscreen() {
        val p = player ?: return
        fullscreen = true
        if (layoutMode == "composite") {
            livePlayerView.player = null
            livePlayerView.visibility = View.GONE
        } else mainPlayerView.player = null
        fullscreenPlayerView.player = p
        fullscreenPlayerView.visibility = View.VISIBLE
        mosaic.visibility = View.GONE
        navBar.visibility = View.GONE
        hidePanel()
        // Posted so focus is requested after the view has become visible.
        fullscreenPlayerView.post { fullscreenPlayerView.requestFocus() }
        if (layoutMode == "composite") {
            mosaicPlayerView.visibility = View.GONE
            maskOverlay.visibility = View.GONE
            releaseMosaicPlayer()
        } else releaseTilePlayers()
    }

    /**
     * Reverses enterFullscreen: the mosaic player is recreated and the live view placed again, or
     * the tile previews come back.
     */
    fun exitFullscreen() {
        hidePanel()
        fullscreen = false
        fullscreenPlayerView.player = null
        fullscreenPlayerView.visibility = View.GONE
        mosaic.visibility = View.VISIBLE
        navBar.visibility = View.VISIBLE
        if (layoutMode == "composite") {
            mosaicPlayerView.visibility = View.VISIBLE
            maskOverlay.visibility = View.VISIBLE
            ensureMosaicPlayer()
            livePlayerView.player = player
            livePlayerView.visibility = View.VISIBLE
            updateLiveBounds()
        } else {
            mainPlayerView.player = player
            // A tile that still has a player just resumes, and a tile whose player was released,
            // as enterFullscreen leaves them, gets a new one.
            tiles.forEach { h -> h.player?.run { try { play() } catch (_: Exception) {} } ?: startTilePlayer(h) }
        }
        requestHeroFocus()
    }

    fun requestHeroFocus() { heroContainer.post { heroContainer.requestFocus() } }

    /**
     * Reuses the shared player when there is one, otherwise createLivePlayer builds and attaches
     * it. The title and selectedId are updated before playback starts, and any exception while
     * starting is swallowed.
     */
    fun playMain(item: RealityCamera) {
        if (selectedId == item.id && player != null) return
        selectedId = item.id
        mainTitle.text = item.name
        try {
            val p = player ?: createLivePlayer().also { player = it }
            p.setMediaItem(MediaItem.fromUri(item.addr))
            p.prepare(); p.playWhenReady = true; p.volume = 1f
        } catch (_: Exception) {}
    }

    /**
     * Same switching as playMain, but outside fullscreen it also attaches and shows the live view
     * over the hero. In fullscreen the player is already on the fullscreen view, so only the media
     * changes.
     */
    fun playLive(item: RealityCamera) {
        if (selectedId == item.id && player != null) return
        selectedId = item.id
        mainTitle.text = item.name
        try {
            val p = player ?: createLivePlayer().also { player = it }
            p.setMediaItem(MediaItem.fromUri(item.addr))
            p.prepare(); p.playWhenReady = true; p.volume = 1f
            if (!fullscreen) {
                livePlayerView.player = p
                livePlayerView.visibility = View.VISIBLE
                updateLiveBounds()
            }
        } catch (_: Exception) {}
    }

    // Allinea il player live all'area della hero card, in coordinate della maschera.
    fun updateLiveBounds() {
        // Offsets come from the difference of on-screen locations. With the overlay at (0, 0) and
        // an 800x450 hero at (120, 80), the result is RectF(120, 80, 920, 530).
        val bounds = heroBounds ?: run {
            if (heroContainer.width <= 0 || heroContainer.height <= 0) null
            else {
                val loc1 = IntArray(2); maskOverlay.getLocationOnScreen(loc1)
                val loc2 = IntArray(2); heroContainer.getLocationOnScreen(loc2)
                val l = (loc2[0] - loc1[0]).toFloat(); val t = (loc2[1] - loc1[1]).toFloat()
                RectF(l, t, l + heroContainer.width, t + heroContainer.height)
            }
        }
        // Before the hero is laid out, the live view is hidden and the check is posted again,
        // repeating until the sizes are positive.
        if (bounds == null || bounds.width() <= 0 || bounds.height() <= 0) {
            livePlayerView.visibility = View.GONE
            livePlayerView.post { updateLiveBounds() }
            return
        }
        // Start|top gravity makes the margins count from the parent's top-left corner, matching
        // the offsets above.
        val lp = FrameLayout.LayoutParams(bounds.width().toInt(), bounds.height().toInt()).apply {
            gravity = Gravity.START or Gravity.TOP; leftMargin = bounds.left.toInt(); topMargin = bounds.top.toInt()
        }
        livePlayerView.layoutParams = lp
        // The view is shown again only when a player is attached.
        if (livePlayerView.player != null) livePlayerView.visibility = View.VISIBLE
    }

    /**
     * Refreshes the adapter with the current cameras and selection each time it opens. A missing
     * selected id falls back to index 0. Focus is posted because the row's view holder exists only
     * after the scroll has been laid out.
     */
    fun showPanel() {
        if (panelOpen) return
        panelAdapter.items = items
        panelAdapter.selectedId = selectedId
        panelAdapter.notifyDataSetChanged()
        panelRoot.visibility = View.VISIBLE
        panelOpen = true
        val idx = items.indexOfFirst { it.id == selectedId }.let { if (it < 0) 0 else it }
        (panelList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(idx, 0)
        panelList.post { panelList.findViewHolderForAdapterPosition(idx)?.itemView?.requestFocus() }
    }

    /**
     * Focus goes back to the fullscreen view, since the panel opens only from fullscreen.
     */
    fun hidePanel() {
        if (!panelOpen) return
        panelOpen = false
        panelRoot.visibility = View.GONE
        fullscreenPlayerView.requestFocus()
    }

    /**
     * Keeps the holders and detaches the views, so startTilePlayer can rebuild each one later.
     */
    fun releaseTilePlayers() {
        tiles.forEach { h ->
            try { h.player?.release() } catch (_: Exception) {}
            h.player = null
            h.playerView.player = null
        }
    }

    fun releaseMosaicPlayer() {
        try { mosaicPlayer?.release() } catch (_: Exception) {}
        mosaicPlayer = null
        mosaicPlayerView.player = null
    }

    override fun onDestroy() {
        releaseTilePlayers(); releaseMosaicPlayer()
        try { player?.release() } catch (_: Exception) {}
        player = null
        super.onDestroy()
    }

    /**
     * Runs after onCreate and after each onStop, which releases every player. In composite
     * fullscreen a new live player goes straight to the fullscreen view, with no mosaic. Otherwise
     * playLive recreates it, because player is null even though selectedId still matches.
     */
    override fun onStart() {
        super.onStart()
        NavManager.listeners.add(navListener)
        ScreenSetup.onStart(this)
        if (items.isEmpty()) return
        if (layoutMode == "composite") {
            val selectedChannel = selectedId?.let { id -> items.find { it.id == id } }
            if (fullscreen) {
                if (selectedChannel != null) {
                    val p = createLivePlayer()
                    p.setMediaItem(MediaItem.fromUri(selectedChannel.addr))
                    p.prepare(); p.playWhenReady = true; p.volume = 1f
                    player = p
                }
                mosaicPlayerView.visibility = View.GONE
                maskOverlay.visibility = View.GONE
            } else {
                mosaicPlayerView.visibility = View.VISIBLE
                maskOverlay.visibility = View.VISIBLE
                ensureMosaicPlayer()
                if (selectedChannel != null) playLive(selectedChannel)
            }
        } else {
            // On the first start after onCreate, the native hero player already exists, so only a
            // later restart recreates it.
            if (player == null) selectedId?.let { id -> items.find { it.id == id }?.let { playMain(it) } }
            tiles.forEach { h -> if (h.player == null) startTilePlayer(h) }
        }
        if (!fullscreen) requestHeroFocus()
    }

    /**
     * Releases every player and detaches all views, but keeps selectedId, fullscreen and the tile
     * holders for onStart.
     */
    override fun onStop() {
        NavManager.listeners.remove(navListener)
        releaseTilePlayers(); releaseMosaicPlayer()
        try { player?.release() } catch (_: Exception) {}
        player = null
        mainPlayerView.player = null
        livePlayerView.player = null
        fullscreenPlayerView.player = null
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !fullscreen && items.isNotEmpty()) requestHeroFocus()
    }

    /**
     * Rounds the view's outline with a 10 dp radius and clips its content to it, video included.
     */
    fun applyRoundedClip(view: View) {
        val radius = 10f * resources.displayMetrics.density
        view.outlineProvider = RoundedOutlineProvider(radius)
        view.clipToOutline = true
    }

    // Collega la navigazione D-pad tra hero card, colonna destra e riga in basso.
    fun linkFocusRings(rightViews: List<View>, bottomViews: List<View>) {
        val firstBottom = bottomViews.firstOrNull()
        heroContainer.nextFocusRightId = (rightViews.firstOrNull() ?: firstBottom)?.id ?: -1
        heroContainer.nextFocusDownId = firstBottom?.id ?: -1
        rightViews.forEachIndexed { index, view ->
            view.nextFocusLeftId = heroContainer.id
            view.nextFocusUpId = (rightViews.getOrNull(index - 1) ?: heroContainer).id
            view.nextFocusDownId = (rightViews.getOrNull(index + 1) ?: firstBottom)?.id ?: -1
        }
        bottomViews.forEachIndexed { index, view ->
            view.nextFocusUpId = heroContainer.id
            view.nextFocusLeftId = (bottomViews.getOrNull(index - 1) ?: heroContainer).id
            view.nextFocusRightId = bottomViews.getOrNull(index + 1)?.id ?: -1
        }
    }

    /**
     * Only key-down events are handled. Back closes the panel first, then leaves fullscreen, then
     * finishes. Right opens the panel only in fullscreen with the panel closed, left closes an
     * open panel, and every other key goes to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    when {
                        panelOpen -> { hidePanel(); return true }
                        fullscreen -> { exitFullscreen(); return true }
                        else -> { finish(); return true }
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> { if (fullscreen && !panelOpen) { showPanel(); return true } }
                KeyEvent.KEYCODE_DPAD_LEFT -> { if (panelOpen) { hidePanel(); return true } }
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
