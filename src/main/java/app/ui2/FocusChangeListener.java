/*
 * Focus-change listener in which kind picks one of five behaviours, with state and extra holding
 * the objects that behaviour needs. Kind 0 debounces focus on a channel adapter item, kind 1 draws
 * a focus stroke on a GradientDrawable background, kind 2 shows a match row's watch button and
 * reports the focused game, kind 3 recolours a label from the current theme, and any other kind
 * restyles an EditText border.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.fixtures.Game;
import app.fixtures.MatchAdapter;
import app.fixtures.MatchViewHolder;
import app.scheduling.DispatchTask;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object extra;
    public final Object state;

    public FocusChangeListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.state = obj;
        this.extra = obj2;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = 0;
        switch (this.kind) {
            case 0:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.state;
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                TitleViewHolder titleViewHolder = (TitleViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(titleViewHolder, "$h");
                // Only gaining focus acts, and only when focusGuard is absent or returns true. The
                // pending task is replaced, so at most one DispatchTask waits, delayed by idBase
                // milliseconds; a burst of focus moves yields one dispatch, for the last holder.
                // Losing focus leaves any pending task in place.
                if (z) {
                    Function0 function0 = channelAdapter.focusGuard;
                    if (function0 == null || ((Boolean) function0.invoke()).booleanValue()) {
                        Runnable runnable = channelAdapter.pendingFocusTask;
                        Handler handler = channelAdapter.mainHandler;
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        DispatchTask dispatchTask = new DispatchTask(channelAdapter, 12, titleViewHolder);
                        channelAdapter.pendingFocusTask = dispatchTask;
                        handler.postDelayed(dispatchTask, channelAdapter.idBase);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int i2 = MainActivity.DEFAULT_FLAGS;
                RuntimeTheme runtimeTheme = (RuntimeTheme) this.state;
                Intrinsics.checkNotNullParameter(runtimeTheme, "$t");
                MainActivity mainActivity = (MainActivity) this.extra;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Drawable background = view.getBackground();
                GradientDrawable gradientDrawable = null;
                if (background instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background;
                }
                // Backgrounds that are not a GradientDrawable are left unchanged.
                if (gradientDrawable != null) {
                    int i3 = runtimeTheme.accent;
                    if (z) {
                        // The stroke is 2 dp wide when focused and 0 otherwise, which removes the
                        // border while keeping the accent colour.
                        i = MainActivity.dpToPx(2, mainActivity);
                    }
                    gradientDrawable.setStroke(i, i3);
                    return;
                }
                return;
            case 2:
                MatchViewHolder matchViewHolder = (MatchViewHolder) this.state;
                Intrinsics.checkNotNullParameter(matchViewHolder, "$h");
                MatchAdapter matchAdapter = (MatchAdapter) this.extra;
                Intrinsics.checkNotNullParameter(matchAdapter, "this$0");
                // The button is visible when the row is focused or in touch mode, otherwise
                // INVISIBLE, which hides it but keeps its layout space.
                int i4 = (z || matchViewHolder.itemView.isInTouchMode()) ? 0 : 4;
                matchViewHolder.watchButton.setVisibility(i4);
                if (z) {
                    // getOrNull absorbs a stale or NO_POSITION (-1) binding position, so no
                    // callback fires for a row that is not bound to a game.
                    Game game = (Game) CollectionsKt.getOrNull(matchAdapter.matches, matchViewHolder.getBindingAdapterPosition());
                    if (game != null) {
                        matchAdapter.onItemFocused.invoke(game);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                View view2 = (View) this.state;
                TextView textView = (TextView) this.extra;
                Intrinsics.checkNotNull(view2);
                Intrinsics.checkNotNull(textView);
                RuntimeTheme runtimeTheme2 = ThemeManager.currentConfig;
                RuntimeTheme runtimeTheme3 = ThemeManager.currentConfig;
                // The colour follows the selected or focused state of the view held in state, not
                // the view whose focus changed: text when either is true, muted otherwise.
                textView.setTextColor(view2.isSelected() || view2.isFocused() ? runtimeTheme3.text : runtimeTheme3.muted);
                return;
            default:
                int i7 = ProfileGateActivity.defaultFlag;
                EditText editText = (EditText) this.state;
                Intrinsics.checkNotNullParameter(editText, "$this_apply");
                ProfileGateActivity profileGateActivity = (ProfileGateActivity) this.extra;
                Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
                // The border is rebuilt on every focus change, with a colour chosen by whether the
                // field has focus at that moment.
                editText.setBackground(ProfileGateActivity.createRoundedBorder(profileGateActivity, -13622483, !editText.hasFocus() ? -11124148 : -1));
                return;
        }
    }
}
