/*
 * Immutable value object for one title entry, with equals, hashCode and toString all based on its
 * nine fields.
 */
package app.ui2;

import helpers.DrawableUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessedTitle {
    public final boolean adult;
    public final boolean catNameAdult;
    public final String catName;
    public final int chid;
    public final String kind;
    public final String name;
    public final String normName;
    public final String poster;
    public final int streamId;

    /**
     * Arguments map in order to chid, name, poster, kind, catName, adult, streamId, normName and
     * catNameAdult. Nothing is validated, and the null-safe comparisons in equals accept null
     * strings.
     */
    public ProcessedTitle(int i, String str, String str2, String str3, String str4, boolean z, int i2, String str5, boolean z2) {
        this.chid = i;
        this.name = str;
        this.poster = str2;
        this.kind = str3;
        this.catName = str4;
        this.adult = z;
        this.streamId = i2;
        this.normName = str5;
        this.catNameAdult = z2;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProcessedTitle)) {
            return false;
        }
        ProcessedTitle processedTitle = (ProcessedTitle) other;
        // Two instances are equal only when every field matches: ints and booleans by value,
        // strings by content.
        return this.chid == processedTitle.chid && Intrinsics.areEqual(this.name, processedTitle.name) && Intrinsics.areEqual(this.poster, processedTitle.poster) && Intrinsics.areEqual(this.kind, processedTitle.kind) && Intrinsics.areEqual(this.catName, processedTitle.catName) && this.adult == processedTitle.adult && this.streamId == processedTitle.streamId && Intrinsics.areEqual(this.normName, processedTitle.normName) && this.catNameAdult == processedTitle.catNameAdult;
    }

    public final int hashCode() {
        // Fields are folded in declaration order through DrawableUtils.combine with multiplier 31.
        // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        // Any field added to equals must be added here too.
        return DrawableUtils.combine((((DrawableUtils.combine(DrawableUtils.combine(DrawableUtils.combine(DrawableUtils.combine(this.chid * 31, 31, this.name), 31, this.poster), 31, this.kind), 31, this.catName) + (this.adult ? 1231 : 1237)) * 31) + this.streamId) * 31, 31, this.normName) + (this.catNameAdult ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ProcessedTitle(chid=");
        sb.append(this.chid);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", poster=");
        sb.append(this.poster);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", catName=");
        sb.append(this.catName);
        sb.append(", adult=");
        sb.append(this.adult);
        sb.append(", streamId=");
        sb.append(this.streamId);
        sb.append(", normName=");
        sb.append(this.normName);
        sb.append(", catNameAdult=");
        // DrawableUtils.finish appends catNameAdult and the closing parenthesis and returns the
        // finished string.
        return DrawableUtils.finish(sb, this.catNameAdult, ')');
    }
}
