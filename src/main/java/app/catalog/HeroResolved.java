/*
 * Immutable value holding everything the hero needs after resolution. It carries the texts and
 * image URLs, the tap Action, and the Channel or VodItem it points to, with vodSeries telling a
 * series from a movie. equals compares all eleven fields in order, and hashCode folds them with
 * the usual multiplier of 31.
 */
package app.catalog;

import app.ui2.Channel;
import app.ui2.VodItem;

/** Fully resolved hero data. */
public final class HeroResolved {
    /**
     * Field order is the same in the constructor, equals, hashCode and toString, so adding a field
     * means updating all four.
     */
    public final String  title;
    public final String  subtitle;
    public final String  description;
    public final String  badge;
    public final String  logo;
    public final String  explicitImage;
    public final String  contentBackdrop;
    /**
     * Compared with equals, so LiveChannel, VodMovie, VodSeries and ResumeVod actions match by
     * value rather than by identity.
     */
    public final Action  action;
    /**
     * channel and vod may be null; equals compares them null-safely and hashCode maps a null to 0.
     */
    public final Channel channel;
    public final VodItem vod;
    public final boolean vodSeries;

    public HeroResolved(String title, String subtitle, String description,
                        String badge, String logo, String explicitImage,
                        String contentBackdrop,
                        Action action, Channel channel, VodItem vod, boolean vodSeries) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.badge = badge;
        this.logo = logo;
        this.explicitImage = explicitImage;
        this.contentBackdrop = contentBackdrop;
        this.action = action;
        this.channel = channel;
        this.vod = vod;
        this.vodSeries = vodSeries;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeroResolved)) return false;
        HeroResolved heroResolved = (HeroResolved) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, heroResolved.title)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.subtitle, heroResolved.subtitle)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.description, heroResolved.description)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.badge, heroResolved.badge)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.logo, heroResolved.logo)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.explicitImage, heroResolved.explicitImage)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.contentBackdrop, heroResolved.contentBackdrop)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.action, heroResolved.action)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.channel, heroResolved.channel)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.vod, heroResolved.vod)) return false;
        return this.vodSeries == heroResolved.vodSeries;
    }

    @Override
    public final int hashCode() {
        // hashCode calls hashCode directly on the seven strings and the action. Any of them being
        // null therefore throws NullPointerException, even though equals accepts nulls and the
        // constructor never checks them.
        int result = this.title.hashCode() * 31;
        result = (result + this.subtitle.hashCode()) * 31;
        result = (result + this.description.hashCode()) * 31;
        result = (result + this.badge.hashCode()) * 31;
        result = (result + this.logo.hashCode()) * 31;
        result = (result + this.explicitImage.hashCode()) * 31;
        result = (result + this.contentBackdrop.hashCode()) * 31;
        result = (result + this.action.hashCode()) * 31;
        result = (result + (this.channel == null ? 0 : this.channel.hashCode())) * 31;
        result = (result + (this.vod == null ? 0 : this.vod.hashCode())) * 31;
        // vodSeries adds 1231 when true and 1237 when false, as Boolean.hashCode does.
        return result + (this.vodSeries ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "HeroResolved(title=" + this.title + ", subtitle=" + this.subtitle + ", description=" + this.description + ", badge=" + this.badge + ", logo=" + this.logo + ", explicitImage=" + this.explicitImage + ", contentBackdrop=" + this.contentBackdrop + ", action=" + this.action + ", channel=" + this.channel + ", vod=" + this.vod + ", vodSeries=" + this.vodSeries + ")";
    }
}
