/*
 * Timer step for the hero banner. Mode 0 advances to the next item and schedules itself again,
 * which gives continuous auto-rotation. Any other mode reloads the items: with none left it hides
 * the banner (GONE) and stops the timers, otherwise it shows the banner and rebinds. In both cases
 * it then schedules the next refresh.
 */
package app.carousel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselRefreshRunnable implements Runnable {
    public final int mode;
    public final HeroBannerController controller;

    public CarouselRefreshRunnable(HeroBannerController heroBannerController, int mode) {
        this.mode = mode;
        this.controller = heroBannerController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                HeroBannerController heroBannerController = this.controller;
                Intrinsics.checkNotNullParameter(heroBannerController, "this$0");
                heroBannerController.shiftIndex(1);
                heroBannerController.scheduleAutoRotate();
                return;
            default:
                HeroBannerController heroBannerController2 = this.controller;
                Intrinsics.checkNotNullParameter(heroBannerController2, "this$0");
                // The list held before refreshItems(true) is kept so it can be compared with the
                // new one. Only when they differ does the index go back to 0 and the indicators
                // get rebuilt, so an unchanged refresh keeps the current item on screen.
                List list = heroBannerController2.visibleItems;
                heroBannerController2.refreshItems(true);
                if (heroBannerController2.visibleItems.isEmpty()) {
                    heroBannerController2.root.setVisibility(8);
                    heroBannerController2.stopTimers();
                } else {
                    heroBannerController2.root.setVisibility(0);
                    if (!Intrinsics.areEqual(list, heroBannerController2.visibleItems)) {
                        heroBannerController2.currentIndex = 0;
                        heroBannerController2.refreshIndicators();
                    }
                    heroBannerController2.bindCurrentItem();
                }
                heroBannerController2.scheduleRefresh();
                return;
        }
    }
}
