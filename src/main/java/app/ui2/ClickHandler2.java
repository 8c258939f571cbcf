package app.ui2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

/**
 * The meaning and type of the four Object slots depends on mode. A mismatched construction fails
 * with ClassCastException on click.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ClickHandler2(Object obj, Object obj2, Object obj3, Object obj4, int i9) {
        this.mode = i9;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i9 = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = (MainActivity) this.first;
                s2.g.e("this$0", mainActivity);
                String str = (String) this.second;
                s2.g.e("$key", str);
                LinearLayout linearLayout = (LinearLayout) this.fourth;
                s2.g.e("$this_apply", linearLayout);
                // The filter is stored before the list is rebuilt, because updateFootballList and
                // updateFootballBackground run after this.
                mainActivity.currentFilter = str;
                LinearLayout linearLayout2 = (LinearLayout) this.third;
                int childCount = linearLayout2.getChildCount();
                // Marks only the clicked chip (fourth) as selected among the bar's (third)
                // children. Every other child is deselected.
                for (int i10 = 0; i10 < childCount; i10++) {
                    linearLayout2.getChildAt(i10).setSelected(linearLayout2.getChildAt(i10) == linearLayout);
                }
                mainActivity.updateFootballList();
                mainActivity.updateFootballBackground();
                return;
            case 1:
                EditText editText = (EditText) this.first;
                s2.g.e("$field", editText);
                TextView textView = (TextView) this.second;
                s2.g.e("$err", textView);
                s2.m_2 flag = (s2.m_2) this.third;
                s2.g.e("$submitted", flag);
                r2.l_2 function1 = (r2.l_2) this.fourth;
                s2.g.e("$onOk", function1);
                String obj = editText.getText().toString();
                // Only the length is checked, so any 4 characters reach checkPin. Shorter or
                // longer input shows the error and stops.
                if (obj.length() != 4) {
                    textView.setText("Digite os 4 dígitos.");
                    textView.setVisibility(0);
                    return;
                } else {
                    PinOverlay.checkPin(flag, function1, obj);
                    return;
                }
            default:
                int i11 = ProfileGateActivity.defaultFlag;
                s2.q_2 pair = (s2.q_2) this.first;
                s2.g.e("$selected", pair);
                String str2 = (String) this.second;
                s2.g.e("$id", str2);
                List list = (List) this.third;
                s2.g.e("$tiles", list);
                ProfileGateActivity profileGateActivity = (ProfileGateActivity) this.fourth;
                s2.g.e("this$0", profileGateActivity);
                // The chosen id is stored in the shared holder before the tiles are redrawn, so
                // the new selection is highlighted.
                pair.c = str2;
                ProfileGateActivity.updateAvatarSelection((ArrayList) list, pair, profileGateActivity);
                return;
        }
    }
}
