/*
 * Holds the poster image and title views of an item_poster card, looked up once when the holder is
 * created so binds do not search again. The not-null checks throw at creation if the layout lacks
 * either id.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.R;

/** ViewHolder do carrossel de pôsteres. */
public final class PosterViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView title;

    public PosterViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.poster);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.poster = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.poster_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
    }
}
