/*
 * Applies a fetched TMDB result to the VodActivity detail panel once the lookup completes. Null
 * results and stale ones are dropped: kind holds the request's sequence number, which must still
 * equal owner.pendingSeq, and the item must still be the selected one. After that, the callback
 * may insert a trailer button, loads backdrop and poster with Coil, and fills the description,
 * meta line, rating and crew line. It then hands a tech-sheet list to showTechSheet. Blank or
 * empty TMDB fields leave the existing views as they were or fall back to the constructor's
 * values.
 */
package app.ui2

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.config.RemoteConfig
import coil.load
import coil.transform.RoundedCornersTransformation
import kotlin.jvm.internal.Lambda
import tv.eagle.ott.R
import tv.eagle.ott.VodActivity

class VodDetailUpdater(
    val kind: Int,
    val owner: VodActivity,
    val item: VodItem,
    val isSeries: Boolean,
    val fallbackCast: ArrayList<String>,
    val defaultYear: String
) : Lambda<Unit>(1), Function1<TmdbInfo?, Unit> {
    override fun invoke(tmdb: TmdbInfo?) {
        val tmdb = (tmdb ?: return)
        // If the user moved to another title or a newer request was issued while this one ran, the
        // result belongs to an older view and must not overwrite it.
        if (this.kind != this.owner.pendingSeq || this.owner.selectedChid != this.item.chid) {
            return
        }
        val trailerId = tmdb.trailerVideoId
        val chid = this.item.chid
        val canPlayTrailer = RemoteConfig.Companion.getBool("vodTrailer")
        if (canPlayTrailer && TrailerLauncher.isValidVideoId(trailerId)) {
            val panel = this.owner.dActions
            // The trailer goes in at index 1, after the first action button. On an empty panel
            // that index is out of range and addView would throw, so the button is skipped.
            if (!(panel == null || panel.childCount == 0)) {
                val itemType = if (this.isSeries) "series" else "movie"
                val _this = this.owner
                val iconRes = R.drawable.ic_vod_trailer
                val label = "Trailer"
                val view = _this.createActionButton(iconRes, label, TrailerClickAction(_this, trailerId, chid, itemType))
                this.owner.dActions.addView(view, 1)
                // After addView the LinearLayout has given the view LinearLayout params, which
                // makes this cast hold. The margin spaces the trailer from the next button.
                val lp = view.layoutParams as LinearLayout.LayoutParams
                lp.rightMargin = this.owner.dp(12)
                this.owner.dActions.requestLayout()
                Log.i(
                    "EagleVod",
                    "trailer_button_shown source=vod_detail chid=" + chid + " type=" + itemType + " videoId=" + trailerId
                )
            }
        }
        val backdropUrl = tmdb.backdropUrl
        if (!backdropUrl.isBlank()) {
            this.owner.dBackdrop.load(backdropUrl)
        }
        val posterUrl = tmdb.posterUrl
        if (!posterUrl.isBlank()) {
            this.owner.dPoster.load(posterUrl) {
                transformations(RoundedCornersTransformation())
            }
        }
        val overview = tmdb.overview
        if (!overview.isBlank()) {
            this.owner.dDesc.setText(overview)
        }
        val genres = if (tmdb.genres.isNotEmpty()) tmdb.genres else this.fallbackCast
        // Only a four-digit year prefix of the release date is used
        val year = tmdb.releaseDate.take(4).let {
            val digits = it
            // For example, "2019-05-03" gives "2019". An empty date, or "TBA", fails the check and
            // uses defaultYear.
            if (digits.length == 4 && digits.all { c -> c.isDigit() }) {
                digits
            } else null
        } ?: this.defaultYear
        val runtime = tmdb.formatRuntime()
        this.owner.dDetMeta.setText(
            VodActivity.joinMeta(
                year,
                runtime,
                genres
            )
        )
        val rating = tmdb.rating
        // A rating of 0 or below counts as absent, so the rating and star views keep whatever
        // visibility they already had. "%.1f" uses the default locale, so 7.46 shows as "7.5" or
        // "7,5".
        if (rating > 0.0) {
            this.owner.dDetRating.setText(String.format("%.1f", rating))
            this.owner.dDetRating.setVisibility(View.VISIBLE)
            this.owner.dDetStar.setVisibility(View.VISIBLE)
        }
        val director = tmdb.director.let { if (!it.isBlank()) it else null }
        val cast = tmdb.cast.let { if (it.isNotEmpty()) it else null }
        // The crew line lists at most two cast members. For example, "Direção: X   ·   Elenco: A e
        // B" when both parts exist, or just one of them.
        val crewLines = listOfNotNull(
            (if (director != null) "Direção: $director" else null), (if (cast != null) {
                "Elenco: " + cast.take(2).joinToString(" e ")
            } else null)
        )
        this.owner.dDetDirector.setText(crewLines.joinToString("   ·   "))
        // The line is hidden entirely when there is neither a director nor a cast.
        this.owner.dDetDirector.setVisibility(
            if (crewLines.isEmpty()) android.view.View.GONE else View.VISIBLE
        )
        this.owner.showTechSheet(
            listOfNotNull(
                this.owner.dDesc.getText()
                    .toString(),
                run {
                    // A date such as "2019-05-03" becomes "03/05/2019". Any other shape yields
                    // null, which listOfNotNull drops.
                    val parts = tmdb.releaseDate.split("-")
                    if (parts.size == 3) "${parts[2]}/${parts[1]}/${parts[0]}" else null
                },
                genres.joinToString(" · "),
                tmdb.formatRuntime(),
                (if (director != null) "Direção: $director" else null), (if (cast != null) {
                    "Elenco: " + cast.joinToString(", ")
                } else null)
            )
        )
    }
}
