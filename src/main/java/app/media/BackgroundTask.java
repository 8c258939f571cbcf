/*
 * Dispatches a small set of background jobs through one switch in run(), each chosen by the
 * integer stored with a Context at construction. Several jobs re-enter the class with a new
 * instance and a different id: id 0 queues id 1 on a one-thread executor, id 4 posts id 3 to the
 * main looper, and id 5 may start id 6 on its own thread. The jobs write the runtime profile,
 * refresh or end the session, load the titles index from cache or network, cache the diagnostics
 * policy, retry a pending crash report and sync profile state. Many jobs catch their exceptions
 * and only log or drop them, so a failure ends that job without reaching the caller.
 */
package app.media;

import app.auth.AuthManager;
import filter.FilterRequest;
import app.config.DiagnosticsLevel;
import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.DiagPolicyStore;
import app.crash.diagnostics.FlightRecorder;
import app.diagnostics.DiagnosticsLevelParser;
import app.dns.TitlesIndex;
import app.dns.VodDataKt;
import androidx.profileinstaller.ProfileInstaller;
import app.profiles.ProfileScope;
import app.profiles.ProfileState;
import app.profiles.SyncFileFilter;
import app.profiles.SyncManager;
import app.profiles.SyncStore;
import app.session.ApiClient;
import app.session.FalseSupplier;
import app.session.NoSessionException;
import app.session.SessionStore;
import app.session.TokenProvider;
import app.strings.StringTable;
import app.sync.ProfileSyncManager;
import app.ui2.CacheUtils;
import app.ui2.VodIndexCache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import tv.eagle.ott.boot.BootActivity;

/**
 * Runs one of several small background jobs on a Context, picked by the
 * task id given at construction.
 */
public final class BackgroundTask implements Runnable {

  /**
   * Job ids read by run(); any id outside 0 to 10 takes the default branch, which does the same
   * active-profile pull as id 9.
   */
  public static final int TASK_DOWNLOAD_FILE_AS_TEXT = 0;
  public static final int TASK_GET_CACHED_EPG_PROGRAMS = 1;
  public static final int TASK_CHECK_AUTHENTICATION = 2;
  public static final int TASK_RESTART_MAIN_ACTIVITY = 3;
  public static final int TASK_LOGOUT = 4;
  public static final int TASK_PRELOAD_VOD_INDEX = 5;
  public static final int TASK_VOD_INDEX_REFRESH_DELAYED = 6;
  public static final int TASK_FETCH_AND_CACHE_POLICY = 7;
  public static final int TASK_TRY_SEND_PENDING_REPORT = 8;
  public static final int TASK_CLEAR_NEW_MARKS_FOR_PROFILE = 9;
  public static final int TASK_CLAIM_UNOWNED_ORPHANS = 10;

  /**
   * Fixed at construction, so each call to run() repeats the same job.
   */
  public final int taskId;
  /**
   * Most branches null-check this before use and throw if it is missing; in ids 2 and 4 that check
   * sits inside a try and its exception is caught.
   */
  public final Context context;

  /**
   * Only stores its arguments; no work starts until run() is called by an executor, a thread or a
   * Handler.
   */
  public BackgroundTask(Context context, int taskId) {
    this.taskId = taskId;
    this.context = context;
  }

