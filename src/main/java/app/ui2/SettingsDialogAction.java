/*
 * Runs one of the settings screen's actions, chosen by the mode passed with the SettingsActivity.
 * Instances are handed to buttons and dialogs as no-argument callbacks, and every branch returns
 * Unit. Modes 0 and 5 build confirmation overlays whose buttons are new instances of this class:
 * 11 and 12 for the sign-out dialog, 9 and 10 for the history dialog. Mode 4 reaches mode 8
 * through the PIN overlay. The other modes flip stored device preferences and rebuild the list, or
 * start other activities.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import app.callbacks.PinDialogCallback;
import app.dns.TypefaceUtils;
import app.media.BackgroundTask;
import app.cache2.ContinueWatchingEntry;
import app.cache2.WatchCache;
import app.cache2.WatchCacheManager;
import app.cache2.WatchCacheUpdate;
import app.profiles.SyncManager;
import app.strings.StringTable;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import tv.eagle.ott.RechargeActivity;
import tv.eagle.ott.SettingsActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

public final class SettingsDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch in invoke. Any value not matched by cases 0 to 11 runs the sign-out branch.
     */
    public final int mode;
    public final SettingsActivity activity;

    public SettingsDialogAction(SettingsActivity settingsActivity, int i9) {
        super(0);
        this.mode = i9;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke() {
        int i9 = this.mode;
        SettingsActivity settingsActivity = this.activity;
        switch (i9) {
            case 0:
                int i10 = SettingsActivity.defaultIconRes;
                settingsActivity.getClass();
                RuntimeTheme theme = ThemeManager.currentConfig;
                RuntimeTheme theme2 = ThemeManager.currentConfig;
                // Builds a vertical card (orientation 1) with 24/22/24/20 dp padding and a 16 dp
                // rounded background in the current theme's card colour.
                LinearLayout linearLayout = new LinearLayout(settingsActivity);
                linearLayout.setOrientation(1);
                linearLayout.setPadding(settingsActivity.dpToPx(24), settingsActivity.dpToPx(22), settingsActivity.dpToPx(24), settingsActivity.dpToPx(20));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(theme2.card);
                gradientDrawable.setCornerRadius(settingsActivity.dpToPx(16));
                linearLayout.setBackground(gradientDrawable);
                TextView textView = new TextView(settingsActivity);
                textView.setText("Sair da conta?");
                textView.setTextColor(theme2.text);
                textView.setTextSize(19.0f);
                // Fonts are cached in static fields and loaded only while the cache is null. A
                // failed load stores null, so the next dialog tries again.
                if (TypefaceUtils.secondaryTypeface == null) {
                    Typeface typeface = null;
                    try {
                        typeface = androidx.core.content.res.ResourcesCompat.getFont(settingsActivity.getApplicationContext(), 2131296259);
                    } catch (Exception e9) {
                        // falls back to the view's default typeface
                    }
                    TypefaceUtils.secondaryTypeface = typeface;
                }
                Typeface titleFont = TypefaceUtils.secondaryTypeface;
                // Uses the cached font when present; otherwise it reassigns the view's current
                // typeface, which leaves it unchanged.
                textView.setTypeface(titleFont == null ? textView.getTypeface() : titleFont);
                linearLayout.addView(textView);
                TextView textView2 = new TextView(settingsActivity);
                textView2.setText("Este aparelho vai se desvincular da conta atual.");
                textView2.setTextColor(theme2.muted);
                textView2.setTextSize(14.0f);
                textView2.setPadding(0, settingsActivity.dpToPx(8), 0, 0);
                if (TypefaceUtils.primaryTypeface == null) {
                    Typeface typeface = null;
                    try {
                        typeface = androidx.core.content.res.ResourcesCompat.getFont(settingsActivity.getApplicationContext(), 2131296261);
                    } catch (Exception e9) {
                        // falls back to the view's default typeface
                    }
                    TypefaceUtils.primaryTypeface = typeface;
                }
                Typeface bodyFont = TypefaceUtils.primaryTypeface;
                textView2.setTypeface(bodyFont == null ? textView2.getTypeface() : bodyFont);
                linearLayout.addView(textView2);
                LinearLayout linearLayout2 = new LinearLayout(settingsActivity);
                linearLayout2.setOrientation(0);
                // Gravity END puts the buttons at the trailing edge of a full-width row (-1 is
                // MATCH_PARENT, -2 WRAP_CONTENT) placed 20 dp below the text.
                linearLayout2.setGravity(8388613);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = settingsActivity.dpToPx(20);
                linearLayout2.setLayoutParams(layoutParams);
                // The buttons run new instances of this class. Cancelar runs mode 11, which only
                // closes the overlay, and Sair runs the default branch, which signs out.
                TextView createOptionButton = SettingsActivity.createOptionButton(settingsActivity, theme2, "Cancelar", false, new SettingsDialogAction(settingsActivity, 11));
                TextView createOptionButton2 = SettingsActivity.createOptionButton(settingsActivity, theme2, "Sair", true, new SettingsDialogAction(settingsActivity, 12));
                linearLayout2.addView(createOptionButton);
                linearLayout2.addView(createOptionButton2);
                linearLayout.addView(linearLayout2);
                settingsActivity.showOverlay(linearLayout);
                // Records the two buttons on the activity as the overlay's left and right focus
                // targets, after showOverlay has added the card.
                settingsActivity.leftFocusView = createOptionButton;
                settingsActivity.rightFocusView = createOptionButton2;
                View view = settingsActivity.overlayLayout;
                if (view != null) {
                    // post queues the runnable, given the cancel button and mode 1, to run later
                    // on the main thread rather than inside this call. Nothing is queued when
                    // overlayLayout is null.
                    view.post(new CancelFocusRunnable(createOptionButton, 1));
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Context context = this.activity;
                // Opens the recharge screen from the activity with no extras.
                context.startActivity(new Intent(context, (Class<?>) RechargeActivity.class));
                return kotlin.Unit.INSTANCE;
            case 2:
                DeviceIdentity deviceIdentity = DeviceIdentity.instance;
                SettingsActivity settingsActivity2 = settingsActivity;
                // Reads the current state before writing, so the value written is the opposite of
                // the one read.
                boolean isModeSet = DeviceIdentity.isModeSet(settingsActivity2);
                StringTable.get(-150032427041767L);
                StringTable.get(-150015247172583L);
                // Writes the other of the two values isModeSet reads, under its key, then
                // rebuilds the list so the row shows the new state.
                DeviceIdentity.prefs(settingsActivity2).edit().putString(StringTable.get(-149577160508391L), isModeSet ? StringTable.get(-150066786780135L) : StringTable.get(-149946527695847L)).apply();
                int i11 = SettingsActivity.defaultIconRes;
                settingsActivity2.rebuildList();
                return kotlin.Unit.INSTANCE;
            case 3:
                DeviceIdentity deviceIdentity2 = DeviceIdentity.instance;
                String paramName = StringTable.get(-149826268611559L);
                SettingsActivity settingsActivity3 = settingsActivity;
                // Kotlin's null check throws if the activity is null; the name passed is used only
                // in that exception's message.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsActivity3, paramName);
                // Stores the inverse of isEnabled under a boolean key, then rebuilds the list so
                // the row reflects it. Two presses return the setting to where it started.
                DeviceIdentity.prefs(settingsActivity3).edit().putBoolean(StringTable.get(-149912167957479L), !DeviceIdentity.isEnabled(settingsActivity3)).apply();
                int i12 = SettingsActivity.defaultIconRes;
                settingsActivity3.rebuildList();
                return kotlin.Unit.INSTANCE;
            case 4:
                int i13 = SettingsActivity.defaultIconRes;
                settingsActivity.getClass();
                DeviceIdentity deviceIdentity3 = DeviceIdentity.instance;
                // Clears the static blocked flag before asking for the PIN. The action handed to
                // requestPin is mode 8, which opens the dialog for creating a new PIN.
                DeviceIdentity.blocked = false;
                FrameLayout frameLayout = PinOverlay.overlayView;
                PinOverlay.requestPin(settingsActivity, null, new SettingsDialogAction(settingsActivity, 8));
                return kotlin.Unit.INSTANCE;
            case 5:
                int i14 = SettingsActivity.defaultIconRes;
                settingsActivity.getClass();
                RuntimeTheme theme3 = ThemeManager.currentConfig;
                RuntimeTheme theme4 = ThemeManager.currentConfig;
                LinearLayout linearLayout3 = new LinearLayout(settingsActivity);
                linearLayout3.setOrientation(1);
                // Same card layout as mode 0, with the history texts.
                linearLayout3.setPadding(settingsActivity.dpToPx(24), settingsActivity.dpToPx(22), settingsActivity.dpToPx(24), settingsActivity.dpToPx(20));
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(theme4.card);
                gradientDrawable2.setCornerRadius(settingsActivity.dpToPx(16));
                linearLayout3.setBackground(gradientDrawable2);
                TextView textView3 = new TextView(settingsActivity);
                textView3.setText("Limpar histórico?");
                textView3.setTextColor(theme4.text);
                textView3.setTextSize(19.0f);
                if (TypefaceUtils.secondaryTypeface == null) {
                    Typeface typeface = null;
                    try {
                        typeface = androidx.core.content.res.ResourcesCompat.getFont(settingsActivity.getApplicationContext(), 2131296259);
                    } catch (Exception e9) {
                        // falls back to the view's default typeface
                    }
                    TypefaceUtils.secondaryTypeface = typeface;
                }
                Typeface titleFont2 = TypefaceUtils.secondaryTypeface;
                textView3.setTypeface(titleFont2 == null ? textView3.getTypeface() : titleFont2);
                linearLayout3.addView(textView3);
                TextView textView4 = new TextView(settingsActivity);
                textView4.setText("Apaga tudo da fileira \"Continuar assistindo\" neste aparelho. Não tem como desfazer.");
                textView4.setTextColor(theme4.muted);
                textView4.setTextSize(14.0f);
                textView4.setPadding(0, settingsActivity.dpToPx(8), 0, 0);
                if (TypefaceUtils.primaryTypeface == null) {
                    Typeface typeface = null;
                    try {
                        typeface = androidx.core.content.res.ResourcesCompat.getFont(settingsActivity.getApplicationContext(), 2131296261);
                    } catch (Exception e9) {
                        // falls back to the view's default typeface
                    }
                    TypefaceUtils.primaryTypeface = typeface;
                }
                Typeface bodyFont2 = TypefaceUtils.primaryTypeface;
                textView4.setTypeface(bodyFont2 == null ? textView4.getTypeface() : bodyFont2);
                linearLayout3.addView(textView4);
                LinearLayout linearLayout4 = new LinearLayout(settingsActivity);
                linearLayout4.setOrientation(0);
                linearLayout4.setGravity(8388613);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.topMargin = settingsActivity.dpToPx(20);
                linearLayout4.setLayoutParams(layoutParams2);
                // Built with createHighlightButton instead of createOptionButton. Cancelar runs
                // mode 9 and Limpar runs mode 10.
                TextView createHighlightButton = SettingsActivity.createHighlightButton(settingsActivity, theme4, "Cancelar", false, new SettingsDialogAction(settingsActivity, 9));
                TextView createHighlightButton2 = SettingsActivity.createHighlightButton(settingsActivity, theme4, "Limpar", true, new SettingsDialogAction(settingsActivity, 10));
                linearLayout4.addView(createHighlightButton);
                linearLayout4.addView(createHighlightButton2);
                linearLayout3.addView(linearLayout4);
                settingsActivity.showOverlay(linearLayout3);
                settingsActivity.leftFocusView = createHighlightButton;
                settingsActivity.rightFocusView = createHighlightButton2;
                View view2 = settingsActivity.overlayLayout;
                if (view2 != null) {
                    // Deferred in the same way as the sign-out dialog, with the cancel button and
                    // mode 2.
                    view2.post(new CancelFocusRunnable(createHighlightButton, 2));
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                Context context2 = this.activity;
                // Sends forcePicker as true for ProfileGateActivity to read; mode 7 below sends
                // manualImport instead.
                context2.startActivity(new Intent(context2, (Class<?>) ProfileGateActivity.class).putExtra("forcePicker", true));
                return kotlin.Unit.INSTANCE;
            case 7:
                Context context3 = this.activity;
                context3.startActivity(new Intent(context3, (Class<?>) ProfileGateActivity.class).putExtra("manualImport", true));
                return kotlin.Unit.INSTANCE;
            case 8:
                FrameLayout frameLayout2 = PinOverlay.overlayView;
                SettingsResultHandler resultHandler = new SettingsResultHandler(settingsActivity, 0);
                // Captures the focused view before the dialog appears. It is passed to both the
                // dialog and the callback, which also carries the result handler and the value 4.
                View currentFocus = settingsActivity.getCurrentFocus();
                PinOverlay.showPinDialog(settingsActivity, "Novo PIN", "Crie um PIN de 4 dígitos.", null, currentFocus,
                        new PinDialogCallback(settingsActivity, currentFocus, resultHandler, 4));
                return kotlin.Unit.INSTANCE;
            case 9:
                int i15 = SettingsActivity.defaultIconRes;
                // Cancel in the history dialog only removes the overlay; nothing is cleared.
                settingsActivity.removeOverlay();
                return kotlin.Unit.INSTANCE;
            case 10:
                int i16 = SettingsActivity.defaultIconRes;
                settingsActivity.removeOverlay();
                // The overlay closes first. Pending watches are cleared even when no cache
                // instance exists, and the toast shows in both cases.
                WatchCacheManager.pendingWatches.clear();
                WatchCache watchCache = WatchCacheManager.instance;
                if (watchCache != null) {
                    // Reports each continue-watching entry to SyncManager with its id, position,
                    // duration and completed flag, plus true and false. It reports only while an
                    // app context is set; with no context the loop still runs and reports nothing.
                    Iterator it = ((List<ContinueWatchingEntry>) watchCache.entries).iterator();
                    while (it.hasNext()) {
                        ContinueWatchingEntry continueWatchingEntry = (ContinueWatchingEntry) it.next();
                        Context context4 = WatchCacheManager.appContext;
                        if (context4 != null) {
                            SyncManager.reportProgress(context4, continueWatchingEntry.contentId, continueWatchingEntry.positionMs, continueWatchingEntry.durationMs, continueWatchingEntry.completed, true, false);
                        }
                    }
                    // After the reports, launches the cache update with the string returned by the
                    // repository function. A bound task is then dispatched if a context exists.
                    watchCache.launchUpdate((String) watchCache.repository.invoke(), new WatchCacheUpdate(watchCache, null));
                    Context context5 = WatchCacheManager.appContext;
                    if (context5 != null) {
                        SyncManager.dispatchBoundTask(context5);
                    }
                }
                Toast.makeText(settingsActivity, "Histórico limpo.", 0).show();
                return kotlin.Unit.INSTANCE;
            case 11:
                int i17 = SettingsActivity.defaultIconRes;
                settingsActivity.removeOverlay();
                return kotlin.Unit.INSTANCE;
            default:
                int i18 = SettingsActivity.defaultIconRes;
                settingsActivity.removeOverlay();
                // dirty is set before the task is queued, so a second confirmation on the same
                // activity sees true and only closes the overlay. Toast duration 0 is
                // LENGTH_SHORT.
                if (!settingsActivity.dirty) {
                    settingsActivity.dirty = true;
                    Toast.makeText(settingsActivity, "Saindo da conta…", 0).show();
                    Context applicationContext = settingsActivity.getApplicationContext();
                    // The task gets the application context rather than the activity and is handed
                    // to the activity's executor.
                    BackgroundTask backgroundTask = new BackgroundTask(applicationContext, 4);
                    settingsActivity.executor.execute(backgroundTask);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
