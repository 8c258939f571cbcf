/*
 * Holds a RecyclerView together with a ScrollHelper as two final references, with no behavior of
 * its own.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerOwnerPair {
    public final RecyclerView recyclerView;
    public final ScrollHelper owner;

    public RecyclerOwnerPair(RecyclerView recyclerView, ScrollHelper owner) {
        this.recyclerView = recyclerView;
        this.owner = owner;
    }
}
