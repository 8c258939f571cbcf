/*
 * Holds one VOD title's details: name, poster, category, stream sources, adult flags, category and
 * normalized names, and a mutable type. getEpisodes turns the sources into label and address
 * pairs. equals, hashCode and toString work over the final fields only, so two details that differ
 * only in type are equal.
 */
package app.ui2;

import app.graphics.DrawableUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class VodDetail {
    public final boolean adult;
    public final String category;
    public final String catName;
    public final boolean catNameAdult;
    public final String name;
    public final String normName;
    public final String poster;
    /**
     * Each element must be a StreamSource, because getEpisodes casts every one.
     */
    public final List sources;
    /** "series" or "movie", from the title's kind in the VOD index; set by the loader. */
    public String type = "movie";

    public VodDetail(String name, String poster, String category, ArrayList sources, boolean adult,
                     String catName, String normName, boolean catNameAdult) {
        this.name = name;
        this.poster = poster;
        this.category = category;
        this.sources = sources;
        this.adult = adult;
        this.catName = catName;
        this.normName = normName;
        this.catNameAdult = catNameAdult;
    }

    public final String getTitle() {
        return this.name;
    }

    /** The sources as (label, address) pairs: the episodes of a series, the streams of a movie. */
    public final List<vod.EpisodeSource> getEpisodes() {
        // Builds a new list on each call, in source order. An empty source list gives an empty
        // result, and any element that is not a StreamSource throws ClassCastException.
        ArrayList<vod.EpisodeSource> list = new ArrayList<>();
        for (Object source : this.sources) {
            StreamSource stream = (StreamSource) source;
            list.add(new vod.EpisodeSource(stream.query, stream.address));
        }
        return list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodDetail)) {
            return false;
        }
        VodDetail vodDetail = (VodDetail) obj;
        if (!Intrinsics.areEqual(this.name, vodDetail.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.poster, vodDetail.poster)) {
            return false;
        }
        if (!"".equals("")) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, vodDetail.category)) {
            return false;
        }
        EmptyList cats = EmptyList.INSTANCE;
        if (!cats.equals(cats)) {
            return false;
        }
        // Sources compare with List equality, so both element order and element equality matter.
        if (!Intrinsics.areEqual(this.sources, vodDetail.sources)) {
            return false;
        }
        if (this.adult != vodDetail.adult) {
            return false;
        }
        if (!Intrinsics.areEqual(this.catName, vodDetail.catName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.normName, vodDetail.normName)) {
            return false;
        }
        return this.catNameAdult == vodDetail.catNameAdult;
    }

    @Override
    public final int hashCode() {
        // the empty desc and cats contribute only constant terms
        int namePosterHash = DrawableUtils.mixHash(this.name.hashCode() * 31, 961, this.poster);
        int partialHash = ((this.category.hashCode() + namePosterHash) * 31 + 1) * 31;
        // Booleans add 1231 for true and 1237 for false, as Boolean.hashCode does. The hash reads
        // the same fields that equals compares, so equal details hash alike.
        return DrawableUtils.mixHash(DrawableUtils.mixHash((DrawableUtils.mixHash(partialHash, 31, this.sources) + (this.adult ? 1231 : 1237)) * 31, 31, this.catName), 31, this.normName) + (this.catNameAdult ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VodDetail(name=");
        sb.append(this.name);
        sb.append(", poster=");
        sb.append(this.poster);
        sb.append(", desc=, category=");
        sb.append(this.category);
        sb.append(", cats=");
        sb.append(EmptyList.INSTANCE);
        sb.append(", sources=");
        sb.append(this.sources);
        sb.append(", adult=");
        sb.append(this.adult);
        sb.append(", catName=");
        sb.append(this.catName);
        sb.append(", normName=");
        sb.append(this.normName);
        sb.append(", catNameAdult=");
        return sb.append(this.catNameAdult).append(')').toString();
    }
}
