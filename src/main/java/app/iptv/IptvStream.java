/*
 * Value type for one IPTV stream entry, with field-by-field equality, a matching hash and a
 * readable dump.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;
import support.DrawableUtils;

/**
 * Um stream de uma lista IPTV: id, nome, ícone, se é adulto e o nome da categoria.
 */
public final class IptvStream {
    public final String streamId;
    public final String name;
    public final String icon;
    public final boolean adult;
    public final String catName;

    /**
     * Nothing is checked for null here, although hashCode later dereferences some of these fields.
     */
    public IptvStream(String streamId, String name, String icon, boolean adult, String catName) {
        this.streamId = streamId;
        this.name = name;
        this.icon = icon;
        this.adult = adult;
        this.catName = catName;
    }

    public final String toString() {
        return "IptvStream(streamId=" + this.streamId + ", name=" + this.name + ", icon=" + this.icon + ", adult=" + this.adult + ", catName=" + this.catName + ')';
    }

    public final int hashCode() {
        // 1231 and 1237 are the Boolean.hashCode values for true and false; streamId and catName
        // are dereferenced directly, so both must be non-null.
        int result = (DrawableUtils.combine(DrawableUtils.combine(this.streamId.hashCode() * 31, 31, this.name), 31, this.icon) + (this.adult ? 1231 : 1237)) * 31;
        return this.catName.hashCode() + result;
    }

    /**
     * Compares id, name, icon, adult flag and category in that order, stopping at the first
     * difference; two nulls compare equal through areEqual.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IptvStream)) {
            return false;
        }
        IptvStream stream = (IptvStream) other;
        if (!Intrinsics.areEqual(this.streamId, stream.streamId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, stream.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, stream.icon)) {
            return false;
        }
        if (this.adult != stream.adult) {
            return false;
        }
        return Intrinsics.areEqual(this.catName, stream.catName);
    }
}
