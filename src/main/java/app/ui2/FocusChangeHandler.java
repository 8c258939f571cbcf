/*
 * Serves as one focus listener for several screens, where the type code picks the behaviour and
 * first, second and third hold the objects that behaviour casts back to their real types. Type 0
 * swaps a settings row between two backgrounds and raises or drops its elevation, and type 3
 * recomputes the avatar selection on every focus change, gained or lost. Types 1 and 2 and every
 * other code report the bound item and its adapter position to a callback held by the adapter, but
 * only when focus is gained. The objects must match the type, or the casts throw
 * ClassCastException and the null checks throw NullPointerException.
 */
package app.ui2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.carousel.CardAdapter;
import app.carousel.CardViewHolder;
import app.carousel.CarouselAdapter;
import app.carousel.ItemViewHolder;
import app.catalog.BrowseItem;
import app.catalog.ContinueItem;
import app.search.MediaAdapter;
import app.search.ResultViewHolder;
import app.search.SearchResult;
import tv.eagle.ott.SettingsActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    /**
     * 0 is a settings row, 1 a carousel item, 2 a card and 3 an avatar tile; any other value runs
     * the search result branch.
     */
    public final int type;

    /**
     * The focused background, the tile list, or the adapter that owns the callback, depending on
     * type.
     */
    public final Object first;

    /**
     * The idle background, the selection holder, or the item that is reported on focus.
     */
    public final Object second;

    /**
     * The settings activity, the profile gate activity, or the view holder whose position is
     * reported.
     */
    public final Object third;

    public FocusChangeHandler(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int type = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                int defaultIconRes = SettingsActivity.defaultIconRes;
                GradientDrawable gradientDrawable = (GradientDrawable) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gradientDrawable, "$focusBg");
                GradientDrawable gradientDrawable2 = (GradientDrawable) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gradientDrawable2, "$idleBg");
                SettingsActivity settingsActivity = (SettingsActivity) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Gaining focus shows the focus background at 6 dp of elevation, and losing it
                // restores the idle background at zero elevation.
                view.setBackground(hasFocus ? gradientDrawable : gradientDrawable2);
                view.setElevation(hasFocus ? settingsActivity.dpToPx(6) : 0.0f);
                return;
            case 1:
                CarouselAdapter carouselAdapter = (CarouselAdapter) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(carouselAdapter, "this$0");
                ItemViewHolder itemViewHolder = (ItemViewHolder) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "$h");
                if (hasFocus) {
                    ContinueItem continueItem = (ContinueItem) second;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(continueItem);
                    // The position is read when focus arrives, not when the listener was built, so
                    // it reflects the holder's binding at that moment.
                    carouselAdapter.onItemLongClick.invoke(continueItem, Integer.valueOf(itemViewHolder.getBindingAdapterPosition()));
                    return;
                }
                return;
            case 2:
                CardAdapter cardAdapter = (CardAdapter) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardAdapter, "this$0");
                CardViewHolder cardViewHolder = (CardViewHolder) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardViewHolder, "$h");
                if (hasFocus) {
                    BrowseItem browseItem = (BrowseItem) second;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(browseItem);
                    cardAdapter.onItemFocus.invoke(browseItem, Integer.valueOf(cardViewHolder.getBindingAdapterPosition()));
                    return;
                }
                return;
            case 3:
                int defaultFlag = ProfileGateActivity.defaultFlag;
                List list = (List) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$tiles");
                kotlin.jvm.internal.Ref.ObjectRef selected = (kotlin.jvm.internal.Ref.ObjectRef) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selected, "$selected");
                ProfileGateActivity profileGateActivity = (ProfileGateActivity) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
                // This runs on both gain and loss of focus, and the list is cast to ArrayList, so
                // another List type throws ClassCastException.
                ProfileGateActivity.updateAvatarSelection((ArrayList) list, selected, profileGateActivity);
                return;
            // Any type not matched above ends up here, so an unexpected code is treated as a
            // search result.
            default:
                MediaAdapter mediaAdapter = (MediaAdapter) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaAdapter, "this$0");
                ResultViewHolder resultViewHolder = (ResultViewHolder) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resultViewHolder, "$h");
                if (hasFocus) {
                    SearchResult searchResult = (SearchResult) second;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(searchResult);
                    mediaAdapter.focusListener.invoke(searchResult, Integer.valueOf(resultViewHolder.getBindingAdapterPosition()));
                    return;
                }
                return;
        }
    }
}
