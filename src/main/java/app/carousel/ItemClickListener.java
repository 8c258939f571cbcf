/*
 * Click handler for a hero banner item. When notify is true it passes the resolved item's action
 * to the controller's callback.callback function; when notify is false the click has no effect.
 * Both mode values take these same steps.
 */
package app.carousel;

import android.view.View;

import app.catalog.HeroResolved;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * This is fixed at construction, so whether a view reports clicks is decided when the listener
     * is built, not when it is clicked.
     */
    public final boolean notify;
    public final HeroBannerController controller;
    public final HeroResolved resolved;

    public ItemClickListener(boolean notify, HeroBannerController heroBannerController, HeroResolved heroResolved, int mode) {
        this.mode = mode;
        this.notify = notify;
        this.controller = heroBannerController;
        this.resolved = heroResolved;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HeroBannerController heroBannerController = this.controller;
                Intrinsics.checkNotNullParameter(heroBannerController, "this$0");
                HeroResolved heroResolved = this.resolved;
                Intrinsics.checkNotNullParameter(heroResolved, "$resolved");
                // The resolved item is captured when the listener is created, so a click reports
                // that item's action even if the banner has moved on since.
                if (this.notify) {
                    ((Function1) heroBannerController.callback.callback).invoke(heroResolved.action);
                    return;
                }
                return;
            default:
                HeroBannerController heroBannerController2 = this.controller;
                Intrinsics.checkNotNullParameter(heroBannerController2, "this$0");
                HeroResolved heroResolved2 = this.resolved;
                Intrinsics.checkNotNullParameter(heroResolved2, "$resolved");
                if (this.notify) {
                    ((Function1) heroBannerController2.callback.callback).invoke(heroResolved2.action);
                    return;
                }
                return;
        }
    }
}
