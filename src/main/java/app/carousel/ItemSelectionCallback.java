/*
 * Turns a chosen card into an action for target.callback. Mode 0 takes a ContinueItem and sends a
 * ResumeVod built from its chid, series flag, position, season and episode; any other mode takes a
 * BrowseItem and sends its action().
 */
package app.carousel;

import app.catalog.BrowseItem;
import app.catalog.ContinueItem;
import app.catalog.ResumeVod;
import app.home.ContentDescriptor;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectionCallback extends Lambda implements Function1 {
    public final int mode;
    public final ContentDescriptor target;

    public ItemSelectionCallback(ContentDescriptor contentDescriptor, int mode) {
        super(1);
        this.mode = mode;
        this.target = contentDescriptor;
    }

    @Override // app.provider.Function1
    public final Object invoke(Object obj) {
        // The mode has to match the type of item passed in, or the cast throws ClassCastException;
        // the result is always Unit.
        switch (this.mode) {
            case 0:
                ContinueItem continueItem = (ContinueItem) obj;
                Intrinsics.checkNotNullParameter(continueItem, "c");
                ((Function1) this.target.callback).invoke(new ResumeVod(continueItem.chid, continueItem.series, continueItem.positionMs, continueItem.season, continueItem.episode));
                return Unit.INSTANCE;
            default:
                BrowseItem browseItem = (BrowseItem) obj;
                Intrinsics.checkNotNullParameter(browseItem, "c");
                ((Function1) this.target.callback).invoke(browseItem.action());
                return Unit.INSTANCE;
        }
    }
}
