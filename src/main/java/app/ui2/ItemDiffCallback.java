/*
 * Lets DiffUtil compare old and new items of one type. areItemsTheSame matches items by a stable
 * identity field, and areContentsTheSame uses full equals. Two items with the same identity but
 * unequal contents therefore show up as a change rather than a remove plus an insert.
 */
package app.ui2;

import androidx.recyclerview.widget.DiffUtil;

import app.cache2.ContinueWatchingEntry;
import app.catalog.BrowseItem;
import app.catalog.ContinueItem;
import app.search.SearchResult;

/**
 * DiffUtil callback for the list item types; {@code kind} selects the type:
 * 0 VodItem, 1 ContinueItem, 2 BrowseItem, 3 SearchResult, otherwise ContinueWatchingEntry.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {

    /**
     * kind must match the items actually in the list. Any value outside 0–3 is treated as
     * ContinueWatchingEntry, and a type mismatch throws ClassCastException on the first
     * comparison.
     */
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0:
                return ((VodItem) oldItem).equals((VodItem) newItem);
            case 1:
                return ((ContinueItem) oldItem).equals((ContinueItem) newItem);
            case 2:
                return ((BrowseItem) oldItem).equals((BrowseItem) newItem);
            case 3:
                return ((SearchResult) oldItem).equals((SearchResult) newItem);
            default:
                return ((ContinueWatchingEntry) oldItem).equals((ContinueWatchingEntry) newItem);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object o, Object n) {
        switch (kind) {
            case 0:
                return ((VodItem) o).chid == ((VodItem) n).chid;
            case 1:
                // Intrinsics.areEqual is null-safe, so two null keys count as the same item.
                return kotlin.jvm.internal.Intrinsics.areEqual(((ContinueItem) o).key(), ((ContinueItem) n).key());
            case 2:
                return kotlin.jvm.internal.Intrinsics.areEqual(((BrowseItem) o).key(), ((BrowseItem) n).key());
            case 3:
                return kotlin.jvm.internal.Intrinsics.areEqual(((SearchResult) o).stableId, ((SearchResult) n).stableId);
            default:
                return kotlin.jvm.internal.Intrinsics.areEqual(((ContinueWatchingEntry) o).contentId, ((ContinueWatchingEntry) n).contentId);
        }
    }
}
