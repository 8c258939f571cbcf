/*
 * Holds the views of one VOD card, looked up once from the inflated layout, plus per-card state
 * that the adapter manages: the poster URL in use, the delayed poster-load task kept so it can be
 * cancelled, and the theme last applied so restyling runs only when the theme changes.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.RuntimeTheme;
import tv.eagle.ott.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final View nameBadge;
    public final ImageView poster;
    public String posterUrl;
    public Runnable pendingLoad;
    public RuntimeTheme theme;
    public final TextView title;

    public CardViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.poster);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.poster = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.name_badge);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.nameBadge = findViewById3;
        // Starts as empty rather than null, the same value the adapter restores when the card is
        // recycled.
        this.posterUrl = "";
    }
}
