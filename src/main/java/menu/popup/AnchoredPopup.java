/*
 * Lazily builds a menu popup for an anchor view and shows it at a given point. The first
 * ensurePopup call picks a panel or dropdown implementation from the display's smaller real
 * dimension. It copies the current menu, listeners, overlap flag and gravity into the new popup
 * and caches it. Later changes to those fields reach only a popup built after the next dismiss,
 * which drops the cache.
 */
package menu.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class AnchoredPopup {
   public final Context context;
   public View anchorView;
   public final boolean modal;
   public final int defStyleAttr;
   public final int defStyleRes;
   public final MenuModel menu;
   public ItemLongClickListener popup;
   public ItemSelectListener itemClickListener;
   public PopupWindow.OnDismissListener dismissListener;
   public boolean overlapAnchor;
   /**
    * Gravity.START (8388611) by default; showAt resolves it against the anchor's layout direction.
    */
   public int gravity = 8388611;
   /**
    * Created once per instance and handed to every popup it builds as that popup's dismiss
    * callback.
    */
   public final ItemViewHolder dismissCallback = new ItemViewHolder(this);

   public AnchoredPopup(int defStyleAttr, int defStyleRes, Context context, View anchorView, MenuModel menu, boolean modal) {
      super();
      this.context = context;
      this.menu = menu;
      this.anchorView = anchorView;
      this.modal = modal;
      this.defStyleAttr = defStyleAttr;
      this.defStyleRes = defStyleRes;
   }

   public final ItemLongClickListener ensurePopup() {
      if (this.popup == null) {
         Context context = this.context;
         // getRealSize includes system decorations, so the whole physical screen in pixels is
         // compared against a dimension resource that is also in pixels.
         Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
         Point size = new Point();
         display.getRealSize(size);
         ItemLongClickListener created;
         // Large screens get the panel style, smaller ones the dropdown.
         if (Math.min(size.x, size.y) >= context.getResources().getDimensionPixelSize(2131165206)) {
            created = new PanelPopup(this.context, this.anchorView, this.defStyleAttr, this.defStyleRes, this.modal);
         } else {
            created = new DropdownPopup(this.defStyleAttr, this.defStyleRes, this.context, this.anchorView, this.menu, this.modal);
         }

         created.setMenu(this.menu);
         created.setDismissCallback(this.dismissCallback);
         created.setAnchorView(this.anchorView);
         created.setItemSelectListener(this.itemClickListener);
         created.setOverlapAnchor(this.overlapAnchor);
         created.setGravity(this.gravity);
         this.popup = created;
      }

      return this.popup;
   }

   public final boolean isShowing() {
      ItemLongClickListener current = this.popup;
      boolean showing;
      if (current != null && current.isShowing()) {
         showing = true;
      } else {
         showing = false;
      }

      return showing;
   }

   /**
    * Clearing the cache first makes isShowing report false and lets the next showAt build a fresh
    * popup; the listener is told afterwards.
    */
   public void dismiss() {
      this.popup = null;
      PopupWindow.OnDismissListener listener = this.dismissListener;
      if (listener != null) {
         listener.onDismiss();
      }

   }

   public final void showAt(int x, int y, boolean useOffsets, boolean modalPopup) {
      ItemLongClickListener shown = this.ensurePopup();
      // Modality is reapplied on every show and overrides the constructor's modal flag for the
      // cached popup.
      shown.setModal(modalPopup);
      if (useOffsets) {
         // With right-aligned gravity the offset is measured from the anchor's right edge.
         if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
            // For example, x=100 with a 300 px wide anchor gives an offset of -200.
            x -= this.anchorView.getWidth();
         }

         shown.setHorizontalOffset(x);
         shown.setVerticalOffset(y);
         // Epicenter spans a 48dp square centred on the requested point.
         int halfSize = (int)(this.context.getResources().getDisplayMetrics().density * 48.0F / (float)2);
         shown.epicenter = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
      }

      shown.show();
   }
}
