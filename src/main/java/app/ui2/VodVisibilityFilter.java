/*
 * Decides whether a Channel is shown. It returns false when the ContentDescriptor excludes the
 * channel or its overrides mark the chid hidden. If the adult filter is on, it also returns false
 * when AdultContentFilter.hasAdultContent matches the channel's adult flag, categories or variant
 * chids, or the activity's adult title and chid sets. Otherwise it returns true.
 */
package app.ui2;

import java.util.List;
import java.util.Map;
import java.util.Set;

import catalog.ContentDescriptor;
import app.config.LcOverride;
import tv.eagle.ott.MainActivity;

public final class VodVisibilityFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MainActivity activity;
    public final boolean filterEnabled;
    public final ContentDescriptor watchState;

    public VodVisibilityFilter(ContentDescriptor contentDescriptor, boolean z, MainActivity mainActivity) {
        super(1);
        this.watchState = contentDescriptor;
        this.filterEnabled = z;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Channel channel = (Channel) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "c");
        Set set = this.activity.adultCategoryTitles;
        Set set2 = this.activity.adultChannelIds;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set, "adultCatTitles");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set2, "adultChids");
        ContentDescriptor contentDescriptor = this.watchState;
        boolean z = false;
        // A null descriptor skips both the exclusion and the override checks.
        if (contentDescriptor != null) {
            if (contentDescriptor.isExcluded(channel)) {
                return Boolean.FALSE;
            }
            // Overrides are keyed by chid; a missing entry, or one not marked hidden, lets the
            // channel go on to the adult check.
            LcOverride lcOverride = (LcOverride) ((Map) contentDescriptor.overrides).get(Integer.valueOf(channel.chid));
            if (lcOverride != null && lcOverride.hidden) {
                return Boolean.FALSE;
            }
        }
        if (this.filterEnabled) {
            List list = AdultContentFilter.KEYWORDS;
            // Variant chids from CacheUtils are passed to the adult test along with the channel's
            // own data.
            List<Integer> list2 = CacheUtils.getVariantChidsOrDefault(channel);
            if (!AdultContentFilter.hasAdultContent(channel.adult, channel.cats, list2, set, set2)) {
                z = true;
            }
        } else {
            // With filtering off, any channel that passed the descriptor checks is visible.
            z = true;
        }
        return Boolean.valueOf(z);
    }
}
