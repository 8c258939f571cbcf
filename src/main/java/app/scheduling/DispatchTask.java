/*
 * Runs one of many unrelated deferred actions from a single Runnable. A caller builds a
 * DispatchTask from a target, a numeric kind and one argument. run() switches on kind, casts
 * target and argument to the types that branch needs, and acts on them; objects of the wrong type
 * for a kind fail with ClassCastException. Some branches hand work onward: kind 9 resolves a
 * reseller contact and posts kind 10 to the activity's UI thread to show it, and kind 17 posts a
 * DeferredTask for a payment order. Other branches restore focus, apply loaded data, relay player
 * callbacks, upload telemetry batches, publish deferred values or configure a thread before
 * running work.
 */
package app.scheduling;

import app.auth.AuthManager;
import app.util2.AppUtils;
import app.iptv.IndependentCatalog;
import kotlin.collections.CollectionsKt;
import app.lazy.DeferredValue;
import app.lazy.LazySetHolder;
import app.crash.diagnostics.FlightRecorder;
import app.crash.diagnostics.EventSent;
import app.crash.diagnostics.TelemetryUtil;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import app.catalog.HomeFocusState;
import app.catalog.RowContainer;
import app.catalog.Section;
import provider.AnalyticsConnectorListener;
import provider.AnalyticsConnectorHandle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.support.DeferredTask;
import filter.FilterRequest;
import kotlin.text.StringsKt;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.theme.ThemeStyler;
import app.threads.ThreadConfig;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import android.app.job.JobService;

import app.ui2.FutureHolder;
import app.ui2.CacheUtils;
import app.ui2.PinOverlay;
import app.ui2.ViewClickListener;
import app.ui2.FocusOnShowListener;
import app.ui2.SubscriptionResultTask;
import app.ui2.TitleViewHolder;
import app.ui2.ChannelAdapter;

