/*
 * Finds the four child views of a continue-watching row once, when the holder is built. The poster
 * image is wrapped in a PosterLoader so binding code can load and reset it.
 */
package app.kids;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.PosterLoader;

import kotlin.jvm.internal.Intrinsics;

public final class KidsViewHolder extends RecyclerView.ViewHolder {
    public final PosterLoader poster;
    public final TextView title;
    public final TextView subtitle;
    public final ProgressBar progress;

    public KidsViewHolder(View view) {
        super(view);
        // Each lookup is checked right away, so a layout missing one of these ids fails when the
        // holder is created rather than on bind.
        View posterView = view.findViewById(2131361974);
        Intrinsics.checkNotNullExpressionValue(posterView, "findViewById(...)");
        // The casts need the layout to use an ImageView, two TextViews and a ProgressBar; any
        // other type throws ClassCastException here.
        ImageView imageView = (ImageView) posterView;
        poster = new PosterLoader(imageView, true);
        View titleView = view.findViewById(2131361973);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        title = (TextView) titleView;
        View subtitleView = view.findViewById(2131361972);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        subtitle = (TextView) subtitleView;
        View progressView = view.findViewById(2131361975);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(...)");
        progress = (ProgressBar) progressView;
    }
}
