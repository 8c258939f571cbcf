/*
 * Shows a list of Channel entries as poster cards, each with the channel name, an image loaded
 * through Coil and a click handler. The image source comes first from the remote config's channel
 * thumbnail map, keyed by the normalised channel name, and otherwise from the channel's own logo.
 * Each bind also reapplies the current theme's focus effect and muted title colour to the card.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import app.config.RemoteConfig;
import app.search.TextNormalizer;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.theme.ThemeStyler;
import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.R;

/** Adapter do carrossel de pôsteres. */
public final class PosterAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final List items;
    public final kotlin.jvm.functions.Function1 listener;

    public PosterAdapter(List list, ActivityEventHandler event) {
        this.items = list;
        this.listener = event;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        PosterViewHolder posterViewHolder = (PosterViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(posterViewHolder, "h");
        Channel channel = (Channel) this.items.get(i);
        TextView view = posterViewHolder.title;
        view.setText(channel.name);
        RemoteConfig instance = RemoteConfig.INSTANCE;
        Map channelLogos = RemoteConfig.currentConfig.channelThumbnails;
        kotlin.text.Regex key = TextNormalizer.diacriticsPattern;
        // A thumbnail override in the remote config wins over the channel's logo, and a blank logo
        // counts as no image.
        String str = (String) channelLogos.get(TextNormalizer.normalize2(channel.name));
        if (str == null) {
            str = channel.logo;
            if (kotlin.text.StringsKt.isBlank(str)) {
                str = null;
            }
        }
        if (str != null) {
            ImageView imageView = posterViewHolder.poster;
            coil.ImageLoader imageLoader = coil.Coil.imageLoader(imageView.getContext());
            coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(imageView.getContext());
            request.data(str);
            request.target(imageView);
            imageLoader.enqueue(request.build());
        } else {
            // Clearing the drawable stops a recycled card from keeping the previous channel's
            // poster.
            posterViewHolder.poster.setImageDrawable(null);
        }
        // The whole card is the click target. It is set on every bind, handed to ClickDispatcher
        // with kind 2 and this channel, whether or not listener is null.
        posterViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 2, channel));
        View root = posterViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(root, "itemView");
        RuntimeTheme currentConfig = ThemeManager.currentConfig;
        RuntimeTheme t = ThemeManager.currentConfig;
        Intrinsics.checkNotNullParameter(t, "t");
        // The fourth argument is false only on a TV build where the card contains drawer_root, and
        // true otherwise.
        ThemeStyler.applyFocusEffect(root, t, 0.0f, !(root.getResources().getBoolean(R.bool.is_tv) && root.findViewById(R.id.drawer_root) != null), 20);
        // poster_title is looked up again from the root and is only recoloured if it is found.
        TextView textView = (TextView) root.findViewById(R.id.poster_title);
        if (textView != null) {
            textView.setTextColor(t.muted);
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new PosterViewHolder(inflate);
    }
}
