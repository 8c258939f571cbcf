/*
 * Key listener shared by two adapters, chosen by kind. Kind 0 lets an episode item in the first
 * row turn an up key-down into EpisodeAdapter's play request. Other kinds let a carousel item pass
 * its ContinueItem to CarouselAdapter.onItemFocus. Handled key-downs return true so the event
 * stops there; every other event returns false, so normal focus movement goes on.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel.CarouselAdapter;
import app.catalog.ContinueItem;

public final class KeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public KeyListener(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0: {
                RecyclerView.ViewHolder holder = (ItemViewHolder) this.owner;
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.extra;
                // The position is -1 while the holder is unbound, hence the >= 0 test. viewType
                // bounds the first row: with a value of 4, positions 0 to 3 qualify.
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // DPAD_UP pressed on an item of the first row
                if (bindingAdapterPosition >= 0 && bindingAdapterPosition < episodeAdapter.viewType && keyEvent.getAction() == 0 && keyCode == 19) {
                    episodeAdapter.onPlayRequest.invoke();
                    return true;
                }
                return false;
            }
            default: {
                CarouselAdapter carouselAdapter = (CarouselAdapter) this.owner;
                // MENU or BUTTON_Y
                if (keyEvent.getAction() == 0 && (keyCode == 82 || keyCode == 100)) {
                    ContinueItem item = (ContinueItem) this.extra;
                    carouselAdapter.onItemFocus.invoke(item);
                    return true;
                }
                return false;
            }
        }
    }
}
