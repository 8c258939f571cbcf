/*
 * Holds the views of one episode row, looked up once by id when the holder is built, so binding
 * code reads fields instead of searching the layout each time.
 */
package app.ui2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.eagle.ott.R;

public final class EpisodeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final View badgeView;
    public final View dividerView;
    public final View iconView;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Each cast assumes the layout gives these ids the matching widget types. A wrong type throws
     * ClassCastException here, while a missing id leaves the field null.
     */
    public EpisodeViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.episode_title);
        this.titleText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.episode_subtitle);
        this.subtitleText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.episode_time);
        this.timeText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.evtBadge);
        this.badgeView = findViewById4;
        View findViewById5 = view.findViewById(R.id.fixture_divider);
        this.dividerView = findViewById5;
        View findViewById6 = view.findViewById(R.id.episode_progress);
        this.progressBar = (ProgressBar) findViewById6;
        View findViewById7 = view.findViewById(R.id.episode_watched);
        this.iconView = findViewById7;
    }
}
