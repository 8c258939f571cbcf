/*
 * Binds a list of Program entries to item_epg rows in a RecyclerView timeline, and adds a day
 * header above the first program of each run of same-day programs. Program start and end values
 * are handled as seconds since the epoch and multiplied by 1000 wherever a Date or Calendar needs
 * milliseconds. Each bind fills the text, the playback icon and the click target, then sets the
 * live badge and progress through bindLiveState, and finally reapplies the current theme colours.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.theme.ThemeManager;
import app.theme.ThemeStyler;
import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.R;

/** Adapter da timeline EPG (agrupa programas por dia). */
public final class EpgAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Day headers are formatted in Brazilian Portuguese whatever the device locale is, while
     * timeFormat follows the device locale.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Starts empty, so getItemCount is 0 until a caller assigns a list. Headers are decided by
     * comparing each row with the row above, so a day whose programs are not adjacent gets one
     * header per run.
     */
    public List items;
    public final kotlin.jvm.functions.Function1 listener;
    public final SimpleDateFormat timeFormat;

    public EpgAdapter(ActivityEventHandler event) {
        this.listener = event;
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.dateFormat = new SimpleDateFormat("dd 'de' MMMM", new Locale("pt", "BR"));
        this.items = kotlin.collections.EmptyList.INSTANCE;
    }

    /**
     * A program is live when now, in seconds, lies in [start, end). A live row gets a selected
     * badge, a visible divider and a progress bar that copies the divider's visibility. Progress
     * is the elapsed percentage: start 1000, end 4600 and now 2800 give 100*1800/3600 = 50. When
     * end equals start the range is empty, so the division is never reached.
     */
    public static void bindLiveState(EpisodeViewHolder episodeViewHolder, Program episode) {
        long timeMillis = System.currentTimeMillis() / 1000;
        long j = episode.startMillis;
        long j2 = episode.endMillis;
        boolean z = timeMillis >= j && timeMillis < j2;
        episodeViewHolder.badgeView.setSelected(z);
        View view = episodeViewHolder.dividerView;
        view.setVisibility(z ? 0 : 8);
        ProgressBar progressBar = episodeViewHolder.progressBar;
        progressBar.setVisibility(view.getVisibility());
        if (z) {
            progressBar.setProgress((int) ((100 * (timeMillis - j)) / (j2 - j)));
        }
    }

    /**
     * Builds a day key as YEAR*1000 + DAY_OF_YEAR in the default time zone, so day 45 of year Y
     * gives Y*1000+45. Day of year never exceeds 366, so two different days never share a key. The
     * argument is in seconds.
     */
    public static int dayKey(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(1000 * millis);
        return (calendar.get(1) * 1000) + calendar.get(6);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, final int i) {
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(episodeViewHolder, "h");
        final Program episode = (Program) this.items.get(i);
        String str = episode.playbackUrl;
        // True only for a non-null, non-blank URL. It decides both whether the icon shows and
        // whether the badge is clickable.
        boolean z = (str == null || kotlin.text.StringsKt.isBlank(str)) ^ true;
        episodeViewHolder.iconView.setVisibility(z ? 0 : 8);
        // Passing null clears any listener left by an earlier bind of a recycled holder, so
        // non-playable rows, and every row when there is no listener, get no click.
        episodeViewHolder.badgeView.setOnClickListener(z && this.listener != null ? new ClickDispatcher(this, 1, episode) : null);
        // The header shows on the first row and wherever the day key differs from the row above.
        boolean z2 = i == 0 || dayKey(episode.startMillis) != dayKey(((Program) this.items.get(i - 1)).startMillis);
        episodeViewHolder.titleText.setVisibility(z2 ? 0 : 8);
        if (z2) {
            TextView textView = episodeViewHolder.titleText;
            long timeMillis = episode.startMillis;
            long currentTimeMillis = System.currentTimeMillis();
            long j = 1000;
            int e = dayKey(currentTimeMillis / j);
            String d = this.dateFormat.format(new Date(timeMillis * j));
            int e2 = dayKey(timeMillis);
            // Today and yesterday get a prefix. Yesterday is the day key of the current time minus
            // 86400 seconds.
            if (e2 == e) {
                d = "Hoje · " + d;
            } else if (e2 == dayKey(System.currentTimeMillis() / j - 86400)) {
                d = "Ontem · " + d;
            } else {
                Intrinsics.checkNotNull(d);
            }
            textView.setText(d);
        }
        episodeViewHolder.subtitleText.setText(this.timeFormat.format(new Date(episode.startMillis * 1000)));
        episodeViewHolder.timeText.setText(episode.name);
        bindLiveState(episodeViewHolder, episode);
        View root = episodeViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(root, "itemView");
        // Colours are reapplied on every bind so recycled rows pick up the theme that is active at
        // that moment.
        ThemeStyler.bindItemColors(root, ThemeManager.currentConfig);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new EpisodeViewHolder(inflate);
    }
}
