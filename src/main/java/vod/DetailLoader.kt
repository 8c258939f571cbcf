/*
 * Runs as a Runnable off the main thread: run loads the VodDetail for item.chid and sets its type
 * from the catalogue index, then moves to the main thread. There the result is dropped unless the
 * screen is still active and the same title is still open (stillWanted). Kind 0 fills the quick
 * modal through showModal, kind 1 the detail page through showDetail. Both then call enrich, whose
 * TMDB answer comes later and is applied only if that title is still shown. showDetail reads and
 * resets the pendingAutoPlay and pendingResumeMs flags that playFromModal sets, and starts
 * playback from them once the page is filled.
 */
package vod

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.ui2.TmdbEnricher
import app.ui2.TmdbInfo
import app.ui2.VodDetail
import app.ui2.VodDetailLoader
import app.ui2.ViewClickAction
import app.ui2.VodItem
import strings.StringVault
import tv.eagle.ott.VodActivity

/**
 * Loads a title's details off the main thread, then fills the quick modal ([kind] 0) or the detail
 * page ([kind] 1), and enriches them with the TMDB info when it comes.
 */
class DetailLoader(val kind: Int, val item: VodItem, val activity: VodActivity) : Runnable {
    override fun run() {
        // Any Exception from the load becomes null, which each UI path below turns into a message
        // rather than a crash.
        val info: VodDetail? = try {
            VodDetailLoader.INSTANCE.loadDetail(item.chid)
        } catch (e: Exception) {
            null
        }
        if (info != null) {
            // The index names a series by the same kind string that loadCatalog asks it for.
            val entry = CatalogCache.entries[item.chid]
            // With no index entry the screen's current contentType stands; otherwise the entry's
            // kind decides, and any kind other than the series one counts as a movie.
            info.type = if (entry == null) {
                activity.contentType
            } else if (entry.kind == StringVault.get(-163114897425383L)) {
                "series"
            } else {
                "movie"
            }
        }
        // Views may only be touched on the main thread, and the title may have been closed or
        // replaced while the load ran, so the checks are made there too.
        activity.runOnUiThread {
            // stillWanted stops a late answer for an older title from overwriting the one now
            // open.
            if (VodActivity.isStillActive(kind == 1, activity) {} && stillWanted()) {
                if (kind == 0) showModal(info) else showDetail(info)
            }
        }
    }

    /**
     * Kind 0 compares with the modal's chid, kind 1 with the detail page's openedChid; a false
     * open flag means the user closed that view in the meantime.
     */
    fun stillWanted(): Boolean {
        return if (kind == 0) activity.modalOpen && activity.modalChid == item.chid else activity.detailOpen && activity.openedChid == item.chid
    }

    /**
     * Runs with the activity as receiver, so the unqualified names below are VodActivity members.
     */
    fun showModal(info: VodDetail?) = with(activity) {
        if (info == null) {
            mMeta.text = "N\u00e3o foi poss\u00edvel carregar os detalhes."
            return@with
        }
        val series = info.type == "series"
        mMeta.text = VodActivity.buildMetaLine(if (series) "S\u00e9rie" else "Filme", "", listOf(info.catName))
        // onStart swaps the modal for the detail page and clears playFromGrid. runAfterTrending
        // gets it together with playFromModal and an empty action.
        val onStart = {
            closeModal()
            openDetail(item)
            playFromGrid = false
        }
        mAssistir.setOnClickListener {
            runAfterTrending(item, info, { playFromModal(info) }, onStart, {})
        }
        mFavoritar.setOnClickListener {
            Favorites.toggle(this, item.chid)
            updateFavoriteIcon()
        }
        mIrFilme.setOnClickListener {
            closeModal()
            openDetail(item)
        }
        // Called here so the icon shows the stored state before any click; the click listener
        // calls it again after each toggle.
        updateFavoriteIcon()
        // A saved position puts the modal in resume mode: position and duration are shown joined
        // by " / ", and the play button's second child reads Continuar.
        val history = VodActivity.findResume(item.chid, series)
        if (history != null) {
            mResumeText.text = VodActivity.formatDuration(history.positionMs) + " / " + VodActivity.formatDuration(history.durationMs)
            mResumeRow.visibility = View.VISIBLE
            ((mAssistir as? android.view.ViewGroup)?.getChildAt(1) as? android.widget.TextView)?.text = "Continuar"
        }
        // The TMDB answer can arrive after the user moved on, so it is applied only while this
        // title's modal is still open.
        enrich(info) { tmdb ->
            if (modalOpen && modalChid == item.chid) {
                mDesc.text = tmdb.overview ?: ""
                // The first four characters of the release date are taken as the year; a missing
                // date leaves the year empty.
                val year = tmdb.releaseDate?.take(4) ?: ""
                mMeta.text = VodActivity.buildMetaLine(if (series) "S\u00e9rie" else "Filme", year, (tmdb.genres ?: emptyList<Any>()).map { it.toString() })
                // A rating of 0 or less counts as absent and leaves the rating and star hidden;
                // otherwise it shows with one decimal, e.g. 6.84 as 6.8, in the default locale's
                // format.
                if (tmdb.rating > 0.0) {
                    mRating.text = String.format("%.1f", tmdb.rating)
                    mRating.visibility = View.VISIBLE
                    mStar.visibility = View.VISIBLE
                }
                val video = tmdb.trailerVideoId
                // The trailer button appears only for a non-blank video id, and its click passes
                // "modal" as the origin.
                if (!video.isNullOrBlank()) {
                    mTrailer.visibility = View.VISIBLE
                    mTrailer.setOnClickListener { openTrailer(video, info.type, "modal", item.chid) }
                }
            }
        }
    }

