/*
 * Handles the keyboard action key on search fields in three screens, with mode deciding which
 * activity the stored Activity is cast to: 0 for MainActivity, 1 for VodActivity, and any other
 * value for GlobalSearchActivity. For the first two, Search or Done moves focus out of the field
 * and returns true. A non-blank query sends focus to the first result row, falling back to the
 * list itself. A blank query sends focus to the categories. The global search screen reacts only
 * to Search, by hiding the keyboard and focusing its first section.
 */
package app.ui2;

import android.app.Activity;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.VodActivity;
import tv.eagle.ott.search.GlobalSearchActivity;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final Activity activity;
    public final int mode;

    public SearchActionListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                // The cast throws ClassCastException if a listener built with mode 0 is attached
                // to any other activity type; the same holds for the other modes.
                MainActivity mainActivity = (MainActivity) activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Action ids 3 and 6 are EditorInfo.IME_ACTION_SEARCH and IME_ACTION_DONE. Any
                // other action returns false, so the system's default handling still runs.
                if (actionId == 3 || actionId == 6) {
                    EditText editText = mainActivity.searchField;
                    if (editText == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chanSearch");
                        throw null;
                    }
                    Editable text = editText.getText();
                    // A null or whitespace-only query counts as blank and goes to the category
                    // list instead of the results.
                    if (text != null && !kotlin.text.StringsKt.isBlank(text)) {
                        RecyclerView recyclerView = mainActivity.chanList;
                        if (recyclerView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chanList");
                            throw null;
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, is
                        // used to find position 0. Any other manager skips straight to the
                        // fallback.
                        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                        if (linearLayoutManager != null) {
                            // findViewByPosition returns null when row 0 is not currently laid
                            // out, for example right after a new search before the list refreshes.
                            View first = linearLayoutManager.findViewByPosition(0);
                            if (first != null) {
                                handled = first.requestFocus();
                            }
                        }
                        // The fallback focuses the RecyclerView itself when row 0 is missing or
                        // refused focus.
                        if (!handled) {
                            View chanList = mainActivity.chanList;
                            if (chanList == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chanList");
                                throw null;
                            }
                            chanList.requestFocus();
                        }
                    } else {
                        View catList = mainActivity.catList;
                        if (catList == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("catList");
                            throw null;
                        }
                        catList.requestFocus();
                    }
                    // The event is reported as handled even if no requestFocus call succeeded, so
                    // the field never also runs its default action for these keys.
                    handled = true;
                }
                return handled;
            case 1:
                int zero = VodActivity.zero;
                VodActivity vodActivity = (VodActivity) activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodActivity, "this$0");
                if (actionId == 3 || actionId == 6) {
                    EditText editText = vodActivity.vodSearch;
                    if (editText == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vodSearch");
                        throw null;
                    }
                    Editable text = editText.getText();
                    if (text != null && !kotlin.text.StringsKt.isBlank(text)) {
                        RecyclerView recyclerView = vodActivity.grid;
                        if (recyclerView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                            throw null;
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // The VOD grid uses the base LayoutManager lookup, so this path works with
                        // any layout manager the grid is given.
                        if (layoutManager != null) {
                            View first = layoutManager.findViewByPosition(0);
                            if (first != null) {
                                handled = first.requestFocus();
                            }
                        }
                        if (!handled) {
                            View grid = vodActivity.grid;
                            if (grid == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                                throw null;
                            }
                            grid.requestFocus();
                        }
                    } else {
                        // With a blank query the activity's focusCategories chooses the target,
                        // unlike the channel screen, which focuses catList directly.
                        vodActivity.focusCategories();
                    }
                    handled = true;
                }
                return handled;
            default:
                int none = GlobalSearchActivity.NONE;
                GlobalSearchActivity globalSearchActivity = (GlobalSearchActivity) activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(globalSearchActivity, "this$0");
                // Only IME_ACTION_SEARCH is consumed here. Done and every other action return
                // false.
                if (actionId == 3) {
                    globalSearchActivity.hideKeyboard();
                    globalSearchActivity.focusFirstSection();
                    handled = true;
                }
                return handled;
        }
    }
}
