/*
 * Keeps one child view per feed row of a section inside a container view group, keyed by row id,
 * and reuses, rebinds, removes or reorders those views when a new section arrives. rebuild does
 * the full reconciliation, bind only rebinds rows that already have views, and
 * refreshContinueWatching rebinds only rows of type "continue_watching". Each of these records
 * focus into the shared lastFocus state before changing views and calls restoreFocus afterwards,
 * but only when the container held focus. The presenter map picks a CardBinder by row type, which
 * creates and fills each row view.
 */
package app.catalog;

import app.carousel.CardBinder;
import app.carousel.RowRenderer;
import app.carousel.SectionRenderer;
import app.home.ContentDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RowContainer {
    public final Object container;
    public final Object owner;
    /**
     * Last section passed to bind or rebuild; stays null until then, and refreshContinueWatching
     * does nothing while it is null.
     */
    public Object model;
    public final Object presenters;
    public final Object defaultPresenter;
    /**
     * Map from row id to ViewBinding; after rebuild its insertion order matches the child order of
     * the container.
     */
    public final Serializable rowViews;
    /**
     * Title of the section last built; starts empty so the first rebuild does not return early on
     * a matching title.
     */
    public String currentKey;
    public final Object lastFocus;

    public RowContainer(ViewGroup viewGroup, ContentDescriptor contentDescriptor) {
        this.container = viewGroup;
        this.owner = contentDescriptor;
        // Row types missing from this map fall back to defaultPresenter in rebuild.
        this.presenters = kotlin.collections.MapsKt.mapOf(new Pair("hero", new RowRenderer(1)), new Pair("landscape_row", new SectionRenderer(false, 0)), new Pair("poster_row", new SectionRenderer(true, 1)), new Pair("continue_watching", new RowRenderer(0)));
        this.defaultPresenter = new RowRenderer(2);
        this.rowViews = new LinkedHashMap();
        this.currentKey = "";
        this.lastFocus = new HomeFocusState(-1, 0, null, null);
    }

    public final void saveFocus() {
        Object next;
        String label = null;
        // Takes the first binding whose binder returns a non-null label or whose view has focus;
        // if none matches, lastFocus is left untouched.
        Iterator it = ((LinkedHashMap) this.rowViews).values().iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            ViewBinding viewBinding = (ViewBinding) next;
            CardBinder cardBinder = viewBinding.data;
            View view = viewBinding.view;
            label = cardBinder.getLabel(view);
            if (label != null || view.hasFocus()) {
                break;
            }
        }
        ViewBinding focusedBinding = (ViewBinding) next;
        if (focusedBinding == null) {
            return;
        }
        // lastFocus is changed in place, so every later restoreFocus reads these values; position
        // and offset are written back unchanged.
        HomeFocusState homeFocusState = (HomeFocusState) this.lastFocus;
        int adapterPosition = homeFocusState.adapterPosition;
        int horizontalOffset = homeFocusState.horizontalOffset;
        homeFocusState.sectionId = focusedBinding.id;
        homeFocusState.itemId = label;
        homeFocusState.adapterPosition = adapterPosition;
        homeFocusState.horizontalOffset = horizontalOffset;
    }

    public final boolean hasFocusableRow() {
        Iterator it = ((LinkedHashMap) this.rowViews).values().iterator();
        while (it.hasNext()) {
            ViewBinding viewBinding = (ViewBinding) it.next();
            CardBinder cardBinder = viewBinding.data;
            View view = viewBinding.view;
            // Returns at the first row that reports both checks with a null item id, or false for
            // an empty map.
            if (cardBinder.isSelectable(view) && cardBinder.containsText(view, null)) {
                return true;
            }
        }
        return false;
    }

    public final void bind(Section section) {
        Map map = (LinkedHashMap) this.rowViews;
        // With no views yet, nothing can be rebound, so the full build runs instead.
        if (map.isEmpty()) {
            rebuild(section);
            return;
        }
        this.model = section;
        ViewGroup viewGroup = (ViewGroup) this.container;
        boolean hadFocus = viewGroup.hasFocus();
        if (hadFocus) {
            saveFocus();
        }
        // Rows without an existing view are skipped, and views for ids no longer in the section
        // stay; only rebuild adds or removes views.
        for (FeedRow feedRow : (List<FeedRow>) section.items) {
            ViewBinding viewBinding = (ViewBinding) map.get(feedRow.getId());
            if (viewBinding != null) {
                viewBinding.data.bind(viewBinding.view, feedRow, (ContentDescriptor) this.owner);
            }
        }
        if (hadFocus) {
            restoreFocus((HomeFocusState) this.lastFocus);
        }
    }

    public final void rebuild(Section section) {
        LinkedHashMap map = (LinkedHashMap) this.rowViews;
        // A section with the same title is ignored entirely while views exist, even if its rows
        // differ.
        if (Intrinsics.areEqual(section.title, this.currentKey) && !map.isEmpty()) {
            return;
        }
        this.currentKey = section.title;
        this.model = section;
        ViewGroup viewGroup = (ViewGroup) this.container;
        boolean hadFocus = viewGroup.hasFocus();
        if (hadFocus) {
            saveFocus();
        }
        List list = section.items;
        ArrayList ids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ids.add(((FeedRow) it.next()).getId());
        }
        Set keySet = map.keySet();
        ArrayList staleKeys = new ArrayList();
        // Stale ids are collected first and removed afterwards, so the key set is not changed
        // while it is being iterated.
        for (Object obj : keySet) {
            if (!ids.contains((String) obj)) {
                staleKeys.add(obj);
            }
        }
        Iterator staleIterator = staleKeys.iterator();
        while (staleIterator.hasNext()) {
            ViewBinding viewBinding = (ViewBinding) map.remove((String) staleIterator.next());
            if (viewBinding != null) {
                viewGroup.removeView(viewBinding.view);
            }
        }
        ArrayList bindings = new ArrayList(list.size());
        Iterator rowIterator = list.iterator();
        while (rowIterator.hasNext()) {
            FeedRow feedRow = (FeedRow) rowIterator.next();
            ViewBinding existing = (ViewBinding) map.get(feedRow.getId());
            ContentDescriptor owner = (ContentDescriptor) this.owner;
            // A view is reused only when its row type is unchanged; it is rebound only when the
            // stored signature differs from the row's current cacheKey.
            if (existing != null && Intrinsics.areEqual(existing.type, feedRow.getType())) {
                String str = existing.signature;
                String cacheKey = feedRow.cacheKey();
                if (!Intrinsics.areEqual(str, cacheKey)) {
                    existing.data.bind(existing.view, feedRow, owner);
                    String newCacheKey = feedRow.cacheKey();
                    existing.signature = newCacheKey;
                }
                bindings.add(existing);
            } else {
                // On a type change the old view is detached here and a new one built by the
                // presenter for the new type.
                if (existing != null) {
                    viewGroup.removeView(existing.view);
                }
                CardBinder cardBinder = (CardBinder) ((Map) this.presenters).get(feedRow.getType());
                if (cardBinder == null) {
                    cardBinder = (RowRenderer) this.defaultPresenter;
                }
                View rowView = cardBinder.createView(viewGroup, owner);
                cardBinder.bind(rowView, feedRow, owner);
                bindings.add(new ViewBinding(feedRow.getId(), feedRow.getType(), cardBinder, rowView, feedRow.cacheKey()));
            }
        }
        Set currentKeys = map.keySet();
        boolean orderChanged = true;
        // The keys still hold the old order minus stale ids. Example: old [a,b,c], new ids [b,a]
        // gives keys [a,b] against [b,a], so all views are re-added; a new id d in [a,b,d] also
        // makes the lists differ.
        if (kotlin.collections.CollectionsKt.toList(currentKeys).equals(ids)) {
            orderChanged = false;
        }
        // The map is refilled in the new row order so its iteration order follows the section.
        map.clear();
        Iterator bindingIterator = bindings.iterator();
        while (true) {
            if (!bindingIterator.hasNext()) {
                break;
            }
            ViewBinding viewBinding = (ViewBinding) bindingIterator.next();
            map.put(viewBinding.id, viewBinding);
        }
        if (orderChanged) {
            viewGroup.removeAllViews();
            Iterator addIterator = bindings.iterator();
            while (addIterator.hasNext()) {
                viewGroup.addView(((ViewBinding) addIterator.next()).view);
            }
        } else {
            // Used only when the id order is unchanged; a view built for a type change is not
            // attached, so indexOfChild returns -1 and it is inserted at its position.
            Iterator orderIterator = bindings.iterator();
            int position = 0;
            while (orderIterator.hasNext()) {
                int nextPosition = position + 1;
                ViewBinding viewBinding = (ViewBinding) orderIterator.next();
                if (viewGroup.indexOfChild(viewBinding.view) != position) {
                    View view = viewBinding.view;
                    viewGroup.removeView(view);
                    viewGroup.addView(view, position);
                }
                position = nextPosition;
            }
        }
        // Focus is restored after both the map and the children reflect the new section.
        if (hadFocus) {
            restoreFocus((HomeFocusState) this.lastFocus);
        }
    }

    public final boolean restoreFocus(HomeFocusState homeFocusState) {
        String str = homeFocusState.sectionId;
        // A row found by the saved id counts only if it is selectable and contains the saved item
        // id; otherwise any focusable row is tried.
        if (str != null) {
            ViewBinding viewBinding = (ViewBinding) ((LinkedHashMap) this.rowViews).get(str);
            if (viewBinding == null) {
                // The saved row was removed, so the search falls back to the other rows.
                return hasFocusableRow();
            }
            CardBinder cardBinder = viewBinding.data;
            View view = viewBinding.view;
            if (cardBinder.isSelectable(view)) {
                String itemId = homeFocusState.itemId;
                if (cardBinder.containsText(view, itemId)) {
                    return true;
                }
            }
        }
        return hasFocusableRow();
    }

    public final void refreshContinueWatching() {
        Section section = (Section) this.model;
        if (section == null) {
            return;
        }
        List list = section.items;
        ArrayList continueRows = new ArrayList();
        // Only rows of the continue-watching type are picked, so other rows keep their current
        // binding.
        for (Object obj : list) {
            if (Intrinsics.areEqual(((FeedRow) obj).getType(), "continue_watching")) {
                continueRows.add(obj);
            }
        }
        // Returning here skips saving and restoring focus when there is nothing to refresh.
        if (continueRows.isEmpty()) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) this.container;
        boolean hadFocus = viewGroup.hasFocus();
        if (hadFocus) {
            saveFocus();
        }
        Iterator it = continueRows.iterator();
        while (it.hasNext()) {
            FeedRow feedRow = (FeedRow) it.next();
            // Rows without a view are skipped; matching views are rebound unconditionally and
            // their stored signature is not updated.
            ViewBinding viewBinding = (ViewBinding) ((LinkedHashMap) this.rowViews).get(feedRow.getId());
            if (viewBinding != null) {
                viewBinding.data.bind(viewBinding.view, feedRow, (ContentDescriptor) this.owner);
            }
        }
        if (hadFocus) {
            restoreFocus((HomeFocusState) this.lastFocus);
        }
    }

    // Fills every field directly from the given values.
    public RowContainer(String currentKey, String container, ArrayList owner, String presenters, String defaultPresenter, String rowViews, String model, Object lastFocus) {
        // Unlike the other constructor, nothing is derived here: no presenter map, empty row map
        // or fresh focus state is created.
        this.currentKey = currentKey;
        this.container = container;
        this.owner = owner;
        this.presenters = presenters;
        this.defaultPresenter = defaultPresenter;
        this.rowViews = rowViews;
        this.model = model;
        this.lastFocus = lastFocus;
    }
}
