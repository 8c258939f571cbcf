/*
 * Immutable record of one title's metadata from the enrich endpoint: images, overview, rating,
 * release date, genres, director, cast, runtime in minutes and trailer id. Equality, hashing and
 * printing cover all ten fields, and formatRuntime renders the runtime as hours and minutes for
 * display.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import graphics.DrawableUtils;
import kotlin.jvm.internal.Intrinsics;
import strings.ToStringHelper;

public final class TmdbInfo {
    public final String backdropUrl;
    public final List cast;
    public final String director;
    public final List genres;
    public final String overview;
    public final String posterUrl;
    public final double rating;
    public final String releaseDate;
    public final int runtimeMinutes;
    public final String trailerVideoId;

    /**
     * The genre and cast lists are stored by reference, so later changes to the lists passed in
     * show through this object.
     */
    public TmdbInfo(String backdropUrl, String posterUrl, String overview, double rating, String releaseDate, ArrayList genres, String director, ArrayList cast, int runtimeMinutes, String trailerVideoId) {
        this.backdropUrl = backdropUrl;
        this.posterUrl = posterUrl;
        this.overview = overview;
        this.rating = rating;
        this.releaseDate = releaseDate;
        this.genres = genres;
        this.director = director;
        this.cast = cast;
        this.runtimeMinutes = runtimeMinutes;
        this.trailerVideoId = trailerVideoId;
    }

    /**
     * Non-positive runtimes give "", under an hour gives minutes only, and whole hours drop the
     * minutes: 45 gives "45min", 125 gives "2h05min", 120 gives "2h".
     */
    public final String formatRuntime() {
        int totalMinutes = this.runtimeMinutes;
        if (totalMinutes <= 0) {
            return "";
        }
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        if (hours <= 0) {
            return minutes + "min";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(hours);
        sb.append('h');
        String str = "";
        // %02d pads the minutes to two digits, so 5 becomes "05", using the default locale.
        sb.append(minutes > 0 ? String.format("%02dmin", Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1)) : str);
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TmdbInfo)) {
            return false;
        }
        TmdbInfo tmdbInfo = (TmdbInfo) other;
        if (!Intrinsics.areEqual(this.backdropUrl, tmdbInfo.backdropUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterUrl, tmdbInfo.posterUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overview, tmdbInfo.overview)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hash below.
        if (Double.compare(this.rating, tmdbInfo.rating) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseDate, tmdbInfo.releaseDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, tmdbInfo.genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.director, tmdbInfo.director)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cast, tmdbInfo.cast)) {
            return false;
        }
        if (this.runtimeMinutes != tmdbInfo.runtimeMinutes) {
            return false;
        }
        if (Intrinsics.areEqual(this.trailerVideoId, tmdbInfo.trailerVideoId)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCombine = DrawableUtils.hashCombine(DrawableUtils.hashCombine(this.backdropUrl.hashCode() * 31, 31, this.posterUrl), 31, this.overview);
        // Folds the rating's 64 bits into an int the way Double.hashCode does, so ratings that
        // Double.compare calls equal hash alike.
        long doubleToLongBits = Double.doubleToLongBits(this.rating);
        // Continues the chain in field order: releaseDate, genres, director and cast through
        // DrawableUtils helpers with multiplier 31, then runtime, then trailerVideoId's hash added
        // last.
        return this.trailerVideoId.hashCode() + ((DrawableUtils.hashCombineList(this.cast, DrawableUtils.hashCombine(DrawableUtils.hashCombineList(this.genres, DrawableUtils.hashCombine((hashCombine + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31, 31, this.releaseDate), 31), 31, this.director), 31) + this.runtimeMinutes) * 31);
    }

    @Override
    public final String toString() {
        // Labels say backdrop, poster and runtime rather than the field names.
        StringBuilder sb = new StringBuilder("TmdbInfo(backdrop=");
        sb.append(this.backdropUrl);
        sb.append(", poster=");
        sb.append(this.posterUrl);
        sb.append(", overview=");
        sb.append(this.overview);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(", releaseDate=");
        sb.append(this.releaseDate);
        sb.append(", genres=");
        sb.append(this.genres);
        sb.append(", director=");
        sb.append(this.director);
        sb.append(", cast=");
        sb.append(this.cast);
        sb.append(", runtime=");
        sb.append(this.runtimeMinutes);
        sb.append(", trailerVideoId=");
        return ToStringHelper.finish(sb, this.trailerVideoId, ')');
    }
}
