/*
 * Routes clicks for three kinds of owners, chosen by the type given at construction. Type 0 treats
 * the target as a DialogController: it sends a copy of the message tied to the pressed button,
 * then posts message 1 with the dialog to the controller's handler. Type 1 finishes the target
 * ModeBase. Any other type collapses the expanded item of the target Toolbar's presenter, if there
 * is one.
 */
package app.actionmode;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.sync.ExpandedItemPresenter;
import menu.MenuItemModel;
import mode.ModeBase;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ActionClickListener(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DialogController dialogController = (DialogController) this.target;
                // Message.obtain(original) copies the stored message, so each click sends a fresh
                // copy. A button whose message is null, or any other view, yields null and sends
                // nothing.
                Message message = view == dialogController.positiveButton && dialogController.positiveMessage != null ? Message.obtain(dialogController.positiveMessage) : view == dialogController.negativeButton && dialogController.negativeMessage != null ? Message.obtain(dialogController.negativeMessage) : (view != dialogController.neutralButton || dialogController.neutralMessage == null) ? null : Message.obtain(dialogController.neutralMessage);
                if (message != null) {
                    message.sendToTarget();
                }
                // Posted after every click, even when no button message matched.
                dialogController.handler.obtainMessage(1, dialogController.dialog).sendToTarget();
                return;
            case 1:
                ((ModeBase) this.target).finish();
                return;
            default:
                ExpandedItemPresenter presenter = ((Toolbar) this.target).M;
                MenuItemModel item = presenter == null ? null : presenter.expandedItem;
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
        }
    }
}
