/*
 * Builds the settings screen as a column of option rows and shows confirm overlays above it.
 * onCreate finds the root and list containers, and rebuildList fills the list with eight rows;
 * each row carries a String tag and a mode that its SettingsDialogAction click action receives.
 * showOverlay and removeOverlay keep the current dim layer in overlayLayout, and dispatchKeyEvent
 * reads that field together with leftFocusView and rightFocusView to steer the D-pad inside an
 * overlay. Keys the overlay logic does not consume go to PinOverlay first and then to
 * SettingsResultHandler.
 */
package tv.eagle.ott;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.scheduling.DispatchTask;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.ui2.ClickCallbackListener;
import app.ui2.DeviceIdentity;
import app.ui2.FocusBorderListener;
import app.ui2.FocusChangeHandler;
import app.ui2.SettingsDialogAction;
import app.ui2.SettingsResultHandler;
import kotlin.jvm.functions.Function0;

/**
 * Settings: the account, audio, parental-PIN, history and profile options of SettingsDialogAction
 * (modes 0-7), and the confirm overlays those options open.
 */
public final class SettingsActivity extends Activity {
    /** Marker the helper classes read when they run (kept as the code reads it). */
    public static int defaultIconRes = 0;

    /**
     * A single worker thread, so queued tasks run one after another in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ViewGroup listContainer;
    public FrameLayout rootLayout;
    /**
     * Non-null exactly while a dim layer is attached; dispatchKeyEvent uses this to know an
     * overlay is open.
     */
    public View overlayLayout;
    /**
     * Focus targets for D-pad left and right inside the open overlay; removeOverlay clears both.
     */
    public View leftFocusView;
    public View rightFocusView;
    /** Set once logout started, so a second "Sair" does nothing. */
    public boolean dirty;

    /**
     * rootLayout and listContainer must be looked up before rebuildList runs, because it and
     * showOverlay use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        rootLayout = findViewById(R.id.settings_root);
        listContainer = findViewById(R.id.settings_list);
        rebuildList();
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions, but tasks already queued still run after the screen is
        // gone.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Rounds to the nearest pixel; at density 1.5, 10dp gives 15px and 18dp gives 27px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Rows of the options; the row that had focus keeps it (by its tag). */
    public void rebuildList() {
        View focused = getCurrentFocus();
        // Only a String tag is remembered; a focused view with no tag or with another tag type
        // gives null.
        String focusTag = focused != null && focused.getTag() instanceof String ? (String) focused.getTag() : null;
        RuntimeTheme theme = ThemeManager.currentConfig;
        // Clears the old rows so a rebuild does not duplicate them.
        listContainer.removeAllViews();
        addRow(theme, "recharge", "Recarregar / conta", 1);
        // The audio and PIN labels show the state at rebuild time, so they refresh only when
        // rebuildList runs again.
        addRow(theme, "audio", "Áudio preferido: " + (DeviceIdentity.isModeSet(this) ? "Dublado" : "Legendado"), 2);
        addRow(theme, "pin_lock", "Bloqueio de conteúdo adulto: " + (DeviceIdentity.isEnabled(this) ? "Ativado" : "Desativado"), 3);
        addRow(theme, "pin_change", "Alterar PIN", 4);
        addRow(theme, "history", "Limpar histórico", 5);
        addRow(theme, "profile", "Trocar perfil", 6);
        addRow(theme, "import", "Importar dados antigos", 7);
        // The logout row uses mode 0 even though it comes last in the list.
        addRow(theme, "logout", "Sair da conta", 0);
        // Posted so it runs after the new rows are attached, and it receives the saved focus tag.
        listContainer.post(new DispatchTask(this, 19, focusTag));
    }

    void addRow(RuntimeTheme theme, String tag, String label, int mode) {
        TextView row = createOptionButton(this, theme, label, false, new SettingsDialogAction(this, mode));
        // This tag is what rebuildList reads back from the focused view.
        row.setTag(tag);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = dpToPx(10);
        listContainer.addView(row, lp);
    }

