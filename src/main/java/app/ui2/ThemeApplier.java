/*
 * Provides seven shared two-argument functions, each taking a View and a RuntimeTheme and styling
 * that view. The behaviour is picked by the kind number fixed at construction, which invoke
 * switches on. Some kinds delegate to ThemeStyler, some also set text colors on child views found
 * by resource id, and kind 5 clears the background and state list animator and resets scale. Each
 * call returns Unit, so an instance fits wherever a (View, RuntimeTheme) -> Unit function is
 * expected.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import app.theme.RuntimeTheme;
import app.theme.ThemeStyler;

public final class ThemeApplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ThemeApplier TEXT_COLOR;
    public static final ThemeApplier MULTI_TEXT_COLOR;
    public static final ThemeApplier CHIP_COLOR;
    public static final ThemeApplier ICON_TINT;
    public static final ThemeApplier SCALE_RESET;
    public static final ThemeApplier BACKGROUND_RESET;
    public static final ThemeApplier ACCENT_TEXT;

    /**
     * arity goes to Lambda; every instance here uses 2, matching invoke's two arguments.
     */
    public ThemeApplier(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object viewArg, Object themeArg) {
        View view;
        RuntimeTheme runtimeTheme;
        TextView nestedView;
        // Kinds 0 to 5 have their own case; any other kind, including the 6 used by ACCENT_TEXT,
        // falls through to applyBadgeStyle.
        switch (this.kind) {
            case 0:
                view = (View) viewArg;
                runtimeTheme = (RuntimeTheme) themeArg;
                ThemeStyler.applyFocusEffect(view, runtimeTheme, 0.0f, false, 12);
                nestedView = null;
                // The view itself is colored if it is a TextView, otherwise its child 2131361939
                // is used; that child must then exist, since it is used without a null check.
                if (view instanceof TextView) {
                    nestedView = (TextView) view;
                }
                if (nestedView == null) {
                    nestedView = (TextView) view.findViewById(2131361939);
                }
                nestedView.setTextColor(runtimeTheme.text);
                return kotlin.Unit.INSTANCE;
            case 1: {
                view = (View) viewArg;
                runtimeTheme = (RuntimeTheme) themeArg;
                ThemeStyler.applyFocusEffect(view, runtimeTheme, 0.0f, false, 20);
                // Child 2131361945 takes the accent color and children 2131361946 and 2131361948
                // the text color; each one is skipped when absent.
                nestedView = (TextView) view.findViewById(2131361945);
                if (nestedView != null) {
                    nestedView.setTextColor(runtimeTheme.accent);
                }
                final TextView secondView = (TextView) view.findViewById(2131361946);
                final int textColor = runtimeTheme.text;
                if (secondView != null) {
                    secondView.setTextColor(textColor);
                }
                final TextView thirdView = (TextView) view.findViewById(2131361948);
                if (thirdView != null) {
                    thirdView.setTextColor(textColor);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2:
                view = (View) viewArg;
                runtimeTheme = (RuntimeTheme) themeArg;
                ThemeStyler.applyCardStyle(view, runtimeTheme);
                return kotlin.Unit.INSTANCE;
            case 3:
                view = (View) viewArg;
                runtimeTheme = (RuntimeTheme) themeArg;
                // The boolean argument is true when resource bool 2131034114 is false or when the
                // view has no child 2131361934.
                ThemeStyler.applyFocusEffect(view, runtimeTheme, 0.0f, view.getResources().getBoolean(2131034114) ^ true || view.findViewById(2131361934) == null, 20);
                nestedView = (TextView) view.findViewById(2131362159);
                if (nestedView != null) {
                    nestedView.setTextColor(runtimeTheme.text);
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                view = (View) viewArg;
                runtimeTheme = (RuntimeTheme) themeArg;
                ThemeStyler.applyChipStyle(view, runtimeTheme);
                return kotlin.Unit.INSTANCE;
            case 5:
                view = (View) viewArg;
                runtimeTheme = (RuntimeTheme) themeArg;
                // Background and state list animator are cleared and scale is reset to 1 before
                // child 2131362293, if present, gets the accent color.
                view.setBackground(null);
                view.setStateListAnimator(null);
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                nestedView = (TextView) view.findViewById(2131362293);
                if (nestedView != null) {
                    nestedView.setTextColor(runtimeTheme.accent);
                }
                return kotlin.Unit.INSTANCE;
            default:
                view = (View) viewArg;
                runtimeTheme = (RuntimeTheme) themeArg;
                ThemeStyler.applyBadgeStyle(view, runtimeTheme);
                return kotlin.Unit.INSTANCE;
        }
    }

    static {
        // Kind values run 0 to 6 in declaration order, which the switch in invoke depends on.
        TEXT_COLOR = new ThemeApplier(2, 0);
        MULTI_TEXT_COLOR = new ThemeApplier(2, 1);
        CHIP_COLOR = new ThemeApplier(2, 2);
        ICON_TINT = new ThemeApplier(2, 3);
        SCALE_RESET = new ThemeApplier(2, 4);
        BACKGROUND_RESET = new ThemeApplier(2, 5);
        ACCENT_TEXT = new ThemeApplier(2, 6);
    }

    /**
     * An instance field set in the constructor, so its place after the static block has no effect
     * on initialization.
     */
    public final int kind;
}
