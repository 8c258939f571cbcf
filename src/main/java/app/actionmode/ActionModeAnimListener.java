/*
 * Runs the cleanup when an ActionBarController animation ends, chosen by kind. Kind 0 hides the
 * container, resets the translations it used, and clears currentAnimation. It then runs any
 * destroy that ActionModeCallbackImpl.finish deferred and refreshes the overlay layout. Any other
 * kind only clears currentAnimation and asks the container for a new layout.
 */
package app.actionmode;

import app.util.AppConfig;
import mode.ModeCallback;
import viewsupport.ViewRegistry;
import viewsupport.ViewUpdates;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ActionModeAnimListener extends AppConfig {
    public final int kind;
    public final ActionBarController controller;

    public ActionModeAnimListener(ActionBarController actionBarImpl, int kind) {
        this.kind = kind;
        this.controller = actionBarImpl;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                ActionBarController actionBarController = this.controller;
                // Translations are reset only when content animations are enabled, since only that
                // path moves the views.
                if (actionBarController.contentAnimationsEnabled) {
                    View view = actionBarController.contentView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        actionBarController.container.setTranslationY(0.0f);
                    }
                }
                // 8 is View.GONE, so the hidden container takes no layout space.
                actionBarController.container.setVisibility(8);
                actionBarController.container.setTransitioning(false);
                actionBarController.currentAnimation = null;
                ModeCallback modeCallback = actionBarController.deferredCallback;
                // The deferred pair is set by ActionModeCallbackImpl.finish when deferDestroy is
                // true. It is cleared after the call so the destroy runs only once.
                if (modeCallback != null) {
                    modeCallback.onDestroyMode(actionBarController.deferredMode);
                    actionBarController.deferredMode = null;
                    actionBarController.deferredCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = actionBarController.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap weakHashMap = ViewRegistry.views;
                    ViewUpdates.refresh(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                ActionBarController actionBarController2 = this.controller;
                actionBarController2.currentAnimation = null;
                actionBarController2.container.requestLayout();
                return;
        }
    }
}