    /**
     * Play straight from the modal: the detail page opens and starts the title (a series at its
     * first episode, a movie at its first stream); closing the player returns to that page.
     */
    fun playFromModal(info: VodDetail) = with(activity) {
        // showDetail reads pendingAutoPlay and pendingResumeMs to start the title once the page is
        // filled. A pendingResumeMs of 0 sends that start through the resume prompt rather than to
        // a fixed position.
        closeModal()
        openDetail(item)
        playFromGrid = false
        pendingAutoPlay = true
        pendingResumeMs = 0L
        // If the page already holds this very VodDetail object, the title is started here directly
        // with the resume prompt.
        if (detailInfo === info) {
            playWithResumePrompt(currentEpisodeKey)
        }
    }

    fun showDetail(info: VodDetail?) = with(activity) {
        // On null, detailOpen is cleared so that stillWanted and other checks see the page as
        // closed, and a toast tells the user.
        if (info == null) {
            detailOpen = false
            Toast.makeText(this, "N\u00e3o foi poss\u00edvel abrir o t\u00edtulo.", Toast.LENGTH_SHORT).show()
            return@with
        }
        // Playback stops and the previous title's episode maps are cleared before the new detail
        // is stored, so lookups below see only this title.
        stopPlayback()
        detailInfo = info
        detailChid = item.chid
        episodeIndex.clear()
        seasons.clear()
        val series = info.type == "series"
        dTitle.text = yearSuffix.replace(info.title, "")
        dSubtitle.text = VodActivity.buildMetaLine(if (series) "S\u00e9rie" else "Filme", "", listOf(info.catName))
        dGenreText.text = info.category
        dCastText.text = ""
        dDirectorText.text = ""
        // Rating, cast, director and the tech sheet start empty and hidden; enrich fills them in
        // later if TMDB answers.
        dRatingIcon.visibility = View.GONE
        dRatingText.visibility = View.GONE
        VodActivity.showTechSheet(this, emptyList())
        // The action row is rebuilt on each call, so the buttons of a previous title, its trailer
        // button included, don't pile up.
        dActions.removeAllViews()
        val play = buildActionButton(2131230981, "Assistir") { playWithResumePrompt(currentEpisodeKey) }
        dPlayButton = play
        dActions.addView(play)
        // The heart icon is chosen from the stored favourites when the page opens; the empty click
        // lambda is replaced right after by a ViewClickAction.
        val favorite = buildActionButton(
            if (Favorites.ids(this).contains(item.chid)) 2131230975 else 2131230974, "Favoritar"
        ) {}
        // The toggle also turns the button's star and description to the new state.
        favorite.setOnClickListener(ViewClickAction(this, item, favorite, 1))
        (favorite.layoutParams as? LinearLayout.LayoutParams)?.leftMargin = dp(12)
        dActions.addView(favorite)
        // A series starts at firstEpisodeKey and shows its episodes. A movie takes its first
        // stream and hides the whole episode section; a movie with no streams gets a null key.
        if (series) {
            currentEpisodeKey = firstEpisodeKey(info.episodes)
            showEpisodes(info.episodes)
        } else {
            currentEpisodeKey = info.episodes.firstOrNull()?.key
            findViewById<View>(2131361985)?.visibility = View.GONE
            dSeasonsScroll.visibility = View.GONE
            dEpisodesTitle.visibility = View.GONE
            dEpisodes.visibility = View.GONE
        }
        // Related titles are the shown grid items without this title or any adult chid, at most 24
        // of them.
        relatedAdapter.setItems(visibleItems.filter { it.chid != item.chid && !adultChids.contains(it.chid) }.take(24))
        detail.visibility = View.VISIBLE
        setBrowseFocusable(false)
        updateResumeRow()
        // Focus is requested in a post so it happens after the newly visible page is laid out.
        play.post { play.requestFocus() }
        // The pending values are read once and reset before use, so a later showDetail does not
        // replay them.
        if (pendingAutoPlay || pendingResumeMs > 0L) {
            val resume = pendingResumeMs
            pendingAutoPlay = false
            pendingResumeMs = 0L
            // For a series with pendingSeason above 0, the key whose (season, episode) pair
            // matches is chosen, e.g. pendingSeason 2 and pendingEpisode 3 pick the key mapped to
            // (2, 3); with no match currentEpisodeKey is used.
            val key = if (pendingSeason > 0 && series) {
                episodeIndex.entries.firstOrNull { it.value.first == pendingSeason && it.value.second == pendingEpisode }?.key ?: currentEpisodeKey
            } else {
                currentEpisodeKey
            }
            // Nothing plays without a key or when fromKids is set. A positive resume, e.g. 90000
            // ms, plays straight from there; zero goes through the resume prompt.
            if (key != null && !fromKids) {
                currentEpisodeKey = key
                currentItem = buildPlaybackItem(key)
                resumePositionMs = resume
                if (resume > 0L) playEpisode(key, true) else playWithResumePrompt(key)
            }
        }
        // The answer is applied only while detailInfo is this same object (identity, not
        // equality), so a late answer for a replaced title is dropped.
        enrich(info) { tmdb ->
            if (detailInfo === info) {
                dSubtitle.text = VodActivity.buildMetaLine(
                    if (series) "S\u00e9rie" else "Filme", tmdb.releaseDate?.take(4) ?: "",
                    (tmdb.genres ?: emptyList<Any>()).map { it.toString() },
                )
                // At most six cast names, joined with commas.
                dCastText.text = (tmdb.cast ?: emptyList<Any>()).take(6).joinToString(", ")
                dDirectorText.text = tmdb.director ?: ""
                if (tmdb.rating > 0.0) {
                    dRatingText.text = String.format("%.1f", tmdb.rating)
                    dRatingText.visibility = View.VISIBLE
                    dRatingIcon.visibility = View.VISIBLE
                }
                VodActivity.showTechSheet(this, listOf(tmdb.overview ?: "", tmdb.formatRuntime() ?: ""))
                val video = tmdb.trailerVideoId
                if (!video.isNullOrBlank()) {
                    // The trailer button is appended after Assistir and Favoritar.
                    dActions.addView(buildActionButton(2131230981, "Trailer") { openTrailer(video, info.type, "detail", item.chid) })
                }
            }
        }
    }

    /** Asks the TMDB proxy for the title's info; [apply] runs on the main thread. */
    fun enrich(info: VodDetail, apply: (TmdbInfo) -> Unit) {
        // The base name and trailing year are sent with the chid, e.g. "Duna (2021)" as "Duna" and
        // "2021".
        val split = TitleParser.split(info.title)
        TmdbEnricher.fetchInfoAsync(item.chid, split.first, split.second) { result ->
            if (result is TmdbInfo) {
                activity.runOnUiThread {
                    // This check only skips a finishing or destroyed activity; each caller's apply
                    // checks whether the title is still the one shown.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        apply(result)
                    }
                }
            }
            Unit
        }
    }
}
