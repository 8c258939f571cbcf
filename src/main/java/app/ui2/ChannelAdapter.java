/*
 * Shows a list of string labels in a RecyclerView and tracks one selected position, reporting
 * selections to a listener supplied at construction. setItems replaces the list and selected
 * position and rebinds every row. select moves the selection and rebinds only the old and new rows
 * with PAYLOAD_MARKER, which the three-argument onBindViewHolder turns into a selected-state and
 * tint refresh instead of a full bindItem. bindItem sets the text, the selected state and the
 * click and focus listeners, then styles the row by its layout resource. getItemId gives each
 * label occurrence a remembered id, and any task held in pendingFocusTask is removed from
 * mainHandler on detach.
 */
package app.ui2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.scheduling.DispatchTask;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.theme.ThemeStyler;


import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class ChannelAdapter extends RecyclerView.Adapter {
    // Payload used when only the selection state of an item changed
    public static final Object PAYLOAD_MARKER = new Object();
    /**
     * Optional; when set and it returns non-null, its result replaces the raw item string as the
     * shown text.
     */
    public kotlin.jvm.functions.Function1 labelMapper;
    /**
     * Consulted by select only when the same position is chosen again with a false flag; a true
     * result still notifies the listener.
     */
    public kotlin.jvm.functions.Function0 reselectCondition;
    public kotlin.jvm.functions.Function0 secondaryAction;
    public final long idBase;
    // Stable id handed out for each item label
    public final LinkedHashMap stableIds;
    public final int layoutRes;
    /**
     * Invoked with the new position and the boolean flag passed to select.
     */
    public final kotlin.jvm.functions.Function2 selectionListener;
    /**
     * Defaults to 0 and changes only through select and setItems.
     */
    public int selectedPosition;
    public List items;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public DispatchTask pendingFocusTask;
    /** Asked before a row takes the selection on focus; null lets every focus through. */
    public kotlin.jvm.functions.Function0 focusGuard;

    public ChannelAdapter(final int layoutRes, final boolean hasStableIds, final long idBase, final kotlin.jvm.functions.Function2 selectionListener) {
        super();
        this.layoutRes = layoutRes;
        this.idBase = idBase;
        this.selectionListener = selectionListener;
        this.stableIds = new LinkedHashMap<>();
        // RecyclerView requires setHasStableIds before any observer is registered, which is why it
        // is called here in the constructor.
        this.setHasStableIds(hasStableIds);
        // Starts empty so getItemCount returns 0 until setItems is called.
        this.items = kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(final int n) {
        // An out-of-range position gives -1, RecyclerView's NO_ID, instead of throwing.
        final String str = (String) kotlin.collections.CollectionsKt.getOrNull(this.items, n);
        if (str == null) {
            return -1L;
        }
        final LinkedHashMap stableIds = this.stableIds;
        // Ids are handed out in first-seen order from 0 and never removed, so a label keeps its id
        // across setItems. A repeated label is keyed by its occurrence count, so ["A", "B", "A"]
        // gives ids 0, 1, 2.
        int occurrence = 0;
        // Counting equal labels before n makes each call linear in the position.
        for (int i = 0; i < n; i++) {
            if (str.equals(this.items.get(i))) {
                occurrence++;
            }
        }
        // The first occurrence is keyed by the bare string and later ones by a Pair, so the first
        // occurrence of a label keeps the same id in any later list.
        final Object key = occurrence == 0 ? str : new kotlin.Pair(str, occurrence);
        Object value = stableIds.get(key);
        if (value == null) {
            // A new id equals the map size before insertion, so ids run 0, 1, 2 in the order keys
            // are first seen.
            value = (long) stableIds.size();
            stableIds.put(key, value);
        }
        return ((Number) value).longValue();
    }

    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        SimpleItemAnimator simpleItemAnimator = null;
        if (itemAnimator instanceof SimpleItemAnimator) {
            simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
        }
        if (simpleItemAnimator == null) {
            return;
        }
        // With change animations off, notifyItemChanged from select updates a row without a change
        // animation.
        simpleItemAnimator.setSupportsChangeAnimations(false);
    }

    @Override
    public final void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        final DispatchTask pendingFocusTask = this.pendingFocusTask;
        if (pendingFocusTask != null) {
            // The task is removed so it cannot run after the adapter leaves the RecyclerView; the
            // field is cleared whether or not one was pending.
            this.mainHandler.removeCallbacks((Runnable) pendingFocusTask);
        }
        this.pendingFocusTask = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        if (Build.VERSION.SDK_INT >= 26) {
            // setDefaultFocusHighlightEnabled exists only from API 26, so older versions skip this
            // call.
            inflate.setDefaultFocusHighlightEnabled(false);
        }
        return new TitleViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n, final List list) {
        final TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        // No payload means a full bind.
        if (list.isEmpty()) {
            this.bindItem(titleViewHolder, n);
            return;
        }
        // Any payload other than the selection marker needs a full rebind
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() != PAYLOAD_MARKER) {
                this.bindItem(titleViewHolder, n);
                return;
            }
        }
        // Only selection markers arrived: refresh the selected state, and re-tint layouts other
        // than 2131558460, leaving text and listeners as they were.
        titleViewHolder.rootView.setSelected(n == this.selectedPosition);
        if (this.layoutRes != 2131558460) {
            final View rootView = titleViewHolder.rootView;
            ThemeStyler.applyIconTint(rootView, ThemeManager.currentConfig);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int n) {
        this.bindItem((TitleViewHolder) holder, n);
    }

    public final void bindItem(final TitleViewHolder titleViewHolder, final int n) {
        final TextView titleView = titleViewHolder.titleView;
        final kotlin.jvm.functions.Function1 labelMapper = this.labelMapper;
        CharSequence label = null;
        if (labelMapper != null) {
            // A null result from labelMapper falls back to the raw item below.
            label = (String) labelMapper.invoke(this.items.get(n));
        }
        if (label == null) {
            label = (CharSequence) this.items.get(n);
        }
        titleView.setText(label);
        titleViewHolder.rootView.setSelected(n == this.selectedPosition);
        final View rootView = titleViewHolder.rootView;
        // Listeners are set again on every bind so they refer to the holder being bound now.
        rootView.setOnFocusChangeListener(new FocusChangeListener(this, 0, titleViewHolder));
        final View rootView2 = titleViewHolder.rootView;
        rootView2.setOnClickListener(new ClickDispatcher(this, 0, titleViewHolder));
        final RuntimeTheme t = ThemeManager.currentConfig;
        // Layout 2131558460 gets the focus effect and a text color on the root if it is a
        // TextView, otherwise on its child 2131361939; other layouts get an icon and the chip
        // style.
        if (this.layoutRes == 2131558460) {
            final View rootView3 = titleViewHolder.rootView;
            ThemeStyler.applyFocusEffect(rootView3, t, 0.0f, false, 12);
            TextView r = null;
            if (rootView3 instanceof TextView) {
                r = (TextView) rootView3;
            }
            if (r == null) {
                r = (TextView) rootView3.findViewById(2131361939);
            }
            r.setTextColor(t.text);
        }
        else {
            final ImageView r2 = (ImageView) titleViewHolder.rootView.findViewById(2131361937);
            if (r2 != null) {
                int n2;
                // Only the exact label Favoritos gets drawable 2131230974 and every other label
                // 2131230971; rows without view 2131361937 skip the icon.
                if (Objects.equals(this.items.get(n), "Favoritos")) {
                    n2 = 2131230974;
                }
                else {
                    n2 = 2131230971;
                }
                r2.setImageResource(n2);
            }
            ThemeStyler.applyChipStyle(titleViewHolder.rootView, t);
        }
    }

    public final void select(final int selectedPosition, final boolean b) {
        final int selectedPosition2 = this.selectedPosition;
        final kotlin.jvm.functions.Function2 selectionListener = this.selectionListener;
        // Same position: with b true the listener always runs, with b false only when
        // reselectCondition exists and returns true; no rows are rebound either way.
        if (selectedPosition == selectedPosition2) {
            if (!b) {
                final kotlin.jvm.functions.Function0 reselectCondition = this.reselectCondition;
                if (reselectCondition == null || !(Boolean) reselectCondition.invoke()) {
                    return;
                }
            }
            selectionListener.invoke(selectedPosition, (Object) Boolean.valueOf(b));
            return;
        }
        // Example: moving from 2 to 5 rebinds rows 2 and 5 with PAYLOAD_MARKER, then calls the
        // listener with (5, b).
        this.selectedPosition = selectedPosition;
        this.notifyItemChanged(selectedPosition2, PAYLOAD_MARKER);
        this.notifyItemChanged(selectedPosition, PAYLOAD_MARKER);
        selectionListener.invoke(selectedPosition, (Object) Boolean.valueOf(b));
    }

    public final void setItems(final int selectedPosition, final List list) {
        // stableIds keeps entries from earlier lists, so labels that appear again keep their ids.
        this.items = list;
        this.selectedPosition = selectedPosition;
        // Every row is rebound in full here, since no payload is passed.
        this.notifyDataSetChanged();
    }
}
