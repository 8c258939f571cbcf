/*
 * Holds one independent catalogue (channels, IPTV streams, and URL lists keyed by normalised name)
 * with value equality, hashing and a readable dump. The fields point at the collections passed in,
 * so later changes to those collections show through here.
 */
package app.iptv;

import app.ui2.Channel;
import kotlin.jvm.internal.Intrinsics;
import support.DrawableUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Catálogo independente: os canais, os canais IPTV e as URLs indexadas pelo nome normalizado.
 */
public final class IndependentCatalog {
    public final List<Channel> channels;
    public final List<IptvStream> iptvChannels;
    public final Map<String, List<String>> urlByNormName;

    public IndependentCatalog(ArrayList<Channel> channels, ArrayList<IptvStream> iptvChannels, LinkedHashMap<String, List<String>> urlByNormName) {
        this.channels = channels;
        this.iptvChannels = iptvChannels;
        this.urlByNormName = urlByNormName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndependentCatalog)) {
            return false;
        }
        IndependentCatalog catalog = (IndependentCatalog) other;
        // Fields are compared in the order channels, iptvChannels, urlByNormName; areEqual treats
        // two nulls as equal.
        if (!Intrinsics.areEqual(this.channels, catalog.channels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iptvChannels, catalog.iptvChannels)) {
            return false;
        }
        return Intrinsics.areEqual(this.urlByNormName, catalog.urlByNormName);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on channels and urlByNormName directly, so, unlike in equals, both must
        // be non-null.
        return this.urlByNormName.hashCode() + ((DrawableUtils.combineList(this.iptvChannels, this.channels.hashCode() * 31, 31)));
    }

    @Override
    public final String toString() {
        return "IndependentCatalog(channels=" + this.channels + ", iptvChannels=" + this.iptvChannels + ", urlByNormName=" + this.urlByNormName + ')';
    }
}
