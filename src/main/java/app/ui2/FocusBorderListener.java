/*
 * Draws a focus ring on settings rows. On focus gain, the view's GradientDrawable background gets
 * a 2 dp stroke in the theme's accent colour; on loss, the stroke width drops to 0. Mode 0 and any
 * other mode run the same steps with the same activity and theme.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.theme.RuntimeTheme;
import tv.eagle.ott.SettingsActivity;

public final class FocusBorderListener implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * Supplies dpToPx for turning the 2 dp stroke width into pixels.
     */
    public final SettingsActivity activity;
    /**
     * Its accent field gives the stroke colour.
     */
    public final RuntimeTheme theme;

    public FocusBorderListener(SettingsActivity settingsActivity, RuntimeTheme runtimeTheme, int i9) {
        this.mode = i9;
        this.activity = settingsActivity;
        this.theme = runtimeTheme;
    }

    @Override
    public final void onFocusChange(View view, boolean z8) {
        SettingsActivity settingsActivity;
        RuntimeTheme runtimeTheme;
        switch (this.mode) {
            case 0:
                int i9 = SettingsActivity.defaultIconRes;
                settingsActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                runtimeTheme = this.theme;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runtimeTheme, "$t");
                Drawable background = view.getBackground();
                // Views whose background is null or not a GradientDrawable are left unchanged.
                GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
                if (gradientDrawable != null) {
                    // A width of 0 when focus leaves removes the visible ring.
                    gradientDrawable.setStroke(z8 ? settingsActivity.dpToPx(2) : 0, runtimeTheme.accent);
                    return;
                }
                return;
            default:
                int i10 = SettingsActivity.defaultIconRes;
                settingsActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                runtimeTheme = this.theme;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runtimeTheme, "$t");
                Drawable background2 = view.getBackground();
                GradientDrawable gradientDrawable2 = background2 instanceof GradientDrawable ? (GradientDrawable) background2 : null;
                if (gradientDrawable2 != null) {
                    gradientDrawable2.setStroke(z8 ? settingsActivity.dpToPx(2) : 0, runtimeTheme.accent);
                    return;
                }
                return;
        }
    }
}
