/*
 * Shows a modal four-digit PIN prompt as a full-screen layer added to the activity's content view,
 * and removes it again. Only one overlay exists at a time: its root view, the action to run on
 * cancel, and the focus settings taken from the content it covers are held in static fields.
 * showPinDialog builds the layer and blocks focus to the content below. dismiss removes the layer
 * and restores that focus. handleKeyEvent is meant to see the activity's key events so that keys
 * reach the PIN controls and Back cancels. checkPin hands a complete PIN to the caller's callback
 * once per flag.
 */
package app.ui2;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import actions.DeferredAction;
import app.dns.DrawableUtilsKt;
import app.dns.TypefaceUtils;
import app.scheduling.TaskRunnable;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import collections.CollectionUtils;
import errors.IllegalStateError;
import fonts.FontLoader;
import holders.IntHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import strings.StringUtils;
import kotlin.Pair;

public final class PinOverlay {
    /**
     * Root of the overlay now shown, or null; handleKeyEvent treats a root from another activity,
     * or one no longer attached, as stale.
     */
    public static FrameLayout overlayView;
    /**
     * Run by handleKeyEvent when Back cancels the overlay; dismiss clears it, so a caller must
     * read it before calling dismiss.
     */
    public static DeferredAction onDismiss;
    /**
     * Pairs of a content ViewGroup and the descendant focusability it had before the overlay
     * blocked it, restored and reset by dismiss.
     */
    public static List savedFocus;
    // Key code of the last key press seen, or Integer.MIN_VALUE when none is pending.
    public static final IntHolder keyState = new IntHolder();

    static {
        savedFocus = CollectionUtils.EMPTY;
        keyState.value = Integer.MIN_VALUE;
    }

    /**
     * Ignores partial input and any call after the flag is set, so a PIN that reaches it through
     * more than one listener is delivered once; the overlay is removed before the callback runs.
     */
    public static final void checkPin(Ref.BooleanRef flag, Function1 callback, String pin) {
        if (flag.element || pin.length() != 4) {
            return;
        }
        flag.element = true;
        dismiss();
        callback.invoke(pin);
    }

