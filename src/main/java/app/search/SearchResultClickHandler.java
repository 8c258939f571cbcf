/*
 * Serves as two callbacks in one Function1 class, chosen by mode. In mode 0 it takes a tapped
 * SearchResult and picks the action from the ordinal of the result's type: it stores the id and
 * closes the activity, or it starts a VOD screen whose intent extras fit the type. Any other mode
 * applies a RuntimeTheme to the activity. Both paths return Unit.
 */
package app.search;

import android.app.Activity;
import app.dns.TypefaceUtils;
import app.dns.VodDataKt;
import app.theme.RuntimeTheme;
import tv.eagle.ott.search.GlobalSearchActivity;

public final class SearchResultClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final int mode;

    public final GlobalSearchActivity activity;

    public SearchResultClickHandler(GlobalSearchActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0: {
                SearchResult r = (SearchResult) p1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
                Activity act = activity;

                switch (r.type.ordinal()) {
                    case 0: // LIVE
                        // Instead of opening a screen, this stores the result's chid in a static
                        // field and finishes the search activity.
                        TypefaceUtils.loadAttempts = r.chid;
                        act.finish();
                        break;
                    case 1: // MOVIE
                        act.startActivity(VodDataKt.buildVodIntent(act, "movie", r.chid));
                        break;
                    case 2: // SERIES
                        act.startActivity(VodDataKt.buildVodIntent(act, "series", r.chid));
                        break;
                    case 3: // EPISODE
                        // An episode opens its series screen with the season and episode to
                        // resume, and autoPlay set to true.
                        act.startActivity(VodDataKt.buildVodIntent(act, "series", r.chid)
                                .putExtra("resumeSeason", r.season)
                                .putExtra("resumeEpisode", r.episode)
                                .putExtra("autoPlay", true));
                        break;
                    case 4: // CONTINUE_WATCHING
                        // The screen kind is inferred: a positive season or episode means
                        // "series", so season 0 with episode 3 still opens a series, while 0 and 0
                        // opens a movie.
                        act.startActivity(VodDataKt.buildVodIntent(act, r.season > 0 || r.episode > 0 ? "series" : "movie", r.chid)
                                .putExtra("resumePosMs", r.positionMs)
                                .putExtra("resumeSeason", r.season)
                                .putExtra("resumeEpisode", r.episode));
                        // An ordinal outside 0 to 4 does nothing, but Unit is still returned.
                        break;
                }
                return kotlin.Unit.INSTANCE;
            }

            default: {
                RuntimeTheme t = (RuntimeTheme) p1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                activity.applyTheme(t);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
