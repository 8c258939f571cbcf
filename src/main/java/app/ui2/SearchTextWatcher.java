/*
 * Reacts to text edits on four screens, with kind choosing both the screen and the cast applied to
 * activity. The main and VOD screens store the text and re-post a runnable with a 220 ms delay.
 * The subscription screen reformats the typed digits into dash-separated groups of four, and any
 * other kind feeds the global search query flow. Only afterTextChanged does any work, and a kind
 * that does not match the activity's class fails with ClassCastException on the first edit.
 */
package app.ui2;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.search.SearchEngine;
import app.search.SearchFocusState;
import app.util.AppConfig;
import collections.AddressUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import text.DateUtils2;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.SubscriptionExpiredActivity;
import tv.eagle.ott.VodActivity;
import tv.eagle.ott.search.GlobalSearchActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final Activity activity;
    public final int kind;

    /**
     * kind 0 expects MainActivity, 1 SubscriptionExpiredActivity, 2 VodActivity, and any other
     * value GlobalSearchActivity.
     */
    public SearchTextWatcher(Activity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    private final void beforeMainTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onMainTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeCodeTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onCodeTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeVodTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onVodTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeGlobalTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onGlobalTextChanged(int start, int before, int count, CharSequence s) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String obj;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                if (!mainActivity.liveOpen) {
                    String str = "";
                    // A null editable is treated as an empty string, as in every branch below.
                    if (editable != null && (obj = editable.toString()) != null) {
                        str = obj;
                    }
                    mainActivity.lastLoginError = str;
                    Handler handler = mainActivity.mainHandler;
                    MainActivityAction mainActivityAction = mainActivity.onCategoryClick;
                    // Removing the pending runnable before posting it again means a burst of edits
                    // runs onCategoryClick once, 220 ms after the last edit.
                    handler.removeCallbacks(mainActivityAction);
                    handler.postDelayed(mainActivityAction, 220L);
                    return;
                }
                return;
            case 1:
                SubscriptionExpiredActivity subscriptionExpiredActivity = (SubscriptionExpiredActivity) this.activity;
                // setText below fires this watcher again for the same field. pending makes that
                // nested call return at once, so the reformatting does not recurse.
                if (subscriptionExpiredActivity.pending) {
                    return;
                }
                subscriptionExpiredActivity.pending = true;
                String str2 = "";
                if (editable != null) {
                    String obj2 = editable.toString();
                    if (obj2 != null) {
                        str2 = obj2;
                    }
                }
                StringBuilder sb = new StringBuilder();
                // Keeps only digit characters, so typed dashes and letters are dropped; for
                // example, "12-ab34" becomes "1234".
                int i = 0;
                while (i < str2.length()) {
                    char charAt = str2.charAt(i);
                    if (Character.isDigit(charAt)) {
                        sb.append(charAt);
                    }
                    i++;
                }
                String sb2 = sb.toString();
                Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
                String e = DateUtils2.padded(16, sb2);
                AppConfig.checkGroupSize(4, 4);
                int length = e.length();
                // Capacity is the number of four-character groups, rounded up; for example, 10
                // characters give 3.
                ArrayList arrayList = new ArrayList((length / 4) + (length % 4 == 0 ? 0 : 1));
                int i3 = 0;
                while (i3 >= 0 && i3 < length) {
                    int i4 = i3 + 4;
                    // The i4 < 0 test catches int overflow of i3 + 4. Past the end, the group is
                    // cut short, so a length of 10 splits into "1234", "5678" and "90".
                    if (i4 < 0 || i4 > length) {
                        i4 = length;
                    }
                    CharSequence subSequence = e.subSequence(i3, i4);
                    Intrinsics.checkNotNullParameter(subSequence, "it");
                    arrayList.add(subSequence.toString());
                    i3 = i4;
                }
                String joinWith = AddressUtils.joinWith(arrayList, "-", null, null, null, 62);
                TextView textView = subscriptionExpiredActivity.codeField;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("codeField");
                    throw null;
                }
                textView.setText(joinWith);
                EditText editText = subscriptionExpiredActivity.codeField;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("codeField");
                    throw null;
                }
                // Moving the cursor to the end keeps typing after the inserted dashes.
                editText.setSelection(joinWith.length());
                // pending is reset only after the field is updated, so the nested event from
                // setText has already been skipped.
                subscriptionExpiredActivity.pending = false;
                return;
            case 2:
                VodActivity vodActivity = (VodActivity) this.activity;
                // An event whose text equals the stored query is ignored, so setting the same text
                // again does not restart the delay.
                if (!Intrinsics.areEqual(editable != null ? editable.toString() : "", vodActivity.getLastSearchQuery())) {
                    String str3 = "";
                    if (editable != null && (obj = editable.toString()) != null) {
                        str3 = obj;
                    }
                    // An edit with a new query restarts the 220 ms debounce of the title search.
                    vodActivity.setLastSearchQuery(str3);
                    Handler handler2 = vodActivity.getHandler();
                    VodActionRunnable vodActionRunnable = vodActivity.getPeriodicTask();
                    handler2.removeCallbacks(vodActionRunnable);
                    handler2.postDelayed(vodActionRunnable, 220L);
                    return;
                }
                return;
            default:
                GlobalSearchActivity globalSearchActivity2 = (GlobalSearchActivity) this.activity;
                // While restoringText is set, edits are neither written to savedState nor sent to
                // the search engine.
                if (!globalSearchActivity2.restoringText) {
                    String str4 = "";
                    if (editable != null && (obj = editable.toString()) != null) {
                        str4 = obj;
                    }
                    SearchFocusState searchFocusState = globalSearchActivity2.savedState;
                    searchFocusState.getClass();
                    searchFocusState.query = str4;
                    CoroutineScope taskScope = SearchEngine.scope;
                    String str5 = searchFocusState.query;
                    Intrinsics.checkNotNullParameter(str5, "raw");
                    MutableStateFlow stateHolder = SearchEngine.queryFlow;
                    stateHolder.getClass();
                    // Unlike the other kinds, there is no delay here: each edit sets the flow
                    // value directly. A StateFlow does not re-emit a value equal to its current
                    // one.
                    stateHolder.setValue(str5);
                    return;
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No kind acts before or during a change.
        switch (this.kind) {
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
        }
    }
}
