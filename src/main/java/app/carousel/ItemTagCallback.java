/*
 * Sends an item's key and an int argument to target.scope, labelled with a string tag read from
 * the RecyclerView on each call. Mode 0 takes a ContinueItem and any other mode takes a
 * BrowseItem. If no string tag is present, nothing is sent. CarouselAdapter holds it as
 * onItemLongClick.
 */
package app.carousel;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.BrowseItem;
import app.catalog.ContinueItem;
import app.home.ContentDescriptor;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemTagCallback extends Lambda implements Function2 {
    public final int mode;
    public final RecyclerView recyclerView;
    public final ContentDescriptor target;

    public ItemTagCallback(RecyclerView recyclerView, ContentDescriptor contentDescriptor, int mode) {
        super(2);
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.target = contentDescriptor;
    }

    @Override // app.provider.Function2
    public final Object invoke(Object obj, Object obj2) {
        String str;
        switch (this.mode) {
            case 0:
                ContinueItem continueItem = (ContinueItem) obj;
                // The second argument arrives boxed as any Number and is narrowed with intValue.
                int intValue = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(continueItem, "c");
                // The tag is read on every call rather than captured at construction, so a tag set
                // or changed after this callback was created is still used.
                Object tag = this.recyclerView.getTag(2131362385);
                // A missing tag, or a tag of another type, gives null, and the call is then
                // dropped.
                if (tag instanceof String) {
                    str = (String) tag;
                } else {
                    str = null;
                }
                if (str != null) {
                    ((Function3) this.target.scope).invoke(str, continueItem.key(), intValue);
                }
                return Unit.INSTANCE;
            default:
                BrowseItem browseItem = (BrowseItem) obj;
                int intValue2 = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(browseItem, "c");
                Object tag2 = this.recyclerView.getTag(2131362385);
                if (tag2 instanceof String) {
                    str = (String) tag2;
                } else {
                    str = null;
                }
                if (str != null) {
                    ((Function3) this.target.scope).invoke(str, browseItem.key(), intValue2);
                }
                return Unit.INSTANCE;
        }
    }
}
