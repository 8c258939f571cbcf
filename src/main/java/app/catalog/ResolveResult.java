/*
 * Immutable pair of a LoadState and the items resolved for it, with value equality on both.
 * CatalogResolver returns LOADING with an empty list, EMPTY when nothing survives, and READY
 * otherwise.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResolveResult {
    public final LoadState state;
    public final List items;

    public ResolveResult(LoadState loadState, List list) {
        this.state = loadState;
        this.items = list;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolveResult)) {
            return false;
        }
        ResolveResult resolveResult = (ResolveResult) obj;
        return this.state == resolveResult.state && Intrinsics.areEqual(this.items, resolveResult.items);
    }

    @Override
    public final int hashCode() {
        // items must be non-null, since its hashCode is called directly.
        return this.items.hashCode() + (this.state.hashCode() * 31);
    }

    public final String toString() {
        return "ResolveResult(state=" + this.state + ", items=" + this.items + ")";
    }
}
