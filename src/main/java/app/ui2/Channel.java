/*
 * Holds an immutable channel record of thirteen public final fields, with equality, a hash and a
 * readable string built over all of them. copy$default builds a new record from an existing one,
 * taking a field from the original when its bit in the mask is set and from the argument
 * otherwise. Only name, addr, quality, sources, variantChids and adult can be replaced that way;
 * every other field is carried over unchanged. The second constructor substitutes an empty list,
 * false and null for the last three fields when their mask bits are set, then delegates to the
 * primary constructor.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;

import util.DrawableUtils;
import text.ToStringHelper;

public final class Channel {
    public final String name;
    public final String logo;
    public final String addr;
    public final String quality;
    public final List sources;
    public final List cats;
    public final int chid;
    public final int epgId;
    public final boolean playback;
    public final String type;
    public final List variantChids;
    public final boolean adult;
    public final String sportsEventKey;

    /**
     * Stores each argument by reference; the lists are not copied, so later changes the caller
     * makes to them show through this record and its equality.
     */
    public Channel(final String name, final String logo, final String addr, final String quality, final List sources, final List cats, final int chid, final int epgId, final boolean playback, final String type, final List variantChids, final boolean adult, final String sportsEventKey) {
        this.name = name;
        this.logo = logo;
        this.addr = addr;
        this.quality = quality;
        this.sources = sources;
        this.cats = cats;
        this.chid = chid;
        this.epgId = epgId;
        this.playback = playback;
        this.type = type;
        this.variantChids = variantChids;
        this.adult = adult;
        this.sportsEventKey = sportsEventKey;
    }

    /**
     * Copies the channel; fields whose bit is set in n are taken from the original.
     */
    public static Channel copy$default(final Channel channel, final String s, final String s2, final String s3, final ArrayList list, final ArrayList list2, boolean adult, final int n) {
        // Bit positions follow parameter order: name is bit 0 (0x1), addr bit 2, quality bit 3,
        // sources bit 4, variantChids bit 10 and adult bit 11. For example n = 0x11 keeps the
        // original name and sources and takes addr, quality, variantChids and adult from the
        // arguments.
        String name;
        if ((n & 0x1) != 0x0) {
            name = channel.name;
        }
        else {
            name = s;
        }
        // logo, cats, chid, epgId, playback, type and sportsEventKey have no parameter here and
        // are always taken from the original.
        final String logo = channel.logo;
        String addr;
        if ((n & 0x4) != 0x0) {
            addr = channel.addr;
        }
        else {
            addr = s2;
        }
        String quality;
        if ((n & 0x8) != 0x0) {
            quality = channel.quality;
        }
        else {
            quality = s3;
        }
        List sources;
        if ((n & 0x10) != 0x0) {
            sources = channel.sources;
        }
        else {
            sources = list;
        }
        final List cats = channel.cats;
        final int chid = channel.chid;
        final int epgId = channel.epgId;
        final boolean playback = channel.playback;
        final String type = channel.type;
        List variantChids;
        if ((n & 0x400) != 0x0) {
            variantChids = channel.variantChids;
        }
        else {
            variantChids = list2;
        }
        // adult already holds the argument, so it is overwritten only when bit 0x800 asks for the
        // original value.
        if ((n & 0x800) != 0x0) {
            adult = channel.adult;
        }
        final String sportsEventKey = channel.sportsEventKey;
        return new Channel(name, logo, addr, quality, sources, cats, chid, epgId, playback, type, variantChids, adult, sportsEventKey);
    }

    @Override
    public final boolean equals(final Object o) {
        // Compares every field in declaration order, using Objects.equals for references so two
        // nulls count as equal, and == for the int and boolean fields; lists compare through their
        // own equals.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Channel)) {
            return false;
        }
        final Channel channel = (Channel) o;
        if (!java.util.Objects.equals(this.name, channel.name)) {
            return false;
        }
        if (!java.util.Objects.equals(this.logo, channel.logo)) {
            return false;
        }
        if (!java.util.Objects.equals(this.addr, channel.addr)) {
            return false;
        }
        if (!java.util.Objects.equals(this.quality, channel.quality)) {
            return false;
        }
        if (!java.util.Objects.equals(this.sources, channel.sources)) {
            return false;
        }
        if (!java.util.Objects.equals(this.cats, channel.cats)) {
            return false;
        }
        if (this.chid != channel.chid) {
            return false;
        }
        if (this.epgId != channel.epgId) {
            return false;
        }
        if (this.playback != channel.playback) {
            return false;
        }
        if (!java.util.Objects.equals(this.type, channel.type)) {
            return false;
        }
        if (!java.util.Objects.equals(this.variantChids, channel.variantChids)) {
            return false;
        }
        if (this.adult != channel.adult) {
            return false;
        }
        if (!java.util.Objects.equals(this.sportsEventKey, channel.sportsEventKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 between steps through
        // mixHash and mixListHash, so the result depends on field order as well as values.
        final int quality = DrawableUtils.mixHash(DrawableUtils.mixHash(DrawableUtils.mixHash(this.name.hashCode() * 31, 31, this.logo), 31, this.addr), 31, this.quality);
        final int sources = DrawableUtils.mixListHash(this.sources, quality, 31);
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        final int type = DrawableUtils.mixHash((((DrawableUtils.mixListHash(this.cats, sources, 31) + this.chid) * 31 + this.epgId) * 31 + (this.playback ? 1231 : 1237)) * 31, 31, this.type);
        final int adult = (DrawableUtils.mixListHash(this.variantChids, type, 31) + (this.adult ? 1231 : 1237)) * 31;
        final String sportsEventKey = this.sportsEventKey;
        // sportsEventKey is added last, with null counting as 0.
        return adult + (sportsEventKey == null ? 0 : sportsEventKey.hashCode());
    }

    @Override
    public final String toString() {
        // Produces Channel(name=..., logo=..., ..., sportsEventKey=...) with fields in declaration
        // order; appendClosing adds the last value and the closing parenthesis.
        final StringBuilder sb = new StringBuilder("Channel(name=");
        sb.append(this.name);
        sb.append(", logo=");
        sb.append(this.logo);
        sb.append(", addr=");
        sb.append(this.addr);
        sb.append(", quality=");
        sb.append(this.quality);
        sb.append(", sources=");
        sb.append(this.sources);
        sb.append(", cats=");
        sb.append(this.cats);
        sb.append(", chid=");
        sb.append(this.chid);
        sb.append(", epgId=");
        sb.append(this.epgId);
        sb.append(", playback=");
        sb.append(this.playback);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", variantChids=");
        sb.append(this.variantChids);
        sb.append(", adult=");
        sb.append(this.adult);
        sb.append(", sportsEventKey=");
        return ToStringHelper.appendClosing(sb, this.sportsEventKey, ')');
    }

    /**
     * Uses the defaults for variantChids, adult and sportsEventKey when their bit is set in mask.
     */
    public Channel(final String name, final String logo, final String addr, final String quality, final List sources, final List cats, final int chid, final int epgId, final boolean playback, final String type, final ArrayList variantChids, final boolean adult, final String sportsEventKey, final int mask) {
        // Example: mask 0x1800 keeps the given variantChids but forces adult to false and
        // sportsEventKey to null; bits other than 0x400, 0x800 and 0x1000 have no effect here.
        this(name, logo, addr, quality, sources, cats, chid, epgId, playback, type, (mask & 0x400) != 0 ? kotlin.collections.EmptyList.INSTANCE : variantChids,
                (mask & 0x800) != 0 ? false : adult, (mask & 0x1000) != 0 ? null : sportsEventKey);
    }
}
