/*
 * Immutable value holding one hero item's texts, image, logo, badge, action, a live window, image
 * coordinates and preview video. It has value equality over all twelve fields. isLiveAt tests a
 * moment against the live window; the remaining methods handle equality, hashing and a readable
 * string.
 */
package app.catalog;

import G.DrawableUtils;
import s.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class HeroItem2 {
    public final String title;
    public final String subtitle;
    public final String description;
    public final String image;
    public final String logo;
    public final String badge;
    public final Action action;
    public final long liveFrom;
    public final long liveUntil;
    public final int imageX;
    public final int imageY;
    public final String previewVideo;

    public HeroItem2(String title, String subtitle, String description, String image, String logo, String badge, Action action, long liveFrom, long liveUntil, int imageX, int imageY, String previewVideo) {
        // previewVideo is the only argument checked, and a null value throws before any field is
        // set.
        Intrinsics.checkNotNullParameter(previewVideo, "previewVideo");
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.image = image;
        this.logo = logo;
        this.badge = badge;
        this.action = action;
        this.liveFrom = liveFrom;
        this.liveUntil = liveUntil;
        this.imageX = imageX;
        this.imageY = imageY;
        this.previewVideo = previewVideo;
    }

    /**
     * liveFrom must be at least 1, so 0 disables the window. A liveUntil of 0 means the window has
     * no end; otherwise the end is exclusive. Example: liveFrom 100 and liveUntil 200 give true
     * for nowSec 100 and 199, and false for 99 and 200.
     */
    public final boolean isLiveAt(long nowSec) {
        return 1L <= this.liveFrom && this.liveFrom <= nowSec && (this.liveUntil == 0 || nowSec < this.liveUntil);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeroItem2)) {
            return false;
        }
        HeroItem2 itemVar = (HeroItem2) obj;
        // Reference fields compare null-safely through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.title, itemVar.title) && Intrinsics.areEqual(this.subtitle, itemVar.subtitle) && Intrinsics.areEqual(this.description, itemVar.description) && Intrinsics.areEqual(this.image, itemVar.image) && Intrinsics.areEqual(this.logo, itemVar.logo) && Intrinsics.areEqual(this.badge, itemVar.badge) && Intrinsics.areEqual(this.action, itemVar.action) && this.liveFrom == itemVar.liveFrom && this.liveUntil == itemVar.liveUntil && this.imageX == itemVar.imageX && this.imageY == itemVar.imageY && Intrinsics.areEqual(this.previewVideo, itemVar.previewVideo);
    }

    public final int hashCode() {
        // title and action are dereferenced directly, so hashing needs both to be non-null even
        // though equals tolerates null. The remaining strings pass through DrawableUtils.f.
        int m = DrawableUtils.f(DrawableUtils.f(DrawableUtils.f(DrawableUtils.f(DrawableUtils.f(this.title.hashCode() * 31, 31, this.subtitle), 31, this.description), 31, this.image), 31, this.logo), 31, this.badge);
        int actionHash = (this.action.hashCode() + m) * 31;
        // Each long folds its high and low 32 bits with XOR, like Long.hashCode, before the usual
        // multiply-by-31 chaining.
        return this.previewVideo.hashCode() + ((((((actionHash + (int) (this.liveFrom ^ (this.liveFrom >>> 32))) * 31 + (int) (this.liveUntil ^ (this.liveUntil >>> 32))) * 31 + this.imageX) * 31 + this.imageY) * 31));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HeroItem(title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", logo=");
        sb.append(this.logo);
        sb.append(", badge=");
        sb.append(this.badge);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", liveFrom=");
        sb.append(this.liveFrom);
        sb.append(", liveUntil=");
        sb.append(this.liveUntil);
        sb.append(", imageX=");
        sb.append(this.imageX);
        sb.append(", imageY=");
        sb.append(this.imageY);
        sb.append(", previewVideo=");
        return ToStringHelper.g(sb, this.previewVideo, ')');
    }
}
