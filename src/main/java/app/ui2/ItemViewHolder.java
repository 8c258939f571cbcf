/*
 * Holds the widgets of one list item, found once when the holder is created, so binding code can
 * reach them without repeating findViewById on every bind.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView image;
    public final TextView subtitle;
    public final ProgressBar progress;
    public final TextView badge;
    public String text;

    /**
     * Each lookup is cast without a null check, so the inflated layout must contain all five ids
     * with matching widget types, or construction throws. text starts empty rather than null, so
     * it can be read before any bind.
     */
    public ItemViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131362042);
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131362044);
        this.image = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(2131362040);
        this.subtitle = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131362043);
        this.progress = (ProgressBar) findViewById4;
        View findViewById5 = view.findViewById(2131362039);
        this.badge = (TextView) findViewById5;
        this.text = "";
    }
}