    /**
     * Plain option style; FocusBorderListener handles its focus look.
     */
    public static TextView createOptionButton(SettingsActivity activity, RuntimeTheme theme, String label, boolean primary, Function0 onClick) {
        TextView button = baseButton(activity, theme, label, primary, onClick);
        button.setOnFocusChangeListener(new FocusBorderListener(activity, theme, 0));
        return button;
    }

    /**
     * Same base button, but FocusChangeHandler receives an accent-filled drawable together with
     * the button's own background.
     */
    public static TextView createHighlightButton(SettingsActivity activity, RuntimeTheme theme, String label, boolean primary, Function0 onClick) {
        TextView button = baseButton(activity, theme, label, primary, onClick);
        GradientDrawable focusBg = new GradientDrawable();
        focusBg.setCornerRadius(activity.dpToPx(10));
        focusBg.setColor(theme.accent);
        // getBackground() is read after baseButton has set it, so it returns the card or accent
        // drawable.
        button.setOnFocusChangeListener(new FocusChangeHandler(focusBg, button.getBackground(), activity, 0));
        return button;
    }

    static TextView baseButton(SettingsActivity activity, RuntimeTheme theme, String label, boolean primary, Function0 onClick) {
        TextView button = new TextView(activity);
        button.setText(label);
        button.setTextSize(18f);
        button.setGravity(Gravity.CENTER_VERTICAL);
        // A primary button gets accent fill with onAccent text; the others get card fill with the
        // normal text colour.
        button.setTextColor(primary ? theme.onAccent : theme.text);
        button.setPadding(activity.dpToPx(18), activity.dpToPx(12), activity.dpToPx(18), activity.dpToPx(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(activity.dpToPx(10));
        bg.setColor(primary ? theme.accent : theme.card);
        button.setBackground(bg);
        // Focusable so the D-pad can reach the button.
        button.setFocusable(true);
        button.setClickable(true);
        button.setOnClickListener(new ClickCallbackListener(onClick, 1));
        return button;
    }

    /** Shows a confirm panel over the list, dimming it. */
    public void showOverlay(View panel) {
        // Clears any earlier overlay first, so only one is shown at a time. This also nulls the
        // focus targets, so callers set them after this call.
        removeOverlay();
        FrameLayout dim = new FrameLayout(this);
        dim.setBackgroundColor(Color.argb(180, 0, 0, 0));
        // The panel is 420dp wide and centred on the dim layer.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpToPx(420), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        dim.addView(panel, lp);
        rootLayout.addView(dim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayLayout = dim;
    }

    public void removeOverlay() {
        if (overlayLayout != null) {
            rootLayout.removeView(overlayLayout);
            overlayLayout = null;
        }
        leftFocusView = null;
        rightFocusView = null;
    }

    /** Inside an overlay, left/right move between its two buttons and Back closes it. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events of an open overlay are intercepted; key-up events fall through.
        if (overlayLayout != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (leftFocusView != null) {
                        leftFocusView.requestFocus();
                    }
                    // The key is consumed even when no target is set, so left and right never
                    // reach the list under the overlay.
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (rightFocusView != null) {
                        rightFocusView.requestFocus();
                    }
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    removeOverlay();
                    return true;
                default:
                    break;
            }
        }
        // A non-null answer from PinOverlay ends the dispatch.
        Object handled = app.ui2.PinOverlay.handleKeyEvent(this, event, new SettingsResultHandler(this, 1));
        if (handled != null) {
            return (Boolean) handled;
        }
        return (Boolean) new SettingsResultHandler(this, 1).invoke(event);
    }

    /**
     * Static bridge that lets helper classes reach Activity's default dispatch.
     */
    public static boolean callSuperDispatchKeyEvent(SettingsActivity activity, KeyEvent event) {
        return activity.superDispatchKeyEvent(event);
    }

    boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
