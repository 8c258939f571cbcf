/*
 * Adapts a list of search results of one media type for a RecyclerView. The constructor fixes the
 * type and derives two flags that both `onCreateViewHolder` and `onBindViewHolder` read, so the
 * inflated layout and the later styling agree. Binding fills in the title, a spoken label, the
 * progress and the poster. It then attaches click and focus handlers and styles the row from
 * `ThemeManager.currentConfig`. Item identity comes from each result's `stableId`, and list diffs
 * come from the shared `DIFF_CALLBACK`.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.dns.DrawableUtilsKt;
import app.identifier.AuthUtils;
import app.profiles.SyncOrSearchFunction;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.theme.ThemeStyler;
import app.ui2.ClickDispatcher;
import app.ui2.FocusChangeHandler;
import app.ui2.ItemDiffCallback;
import kotlin.NoWhenBranchMatchedException;

public final class MediaAdapter extends ListAdapter {
    public final MediaType type;
    public final Function1 listener;
    public final Function2 focusListener;
    public final boolean isMovieOrSeries;
    public final boolean isContinueWatching;

    /**
     * Stable ids are switched on here because RecyclerView rejects `setHasStableIds` once the
     * adapter has observers.
     */
    public MediaAdapter(MediaType mediaType, SearchResultClickHandler searchResultClickHandler, SyncOrSearchFunction syncOrSearchFunction) {
        super(DIFF_CALLBACK);
        this.type = mediaType;
        this.listener = searchResultClickHandler;
        this.focusListener = syncOrSearchFunction;
        this.isMovieOrSeries = mediaType == MediaType.MOVIE || mediaType == MediaType.SERIES;
        this.isContinueWatching = mediaType == MediaType.CONTINUE_WATCHING;
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int i) {
        // The 32-bit hash of `stableId` is widened to a long, so equal `stableId` values always
        // map to the same row id.
        return ((SearchResult) getItem(i)).stableId.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ResultViewHolder resultViewHolder = (ResultViewHolder) viewHolder;
        SearchResult searchResult = (SearchResult) getItem(i);
        // Only episodes with a subtitle join both parts, e.g. title "Pilot" and subtitle "S01E01"
        // give "Pilot · S01E01"; every other type shows the bare title.
        resultViewHolder.titleView.setText(this.type == MediaType.EPISODE && searchResult.subtitle != null ? searchResult.title + " · " + searchResult.subtitle : searchResult.title);
        View itemView = resultViewHolder.itemView;
        StringBuilder builder = new StringBuilder();
        String label;
        // Any type not listed here throws instead of leaving `label` unset.
        switch (this.type) {
            case LIVE:
                label = "Canal";
                break;
            case MOVIE:
                label = "Filme";
                break;
            case SERIES:
                label = "Série";
                break;
            case EPISODE:
                label = "Episódio";
                break;
            case CONTINUE_WATCHING:
                label = "Continuar";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The text is read back from `titleView`, so an episode's label includes its subtitle,
        // e.g. "Episódio: Pilot · S01E01".
        itemView.setContentDescription(builder.append(label).append(": ").append((Object) resultViewHolder.titleView.getText()).toString());
        ProgressBar progressBar = resultViewHolder.progressBar;
        if (progressBar != null) {
            // The fraction becomes a whole percent by truncation, e.g. 0.456 gives 45, and is
            // passed with the bounds 1 and 100.
            progressBar.setProgress(DrawableUtilsKt.coerceInt((int) (searchResult.progress * 100), 1, 100));
        }
        ImageView imageView = resultViewHolder.poster;
        String str = searchResult.imageUrl;
        boolean z = this.isMovieOrSeries;
        // The third argument is true for movies, series and continue-watching rows, the same types
        // that get the card styling below.
        AuthUtils.loadImage(imageView, str, z || this.isContinueWatching);
        resultViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 15, searchResult));
        resultViewHolder.itemView.setOnFocusChangeListener(new FocusChangeHandler(this, searchResult, resultViewHolder, 4));
        RuntimeTheme runtimeTheme = ThemeManager.currentConfig;
        RuntimeTheme runtimeTheme2 = ThemeManager.currentConfig;
        // Poster-style rows return early here, so they skip the focus effect and the subtitle
        // colour.
        if (z || this.isContinueWatching) {
            View view = resultViewHolder.itemView;
            ThemeStyler.applySelectedCard(view, runtimeTheme2);
            return;
        }
        View view2 = resultViewHolder.itemView;
        // The focus effect is skipped only for phone layouts that contain a content card view
        ThemeStyler.applyFocusEffect(view2, runtimeTheme2, 0.0f, !(view2.getResources().getBoolean(R.bool.is_phone) && view2.findViewById(R.id.item_content_card_view) != null), 20);
        // The muted colour is applied only when the inflated layout has a `text_subtitle` view.
        TextView textView3 = (TextView) view2.findViewById(R.id.text_subtitle);
        if (textView3 != null) {
            textView3.setTextColor(runtimeTheme2.muted);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Continue-watching is checked first, so it never gets `item_movie`; live channels and
        // episodes use `item_search_result`.
        int i2 = this.isContinueWatching ? R.layout.item_continue_watching : this.isMovieOrSeries ? R.layout.item_movie : R.layout.item_search_result;
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(i2, viewGroup, false);
        return new ResultViewHolder(this, viewInflate);
    }

    /**
     * Being static, this callback exists before any constructor passes it to `super`.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(3);
}
