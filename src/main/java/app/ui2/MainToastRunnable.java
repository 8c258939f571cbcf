/*
 * Shows a short message as a text overlay near the bottom of MainActivity's content area, styled
 * as an error or a normal note. The text view is built on first use, stored in
 * mainActivity.toastView and reused for later messages; the loaded font is cached in
 * FontLoader.typeface. Each call restyles the view, replays a fade-in and restarts the hide timer
 * on the activity's handler, so a new message replaces the old one and extends its display.
 */
package app.ui2;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import fonts.FontLoader;

import tv.eagle.ott.MainActivity;

public final class MainToastRunnable implements Runnable {
    public final MainActivity activity;
    public final String message;
    public final boolean isError;

    public MainToastRunnable(MainActivity mainActivity, String str, boolean z) {
        this.activity = mainActivity;
        this.message = str;
        this.isError = z;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        String text = this.message;
        boolean error = this.isError;
        RuntimeTheme theme = ThemeManager.currentConfig;
        Typeface typeface = null;
        ViewGroup group = null;
        try {
            // If the content view can't be looked up, the message is dropped and no view is built.
            group = (ViewGroup) mainActivity.findViewById(android.R.id.content);
        } catch (Exception ignored) {}
        if (group != null) {
            TextView toast = mainActivity.toastView;
            if (toast == null) {
                // Build the toast view once and keep it on the activity
                toast = new TextView(mainActivity);
                // The font is loaded only while the cache is empty; if loading throws, the cache
                // stays null and the view keeps its default typeface.
                if (FontLoader.typeface == null) {
                    try {
                        typeface = androidx.core.content.res.ResourcesCompat.getFont(mainActivity.getApplicationContext(), 2131296260);
                    } catch (Exception ignored) {}
                    FontLoader.typeface = typeface;
                }
                Typeface cached = FontLoader.typeface;
                toast.setTypeface(cached == null ? toast.getTypeface() : cached);
                toast.setTextSize(14.5F);
                toast.setMaxLines(2);
                toast.setGravity(17);
                toast.setPadding(mainActivity.dp(22), mainActivity.dp(13), mainActivity.dp(22), mainActivity.dp(13));
                toast.setElevation(mainActivity.dp(10));
                // Sized to its text, with a 72 dp margin from the bottom.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                params.gravity = 81;
                params.bottomMargin = mainActivity.dp(72);
                toast.setLayoutParams(params);
                group.addView(toast);
                mainActivity.toastView = toast;
            }
            toast.setText(text);
            // Error messages use fixed text and stroke colours; other messages follow the current
            // theme's text and accent colours.
            toast.setTextColor(error ? -10275 : theme.text);
            // A new background is made on every call because its stroke colour depends on the
            // error flag.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(-233107950);
            drawable.setCornerRadius(mainActivity.dp(14));
            drawable.setStroke(mainActivity.dp(2), error ? -42386 : theme.accent);
            toast.setBackground(drawable);
            toast.bringToFront();
            toast.setVisibility(0);
            // Starts transparent and 14 dp lower, then slides up and fades in over 200 ms.
            toast.setAlpha(0.0F);
            toast.setTranslationY(mainActivity.dp(14));
            toast.animate().alpha(1.0F).translationY(0.0F).setDuration(200L).start();
            // Removing any pending hide first leaves only this message's 2200 ms timer, so an
            // earlier message cannot hide the new one early.
            mainActivity.handler.removeCallbacks(mainActivity.hideToast);
            mainActivity.handler.postDelayed(mainActivity.hideToast, 2200L);
        }
    }
}