    /**
     * Safe to call when nothing is shown: with a null overlay it only restores focus from
     * savedFocus, which is then empty.
     */
    public static void dismiss() {
        FrameLayout frameLayout = overlayView;
        if (frameLayout != null) {
            ViewParent parent = frameLayout.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(frameLayout);
            }
        }
        // Restore the focus settings the content had before the overlay was shown.
        for (Pair pair : (List<Pair>) savedFocus) {
            ViewGroup group = (ViewGroup) pair.getFirst();
            int focusability = ((Number) pair.getSecond()).intValue();
            group.setDescendantFocusability(focusability);
        }
        savedFocus = CollectionUtils.EMPTY;
        overlayView = null;
        onDismiss = null;
    }

    public static int dpToPx(Activity activity, int dp) {
        // Truncates toward zero; at density 2.75, 22 dp gives 60.5 and so 60 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    // Returns null when the activity should handle the key itself.
    public static Boolean handleKeyEvent(Activity activity, KeyEvent keyEvent, Function1 callback) {
        Intrinsics.checkNotNullParameter(activity, "a");
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // The tracked key code lets the release of a key whose press the overlay handled be
        // swallowed, even after that press closed the overlay.
        IntHolder tracker = keyState;
        View view = overlayView;
        boolean overlayActive = false;
        if (view != null) {
            // An overlay left from another activity, or one detached from its window, is dropped
            // here, so the event is routed as if no overlay were shown.
            if (view.getContext() == activity && view.isAttachedToWindow()) {
                overlayActive = true;
            } else {
                dismiss();
            }
        }
        int action = keyEvent.getAction();
        int keyCode = keyEvent.getKeyCode();
        int repeatCount = keyEvent.getRepeatCount();
        BackTarget backTarget = BackTarget.SWALLOW;
        if (overlayActive) {
            BackTarget pinUi = BackTarget.PIN_UI;
            // Action 0 is a key press and 1 a key release; any other action goes to the PIN
            // controls.
            if (action != 0) {
                if (action == 1) {
                    // A release counts only if its press was tracked, and a tracked Back release
                    // is swallowed because the press already cancelled. Other releases with no
                    // tracked press are swallowed as well.
                    if (keyCode == tracker.value) {
                        tracker.value = Integer.MIN_VALUE;
                        if (keyCode != 4) {
                            backTarget = pinUi;
                        }
                    }
                } else {
                    backTarget = pinUi;
                }
            } else {
                tracker.value = keyCode;
                // Key code 4 is Back: pressing it cancels the overlay, and any other press goes to
                // the PIN controls.
                backTarget = keyCode == 4 ? BackTarget.CANCEL : pinUi;
            }
        } else {
            // With no overlay, the release of a tracked key is swallowed, as is an auto-repeat
            // press of it. Example: Back pressed cancels and stores 4; its release then arrives
            // with the overlay gone, matches 4, clears the tracker and is consumed. Any other
            // event goes to the activity.
            if (action == 1 && keyCode == tracker.value) {
                tracker.value = Integer.MIN_VALUE;
            } else if (action != 0 || repeatCount <= 0 || keyCode != tracker.value) {
                // A fresh press from the activity ends tracking, so a later release of the old key
                // is no longer swallowed.
                if (action == 0) {
                    tracker.value = Integer.MIN_VALUE;
                }
                backTarget = BackTarget.ACTIVITY;
            }
        }
        // The target's ordinal selects the result: 0 returns null, 1 returns whatever the callback
        // gives for the event, 2 cancels and consumes, and 3 only consumes.
        int ordinal = backTarget.ordinal();
        if (ordinal == 0) {
            return null;
        }
        if (ordinal == 1) {
            return (Boolean) callback.invoke(keyEvent);
        }
        if (ordinal == 2) {
            // Read before dismiss, which clears the field.
            DeferredAction pending = onDismiss;
            dismiss();
            if (pending != null) {
                pending.invoke();
            }
            return Boolean.TRUE;
        }
        if (ordinal != 3) {
            throw new IllegalStateError();
        }
        return Boolean.TRUE;
    }

    public static void requestPin(Activity activity, Function0 valueProvider, Function0 valueProvider2) {
        Intrinsics.checkNotNullParameter(activity, "a");
        DeviceIdentity.instance.getClass();
        // When registration fails, no prompt is shown and valueProvider2 runs at once.
        if (!DeviceIdentity.ensureRegistered(activity)) {
            valueProvider2.invoke();
            return;
        }
        // The view focused now is passed to both the cancel action and the verify callback, taken
        // before the overlay moves focus to the PIN field.
        View currentFocus = activity.getCurrentFocus();
        showPinDialog(activity, "Conteúdo adulto", "Digite o PIN para continuar.", valueProvider, currentFocus,
                new PinVerifyCallback(activity, valueProvider2, valueProvider, currentFocus, 1));
    }

    /**
     * Callers get no return value; the result comes through the callback. Cancel by key runs the
     * DeferredAction built from valueProvider and view.
     */
    public static void showPinDialog(final Activity activity, String title, String subtitle, Function0 valueProvider, View view, Function1 callback) {
        RuntimeTheme runtimeTheme = ThemeManager.currentConfig;
        RuntimeTheme runtimeTheme2 = ThemeManager.currentConfig;
        final int padding = dpToPx(activity, 22);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(padding, padding, padding, padding);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(runtimeTheme2.card);
        gradientDrawable.setCornerRadius(dpToPx(activity, 16));
        linearLayout.setBackground(gradientDrawable);
        TextView textView = new TextView(activity);
        textView.setText(title);
        textView.setTextColor(runtimeTheme2.text);
        textView.setTextSize(19.0f);
        Typeface secondaryTypeface = TypefaceUtils.getSecondaryTypeface(activity);
        if (secondaryTypeface == null) {
            secondaryTypeface = textView.getTypeface();
        }
        textView.setTypeface(secondaryTypeface);
        linearLayout.addView(textView);
        // Message line shown under the PIN field; it starts hidden (8 is GONE) and is given to the
        // OK handler.
        TextView textView2 = new TextView(activity);
        textView2.setTextColor(-38022);
        textView2.setTextSize(13.0f);
        textView2.setVisibility(8);
        textView2.setPadding(0, dpToPx(activity, 8), 0, 0);
        Typeface primaryTypeface = TypefaceUtils.getPrimaryTypeface(activity);
        if (primaryTypeface == null) {
            primaryTypeface = textView2.getTypeface();
        }
        textView2.setTypeface(primaryTypeface);
        // The subtitle line is added only when the text is not blank.
        if (!StringUtils.isBlank(subtitle)) {
            TextView textView3 = new TextView(activity);
            textView3.setText(subtitle);
            textView3.setTextColor(runtimeTheme2.muted);
            textView3.setTextSize(13.5f);
            textView3.setPadding(0, dpToPx(activity, 6), 0, 0);
            Typeface primaryTypeface2 = TypefaceUtils.getPrimaryTypeface(activity);
            if (primaryTypeface2 == null) {
                primaryTypeface2 = textView3.getTypeface();
            }
            textView3.setTypeface(primaryTypeface2);
            linearLayout.addView(textView3);
        }
        // One flag is shared by the text watcher, the editor-action listener and the OK handler;
        // checkPin acts only once for a given flag.
        final Ref.BooleanRef flag = new Ref.BooleanRef();
        final EditText editText = new EditText(activity);
        editText.setId(View.generateViewId());
        editText.setSingleLine(true);
        // Input type 18 is a numeric password field, and the length filter stops input at four
        // characters, the only length checkPin accepts.
        editText.setInputType(18);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.setHint("• • • •");
        editText.setHintTextColor(runtimeTheme2.muted);
        editText.setTextColor(runtimeTheme2.text);
        editText.setTextSize(26.0f);
        editText.setGravity(17);
        editText.setLetterSpacing(0.4f);
        // IME action 6 is Done, which the editor-action listener receives.
        editText.setImeOptions(6);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(runtimeTheme2.bg2);
        gradientDrawable2.setCornerRadius(dpToPx(activity, 10));
        gradientDrawable2.setStroke(dpToPx(activity, 2), runtimeTheme2.accent);
        editText.setBackground(gradientDrawable2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(activity, 220), dpToPx(activity, 60));
        layoutParams.topMargin = dpToPx(activity, 16);
        editText.setLayoutParams(layoutParams);
        editText.setPadding(dpToPx(activity, 12), 0, dpToPx(activity, 12), 0);
        editText.addTextChangedListener(new TextChangeWatcher(flag, callback));
        editText.setOnEditorActionListener(new SearchSubmitListener(editText, flag, callback));
        linearLayout.addView(editText);
        linearLayout.addView(textView2);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(8388613);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx(activity, 220), -2);
        layoutParams2.topMargin = dpToPx(activity, 16);
        linearLayout2.setLayoutParams(layoutParams2);
        final Button cancelButton = createButton(activity, runtimeTheme2, "Cancelar", false);
        cancelButton.setOnClickListener(new ClickHandler(0));
        final Button okButton = createButton(activity, runtimeTheme2, "OK", true);
        okButton.setOnClickListener(new ClickHandler2(editText, textView2, flag, callback, 1));
        // Explicit focus links let a D-pad move between the field and both buttons; they rely on
        // the ids generated in createButton.
        editText.setNextFocusDownId(cancelButton.getId());
        cancelButton.setNextFocusUpId(editText.getId());
        cancelButton.setNextFocusRightId(okButton.getId());
        okButton.setNextFocusLeftId(cancelButton.getId());
        okButton.setNextFocusUpId(editText.getId());
        linearLayout2.addView(cancelButton);
        linearLayout2.addView(okButton);
        linearLayout.addView(linearLayout2);
        // An earlier overlay is removed first, so its focus settings are restored before new ones
        // are saved, and its root is not captured as content below.
        dismiss();
        final ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        // Keep focus away from the existing content while the overlay is shown.
        ArrayList arrayList = new ArrayList();
        // Only child ViewGroups are changed: 393216 blocks focus to their descendants. Each old
        // value is kept so dismiss can put it back.
        for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
            View childAt = viewGroup.getChildAt(childIndex);
            Pair pair = null;
            if (childAt instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) childAt;
                int descendantFocusability = childGroup.getDescendantFocusability();
                childGroup.setDescendantFocusability(393216);
                pair = new Pair(childAt, Integer.valueOf(descendantFocusability));
            }
            if (pair != null) {
                arrayList.add(pair);
            }
        }
        savedFocus = arrayList;
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(-1728053248);
        // Lets the root take focus in touch mode.
        frameLayout.setFocusableInTouchMode(true);
        // The card is wrapped to its content and centred; the root fills the content view.
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(-2, -2, 17));
        overlayView = frameLayout;
        viewGroup.addView(frameLayout, new ViewGroup.LayoutParams(-1, -1));
        // Set after the overlay is attached, because the dismiss call above clears this field.
        onDismiss = new DeferredAction(valueProvider, activity, view, 2);
        editText.requestFocus();
        FrameLayout frameLayout2 = overlayView;
        if (frameLayout2 != null) {
            // Runs again on a later pass of the UI thread, after the overlay is attached.
            frameLayout2.post(new TaskRunnable(11, editText));
        }
    }

    public static final Button createButton(final Activity activity, RuntimeTheme runtimeTheme, String label, boolean primary) {
        Button button = new Button(activity);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextSize(14.0f);
        Intrinsics.checkNotNullParameter(activity, "ctx");
        // The secondary typeface is loaded once and cached; a load failure leaves it null, so the
        // next button tries again and this one keeps its default face.
        if (TypefaceUtils.secondaryTypeface == null) {
            Typeface typeface = null;
            try {
                typeface = FontLoader.load(activity.getApplicationContext(), 2131296259);
            } catch (Exception ignored) {
            }
            TypefaceUtils.secondaryTypeface = typeface;
        }
        Typeface typeface2 = TypefaceUtils.secondaryTypeface;
        button.setTypeface(typeface2 == null ? button.getTypeface() : typeface2);
        // A generated id is needed for the focus links set in showPinDialog.
        button.setId(View.generateViewId());
        // A StateListDrawable uses the first state that matches, so pressed must come before
        // focused and the empty default must come last; the text colours follow the same order.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createButtonBackground(activity, runtimeTheme, runtimeTheme.accent, true));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, createButtonBackground(activity, runtimeTheme, -1, true));
        stateListDrawable.addState(new int[0], createButtonBackground(activity, runtimeTheme, primary ? runtimeTheme.accent : runtimeTheme.bg2, false));
        button.setBackground(stateListDrawable);
        button.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[0]}, new int[]{runtimeTheme.onAccent, -16777216, primary ? runtimeTheme.onAccent : runtimeTheme.text}));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, dpToPx(activity, 44));
        layoutParams.setMarginStart(dpToPx(activity, 8));
        button.setLayoutParams(layoutParams);
        button.setPadding(dpToPx(activity, 18), 0, dpToPx(activity, 18), 0);
        // Lets the button hold focus in touch mode as well, as D-pad navigation in the overlay
        // needs.
        button.setFocusableInTouchMode(true);
        return button;
    }

    /**
     * Rounded with a 10 dp radius; outlined shapes, used for pressed and focused states, add a 3
     * dp stroke in the theme accent colour.
     */
    public static final GradientDrawable createButtonBackground(Activity activity, RuntimeTheme runtimeTheme, int color, boolean outlined) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(dpToPx(activity, 10));
        if (outlined) {
            gradientDrawable.setStroke(dpToPx(activity, 3), runtimeTheme.accent);
        }
        return gradientDrawable;
    }
}
