/*
 * Backs one action mode shown in an ActionBarController's context view. It owns a MenuModel whose
 * selections and mode changes come back here. Title, subtitle and custom view calls go straight to
 * the context view. Both finish and invalidate act only while this object is the controller's
 * current actionMode. After finish, the callback is null and the controller no longer points here,
 * so later menu events do nothing.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import app.sync.MenuPresenter;
import callback.DataRecord;
import menu.MenuCallback;
import menu.MenuModel;
import mode.ModeBase;
import mode.ModeCallback;
import mode.ModeMenuInflater;

import java.lang.ref.WeakReference;

public final class ActionModeCallbackImpl extends ModeBase implements MenuCallback {
    public final Context context;
    public final MenuModel menu;
    public ModeCallback callback;
    public WeakReference customView;
    public final ActionBarController actionBar;

    public ActionModeCallbackImpl(ActionBarController actionBarController, Context context, DataRecord actionModeCallback) {
        super();
        this.actionBar = actionBarController;
        this.context = context;
        this.callback = actionModeCallback;
        // The menu sends item selections and mode changes back through the callback field set
        // below. Items use 1 as their default showAsAction value.
        MenuModel menuModel = new MenuModel(context);
        menuModel.defaultShowAsAction = 1;
        this.menu = menuModel;
        menuModel.callback = this;
    }

    @Override
    public final void finish() {
        ActionBarController actionBarController = this.actionBar;
        // This guard makes repeat calls, or calls on a mode that was replaced, do nothing.
        if (actionBarController.actionMode == this) {
            // When deferDestroy is set, the destroy call waits until ActionModeAnimListener kind 0
            // runs it after the hide animation. Otherwise it runs at once.
            if (actionBarController.deferDestroy) {
                actionBarController.deferredMode = this;
                actionBarController.deferredCallback = this.callback;
            } else {
                this.callback.onDestroyMode(this);
            }
            // With the callback cleared, onMenuItemSelected returns false and onMenuModeChange
            // skips its work from now on.
            this.callback = null;
            actionBarController.animateToMode(false);
            ActionBarContextView actionBarContextView = actionBarController.contextView;
            if (actionBarContextView.m == null) {
                actionBarContextView.e();
            }
            actionBarController.overlayLayout.setHideOnContentScrollEnabled(actionBarController.hideOnContentScroll);
            // Cleared last, so the guards in finish and invalidate see this mode as current until
            // teardown is done.
            actionBarController.actionMode = null;
        }
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customView;
        if (weakReference != null) {
            // The reference is weak, so this returns null once the view has been collected.
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public final ModeMenuInflater getMenuInflater() {
        return new ModeMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        // The guard keeps a finished mode, whose callback is null, from reaching onPrepareMode.
        if (this.actionBar.actionMode == this) {
            MenuModel menuModel = this.menu;
            menuModel.suspendChanges();
            // resumeChanges sits in finally, so the menu leaves its suspended state even when
            // onPrepareMode throws.
            try {
                this.callback.onPrepareMode(this, menuModel);
            } finally {
                menuModel.resumeChanges();
            }
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.contextView.u;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBar.contextView.setCustomView(view);
        this.customView = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        setSubtitle(this.actionBar.context.getResources().getString(resId));
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        ModeCallback modeCallback = this.callback;
        if (modeCallback != null) {
            // Returns false when the mode has already finished and the callback is null.
            return modeCallback.onModeItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBar.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBar.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        this.titleOptionalHint = titleOptional;
        this.actionBar.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final void onMenuModeChange(MenuModel menuModel) {
        if (this.callback != null) {
            // Runs onPrepareMode again, then shows the context view's presenter if one exists.
            invalidate();
            MenuPresenter presenter = this.actionBar.contextView.f;
            if (presenter != null) {
                presenter.show();
            }
        }
    }
}
