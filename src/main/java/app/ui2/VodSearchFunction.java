/*
 * Two-argument callback for the VOD screen whose type picks one of two jobs. Type 0 takes a
 * category index and a flag, empties a non-empty search box and selects that category. Any other
 * type takes two numbers and returns the episode index key whose stored pair equals them, or null
 * when none does.
 */
package app.ui2;

import android.widget.EditText;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

import tv.eagle.ott.VodActivity;

public final class VodSearchFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final int type;

    public final VodActivity activity;

    public VodSearchFunction(VodActivity vodActivity, int type) {
        super(2);
        this.type = type;
        this.activity = vodActivity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Both jobs read the first argument as a Number, so any other argument type throws
        // ClassCastException.
        int intValue = ((Number) first).intValue();
        switch (this.type) {
            case 0:
                boolean booleanValue = ((Boolean) second).booleanValue();
                VodActivity vodActivity = this.activity;
                EditText editText = vodActivity.vodSearch;
                // A non-empty search box is cleared before the category is shown. The last query is
                // cleared first, so the search watcher sees no change.
                if (editText != null && editText.getText().length() > 0) {
                    vodActivity.setLastSearchQuery("");
                    TextView textView = vodActivity.vodSearch;
                    if (textView == null) {
                        // vodSearch is read again here, and if it is null the helper throws an
                        // UninitializedPropertyAccessException naming vodSearch.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vodSearch");
                        throw null;
                    }
                    textView.setText("");
                }
                vodActivity.selectCategory(intValue, booleanValue);
                return kotlin.Unit.INSTANCE;
            default:
                int intValue2 = ((Number) second).intValue();
                VodActivity vodActivity2 = this.activity;
                // This is a linear scan over the entries, and when several keys hold the same
                // pair, the first one in the map's iteration order wins.
                Iterable entrySet = vodActivity2.getEpisodeIndex().entrySet();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entrySet, "<get-entries>(...)");
                Iterator it = entrySet.iterator();
                Object found;
                // Find the key whose stored pair matches both numbers.
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                    Map.Entry entry = (Map.Entry) found;
                    // For example, an index holding "e1" mapped to (2, 5) returns "e1" for the
                    // arguments (2, 5) and null for (2, 6).
                    if (((Number) ((kotlin.Pair) entry.getValue()).getFirst()).intValue() == intValue && ((Number) ((kotlin.Pair) entry.getValue()).getSecond()).intValue() == intValue2) {
                        break;
                    }
                }
                Map.Entry entry2 = (Map.Entry) found;
                if (entry2 != null) {
                    return (String) entry2.getKey();
                }
                return null;
        }
    }
}
