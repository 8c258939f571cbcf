/*
 * Runs one of six small jobs picked by type. Each job reads the int argument and casts the target
 * to the class it needs. Type 0 retries focusing a pending list position, and type 1 opens the
 * profile gate from a recharge screen. Type 2 makes a renewal request and posts the result through
 * the activity's handler. Type 3 logs a trailer error and shows a hint, type 4 updates a progress
 * bar and percent label, and any other type posts a JSON hit. Instance fields are final, so every
 * side effect lands on the target or the network.
 */
package app.ui;

import app.auth.AuthManager;
import app.crash.diagnostics.FlightRecorder;
import app.dns.HttpHelperKt;
import app.scheduling.DispatchTask;
import app.ui2.GuardedInvoker;
import app.ui2.VodApi;
import app.wrapper.TaggedHolder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import org.json.JSONObject;

import tv.eagle.ott.RechargeActivity;
import tv.eagle.ott.RenewActivity;
import tv.eagle.ott.TrailerActivity;
import tv.eagle.ott.UpdateActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

/** Runs one of several small tasks, selected by {@code type}, with an int argument and a target object. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the job in run; values 0 to 4 each have a case, and every other value falls to the
     * default branch.
     */
    public final int type;
    public final int arg;
    /**
     * Cast without checks in run, so a target that does not match the type's expected class fails
     * with ClassCastException.
     */
    public final Object target;

    /**
     * Same result as the other constructor; only the parameter order differs.
     */
    public TaskRunnable(Object target, int arg, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    public TaskRunnable(int arg, Object target, int type) {
        this.type = type;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.type;
        int i2 = this.arg;
        switch (i) {
            case 0: {
                ScrollHelper scrollHelper = (ScrollHelper) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scrollHelper, "this$0");
                // Acts only if this task's position is still the pending one, so a stale retry for
                // an older position is ignored.
                if (scrollHelper.pendingPosition == i2) {
                    TaggedHolder holder = (TaggedHolder) scrollHelper.listHolder;
                    RecyclerView.Adapter adapter = ((RecyclerView) holder.value).getAdapter();
                    // A null adapter counts as zero items, so any position is then out of range
                    // and the pending focus is cancelled.
                    if (i2 >= (adapter != null ? adapter.getItemCount() : 0)) {
                        scrollHelper.cancelPendingFocus();
                        return;
                    }
                    boolean attached = holder.isItemAttached(i2);
                    RecyclerView rv = (RecyclerView) holder.value;
                    if (attached) {
                        // Clearing the pending position and attempt count before focusing makes
                        // any queued retry for the same position a no-op.
                        scrollHelper.pendingPosition = -1;
                        scrollHelper.attempts = 0;
                        RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(i2);
                        if (viewHolder != null) {
                            View view = viewHolder.itemView;
                            if (view != null) {
                                view.requestFocus();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Not laid out yet: scroll towards it and retry until the attempt limit is hit.
                    int i3 = scrollHelper.attempts + 1;
                    scrollHelper.attempts = i3;
                    // With maxAttempts of 3, the fourth unattached try gives up; for example,
                    // attempts 1, 2 and 3 each scroll, and attempt 4 cancels.
                    if (i3 > scrollHelper.maxAttempts) {
                        scrollHelper.cancelPendingFocus();
                        return;
                    } else {
                        rv.smoothScrollToPosition(i2);
                        return;
                    }
                }
                return;
            }
            case 1: {
                GuardedInvoker guardedInvoker = (GuardedInvoker) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guardedInvoker, "$cb");
                Object obj = guardedInvoker.value;
                // Navigates only when a value is held and the argument matches the expected code;
                // otherwise nothing happens.
                if (obj != null && i2 == guardedInvoker.expected) {
                    RechargeActivity rechargeActivity = (RechargeActivity) obj;
                    Intent intent = new Intent(rechargeActivity, ProfileGateActivity.class);
                    rechargeActivity.startActivity(intent);
                    rechargeActivity.finish();
                    return;
                }
                return;
            }
            case 2: {
                RenewActivity renewActivity = (RenewActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renewActivity, "this$0");
                // Clears the activity's reference to this running renewal before doing the work.
                renewActivity.renewTask = null;
                String str = null;
                try {
                    AuthManager authManager = renewActivity.repo;
                    if (authManager == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    // Any failure while getting the token is swallowed and leaves the token null,
                    // which skips the API call below.
                    str = (String) authManager.getAccessToken(true).getFirst();
                } catch (Exception unused) {
                }
                JSONObject jSONObject = null;
                if (str != null) {
                    try {
                        jSONObject = renewActivity.api.renew(i2, renewActivity.subscriptionId, str);
                    } catch (Exception unused2) {
                    }
                }
                // Always posts, even when the token or the renewal call failed, so the handler
                // side receives a null result on failure.
                renewActivity.handler.post(new DispatchTask(renewActivity, 17, jSONObject));
                return;
            }
            case 3: {
                TrailerActivity trailerActivity = (TrailerActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trailerActivity, "this$0");
                // Writes the error code with the channel and video ids to logcat, then records the
                // same fields in the flight recorder.
                Log.w("PlayerLog", "trailer_inapp_error code=" + i2 + " chid=" + trailerActivity.channelId + " videoId=" + trailerActivity.videoId);
                FlightRecorder.log("TRAILER_ERROR", MapsKt.mapOf(new Pair("code", Integer.valueOf(i2)), new Pair("chid", trailerActivity.channelId), new Pair("videoId", trailerActivity.videoId)));
                trailerActivity.showHint();
                return;
            }
            case 4: {
                UpdateActivity updateActivity = (UpdateActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                ProgressBar progressBar = updateActivity.progressBar;
                // A missing progress bar throws before the label is touched, so the label is never
                // updated without the bar.
                if (progressBar == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                progressBar.setProgress(i2);
                TextView textView = updateActivity.percentView;
                if (textView != null) {
                    // The label shows the same integer as the bar, for example 42 becomes "42%".
                    textView.setText(i2 + "%");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pct");
                    throw null;
                }
            }
            default: {
                // In this branch the target is a type string and the argument is used as the
                // channel id.
                String str2 = (String) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "$type");
                try {
                    // Builds a body like {"chid":5,"type":"x"} and sends it without waiting for a
                    // response; any exception is dropped silently.
                    String body = new JSONObject().put("chid", i2).put("type", str2).toString();
                    HttpHelperKt.postFireAndForget$default(VodApi.hitEndpoint, body, 8000, 8000, 16);
                    return;
                } catch (Exception unused3) {
                    return;
                }
            }
        }
    }
}
