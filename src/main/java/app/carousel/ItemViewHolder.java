/*
 * Holds the views of one continue-watching card and looks each one up once per inflated view. The
 * title view is optional: whether it exists is passed to PosterLoader and also decides how the
 * adapter splits the title text. The artwork, subtitle and progress views are required.
 */
package app.carousel;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.PosterLoader;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final PosterLoader artwork;
    public final ProgressBar progressBar;
    public final TextView subtitleView;
    public final TextView titleView;

    public ItemViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.card_artwork);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        ImageView imageView = (ImageView) viewFindViewById;
        // There is no null check here, so a layout without card_title leaves titleView null.
        this.titleView = (TextView) view.findViewById(R.id.card_title);
        // titleView is assigned first because its presence is an argument here.
        this.artwork = new PosterLoader(imageView, this.titleView != null);
        View viewFindViewById2 = view.findViewById(R.id.card_subtitle);
        // checkNotNullExpressionValue throws if the layout lacks the view, so a missing required
        // view fails when the holder is created rather than at bind.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.subtitleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.card_progress);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.progressBar = (ProgressBar) viewFindViewById3;
    }
}