import app.session.ApiClient;
import app.session.AuthResult;
import app.session.Decision;
import app.session.RenewalContact;
import app.session.SessionStore;
import app.session.NoSessionException;
import app.session.SuccessState;
import app.session.TokenProvider;
import app.session.ResellerContact;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.eagle.ott.ActivationActivity;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.R;
import tv.eagle.ott.RenewActivity;
import tv.eagle.ott.SettingsActivity;
import tv.eagle.ott.SubscriptionExpiredActivity;
import tv.eagle.ott.UpdateActivity;
import tv.eagle.ott.VodActivity;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on a target with one argument.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). The library's own kinds (media3 player, spherical view and
     * player view lambdas, the futures setter) read private members and are left out; their kinds
     * do nothing.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. Each kind casts it to a different type, from an
     * activity or adapter to a callback or a thread configuration.
     */
    public final Object target;
    /**
     * The single extra value for the branch, cast per kind. Some branches accept null here (kinds
     * 13, 16, 17, 19 and 21 test for it), while others reject null through their parameter checks.
     */
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, which differs from the field order. Every
     * DispatchTask created inside this class passes the target first and the kind second.
     */
    public DispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Registers a deferred handle with a set holder. While the holder's values set is still null,
     * the handle is parked in pending. Once values exists, the handle's get() result is added
     * directly.
     */
    private final void addProvider() {
        LazySetHolder holder = (LazySetHolder) target;
        AnalyticsConnectorHandle deferred = (AnalyticsConnectorHandle) argument;
        // Locking on the holder makes the null check and the add one step, so a handle cannot land
        // in pending just after values was created.
        synchronized (holder) {
            if (holder.values == null) {
                holder.pending.add(deferred);
            } else {
                holder.values.add(deferred.get());
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ((JobService) target).jobFinished((JobParameters) argument, false);
                break;
            }
            case 1: {
                ((ProfileInstallerInitializer) target).getClass();
                // On API 28 and above the handler is an async one (Handler.createAsync), and below that
                // it is a plain Handler. Both run on the main looper.
                Handler handler = (Build.VERSION.SDK_INT >= 28) ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so nextInt gives 0 to 999. The task therefore runs
                // between 5000 and 5999 ms after posting, for example 5000 + 417 = 5417 ms.
                int randomInt = new Random().nextInt(Math.max(1000, 1));
                Context context = (Context) argument;
                handler.postDelayed(new app.media.BackgroundTask(context, 0), randomInt + 5000);
                break;
            }
            case 3:
                ((NetworkTypeObserver.Listener) argument).onNetworkTypeChanged(((NetworkTypeObserver) target).getNetworkType());
                break;
            case 5: {
                String output = (String) argument;
                ((AudioRendererEventListener.EventDispatcher) target).decoderReleased(output);
                break;
            }
            case 6:
                ((AudioSink.Listener) target).onAudioTrackInitialized((AudioSink.AudioTrackConfig) argument);
                break;
            // Looks up the reseller contact with the repository, then hands the result to kind 10
            // on the activity's UI thread to show the dialog.
            case 9: {
                AuthManager repo = (AuthManager) target;
                ActivationActivity activity = (ActivationActivity) argument;
                Intrinsics.checkNotNullParameter(repo, "$repo");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RenewalContact renewalContact = null;
                // Any exception from resolveState is swallowed, and a null result is treated the
                // same way. Both are replaced by the fallback below, so the dialog is always shown
                // with some content.
                try {
                    renewalContact = repo.resolveState(new FilterRequest(5));
                } catch (Exception unused) {
                }
                if (renewalContact == null) {
                    // Fallback with no contact, so kind 10 shows the generic message and hides the
                    // name, status, QR code and phone fields.
                    renewalContact = new RenewalContact(null, false, true);
                }
                // Dialog work is posted through runOnUiThread, because the view inflation and
                // Dialog calls in kind 10 must happen on the UI thread.
                activity.runOnUiThread(new DispatchTask(activity, 10, renewalContact));
                break;
            }
            case 10: {
                ActivationActivity activity2 = (ActivationActivity) target;
                RenewalContact renewalContact = (RenewalContact) argument;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(renewalContact, "$rc");
                // The dialog is built only while the activity is neither finishing nor destroyed,
                // since showing a Dialog on a dead activity's window would fail.
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    View layout = activity2.getLayoutInflater().inflate(R.layout.dialog_contact_reseller, (ViewGroup) null);
                    ResellerContact resellerContact = renewalContact.contact;
                    RuntimeTheme currentTheme = ThemeManager.currentConfig;
                    RuntimeTheme theme = ThemeManager.currentConfig;
                    ((TextView) layout.findViewById(R.id.dialog_body)).setText(resellerContact == null ? "Não há contato da revenda salvo neste aparelho. Procure quem forneceu seu acesso ou ative com um novo código." : "Fale com sua revenda para renovar ou reativar seu acesso.");
                    TextView findViewById = layout.findViewById(R.id.dialog_reseller_name);
                    String nome = resellerContact != null ? resellerContact.name : null;
                    findViewById.setText(nome == null ? "" : nome);
                    String str = resellerContact != null ? resellerContact.name : null;
                    // The name row is hidden (8, GONE) when the name is null, empty or only
                    // whitespace, and shown (0, VISIBLE) otherwise.
                    findViewById.setVisibility((str == null || StringsKt.isBlank(str)) ? 8 : 0);
                    // The status label depends on the contact and on the fresh flag of the renewal
                    // result. It is hidden whenever no label comes back.
                    String b3 = resellerContact != null ? CacheUtils.getContactSavedLabel(resellerContact, renewalContact.fresh) : null;
                    TextView findViewById2 = layout.findViewById(R.id.dialog_reseller_status);
                    findViewById2.setText(b3 != null ? b3 : "");
                    findViewById2.setVisibility(b3 == null ? 8 : 0);
                    Bitmap qrBitmap = null;
                    // A QR code is drawn only when the contact has a WhatsApp link. With no
                    // contact, or no link, qrBitmap stays null and both the image and its card are
                    // hidden below.
                    if (resellerContact != null) {
                        String whatsappLink = resellerContact.whatsappLink();
                        if (whatsappLink != null) {
                            qrBitmap = CacheUtils.createQrBitmap(480, whatsappLink);
                        }
                    }
                    ImageView imageView = (ImageView) layout.findViewById(R.id.dialog_qr);
                    if (qrBitmap != null) {
                        imageView.setImageBitmap(qrBitmap);
                        imageView.setVisibility(0); // View.VISIBLE
                    } else {
                        imageView.setVisibility(8);
                    }
                    layout.findViewById(R.id.dialog_qr_card).setVisibility(qrBitmap != null ? 0 : 8); // View.VISIBLE
                    String formattedWhatsapp = resellerContact != null ? resellerContact.formattedWhatsapp() : null;
                    TextView findViewById3 = layout.findViewById(R.id.dialog_reseller_phone);
                    findViewById3.setText(formattedWhatsapp != null ? formattedWhatsapp : "");
                    findViewById3.setVisibility(formattedWhatsapp != null ? 0 : 8); // View.VISIBLE
                    Dialog dialog = new Dialog(activity2);
                    // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before
                    // setContentView, otherwise the Dialog throws.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(layout);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's
                        // own background is visible.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    Button okButton = (Button) layout.findViewById(R.id.dialog_ok);
                    Intrinsics.checkNotNull(okButton);
                    ThemeStyler.applyButtonStyle(okButton, theme);
                    // The OK button dismisses the dialog through a ViewClickListener of kind 1.
                    okButton.setOnClickListener(new ViewClickListener(1, dialog));
                    // The card gets a tap action only when a contact exists, because bindTapAction
                    // needs the contact to act on.
                    if (resellerContact != null) {
                        View card = layout.findViewById(R.id.dialog_reseller_card);
                        Intrinsics.checkNotNullExpressionValue(card, "findViewById(...)");
                        CacheUtils.bindTapAction((Activity) activity2, card, resellerContact);
                    }
                    // Focus is moved to the OK button once the dialog is on screen, so remote or
                    // keyboard users start on it.
                    dialog.setOnShowListener(new FocusOnShowListener(okButton, 0));
                    dialog.show();
                    break;
                }
                break;
            }
            // Redeems the normalized activation code for this device. The result is then posted to
            // the activity's main handler for display.
            case 11: {
                ActivationActivity activity3 = (ActivationActivity) target;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                String codeNorm = (String) argument;
                Intrinsics.checkNotNullParameter(codeNorm, "$codeNorm");
                AuthManager repo4 = activity3.repo;
                // An unset repo throws through the helper. The following throw is never reached.
                if (repo4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                app.session.AuthResult redeemResult = repo4.redeemCode(codeNorm, activity3.deviceId);
                activity3.mainHandler.post(new app.ui2.ActivationResultRunnable(activity3, redeemResult, 0));
                break;
            }
            // Runs a pending focus request for a list row. It clears the adapter's stored task
            // first, so the adapter no longer holds this task once it has run.
            case 12: {
                ChannelAdapter adapter = (ChannelAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                TitleViewHolder holder = (TitleViewHolder) argument;
                Intrinsics.checkNotNullParameter(holder, "$h");
                adapter.pendingFocusTask = null;
                int position = holder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, returned when the holder is no longer bound.
                // Selecting then is skipped, so an unbound row is never selected.
                if (position != -1) adapter.select(position, false);
                break;
            }
            // Restores home-screen focus, but only while the home screen is visible.
            case 13: {
                MainActivity activity4 = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                if (activity4.isHomeVisible()) {
                    RowContainer rowContainer = activity4.playerController;
                    HomeFocusState homeFocusState = (HomeFocusState) argument;
                    // With a saved HomeFocusState, the rows try to restore it. Without one, they
                    // report whether any row can take focus. A missing row container yields null.
                    Boolean validate = homeFocusState != null ? rowContainer == null ? null : Boolean.valueOf(rowContainer.restoreFocus(homeFocusState)) : rowContainer == null ? null : Boolean.valueOf(rowContainer.hasFocusableRow());
                    // Anything other than TRUE, meaning a false result or a missing container,
                    // falls back to focusing the category row.
                    if (!Intrinsics.areEqual(validate, Boolean.TRUE)) {
                        View view = activity4.categoryRow;
                        if (view != null) {
                            view.requestFocus();
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("navTabs");
                            throw null;
                        }
                    }
                }
                break;
            }
            case 14: {
                MainActivity activity5 = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                IndependentCatalog built = (IndependentCatalog) argument;
                Intrinsics.checkNotNullParameter(built, "$built");
                // putAll adds the catalog's normalized-name-to-URL entries to the index, and a key
                // already present takes the new URL.
                activity5.catalogIndex.putAll(built.urlByNormName);
                break;
            }
            case 15: {
                MainActivity activity6 = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity6, "this$0");
                // The channel list arrives wrapped in a Ref.ObjectRef. Its element is read only
                // when this runs, so it reflects the last value written to the ref.
                Ref.ObjectRef shown = (Ref.ObjectRef) argument;
                Intrinsics.checkNotNullParameter(shown, "$shown");
                // Skipped entirely when the activity is no longer alive, so neither the list nor
                // the ready flag is touched.
                if (activity6.isAlive()) {
                    activity6.applyChannelList((List) shown.element);
                    // The flag is set before refreshIfResumed, so that call already sees
                    // channelsReady as true.
                    activity6.channelsReady = true;
                    activity6.refreshIfResumed();
                    break;
                }
                break;
            }
            case 16: {
                Activity activity7 = (Activity) target;
                Intrinsics.checkNotNullParameter(activity7, "$a");
                // Focus is restored only while the activity is alive and no PIN overlay is
                // showing, so it does not move focus away from the overlay.
                if (!activity7.isFinishing() && !activity7.isDestroyed() && PinOverlay.overlayView == null) {
                    View focusTarget = (View) argument;
                    // The target must be attached, on screen, enabled and focusable. Otherwise
                    // requestFocus is skipped and nothing else is focused.
                    if (focusTarget != null && focusTarget.isAttachedToWindow() && focusTarget.isShown() && focusTarget.isEnabled() && focusTarget.isFocusable()) {
                        focusTarget.requestFocus();
                        break;
                    }
                }
                break;
            }
            case 17: {
                // Shows the Pix order returned by the server, or an error status, unless the
                // renewal screen has already finished.
                RenewActivity activity8 = (RenewActivity) target;
                Intrinsics.checkNotNullParameter(activity8, "this$0");
                if (!activity8.finished) {
                    JSONObject order = (JSONObject) argument;
                    // A null order gives order_id 0 and a br_code of "" (after the null check
                    // below), so it takes the error branch.
                    int optInt = order != null ? order.optInt("order_id", 0) : 0;
                    String optString = order != null ? order.optString("br_code") : null;
                    if (optString == null) {
                        optString = "";
                    }
                    int optInt2 = order != null ? order.optInt("amount_cents", 0) : 0;
                    // A missing or zero order_id, or a blank br_code, means the payment cannot be
                    // shown, so only the error status is displayed.
                    if (optInt == 0 || StringsKt.isBlank(optString)) {
                        activity8.showStatus("Não foi possível gerar o Pix. Tente outro plano.", false);
                    } else {
                        TextView textView = (TextView) activity8.findViewById(R.id.msg);
                        // amount_cents is converted to reais before formatting, for example 1990 /
                        // 100.0 = 19.9, which is shown after the "R$ " prefix.
                        textView.setText("R$ ".concat(RenewActivity.formatMoney(((double) optInt2) / 100.0d)));
                        textView.setVisibility(0); // View.VISIBLE
                        ImageView imageView2 = (ImageView) activity8.findViewById(R.id.qr);
                        // The QR code encodes the br_code string itself. If no bitmap comes back,
                        // the image view is still made visible, with whatever it held before.
                        Bitmap createQrBitmap = CacheUtils.createQrBitmap(460, optString);
                        if (createQrBitmap != null) imageView2.setImageBitmap(createQrBitmap);
                        imageView2.setVisibility(0); // View.VISIBLE
                        TextView textView2 = (TextView) activity8.findViewById(R.id.brcode);
                        textView2.setText(optString);
                        textView2.setVisibility(0); // View.VISIBLE
                        Button openApp = (Button) activity8.findViewById(R.id.open_app);
                        openApp.setVisibility(0); // View.VISIBLE
                        // The open-app button is bound with a ClickDispatcher of kind 4 carrying
                        // the br_code.
                        openApp.setOnClickListener(new app.ui2.ClickDispatcher(activity8, 4, optString));
                        activity8.showStatus("Aguardando pagamento…", true);
                        DeferredTask deferredTask = activity8.pendingTask;
                        Handler handler2 = activity8.handler;
                        // Any earlier pending task is removed first, so only the task for the
                        // newest order stays scheduled on the handler.
                        if (deferredTask != null) {
                            handler2.removeCallbacks(deferredTask);
                        }
                        activity8.pendingTask = new DeferredTask(activity8, optInt);
                        // The new task is kept in pendingTask so a later order can cancel it, and
                        // it first runs 3000 ms from now.
                        handler2.postDelayed(activity8.pendingTask, 3000L);
                    }
                }
                break;
            }
            // Checks the subscription status for a DeferredTask and its RenewActivity. The outcome
            // is passed to a DelayedAction of kind 2.
            case 18: {
                DeferredTask task2 = (DeferredTask) target;
                RenewActivity activity9 = (RenewActivity) argument;
                Intrinsics.checkNotNullParameter(task2, "this$0");
                Intrinsics.checkNotNullParameter(activity9, "this$1");
                Object result;
                try {
                    AuthManager repo = activity9.repo;
                    if (repo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    result = repo.checkStatus();
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                boolean pastDue;
                // A failure is mapped to null before the type test, so only a real SuccessState
                // enters the upgrade branch.
                if ((AuthResult) (result instanceof kotlin.Result.Failure ? null : result) instanceof SuccessState) {
                    AuthManager repo = activity9.repo;
                    if (repo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    // The access mode is switched to "vip", the cached free-tier credentials are cleared and
                    // pastDue is set only when the stored mode is exactly "free". Every other
                    // outcome gives false.
                    if (Intrinsics.areEqual(((SessionStore) repo.sessionStore).getAccessMode(), "free")) {
                        ((SessionStore) repo.sessionStore).setAccessMode("vip");
                        AppUtils.iptvCredentials = null;
                        pastDue = true;
                    } else {
                        pastDue = false;
                    }
                } else {
                    pastDue = false;
                }
                // The outcome is applied 2200 ms later on the activity's handler, whether or not
                // the check succeeded.
                activity9.handler.postDelayed(new app.tasks.DelayedAction(2, activity9, pastDue), 2200L);
                break;
            }
            // Restores focus in the settings list. It prefers the child whose tag equals the given
            // tag and otherwise takes the first focusable child.
            case 19: {
                SettingsActivity activity10 = (SettingsActivity) target;
                Intrinsics.checkNotNullParameter(activity10, "this$0");
                String focusTag = (String) argument;
                if (focusTag != null) {
                    ViewGroup viewGroup = activity10.listContainer;
                    if (viewGroup == null) { Intrinsics.throwUninitializedPropertyAccessException("list"); throw null; }
                    int childCount = viewGroup.getChildCount();
                    for (int i11 = 0; i11 < childCount; i11++) {
                        ViewGroup viewGroup2 = activity10.listContainer;
                        if (viewGroup2 == null) { Intrinsics.throwUninitializedPropertyAccessException("list"); throw null; }
                        View view3 = viewGroup2.getChildAt(i11);
                        // A child must be focusable as well as carry the matching tag. The first
                        // match wins and return ends run() at once.
                        if (view3.isFocusable() && Intrinsics.areEqual(view3.getTag(), focusTag)) {
                            view3.requestFocus();
                            return;
                        }
                    }
                }
                // Reached when the tag is null or no focusable child matched. If no child is
                // focusable, nothing gets focus.
                ViewGroup viewGroup3 = activity10.listContainer;
                if (viewGroup3 == null) { Intrinsics.throwUninitializedPropertyAccessException("list"); throw null; }
                int childCount2 = viewGroup3.getChildCount();
                for (int i12 = 0; i12 < childCount2; i12++) {
                    ViewGroup viewGroup4 = activity10.listContainer;
                    if (viewGroup4 == null) { Intrinsics.throwUninitializedPropertyAccessException("list"); throw null; }
                    View view4 = viewGroup4.getChildAt(i12);
                    if (view4.isFocusable()) {
                        view4.requestFocus();
                        return;
                    }
                }
                break;
            }
            // Redeems the normalized code with the stored request id. The result is posted to the
            // activity's handler through a SubscriptionResultTask of kind 0.
            case 20: {
                SubscriptionExpiredActivity activity11 = (SubscriptionExpiredActivity) target;
                Intrinsics.checkNotNullParameter(activity11, "this$0");
                String norm = (String) argument;
                Intrinsics.checkNotNullParameter(norm, "$norm");
                AuthManager repo5 = activity11.repo;
                if (repo5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                AuthResult redeemResult2 = repo5.redeemCode(norm, activity11.requestId);
                activity11.handler.post(new SubscriptionResultTask(activity11, redeemResult2, 0));
                break;
            }
            case 21: {
                UpdateActivity activity12 = (UpdateActivity) target;
                Intrinsics.checkNotNullParameter(activity12, "this$0");
                // The download flag is cleared first on both paths, so the go button can start a
                // new download.
                activity12.downloadStarted = false;
                File apkFile = (File) argument;
                // A null file means the download failed. The screen shows the retry message and
                // the go button and hides the progress and percent views.
                if (apkFile == null) {
                    TextView textView3 = activity12.messageView;
                    if (textView3 == null) { Intrinsics.throwUninitializedPropertyAccessException("msg"); throw null; }
                    textView3.setText("Falha ao baixar. Verifique a conexão e tente de novo.");
                    View view5 = activity12.progressBar;
                    if (view5 == null) { Intrinsics.throwUninitializedPropertyAccessException("progress"); throw null; }
                    view5.setVisibility(8);
                    View view6 = activity12.percentView;
                    if (view6 == null) { Intrinsics.throwUninitializedPropertyAccessException("pct"); throw null; }
                    view6.setVisibility(8);
                    View view7 = activity12.goButton;
                    if (view7 == null) { Intrinsics.throwUninitializedPropertyAccessException("go"); throw null; }
                    view7.setVisibility(0); // View.VISIBLE
                    View view8 = activity12.goButton;
                    if (view8 == null) { Intrinsics.throwUninitializedPropertyAccessException("go"); throw null; }
                    view8.requestFocus();
                    // The later button is offered only when the update is not forced, so a forced
                    // update leaves the user only the go button.
                    if (!activity12.forceUpdate) {
                        View view9 = activity12.laterButton;
                        if (view9 == null) { Intrinsics.throwUninitializedPropertyAccessException("later"); throw null; }
                        view9.setVisibility(0); // View.VISIBLE
                    }
                } else {
                    TextView textView4 = activity12.messageView;
                    if (textView4 == null) { Intrinsics.throwUninitializedPropertyAccessException("msg"); throw null; }
                    textView4.setText("Instalando…");
                    try {
                        // The APK is shared as a content URI from the app's FileProvider, whose
                        // authority is the package name plus ".fileprovider". A plain file URI is
                        // refused when passed to another app on newer Android versions.
                        Uri fromFile = FileProvider.getUriForFile((Context) activity12, activity12.getPackageName() + ".fileprovider", apkFile);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
                        // The read grant lets the package installer open the content URI, and the
                        // new-task flag starts the installer in its own task.
                        intent.addFlags(/* Intent.FLAG_GRANT_READ_URI_PERMISSION */ 1 | /* Intent.FLAG_ACTIVITY_NEW_TASK */ 0x10000000);
                        activity12.startActivity(intent);
                    } catch (Exception e) {
                        // An install failure is only logged. The screen below is still reset so
                        // the user can try again.
                        Log.e("AppOTA", "install falhou: " + e.getMessage(), e);
                    }
                    View view10 = activity12.progressBar;
                    if (view10 == null) { Intrinsics.throwUninitializedPropertyAccessException("progress"); throw null; }
                    view10.setVisibility(8);
                    View view11 = activity12.percentView;
                    if (view11 == null) { Intrinsics.throwUninitializedPropertyAccessException("pct"); throw null; }
                    view11.setVisibility(8);
                    View view12 = activity12.goButton;
                    if (view12 == null) { Intrinsics.throwUninitializedPropertyAccessException("go"); throw null; }
                    view12.setVisibility(0); // View.VISIBLE
                    TextView nav = activity12.goButton;
                    if (nav == null) { Intrinsics.throwUninitializedPropertyAccessException("go"); throw null; }
                    // After the installer has been launched, the go button is relabelled to offer
                    // installing the same file again.
                    nav.setText("Instalar novamente");
                    View view13 = activity12.goButton;
                    if (view13 == null) { Intrinsics.throwUninitializedPropertyAccessException("go"); throw null; }
                    view13.requestFocus();
                    if (!activity12.forceUpdate) {
                        View view14 = activity12.laterButton;
                        if (view14 == null) { Intrinsics.throwUninitializedPropertyAccessException("later"); throw null; }
                        view14.setVisibility(0); // View.VISIBLE
                    }
                }
                break;
            }
            case 22: {
                VodActivity activity13 = (VodActivity) target;
                Intrinsics.checkNotNullParameter(activity13, "this$0");
                View view = (View) argument;
                Intrinsics.checkNotNullParameter(view, "$view");
                // The highlight is cleared only if this poster is still the recorded one and has
                // lost focus. If another poster has become focused since, nothing changes.
                if (activity13.getFocusedPoster() == view && !view.hasFocus()) {
                    activity13.setFocusedPoster(null);
                    View view2 = activity13.getFocusHighlight();
                    if (view2 != null) {
                        // INVISIBLE (4) hides the highlight but keeps its layout space, unlike
                        // GONE.
                        view2.setVisibility(4); // View.INVISIBLE
                        break;
                    }
                }
                break;
            }
            case 23: {
                Function2 childStyler = (Function2) target;
                Intrinsics.checkNotNullParameter(childStyler, "$onDecision");
                Decision decision = (Decision) argument;
                Intrinsics.checkNotNullParameter(decision, "$r");
                Boolean offlineHint = decision.offlineHint;
                // Hands the decision's destination and offline hint to the callback. The hint may
                // be null, since it is passed as a Boolean object.
                childStyler.invoke(decision.dest, offlineHint);
                break;
            }
            // Uploads a batch of telemetry events as one best-effort request. Every failure is
            // logged or dropped, never retried.
            case 24: {
                Context context2 = (Context) target;
                List events = (List) argument;
                Intrinsics.checkNotNullParameter(context2, "$context");
                Intrinsics.checkNotNullParameter(events, "$events");
                try {
                    String accessToken;
                    try {
                        Context applicationContext = context2.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "ctx");
                        SessionStore sessionStore = new SessionStore(applicationContext);
                        ApiClient tokenClient = new ApiClient(applicationContext);
                        TokenProvider provider = new TokenProvider(tokenClient, sessionStore);
                        // The token is fetched with a SessionStore, ApiClient and TokenProvider
                        // built on the application context rather than the passed context.
                        accessToken = TokenProvider.getAccessToken(provider, false, null, 7);
                    } catch (NoSessionException unused2) {
                        // sem sessão: descarta o lote
                        return;
                    }
                    JSONObject jSONObject = new JSONObject();
                    // collectionSizeOrDefault returns the list's size, or 10 for a non-collection
                    // iterable, and is used as the initial capacity.
                    int capacity = CollectionsKt.collectionSizeOrDefault(events, 10);
                    ArrayList list = new ArrayList<>(capacity);
                    for (String event : (Iterable<String>) events) {
                        // Each event must be a JSON object string. A malformed one throws
                        // JSONException, which the outer catch logs, so the whole batch is
                        // dropped.
                        list.add(new JSONObject(event));
                    }
                    // The body has the form {"events": [...], "build": {...}}, with the second
                    // part built from the lazily computed device info map.
                    JSONObject build = jSONObject.put("events", new JSONArray(list)).put("build", TelemetryUtil.toJson((Map) TelemetryUtil.deviceInfo.getValue()));
                    ApiClient client = new ApiClient(context2);
                    // Each upload gets a fresh random UUID as its request id.
                    String requestId = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(requestId, "toString(...)");
                    String currentSessionId = FlightRecorder.sessionId;
                    // A blank recorder session id is sent as null rather than as an empty value.
                    String sessionId = !StringsKt.isBlank(currentSessionId) ? currentSessionId : null;
                    String level = FlightRecorder.level.name().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(level, "toLowerCase(...)");
                    Intrinsics.checkNotNull(build);
                    FlightRecorder postResult = client.sendEvent(accessToken, requestId, "event_batch", sessionId, level, build);
                    // Any result other than EventSent is only logged, and the batch is not kept.
                    if (!(postResult instanceof EventSent)) {
                        Log.w("CrashDiagnostics", "event_batch falhou (best-effort, sem retry): " + postResult);
                    }
                } catch (Exception e2) {
                    Log.w("CrashDiagnostics", "flushEventBatch falhou: " + e2.getMessage());
                }
                break;
            }
            // Publishes a deferred value. It may be called once, and it then notifies the waiting
            // listener.
            case 25: {
                DeferredValue deferredProvider = (DeferredValue) target;
                AnalyticsConnectorHandle deferredValue = (AnalyticsConnectorHandle) argument;
                Object currentValue = deferredProvider.value;
                Object uninitialized = DeferredValue.UNINITIALIZED;
                // This check runs before the lock, so a second call after the value is set fails
                // with IllegalStateException.
                if (currentValue != uninitialized) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                AnalyticsConnectorListener waiters;
                // Under the lock, the waiters are detached and the value is stored in one step, so
                // a caller that locks the same object afterwards sees the value, not the waiter
                // list.
                synchronized (deferredProvider) {
                    waiters = deferredProvider.waiters;
                    deferredProvider.waiters = null;
                    deferredProvider.value = deferredValue;
                }
                // The detached listener is called after the lock is released, so the lock is not
                // held while the listener runs.
                waiters.handle(deferredValue);
                break;
            }
            case 26:
                addProvider();
                break;
            case 27: {
                Function1 callback = (Function1) target;
                Intrinsics.checkNotNullParameter(callback, "$l");
                Section section = (Section) argument;
                Intrinsics.checkNotNullParameter(section, "$m");
                try {
                    // Any Exception thrown by the callback is swallowed, so a failing listener
                    // does not stop the caller.
                    callback.invoke(section);
                } catch (Exception unused3) {
                }
                break;
            }
            case 28: {
                ThreadConfig threadConfig = (ThreadConfig) target;
                int priority = threadConfig.priority;
                // The priority and StrictMode policy apply to the current thread. They are set
                // before the work runs so the work executes under them.
                android.os.Process.setThreadPriority(priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.policy;
                // A null policy leaves the thread's current StrictMode policy unchanged.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) argument).run();
                break;
            }
            // Kinds with no case here, such as 2, 4, 7 and 8, do nothing.
            default: {
                break;
            }
        }
    }
}
