/*
 * Predicate over a title: it returns true only when the flag captured at construction is set and
 * the title either passes AdultContentFilter.isAdultTitle or appears in the activity's
 * adultCategoryTitles set.
 */
package app.ui2;

import java.util.Set;

import tv.eagle.ott.MainActivity;

public final class AdultTitleFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final boolean adultFilterEnabled;
    public final MainActivity activity;

    public AdultTitleFilter(boolean adultFilterEnabled, MainActivity activity) {
        super(1);
        this.adultFilterEnabled = adultFilterEnabled;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "name");
        // The set is read on every call, so later changes to the activity's set take effect
        // without rebuilding this filter.
        Set set = this.activity.adultCategoryTitles;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set, "adultCatTitles");
        return Boolean.valueOf(this.adultFilterEnabled && (AdultContentFilter.isAdultTitle(str) || set.contains(str)));
    }
}
