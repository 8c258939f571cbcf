/*
 * Runs one of three jobs for a single VOD item against a VodActivity, picked by Kind: fill the
 * modal hero, fill the full detail screen, or decide whether the item counts as adult. invoke runs
 * inside with(activity), so unqualified fields and methods belong to the activity. The two screen
 * paths return Unit, and ADULT_FILTER returns a Boolean. Both screen paths strip fieldKey from the
 * title, load the poster, wire the buttons, show the view and focus the play button. They then
 * call VodInfoLoader.load, whose callback fills in the rest of the metadata later.
 */
package app.ui2

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import coil.load
import coil.request.ErrorResult
import app.image.request.ImageRequest
import favorites.Favorites
import history.ResumeLogic
import resume.ResumeInProgress
import resume.ResumeNextEpisode
import resume.ResumeNotStarted
import tv.eagle.ott.VodActivity
import util.ChannelIds

class VodDetailTask(
    val kind: Kind, val activity: VodActivity, val item: VodItem, val entry: VodDetail,
) : () -> Any {
    /**
     * Takes its arguments in a different order and always builds an ADULT_FILTER task.
     */
    constructor(item: VodItem, entry: VodDetail, activity: VodActivity) : this(Kind.ADULT_FILTER, activity, item, entry)
    /** Escolhe o que a tarefa faz: preencher o painel de detalhe, abrir o modal grande ou checar se o item é adulto. */
    enum class Kind { DETAIL, MODAL, ADULT_FILTER }
    override fun invoke(): Any = with(activity) {
        when (kind) {
        VodDetailTask.Kind.MODAL -> {
            val g = entry
            // Only the exact value "series" selects the series path, and any other type, null
            // included, is handled as a movie.
            val isSeries = g.type == "series"
            val key = fieldKey.find(g.title)
            mTitle.text = fieldKey.replace(g.title, "")
            mDesc.text = ""
            // Takes the first non-empty capture group of the first fieldKey match, and drop(1)
            // skips group 0, the whole match. If the groups are ["[X]", "", "X"], studio is "X".
            // With no match or only empty groups, studio is "".
            val studio = key?.let { k -> k.groupValues.drop(1).firstOrNull { s -> s.isNotEmpty() } } ?: ""
            val genres: List<String> = emptyList()
            val year: String = ""
            val meta = VodActivity.formatMeta(studio, year, genres)
            mMeta.text = meta
            mRating.visibility = View.GONE
            mStar.visibility = View.GONE
            // Images load only for a non-blank poster, and a failed poster load passes the view
            // and entry to onPosterFailed.
            if (!g.poster.isNullOrBlank()) {
                mPoster.load(g.poster) {
                    transformations(q0.b_2())
                    listener(object : ImageRequest.Listener {
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            onPosterFailed(mPoster, g)
                        }
                    })
                }
                mBackdrop.load(g.poster) { size(64, 64) }
            }
            applyResumeHero()
            // A series starts at firstEpisodeKey, while a movie uses the first stream's key, which
            // is null when streams is empty.
            val firstKey: String? = if (isSeries) firstEpisodeKey(g.streams) else g.streams.firstOrNull()?.key
            // This default listener is replaced further down when a resume state exists, so it
            // must be set first for that replacement to win.
            mAssistir.setOnClickListener { openSelected(g, item, isSeries, firstKey) }
            val resumeEpisodes = if (isSeries) episodesFor(g.streams) else emptyList()
            // The episode list is passed as a lambda and is empty for movies.
            val resumeInfo =
                ResumeLogic.resolve(VodActivity.resumeKeyFor(item.id, isSeries), isSeries, g.streams.firstOrNull()?.key, { resumeEpisodes })
            ((mAssistir as ViewGroup).getChildAt(1) as? TextView)?.text =
                if (resumeInfo is ResumeInProgress || resumeInfo is ResumeNextEpisode) "Continuar" else "Assistir"
            mResumeInfo.text = ResumeLogic.label(resumeInfo, false) ?: ""
            // The resume row is hidden only for ResumeNotStarted and shown for every other state.
            mResumeRow.visibility = if (resumeInfo is ResumeNotStarted) View.GONE else View.VISIBLE
            if (resumeInfo is ResumeInProgress || resumeInfo is ResumeNextEpisode) {
                mAssistir.setOnClickListener { resumeSelected(g, item, isSeries, resumeInfo) }
            }
            mFavoritar.setOnClickListener { toggleFavorite(item) }
            mIrFilme.setOnClickListener { goToWholeShow(item) }
            setMainContentHidden(false)
            vodModal.visibility = View.VISIBLE
            // Posting defers the focus request until the queued layout pass has run.
            mAssistir.post { mAssistir.requestFocus() }
            VodInfoLoader.load(item.id, g.title, if (isSeries) "series" else "movie") { info ->
                applyModalInfo(info, item, isSeries, genres, studio)
            }
            Unit
        }
        VodDetailTask.Kind.DETAIL -> {
        val g = entry
        // Resets playback and episode state before anything new is loaded, so loadSeries starts
        // from an empty episodeIndex.
        detailFromPlayer = false
        stopPlayback()
        currentMedia = g
        selectedChid = item.id
        currentChid = item.id
        episodeIndex.clear()
        lastSeq = null
        val isSeries = g.type == "series"
        val detailScrim = findViewById<View>(2131361999)
        detailScrim.visibility = if (isSeries) View.VISIBLE else View.GONE
        // Alpha is 0.4 + 0.6 × (scrollY / dp(160)), with the fraction clamped to [0, 1]. At
        // scrollY = dp(80) that gives 0.4 + 0.3 = 0.7, and any scroll past dp(160) gives 1.0.
        detailScrim.alpha = 0.4f + 0.6f * (findViewById<View>(2131361983).scrollY.toFloat() / dp(160)).coerceIn(0f, 1f)
        if (!g.poster.isNullOrBlank()) {
            dPoster.load(g.poster) {
                transformations(q0.b_2())
                listener(object : ImageRequest.Listener {
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        onPosterFailed(dPoster, g)
                    }
                })
            }
            dBackdrop.load(g.poster)
        }
        // Removes fieldKey matches first, then DualAudioRegex matches, then trims the leftover
        // spaces.
        dTitle.text = VodTitles.DualAudioRegex.replace(fieldKey.replace(g.title, ""), "").trim()
        // The view is shown when either the entry title or the item name matches DualAudioRegex.
        findViewById<View>(2131361984).visibility = if (
            VodTitles.DualAudioRegex.containsMatchIn(g.title) ||
            VodTitles.DualAudioRegex.containsMatchIn(item.name)
        ) View.VISIBLE else View.GONE
        val ddRaw = fieldKey.find(g.title)
        val ddPlot = ddRaw?.let { k -> k.groupValues.drop(1).firstOrNull { it.isNotEmpty() } }.orEmpty()
        val ddGen: List<String> = emptyList<String>().filter { it.isNotBlank() }
        dDetMeta.text = VodActivity.formatMeta(ddPlot, "", ddGen)
        dDetStar.visibility = View.GONE
        dDetRating.visibility = View.GONE
        dDetDirector.visibility = View.GONE
        setDetailTags(listOf("", ddGen.joinToString(" · ")))
        dDesc.text = ""
        dActions.removeAllViews()
        // Favorite state is read once here, and both the icon and the content description are
        // chosen from it.
        val favDet = Favorites.ids(this@with).contains(item.id)
        // Set before the Assistir button is built, and that button's action calls playCurrent.
        currentKey = if (isSeries) firstEpisodeKey(g.streams) else g.streams.firstOrNull()?.key
        val assistirBtn = createActionButton(2131230981, "Assistir", action = { playCurrent() }).apply { setBackgroundResource(2131230829) }
        val favBtn = LinearLayout(this@with).apply {
            gravity = Gravity.CENTER; isFocusable = true; isFocusableInTouchMode = true
            setBackgroundResource(2131230816)
            setPadding(dp(14), 0, dp(14), 0); layoutParams = LinearLayout.LayoutParams(-2, -1)
            contentDescription = if (favDet) "Favoritado" else "Favoritar"
            setOnClickListener { }
            addView(ImageView(this@with).apply {
                layoutParams = LinearLayout.LayoutParams(dp(22), dp(22))
                setImageResource(if (favDet) 2131230975 else 2131230974)
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            })
            setOnClickListener { toggleFavorite(item, this) }
        }
        dActions.addView(assistirBtn)
        dActions.addView(favBtn)
        (assistirBtn.layoutParams as LinearLayout.LayoutParams).rightMargin = dp(12)
        assistirBtn.requestLayout()
        btnAssistir = assistirBtn
        // A series loads its seasons, while a movie hides every season and episode view.
        if (isSeries) {
            loadSeries(g.streams)
        } else {
            findViewById<View>(2131361985).visibility = View.GONE
            dSeasonsScroll.visibility = View.GONE; dEpisodesTitle.visibility = View.GONE; dEpisodes.visibility = View.GONE
        }
        applyLayoutByAspect()
        if (kidsMode) {
            findViewById<View>(2131361996).visibility = View.GONE; dRelated.visibility = View.GONE
        } else {
            findViewById<View>(2131361996).visibility = View.VISIBLE; dRelated.visibility = View.VISIBLE
            // Related items are all other items in allItems order, capped at 24.
            relatedAdapter.setItems(allItems.filter { it.id != item.id }.take(24))
        }
        detail.visibility = View.VISIBLE
        setMainContentHidden(false); assistirBtn.post { assistirBtn.requestFocus() }
        // Auto-resume runs only in kids mode when the intent's openChid equals this item's id, and
        // a missing extra reads as 0.
        if (kidsMode && intent.getIntExtra("openChid", 0) == item.id) {
            val ms = resumeMs
            if (ms > 0L) {
                // Clearing resumeMs before playing makes this resume fire only once.
                resumeMs = 0L
                val resumeTarget = if (isSeries) {
                    // For a series, the target is the first episodeIndex key whose c and d equal
                    // resumeSeason and resumeEpisode, and it is null if none match.
                    episodeIndex.entries.firstOrNull { it.value.c == resumeSeason && it.value.d == resumeEpisode }?.key
                } else currentKey
                if (resumeTarget != null) {
                    currentEntry = findEntry(resumeTarget); resumePosMs = ms; play(resumeTarget, true)
                } else Toast.makeText(this@with, "Conteúdo indisponível para retomar.", Toast.LENGTH_SHORT).show()
            }
        }
        // The incremented pendingSeq is captured as mySeq and passed to applyDetailInfo together
        // with the loaded info.
        val mySeq = ++pendingSeq
        VodInfoLoader.load(item.id, g.title, if (isSeries) "series" else "movie") { info ->
            applyDetailInfo(mySeq, info, item, isSeries, ddGen, ddPlot)
        }
        Unit
        }
        VodDetailTask.Kind.ADULT_FILTER -> {
            val g = entry
            // There may be no cached metadata for the id, so meta can be null.
            val meta = VodMetaCache.entries[item.id]
            // Com o catálogo adulto ativo, todo item conta como adulto.
            if (!adultCatalog) {
                // The item counts as adult if the item, the entry or the cached metadata flags it,
                // and the categories passed are the non-null entry and cached categories.
                AdultFilter.isAdult(
                    item.adult || g.adult || meta != null && meta.adult,
                    listOfNotNull(g.category, meta?.category) + emptyList<String>(),
                    ChannelIds.of(item.id),
                    adultCatTitles,
                    adultCuratedChids,
                )
            } else true
        }
        }
    }
}
