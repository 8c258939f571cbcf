/*
 * Holds the poster, title and optional progress bar of one result card, choosing which view ids to
 * look up from the adapter's isContinueWatching and isMovieOrSeries flags.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ResultViewHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView titleView;
    public final ProgressBar progressBar;

    public ResultViewHolder(MediaAdapter adapter, View view) {
        super(view);
        boolean isContinueWatching = adapter.isContinueWatching;
        boolean isMovieOrSeries = adapter.isMovieOrSeries;
        // Each card layout variant uses its own view ids.
        View posterView = view.findViewById(isContinueWatching ? 2131361974 : isMovieOrSeries ? 2131362306 : 2131361932);
        // Throws if the layout lacks the view, so a mismatched layout fails here rather than
        // later.
        Intrinsics.checkNotNullExpressionValue(posterView, "findViewById(...)");
        this.poster = (ImageView) posterView;
        boolean continueWatchingLayout = adapter.isContinueWatching;
        View titleViewFound = view.findViewById(
                continueWatchingLayout ? 2131361973 : isMovieOrSeries ? 2131362307 : 2131361933);
        Intrinsics.checkNotNullExpressionValue(titleViewFound, "findViewById(...)");
        this.titleView = (TextView) titleViewFound;
        // Null for every other layout, so users must check before updating progress.
        this.progressBar = continueWatchingLayout ? (ProgressBar) view.findViewById(2131361975) : null;
    }
}