  @Override
  public final void run() {
    // Each case ends with its own return, so no id falls through into the next.
    switch (taskId) {
      case TASK_DOWNLOAD_FILE_AS_TEXT: {
        // The executor keeps no core thread and has a zero keep-alive, so its single worker can
        // exit once the queued job finishes; a new executor is built on each run.
        Context ctx = context;
        // Hands the work to a single worker thread so this thread returns at once.
        new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>())
            .execute(new BackgroundTask(ctx, TASK_GET_CACHED_EPG_PROGRAMS));
        return;
      }
      case TASK_GET_CACHED_EPG_PROGRAMS: {
        // This executor runs each task inline, so writeProfile finishes on whichever thread runs
        // this job, such as the worker queued by id 0.
        java.util.concurrent.Executor httpGetJson = Runnable::run;
        ProfileInstaller.DiagnosticsCallback downloadPolicy = ProfileDiagnostics.NONE;
        Context ctx = context;
        ProfileInstaller.writeProfile(ctx, httpGetJson, downloadPolicy);
        return;
      }
      case TASK_CHECK_AUTHENTICATION: {
        Context ctx = context;
        try {
          Intrinsics.checkNotNull(ctx);
          // Any exception from building the manager or from the refresh, including a null context,
          // is dropped, so this job never reports failure.
          AuthManager authManager = new AuthManager(ctx, FalseSupplier.FALSE_INSTANCE);
          authManager.refreshIfStale(new FilterRequest(5));
          return;
        } catch (Exception e) {
          return;
        }
      }
      case TASK_RESTART_MAIN_ACTIVITY: {
        Context ctx = context;
        Intrinsics.checkNotNull(ctx);
        // When queued by id 4 this runs on the main looper rather than on the background thread.
        Intent intent = new Intent(ctx, BootActivity.class).addFlags(268468224);
        ctx.startActivity(intent);
        return;
      }
      case TASK_LOGOUT: {
        Context ctx = context;
        try {
          Intrinsics.checkNotNull(ctx);
          new AuthManager(ctx, FalseSupplier.FALSE_INSTANCE).signOut();
        } catch (Exception e) {
          // Go on to the login screen whatever happened.
        }
        // The restart is queued as id 3 only after signOut has returned or thrown.
        new Handler(Looper.getMainLooper()).post(new BackgroundTask(ctx, TASK_RESTART_MAIN_ACTIVITY));
        return;
      }
      case TASK_PRELOAD_VOD_INDEX: {
        Context ctx = context;
        Intrinsics.checkNotNullParameter(ctx, StringTable.get(-163479969645543L));
        // The enabled flag, guarded by the class lock, lets one load run at a time: a call made
        // while a load is in progress returns at once, and the finally block clears the flag on
        // every exit from the try, exceptions included.
        synchronized (BackgroundTask.class) {
          if (VodIndexCache.enabled) return;
          VodIndexCache.enabled = true;
        }
        // t0 is the base for every timing below; each logged duration is a difference from it or
        // between later stamps.
        final long t0 = System.currentTimeMillis();
        FlightRecorder.log(
            "VOD_INDEX_START",
            MapsKt.mapOf(
                new Pair<>("indexType", "titles"),
                new Pair<>("source", "auto")));
        try {
          String processedGen = null;
          // A failing read of the processed cache counts as a miss rather than ending the load.
          try { processedGen = VodIndexCache.loadProcessedCache(ctx); } catch (Exception ignored) {}
          // Three outcomes follow: a processed snapshot marks the index ready without parsing;
          // otherwise a raw cached index is parsed and published, and the network refresh runs
          // whether the raw read hit, was invalid or missed.
          if (processedGen != null) {
            // Processed snapshot: nothing to parse.
            final long tReady = System.currentTimeMillis();
            VodIndexCache.ready = true;
            VodIndexCache.lastGeneratedAt = processedGen;
            // With no parse step, read time and time-to-ready are the same value, and parse and
            // publish are logged as 0.
            final long dur = tReady - t0;
            android.util.Log.i("EagleVod", "VOD_CACHE_HIT source=cache_processed vod_cache_read_ms=" + dur + " vod_parse_ms=0 vod_index_publish_ms=0 vod_time_to_ready_ms=" + dur);
            FlightRecorder.log(
                "VOD_INDEX_RESULT",
                MapsKt.mapOf(
                    new Pair<>("indexType", "titles"),
                    new Pair<>("result", "success"),
                    new Pair<>("count", VodIndexCache.titlesById.size()),
                    new Pair<>("source", "cache"),
                    new Pair<>("detail", "cache_processed"),
                    new Pair<>("bytes", (Integer) null),
                    new Pair<>("durationMs", dur)));
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("vod_index_count", VodIndexCache.titlesById.size());
            // A cache younger than the TTL (1800 s) skips the network rebuild; an older
            // one is refreshed on a separate thread after a delay.
            Long ageSec = CacheUtils.getVodCacheAgeSeconds(ctx);
            // Example: ageSec 600 takes the fresh branch; ageSec 1800, or null when no age is
            // known, takes the stale branch, and a null age is logged as -1.
            if (ageSec != null && ageSec < 1800L) {
              android.util.Log.i("EagleVod", "VOD_CACHE_FRESH age_sec=" + ageSec + " ttl_sec=1800 -- sem rebuild de rede neste boot");
            } else {
              android.util.Log.i("EagleVod", "VOD_CACHE_STALE age_sec=" + (ageSec != null ? ageSec.longValue() : -1L) + " ttl_sec=1800 -- refresh adiado 20s (fora da janela crítica do boot)");
              // The deferred refresh runs as id 6 on a new thread, so this load and its enabled
              // flag finish without waiting for it.
              Thread refreshThread = new Thread(new BackgroundTask(ctx, TASK_VOD_INDEX_REFRESH_DELAYED), "vod-index-refresh-deferred");
              refreshThread.start();
            }
          } else {
            String raw = null;
            try { raw = CacheUtils.loadVodIndex(ctx); } catch (Exception ignored) {}
            if (raw != null) {
              final long tRead = System.currentTimeMillis();
              // A null result marks the cached text unusable; it is logged and control falls
              // through to the network refresh below.
              TitlesIndex parsed = VodDataKt.parseTitlesIndex(raw);
              if (parsed == null) {
                android.util.Log.w("EagleVod", "VOD_CACHE_INVALID -- descartando, segue pra rede");
                FlightRecorder.log(
                        "VOD_INDEX_ERROR",
                        MapsKt.mapOf(new Pair<>("indexType", "titles"), new Pair<>("stage", "cache"), new Pair<>("exceptionClass", null), new Pair<>("safeErrorCode", null), new Pair<>("detail", "cache_invalid")));
              } else {
                final long tParse = System.currentTimeMillis();
                VodIndexCache.buildIndex(parsed);
                final long tPublish = System.currentTimeMillis();
                VodIndexCache.ready = true;
                VodIndexCache.lastGeneratedAt = parsed.generatedAt;
                // Example: read done at t0+40, parse at t0+90 and publish at t0+100 log read 40,
                // parse 50, publish 10 and time-to-ready 100 ms.
                android.util.Log.i("EagleVod", "VOD_CACHE_HIT source=cache_raw vod_cache_read_ms=" + (tRead - t0) + " vod_parse_ms=" + (tParse - tRead) + " vod_index_publish_ms=" + (tPublish - tParse) + " vod_time_to_ready_ms=" + (tPublish - t0));
                FlightRecorder.log(
                    "VOD_INDEX_RESULT",
                    MapsKt.mapOf(
                        new Pair<>("indexType", "titles"),
                        new Pair<>("result", "success"),
                        new Pair<>("count", VodIndexCache.titlesById.size()),
                        new Pair<>("source", "cache"),
                        new Pair<>("detail", "cache_raw"),
                        new Pair<>("bytes", raw.length()),
                        new Pair<>("durationMs", tPublish - t0)));
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("vod_index_count", VodIndexCache.titlesById.size());
              }
            } else {
              android.util.Log.i("EagleVod", "VOD_CACHE_MISS");
            }
            // Runs after both raw-cache outcomes and after a miss, passing the load's start time
            // t0.
            VodIndexCache.refreshFromNetwork(ctx, t0);
          }
        } catch (Exception e) {
          // Any exception in the load is logged by class name only and recorded as a load-stage
          // error; the finally block still clears the flag.
          android.util.Log.w("EagleVod", "VodIndex.load falhou: " + e.getClass().getSimpleName());
          FlightRecorder.log(
              "VOD_INDEX_ERROR",
              MapsKt.mapOf(
                  new Pair<>("indexType", "titles"),
                  new Pair<>("stage", "load"),
                  new Pair<>("exceptionClass", e.getClass().getSimpleName()),
                  new Pair<>("safeErrorCode", null),
                  new Pair<>("detail", null)));
        } finally {
          synchronized (BackgroundTask.class) {
            VodIndexCache.enabled = false;
          }
        }
        return;

      }
      case TASK_VOD_INDEX_REFRESH_DELAYED: {
        Context ctx = context;
        // An interrupt during the 20 s wait ends the job without any refresh.
        Intrinsics.checkNotNullParameter(ctx, "$ctx");
        // Waits 20 s before rebuilding the index from the network.
        try { Thread.sleep(20000L); } catch (InterruptedException ignored) { return; }
        // The start time passed is taken after the wait, not when the job began.
        VodIndexCache.refreshFromNetwork(ctx, System.currentTimeMillis());
        return;

      }
      case TASK_FETCH_AND_CACHE_POLICY: {
        Context ctx = context;
        Intrinsics.checkNotNullParameter(ctx, "$context");
        // Best-effort diagnostics-policy fetch with the signed-in session token.
        // Any failure keeps the cached policy (fail-safe).
        try {
          String token;
          // A missing session ends the job quietly through the inner catch; every other failure, a
          // token error included, reaches the outer catch and is logged.
          try {
            Context appCtx = ctx.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appCtx, "ctx");
            SessionStore sessionStore = new SessionStore(appCtx);
            ApiClient apiClient = new ApiClient(appCtx);
            TokenProvider tokenProvider = new TokenProvider(apiClient, sessionStore);
            token = TokenProvider.getAccessToken(tokenProvider, false, null, 7);
          } catch (NoSessionException e) {
            return; // not signed in yet — keep cached policy (fail-safe)
          }
          ApiClient api = new ApiClient(ctx);
          Intrinsics.checkNotNullParameter(StringTable.get(-146197021246439L), token);
          // The reply is a pair of HTTP status and JSON body; a non-200 status is turned into an
          // exception by parseError and thrown, so it also ends in the outer catch with the stored
          // policy unchanged.
          Pair sendRequest = ApiClient.sendRequest(api, StringTable.get(-146145481638887L), StringTable.get(-146128301769703L), null, token, null, 224);
          int intValue = ((Number) sendRequest.getFirst()).intValue();
          JSONObject jsonObject = (JSONObject) sendRequest.getSecond();
          if (intValue != 200) {
            throw ApiClient.parseError(intValue, jsonObject);
          }
          // Whenever the parser returns null for the level text, OFF is stored instead.
          DiagnosticsLevel diagnosticsLevel2 = DiagnosticsLevelParser.fromName(jsonObject.optString("level", ""));
          if (diagnosticsLevel2 == null) {
            diagnosticsLevel2 = DiagnosticsLevel.OFF;
          }
          String optString = jsonObject.optString("source", "default");
          // Example: an expiresAt that is absent, blank or the literal text null is saved as a
          // null expiry; an absent source is saved as default.
          String optString1 = jsonObject.optString("expiresAt", "");
          Intrinsics.checkNotNull(optString1);
          if (kotlin.text.StringsKt.isBlank(optString1) || optString1.equals("null")) {
            optString1 = null;
          }
          Intrinsics.checkNotNull(optString);
          // The policy is saved only after every field is resolved, so a failure before this call
          // leaves the stored policy untouched.
          DiagPolicyStore.save(ctx, diagnosticsLevel2, optString, optString1);

        } catch (Exception e) {
          // Fail-safe: keep the previously cached policy, but log the failure.
          Log.w("DiagPolicy", "fetchAndCache falhou (mantém cache anterior): " + e.getClass().getSimpleName());
        }
        return;

      }
      case TASK_TRY_SEND_PENDING_REPORT: {
        Context ctx = context;
        Intrinsics.checkNotNullParameter(ctx, "$context");
        // Retry do relatório pendente sem requerer nova anormalidade
        try {
          Context appCtx = ctx.getApplicationContext();
          // The pending report is a JSON file in the app files directory; when the file is absent
          // the job does nothing.
          java.io.File pendFile = new java.io.File(appCtx.getFilesDir(), "pending_abnormal_exit.json");
          if (pendFile.exists()) {
            String json = app.reader.SessionFileIO.readText(pendFile);
            org.json.JSONObject pend = new org.json.JSONObject(json);
            int retry = pend.optInt("retryCount", 0);
            // Retry cap: a report whose retryCount is already 3 or more is deleted unsent.
            // Example: retryCount 2 that fails again is written back as 3, and the next run
            // deletes the file.
            if (retry >= 3) { pendFile.delete(); return; }
            String pendingReportId = pend.optString("reportId", "");
            // A blank id gets a random UUID that is written back before the upload, so later
            // retries send the same id.
            if (kotlin.text.StringsKt.isBlank(pendingReportId)) {
              pendingReportId = java.util.UUID.randomUUID().toString();
              pend.put("reportId", pendingReportId);
              String updatedPendingJson = pend.toString();
              Intrinsics.checkNotNullExpressionValue(updatedPendingJson, "toString(...)");
              app.reader.SessionFileIO.writeText(pendFile, updatedPendingJson);
            }
            // Negative or absent channel ids become null; durationMs and gen default to -1 when
            // absent.
            int pendNewChid2 = pend.optInt("newChid", -1);
            Integer pendNewChid  = pendNewChid2 >= 0 ? Integer.valueOf(pendNewChid2) : null;
            int pendPrevChid1 = pend.optInt("prevChid", -1);
            Integer pendPrevChid = pendPrevChid1 >= 0 ? Integer.valueOf(pendPrevChid1) : null;
            Intrinsics.checkNotNull(pendingReportId);
            String optString1 = pend.optString("prevSessionId", "");
            Intrinsics.checkNotNullExpressionValue(optString1, "optString(...)");
            String optString = pend.optString("engine", "ijk");
            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
            long optLong1 = pend.optLong("durationMs", -1L);
            long optLong2 = pend.optLong("gen", -1L);
            String optString2 = pend.optString("message", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
            // The file is removed only when the upload reports success; a false result keeps it
            // with retryCount raised by one.
            boolean ok = CrashDiagnostics.INSTANCE.uploadAbnormalExit(ctx, pendingReportId, optString1, optString, pendNewChid, pendPrevChid, optLong1, optLong2, optString2, pend.optJSONObject("nativos"));
            if (ok) { pendFile.delete(); }
            else {
              pend.put("retryCount", retry + 1);
              String updatedPendingJson2 = pend.toString();
              Intrinsics.checkNotNullExpressionValue(updatedPendingJson2, "toString(...)");
              app.reader.SessionFileIO.writeText(pendFile, updatedPendingJson2);
            }
          }
        } catch (Exception e) {
          // An exception thrown before the raised count is written back leaves retryCount as it
          // was, so such failures do not count toward the cap.
          Log.w("CrashDiagnostics", "trySendPendingReport falhou: " + e.getMessage());
        }
        return;

      }
      case TASK_CLEAR_NEW_MARKS_FOR_PROFILE: {
        Context app = context;
        Intrinsics.checkNotNull(app);
        // Pulls sync state for the active profile only; with no active profile the job does
        // nothing, and the default branch does the same work.
        String profile = ProfileScope.getActiveId(app);
        if (profile != null) {
          SyncManager.INSTANCE.pullAndNotify(app, profile);
        }
        return;

      }
      case TASK_CLAIM_UNOWNED_ORPHANS: {
        // For every other profile stored on this device: give profiles without an
        // origin this device's origin, then push the pending changes of every
        // profile owned by this origin.
        Context app = context;
        Intrinsics.checkNotNull(app);
        ProfileSyncManager profileSyncFor = SyncManager.INSTANCE.getOrCreateSync(app);
        // Profiles whose stored account is set and differs from origin are neither claimed nor
        // pushed.
        String origin = SyncManager.resolveAccountId(app);
        String active = ProfileScope.getActiveId(app);
        SyncStore store = (SyncStore) profileSyncFor.store;
        // listFiles returns null when the directory cannot be listed; that case is treated as no
        // stored profiles.
        File[] files = ((File) store.storage).listFiles(new SyncFileFilter());
        if (files == null) {
          files = new File[0];
        }
        ArrayList arrayList = new ArrayList(files.length);
        for (File file : files) {
          String name = file.getName();
          Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
          // Example: a file named profile_sync_abc.json yields the id abc.
          arrayList.add(kotlin.text.StringsKt.removeSuffix(kotlin.text.StringsKt.removePrefix(name, "profile_sync_"), ".json"));
        }
        Iterator result = arrayList.iterator();
        while (true) {
          if (!result.hasNext()) {
            break;
          }
          String id = (String) result.next();
          // The active profile is never claimed or pushed by this job.
          if (Intrinsics.areEqual(id, active)) {
            continue;
          }
          // Each profile is handled in its own try, so a Throwable from one profile does not stop
          // the loop over the rest.
          try {
            ProfileState profile = profileSyncFor.getProfile(id);
            String orphanCheck = profile.account;
            boolean shouldPush = false;
            // An orphan gets origin as its account, and its snapshot is written before the push.
            if (orphanCheck == null) {
              profile.account = origin;
              store.writeSnapshot(profile);
              shouldPush = true;
            } else if (orphanCheck.equals(origin)) {
              shouldPush = true;
            }
            if (shouldPush) {
              profileSyncFor.pushPending(profile);
            }
          } catch (Throwable ignored) {
          }
        }
        return;

      }
      default: {
        Context app = context;
        Intrinsics.checkNotNullParameter(app, "$app");
        String profile = ProfileScope.getActiveId(app);
        if (profile != null) {
          SyncManager.INSTANCE.pullAndNotify(app, profile);
        }
        return;
      }
    }
  }
}
