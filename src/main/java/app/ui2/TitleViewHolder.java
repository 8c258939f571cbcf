/*
 * Holds one list row and its title TextView, which is the row itself when the row is a TextView
 * and otherwise a child found by resource id.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        TextView textView = itemView instanceof TextView ? (TextView) itemView : null;
        if (textView == null) {
            // Throws if no child has this id; the cast throws if the child is not a TextView.
            View viewFindViewById = itemView.findViewById(2131361939);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            textView = (TextView) viewFindViewById;
        }
        this.titleView = textView;
    }
}
