/*
 * Wraps a Channel as a browse card whose title is a thumbnail URL looked up in the current remote
 * config by the channel's normalized name, falling back to the channel logo; tapping it yields a
 * LiveChannel action for the channel name.
 */
package app.catalog;

import app.config.RemoteConfig;
import app.search.TextNormalizer;
import app.ui2.Channel;

import java.util.Map;

/** A channel card: title = thumbnail (falls back to logo). */
public final class ChannelItem extends BrowseItem {

    public final Channel channel;

    public ChannelItem(Channel channel) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = channel;
        }

    @Override
    public final Action action() {
        return new LiveChannel(this.channel.name, null);
        }

    @Override
    public final String key() {
        // Combines id and name, so chid 7 named "News" gives "ch:7:News".
        return "ch:" + this.channel.chid + ":" + this.channel.name;
        }

    @Override
    public final String title() {
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        Map<String, String> map = RemoteConfig.currentConfig.channelThumbnails;
        kotlin.text.Regex textNormalizer = TextNormalizer.diacriticsPattern;
        // The thumbnail map is keyed by the normalized name, so names differing only in ways the
        // normalizer removes share one entry.
        String normalize2 = TextNormalizer.normalize2(this.channel.name);
        String str = map.get(normalize2);
        // A missing map entry means no override, so the channel's own logo is used.
        return str == null ? this.channel.logo : str;
        }

    @Override
    public final String subtitle() {
        return this.channel.name;
        }

    @Override
    public final boolean equals(Object o) {
        // Equality and hashing depend only on the wrapped channel.
        if (this == o) return true;
        if (!(o instanceof ChannelItem)) return false;
        ChannelItem channelItem = (ChannelItem) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.channel, channelItem.channel)) return false;
        return true;
        }

    @Override
    public final int hashCode() {
        return this.channel.hashCode();
        }

    @Override
    public final String toString() {
        return "ChannelItem(channel=" + this.channel + ")";
        }
    }
