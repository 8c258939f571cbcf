/*
 * Bundles many unrelated callbacks into one Runnable. The constructor stores a target and two
 * untyped arguments, and run() casts them according to taskId and does that one job. Some branches
 * forward media3 audio, DRM and media source events. Others log in, refill home-screen lists,
 * build renewal plan cards, react to a payment status, load a poster, post a one-time routing
 * decision, drop stale engine failures, handle profile edits and deletions, sync a profile under a
 * latch, or show and download logo bytes. If the target or an argument has the wrong type for the
 * chosen id, the cast throws ClassCastException. Every field is final, so any state change happens
 * in the objects passed in.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji2.text.EmojiCompat;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.AuthManager;
import app.cache2.WatchCacheManager;
import app.carousel.BoundTask;
import app.catalog.HeroLoader;
import app.catalog.RowContainer;
import app.catalog.Section;
import kotlin.collections.EmptyList;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import app.scheduling.DispatchTask;
import app.playback.telemetry.EngineController;
import app.playback.telemetry.EngineRunHandle;
import app.profiles.GateTask;
import app.profiles.Profile;
import app.profiles.ProfileRepository;
import app.profiles.ProfileScope;
import app.profiles.SyncManager;
import app.reader.SessionFileIO;
import app.refresh.RefreshSource;
import playback.LeaseReleaseCall;
import app.session.AuthResult;
import app.session.Decision;
import app.session.Destination;
import app.session.FalseSupplier;
import app.session.SessionRouter;
import kotlin.jvm.functions.Function2;
import app.theme.LogoLoader;
import kotlin.Pair;
import app.ui2.ActivationResultRunnable;
import app.ui2.CardViewHolder;
import app.ui2.VodListAdapter;
import app.ui2.ViewClickAction;
import app.ui2.ViewRunnable2;
import app.util.AppHelpers;
import app.util2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.eagle.ott.ActivationActivity;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.R;
import tv.eagle.ott.RenewActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

/**
 * Runnable whose work is selected by {@code taskId}; the three arguments are interpreted per task.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); a value with no case of its own, such as 13, runs the logo
     * download in the default branch.
     */
    public final int taskId;
    /**
     * Its meaning depends on taskId: a media3 dispatcher, an activity, a view holder, an
     * AtomicReference, an engine controller, a Context, an ImageView or a URL string.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public MultiTaskRunnable(Object target, Object arg1, Object arg2, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 3: {
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) target;
                Format format = (Format) arg1;
                DecoderReuseEvaluation reuseEvaluation = (DecoderReuseEvaluation) arg2;
                // Passes the new audio input format, together with the decoder reuse evaluation,
                // to the dispatcher.
                dispatcher.inputFormatChanged(format, reuseEvaluation);
                return;
            }
            case 4: {
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                DrmSessionEventListener listener = (DrmSessionEventListener) arg1;
                Exception ex = (Exception) arg2;
                // The listener gets the window index and media period id held by the dispatcher,
                // so the DRM error is tied to that period; case 5 does the same for a downstream
                // format change.
                listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, ex);
                return;
            }
            case 5: {
                MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) target;
                MediaSourceEventListener listener = (MediaSourceEventListener) arg1;
                MediaLoadData mediaLoadData = (MediaLoadData) arg2;
                listener.onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, mediaLoadData);
                return;
            }
            case 6: {
                ActivationActivity owner = (ActivationActivity) target;
                String u = (String) arg1;
                String p = (String) arg2;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(u, "$u");
                Intrinsics.checkNotNullParameter(p, "$p");
                AuthManager authManager = owner.repo;
                if (authManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                // The login call runs on whichever thread runs this task. Its result is then
                // posted to the main handler, where ActivationResultRunnable handles it.
                final AuthResult rAuth = authManager.loginWithPassword(u, p);
                owner.mainHandler.post(new ActivationResultRunnable(owner, rAuth, 2));
                return;
            }
            case 7: {
                MainActivity owner = (MainActivity) target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                String first = (String) arg1;
                Intrinsics.checkNotNull(first);
                String second = (String) arg2;
                Intrinsics.checkNotNull(second);
                // Both strings are checked before the fetch, and a null one throws
                // NullPointerException.
                owner.fetchChannels(first, second);
                return;
            }
            case 8: {
                MainActivity owner = (MainActivity) target;
                List mv = (List) arg1;
                List sr = (List) arg2;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(mv, "$mv");
                Intrinsics.checkNotNullParameter(sr, "$sr");
                // The lists are replaced rather than appended to, so a repeated result does not
                // duplicate entries, and the started flag is cleared to mark the fetch as done.
                owner.trendingMovies.clear(); owner.trendingMovies.addAll(mv);
                owner.trendingSeries.clear(); owner.trendingSeries.addAll(sr);
                owner.trendingFetchStarted = false;
                // The hero section is rebound only when at least one list has items and a
                // controller exists; two empty results leave the current view unchanged.
                if (!mv.isEmpty() || !sr.isEmpty()) {
                    RowContainer pc = owner.playerController;
                    if (pc != null) {
                        Section state = HeroLoader.state;
                        pc.bind(state);
                    }
                }
                return;
            }
            case 9: {
                RenewActivity owner = (RenewActivity) target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Once the activity is marked destroyed, all UI work is skipped.
                if (owner.destroyed) return;
                JSONObject o = (JSONObject) arg1;
                if (o != null) {
                    JSONArray plans = (JSONArray) arg2;
                    // Plans are shown only when the response exists, the plans array exists and
                    // available is true. A missing piece or an empty array falls through to the
                    // toast and finish at the end.
                    if (plans != null && o.optBoolean("available", false)) {
                        if (plans.length() != 0) {
                            LinearLayout lst = owner.findViewById(R.id.lstPlans);
                            int i = 0;
                            int n = plans.length();
                            while (i < n) {
                                JSONObject plan = plans.optJSONObject(i);
                                if (plan != null) {
                                    LayoutInflater inflater = owner.getLayoutInflater();
                                    // Inflating with the list as root but without attaching gives
                                    // the card the list's layout params; it is added explicitly
                                    // below.
                                    View card = inflater.inflate(R.layout.item_plan, owner.<LinearLayout>findViewById(R.id.lstPlans), false);
                                    int cents = plan.optInt("price_cents");
                                    int days = plan.optInt("duration_days");
                                    double total = (double) cents / 100.0;
                                    // Worked example: 2990 cents over 30 days gives a total of
                                    // 29.90. Because cents / days is integer division (99), the
                                    // per-day price is 0.99. Zero or negative days show 0.0
                                    // instead of dividing by zero.
                                    double perDay = days > 0 ? (double) (cents / days) / 100.0 : 0.0;
                                    String price = RenewActivity.formatMoney(total);
                                    ((TextView) card.findViewById(R.id.txtPlanPrice))
                                            .setText("R$ ".concat(price));
                                    ((TextView) card.findViewById(R.id.txtPlanPerDay))
                                            .setText("R$ " + RenewActivity.formatMoney(perDay) + "/dia");
                                    ((TextView) card.findViewById(R.id.txtPlanName))
                                            .setText(plan.optString("name"));
                                    ((TextView) card.findViewById(R.id.txtPlanDays))
                                            .setText(days + " dias");
                                    // The click action receives the activity, the card and the
                                    // card's own plan object.
                                    card.setOnClickListener(new ViewClickAction(owner, card, plan, 0));
                                    lst.addView(card);
                                }
                                i += 1;
                            }
                            // If the list has no child, for example when every plan entry was null
                            // and nothing else was in it, focus wiring is skipped and no toast is
                            // shown.
                            View first = lst.getChildAt(0);
                            if (first != null) {
                                if (first.getId() == View.NO_ID) {
                                    // Focus links need a real id, so a card inflated without one
                                    // gets a generated id.
                                    first.setId(View.generateViewId());
                                }
                                // Focus is linked both ways between the cancel button and the
                                // first card, so directional navigation can move between them.
                                owner.<View>findViewById(R.id.btCancel).setNextFocusDownId(first.getId());
                                first.setNextFocusUpId(R.id.btCancel);
                                first.post(new ViewRunnable2(first, 1));
                            }
                            return;
                        }
                    }
                }
                // Reached when the response, the plans array or availability is missing, or when
                // the array is empty; the user sees the message and the screen closes.
                Toast.makeText(
                        owner,
                        "Renovação indisponível. Fale com seu vendedor.",
                        Toast.LENGTH_LONG).show();
                owner.finish();
                return;
            }
            case 10: {
                RenewActivity owner = (RenewActivity) target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                DeferredTask selectionTask = (DeferredTask) arg2;
                Intrinsics.checkNotNullParameter(selectionTask, "this$1");
                // This check comes after the parameter checks, so a null selection task throws
                // even when the activity is destroyed.
                if (owner.destroyed) return;
                String status = (String) arg1;
                if (status != null) {
                    switch (status) {
                        case "paid":
                            owner.showMessage("Pago! Renovado ✓", false);
                            TextView txtStatus = (TextView) owner.findViewById(R.id.renew_loading_msg);
                            // The status text turns opaque green before task 18 of DispatchTask is
                            // queued on the activity's executor with the selection task and the
                            // activity.
                            txtStatus.setTextColor(0xFF34C759);
                            DispatchTask d2 = new DispatchTask(selectionTask, 18, owner);
                            owner.executor.execute(d2);
                            return;
                        case "failed":
                        // All three statuses share one message and return without reposting the
                        // pending task.
                        case "canceled":
                        case "expired":
                            owner.showMessage("Cobrança expirada. Escolha de novo.", false);
                            return;
                    }
                }
                // Any other status, including null, reposts the pending task after 3500 ms; if
                // there is no pending task, nothing more happens.
                DeferredTask pendingTask = owner.pendingTask;
                if (pendingTask != null) {
                    owner.mainHandler.postDelayed(pendingTask, 3500L);
                }
                return;
            }
            case 11: {
                CardViewHolder holder = (CardViewHolder) target;
                Intrinsics.checkNotNullParameter(holder, "$h");
                String url = (String) arg1;
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter((VodListAdapter) arg2, "this$0");
                // Clearing the pending load marks this deferred request as consumed before the
                // checks that may drop it.
                holder.pendingLoad = null;
                // The holder may have been rebound since the load was scheduled. If it now shows
                // another URL, or is no longer bound to an adapter position, the stale load is
                // dropped.
                if (!Intrinsics.areEqual(holder.posterUrl, url)) return;
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                ImageView poster = holder.poster;
                ImageLoader loader = Coil.imageLoader(poster.getContext());
                Context ctx = poster.getContext();
                ImageRequest.Builder rb = new ImageRequest.Builder(ctx);
                rb.data(url);
                rb.target(poster);
                rb.placeholder(0);
                rb.crossfade(true);
                // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, which halves the
                // memory of each decoded poster.
                rb.bitmapConfig(Bitmap.Config.RGB_565);
                rb.listener(new PosterLoadLogger(url, 4));
                loader.enqueue(rb.build());
                return;
            }
            case 12: {
                AtomicReference localFallback = (AtomicReference) target;
                Intrinsics.checkNotNullParameter(localFallback, "$localFallback");
                AtomicBoolean done = (AtomicBoolean) arg1;
                Intrinsics.checkNotNullParameter(done, "$done");
                Function2 onDecision = (Function2) arg2;
                Intrinsics.checkNotNullParameter(onDecision, "$onDecision");
                // A null fallback throws here, before any decision is built.
                Object local = localFallback.get();
                Intrinsics.checkNotNullExpressionValue(local, "get(...)");
                Destination dst = (Destination) local;
                Decision decision = new Decision(dst);
                Function2 listener = onDecision;
                // compareAndSet lets only the first caller that flips done post the decision; if
                // another path has already set it, this decision is dropped.
                if (done.compareAndSet(false, true)) {
                    SessionRouter.mainHandler.post(new DispatchTask(listener, 23, decision));
                }
                return;
            }
            case 14: {
                EngineController controller = (EngineController) target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                EngineRunHandle current = (EngineRunHandle) arg1;
                Intrinsics.checkNotNullParameter(current, "$next");
                Throwable error = (Throwable) arg2;
                Intrinsics.checkNotNullParameter(error, "$t");
                // A failure from a run that is no longer current is ignored, so a superseded run
                // cannot disturb the one that replaced it.
                if (controller.currentRun == current) {
                    controller.handleFailure(current, error);
                }
                return;
            }
            case 15: {
                ProfileGateActivity activity = (ProfileGateActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Results that arrive after the activity is finishing or destroyed, or after it
                // has left the profile form, are ignored.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                if (!activity.inProfileForm) return;
                activity.backBlocked = false;
                Profile result = (Profile) arg1;
                // A saved profile sends the user back to the picker with the cached list; a read
                // or parse failure falls back to an empty list.
                if (result != null) {
                    activity.editing = false;
                    List cached;
                    try {
                        SharedPreferences sp = activity.getApplicationContext()
                                .getSharedPreferences("profiles_cache", Context.MODE_PRIVATE);
                        String json = sp.getString(
                                "list_".concat(ProfileRepository.currentAccountId(activity)), "[]");
                        cached = ProfileRepository.parseProfiles(new JSONArray(json), null);
                    } catch (Exception e) {
                        cached = EmptyList.INSTANCE;
                    }
                    activity.showProfilePicker(cached);
                } else {
                    String errorMessage = (String) arg2;
                    // With no profile and no message, editing ends and a GateTask starts on a new
                    // thread. With a message, only a toast appears and editing is left as it is.
                    if (errorMessage == null) {
                        activity.editing = false;
                        GateTask task = new GateTask(activity, 1);
                        new Thread(task).start();
                    } else {
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            case 16: {
                ProfileGateActivity activity = (ProfileGateActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List list = (List) arg2;
                Intrinsics.checkNotNullParameter(list, "$list");
                Profile p = (Profile) arg1;
                String id = p.profileId;
                Intrinsics.checkNotNullParameter(id, "id");
                String errorMsg;
                try {
                    // The request and the cache update both run on the calling thread; the result
                    // is handed back through runOnUiThread.
                    AuthManager authManager = new AuthManager(activity, FalseSupplier.FALSE_INSTANCE);
                    Pair r = (Pair) authManager
                            .fetchWithDefaults(new LeaseReleaseCall(id, 2));
                    int code = ((Number) r.getFirst()).intValue();
                    JSONObject dj = (JSONObject) r.getSecond();
                    // A 404 whose error is profile_not_found is treated like 200, so the local
                    // copy is still removed. A 409 gets its own message, and every other code gets
                    // the generic one.
                    boolean notFound = code == 404
                            && Intrinsics.areEqual(dj.optString("error"), "profile_not_found");
                    if (code != 200 && !notFound) {
                        errorMsg = (code == 409)
                                ? "A conta precisa ter pelo menos um perfil."
                                : "Não foi possível excluir o perfil.";
                    } else {
                        List all;
                        try {
                            SharedPreferences sp = activity.getApplicationContext()
                                    .getSharedPreferences("profiles_cache", Context.MODE_PRIVATE);
                            String json = sp.getString(
                                    "list_".concat(ProfileRepository.currentAccountId(activity)), "[]");
                            all = ProfileRepository.parseProfiles(new JSONArray(json), null);
                        } catch (Exception e) {
                            all = EmptyList.INSTANCE;
                        }
                        // Keeps every cached profile whose id differs, so all entries with the
                        // deleted id are removed.
                        ArrayList kept = new ArrayList();
                        for (Object o : all) {
                            if (!Intrinsics.areEqual(((Profile) o).profileId, id)) {
                                kept.add(o);
                            }
                        }
                        ProfileRepository.saveProfiles(activity, kept);
                        // If the deleted profile was the active one, the active id is cleared and
                        // the watch cache is refreshed.
                        if (Intrinsics.areEqual(
                                ProfileScope.getActiveId(activity), id)) {
                            ProfileScope.setActive(activity, null);
                            WatchCacheManager.refresh();
                        }
                        errorMsg = null;
                    }
                } catch (Exception e) {
                    // Any exception from the request or from saving yields the connection message.
                    // A null message passed on to BackgroundTask means success.
                    errorMsg = "Sem conexão. Tente novamente.";
                }
                activity.runOnUiThread(
                        new app.background.BackgroundTask(activity, errorMsg, p, list, 10));
                return;
            }
            case 17: {
                Context ctx = (Context) target;
                String id = (String) arg1;
                Intrinsics.checkNotNullParameter(id, "$pid");
                CountDownLatch latch = (CountDownLatch) arg2;
                Intrinsics.checkNotNullParameter(latch, "$latch");
                try {
                    SyncManager syncManager = SyncManager.INSTANCE;
                    Intrinsics.checkNotNull(ctx);
                    syncManager.pullAndNotify(ctx, id);
                } finally {
                    // Counting down in finally releases the waiting thread even when the pull
                    // throws.
                    latch.countDown();
                }
                return;
            }
            case 18: {
                ImageView image = (ImageView) target;
                Intrinsics.checkNotNullParameter(image, "$image");
                ExecutorService ex = LogoLoader.EXECUTOR;
                // arg1 is the fallback TextView and arg2 the image bytes, both handed to the
                // loader to display.
                LogoLoader.showImageOrFallback(image, (TextView) arg1, (byte[]) arg2);
                return;
            }
            default: {
                ExecutorService ex = LogoLoader.EXECUTOR;
                String u = (String) target;
                Intrinsics.checkNotNullParameter(u, "$u");
                File f = (File) arg1;
                Intrinsics.checkNotNullParameter(f, "$f");
                ImageView image = (ImageView) arg2;
                Intrinsics.checkNotNullParameter(image, "$image");
                byte[] bytes = null;
                try {
                    // A download failure is logged with only the exception's class name and leaves
                    // bytes null.
                    bytes = LogoLoader.download(u);
                } catch (Exception e) {
                    Log.w("EagleTheme", "background download falhou: " + e.getClass().getSimpleName());
                }
                // Only bytes that pass the image check are stored and shown. A failed file write
                // is ignored, so the memory cache and the display still go ahead.
                if (bytes != null && LogoLoader.isValidImage(bytes)) {
                    try {
                        SessionFileIO.writeBytes(f, bytes);
                    } catch (Exception ignore) {
                    }
                    LogoLoader.CACHE.put(u, bytes);
                    // The view update is posted to the main handler with the same bytes that were
                    // cached under the URL.
                    LogoLoader.MAIN_HANDLER.post(
                            new BoundTask(image, 9, bytes));
                }
                return;
            }
        }
    }
}
