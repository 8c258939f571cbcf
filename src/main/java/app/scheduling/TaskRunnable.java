/*
 * Runs one of many small jobs chosen by an integer id, each reading its own typed argument from a
 * single payload object. Callers build an instance with an id and a payload, and run then executes
 * that job once on whatever thread calls it, casting the payload to the type that id expects. The
 * jobs fall into groups: notifying the listener lists held by RemoteConfig, ThemeManager,
 * NavManager and HeroLoader; requesting focus, layout or a collapse on views; refreshing auth
 * state and caches; and fetching data whose result is posted back through an activity's handler.
 * An id without a case of its own falls to the default branch, which treats the payload as a
 * RuntimeTheme.
 */
package app.scheduling;

import app.util2.AppUtils;
import app.catalog.HeroLoader;
import app.catalog.Section;
import app.dns.HttpHelperKt;
import app.dns.VodDataKt;
import app.util.AppConfig;
import app.auth.AuthManager;
import kotlin.Lazy;
import app.crash.diagnostics.FlightRecorder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import app.identifier.AuthUtils;
import app.nav.NavManager;
import app.nav.NavState;
import app.config.DiagnosticsLevel;
import app.config.RemoteConfig;
import app.session.AuthResult;
import app.session.ReportEndpoint;
import app.session.RuntimeCredentials;
import state.SessionState;
import app.support.MultiTaskRunnable;
import app.playback.telemetry.EngineController;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.ui2.CacheManager;
import app.ui2.EpisodeViewHolder2;
import app.ui2.ScheduleAdapter;
import app.ui2.SubscriptionResultTask;
import app.ui2.VodIndexCache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.support.v4.media.session.b_2;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.OttApp;
import tv.eagle.ott.RechargeActivity;
import tv.eagle.ott.RenewActivity;
import tv.eagle.ott.SubscriptionExpiredActivity;
import tv.eagle.ott.VodActivity;
import tv.eagle.ott.navigation.AdaptiveNavTabs;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any id not listed among the cases takes the default theme branch.
     */
    public final int taskId;
    /**
     * Argument for the selected branch; its runtime type must match that branch's cast, or run
     * throws ClassCastException.
     */
    public final Object payload;

    public TaskRunnable(final int taskId, final Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Case order does not matter here: the default placed among the cases still matches only
        // ids that no case lists, for example 3 or 5.
        switch (this.taskId) {
            case 17: {
                final app.config.AppConfig snapshot = (app.config.AppConfig)this.payload;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener that adds or
                // removes listeners during the loop causes no ConcurrentModificationException;
                // each call's Exception is caught and logged so one failing observer does not stop
                // the rest.
                for (final Function1 listener : (CopyOnWriteArrayList<Function1>) (CopyOnWriteArrayList) RemoteConfig.listeners) {
                    try {
                        listener.invoke(snapshot);
                    }
                    catch (Exception ex) {
                        Log.w("StreamConfig", "observer erro");
                    }
                }
                return;
            }
            case 12: {
                final AuthManager repo = (AuthManager)this.payload;
                // A failing status fetch is swallowed and does not stop the cache work below.
                try {
                    repo.fetchStatus();
                }
                catch (final Throwable t) {
                    kotlin.ResultKt.createFailure(t);
                }
                try {
                    SessionState.refreshed = true;
                    CacheManager.clearCaches();
                    final ConcurrentHashMap titlesById = VodIndexCache.titlesById;
                    // Preloading is skipped while the index is already ready or a refresh is under
                    // way, so this branch does not start a second load.
                    if (!VodIndexCache.ready && !VodIndexCache.refreshing) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        RuntimeCredentials validCredentials = null;
                        final RuntimeCredentials credentials = AppConfig.credentials;
                        // Credentials count as valid only strictly before their expiry: with
                        // expiresAtMs 1000, a clock of 999 passes and 1000 does not.
                        if (credentials != null && currentTimeMillis < credentials.expiresAtMs) {
                            validCredentials = credentials;
                        }
                        // Preload also needs the credentials to carry an enabled iptv section;
                        // null credentials or a null iptv skip it.
                        if (validCredentials != null && validCredentials.iptv != null && validCredentials.iptv.enabled) {
                            CacheManager.preload();
                        }
                    }
                }
                catch (final Throwable t) {
                    kotlin.ResultKt.createFailure(t);
                }
                return;
            }
            default: {
                final RuntimeTheme validated = (RuntimeTheme)this.payload;
                // Same snapshot iteration as task 17, but a listener's Exception is dropped
                // without logging.
                for (final Function1 listener : (CopyOnWriteArrayList<Function1>) ThemeManager.listeners) {
                    try {
                        listener.invoke(validated);
                    }
                    catch (Exception ex) {}
                }
                return;
            }
            case 9: {
                // The row is read from a shared Ref holder only when this runs, so it may still be
                // null if none was stored; then nothing gets focus.
                final Ref.ObjectRef focusRow = (Ref.ObjectRef)this.payload;
                final View row = (View) focusRow.element;
                if (row != null) {
                    row.requestFocus();
                }
                return;
            }
            case 4: {
                ((DefaultAnalyticsCollector)this.payload).release();
                return;
            }
            case 13: {
                final RenewActivity activity = (RenewActivity)this.payload;
                // The fetch runs on the calling thread; a null token and a thrown fetch both leave
                // response null.
                final String token = activity.loadToken();
                JSONObject response;
                if (token != null) {
                    try {
                        response = activity.client.fetchPlans(activity.endpoint, token);
                    }
                    catch (final Exception ignored) {
                        response = null;
                    }
                }
                else {
                    response = null;
                }
                // plans is null when response is null or has no array under "plans"; both values
                // go to the handler as task 9 of MultiTaskRunnable, so it receives a result even
                // on failure.
                final JSONArray plans = (response == null) ? null : response.optJSONArray("plans");
                activity.handler.post((Runnable)new MultiTaskRunnable(activity, response, plans, 9));
                return;
            }
            case 18: {
                final File file = (File)this.payload;
                // The trim limit is 150 at VERBOSE diagnostics and 50 at any other level.
                FlightRecorder.trimTo(file, (FlightRecorder.level == DiagnosticsLevel.VERBOSE) ? 150 : 50);
                return;
            }
            case 7: {
                final ScheduleAdapter adapter = (ScheduleAdapter)this.payload;
                // Cleared before any check, so it is null even on the early returns below.
                adapter.pendingRefresh = null;
                final RecyclerView recyclerView = adapter.recyclerView;
                if (recyclerView != null) {
                    // Items are rebound only when the list is idle (scroll state 0) and has no
                    // pending adapter updates. Otherwise the refresh is retried later through scheduleRefresh.
                    if (recyclerView.getScrollState() == 0 && !recyclerView.hasPendingAdapterUpdates()) {
                        LinearLayoutManager linearLayoutManager;
                        // Only a LinearLayoutManager can report visible positions here; any other
                        // layout manager ends the refresh without a retry.
                        if (!((recyclerView.getLayoutManager() instanceof LinearLayoutManager)) || (linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager()) == null) {
                            return;
                        }
                        // The first and last visible children's adapter positions, -1 when none.
                        int first = linearLayoutManager.findFirstVisibleItemPosition();
                        int last = linearLayoutManager.findLastVisibleItemPosition();
                        // With first 3 and last 7 the range below covers positions 3 through 7,
                        // five items; an empty list gives -1 and ends here.
                        if (first == -1 || last < first) {
                            return;
                        }
                        // Passing payloadMarker delivers it in the payload list of
                        // onBindViewHolder, so the adapter can tell this refresh apart from a full
                        // rebind.
                        adapter.notifyItemRangeChanged(first, last - first + 1, ScheduleAdapter.payloadMarker);
                    }
                    else {
                        ScheduleAdapter.scheduleRefresh(adapter);
                    }
                }
                return;
            }
            case 22: {
                final NavState navState = (NavState)this.payload;
                // Same snapshot iteration as above; a listener's Exception is dropped.
                for (final Function1 listener : (CopyOnWriteArrayList<Function1>) NavManager.listeners) {
                    try {
                        listener.invoke(navState);
                    }
                    catch (Exception ex) {}
                }
                return;
            }
            case 19: {
                final Toolbar toolbar = (Toolbar)this.payload;
                toolbar.collapseActionView();
                return;
            }
            case 24: {
                final EngineController controller = (EngineController)this.payload;
                try {
                    // Any Throwable from update, errors included, is swallowed.
                    controller.update();
                }
                catch (final Throwable ignored) {}
                return;
            }
            case 2: {
                final Activity activity = (Activity)this.payload;
                // A finishing activity is left alone and never recreated. androidx restarts it
                // through the activity thread on API 26 and 27 and with recreate() otherwise.
                if (!activity.isFinishing()) {
                    ActivityCompat.recreate(activity);
                }
                return;
            }
            case 14: {
                final SubscriptionExpiredActivity activity = (SubscriptionExpiredActivity)this.payload;
                // Unlike task 12, an exception from fetchStatus here is not caught, so it leaves
                // run and no result is posted.
                final AuthResult result = activity.repo.fetchStatus();
                // The result goes back through the activity's handler as task 1 of
                // SubscriptionResultTask.
                activity.handler.post((Runnable)new SubscriptionResultTask(activity, result, 1));
                return;
            }
            case 8: {
                ((EpisodeViewHolder2)this.payload).itemView.requestFocus();
                return;
            }
            case 11: {
                ((EditText)this.payload).requestFocus();
                return;
            }
            case 15: {
                ((LinearLayout)this.payload).requestFocus();
                return;
            }
            case 10: {
                OttApp.runStartupTask((OttApp)this.payload);
                return;
            }
            case 21: {
                ((AdaptiveNavTabs)this.payload).requestLayout();
                return;
            }
            case 20: {
                final Section section = (Section)this.payload;
                // Listeners receive the section under the same snapshot iteration; their failures
                // are dropped.
                for (final Function1 listener : (CopyOnWriteArrayList<Function1>) HeroLoader.listeners) {
                    try {
                        listener.invoke(section);
                    }
                    catch (Exception ex) {}
                }
                return;
            }
            case 16: {
                final String body = (String)this.payload;
                try {
                    // Read only to force class initialization
                    final Lazy client = HttpHelperKt.client;
                    // Posts the body to the report URL through the generated default-arguments
                    // overload with 0, 0 and 28; any Exception, including one from initializing
                    // the helper, is dropped.
                    HttpHelperKt.postFireAndForget$default(ReportEndpoint.reportUrl, body, 0, 0, 28);
                }
                catch (Exception ex) {}
                return;
            }
        }
    }
}
