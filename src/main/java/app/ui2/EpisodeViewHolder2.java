/*
 * Holds the views of one episode or schedule row, looked up once by id in the constructor. It also
 * carries mutable state for each bind: the bound position, the theme colours and a pending load
 * job.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.RuntimeTheme;
import tv.eagle.ott.R;

public final class EpisodeViewHolder2 extends RecyclerView.ViewHolder {
    public int boundPosition;
    public RuntimeTheme colors;
    public PendingRequest loadJob;
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ProgressBar progressBar;
    public final TextView numberView;
    public final TextView statusView;

    public EpisodeViewHolder2(final View itemView) {
        super(itemView);
        // -1 marks the holder as bound to no row. ImageLoadResultHandler binds a result only when
        // boundPosition equals its own position, so an unbound holder never takes a result.
        this.boundPosition = -1;
        View viewById = itemView.findViewById(R.id.thumb);
        this.thumbnail = (ImageView)viewById;
        View viewById2 = itemView.findViewById(R.id.title);
        this.titleView = (TextView)viewById2;
        View viewById3 = itemView.findViewById(R.id.subtitle);
        this.subtitleView = (TextView)viewById3;
        View viewById4 = itemView.findViewById(R.id.progress);
        this.progressBar = (ProgressBar)viewById4;
        View viewById5 = itemView.findViewById(R.id.number);
        this.numberView = (TextView)viewById5;
        View viewById6 = itemView.findViewById(R.id.timeStatus);
        this.statusView = (TextView)viewById6;
    }
}
