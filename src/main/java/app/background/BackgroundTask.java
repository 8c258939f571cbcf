/*
 * Runs one of eleven unrelated jobs, picked by an integer kind, each handed its inputs through
 * four untyped slots fixed at construction. The jobs cover several areas: forwarding a
 * media-source event, refreshing a title cache, sizing a lineup pitch, and applying standings or a
 * channel catalog to MainActivity. Others gate a prepared stream by ticket, look up title info,
 * decide where a session should go, create or rename a profile, handle the gate activity's result,
 * and download a logo. The class holds no state of its own beyond those slots. Jobs that do slow
 * work hand their results back through a main-thread handler post or runOnUiThread rather than
 * touching views directly.
 */
package app.background;


import app.auth.AuthManager;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import app.ui2.EpgCache;
import app.ui2.TitleDiskCache;
import app.ui2.CallbackInvoker;
import app.ui2.TmdbEnricher;
import app.ui2.StreamCredentials;
import app.ui2.TmdbInfo;
import app.ui2.Channel;

import app.session.FalseSupplier;
import app.session.Decision;
import app.session.Destination;
import app.session.SessionRouter;

import app.scheduling.DispatchTask;

import app.fixtures.LineupTeam;

import app.iptv.ChannelCatalogBuilder;

import app.tasks.CancelToken;

import app.dns.ApiCallLambda;

import app.theme.LogoLoader;

import app.support.MultiTaskRunnable;

import app.profiles.ProfileRepository;
import app.profiles.GateTask;
import app.profiles.Profile;

import app.playback.telemetry.PlayerControl;
import app.playback.telemetry.SessionMarks;
import app.playback.telemetry.SourceTracker;
import app.playback.telemetry.StreamType;

import playback.LeaseApiCall;

import app.strings.StringTable;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

// Runnable whose body is chosen by dispatchKind; the four slots hold that body's captured values.
public final class BackgroundTask implements Runnable {
    /**
     * Selects the case in run(); 1 to 10 each have a case, and any other value, including 0, falls
     * to the logo-download default.
     */
    public final int dispatchKind;
    /**
     * The four slots are plain Object, so each case casts them to the types it expects; a caller
     * that puts values in the wrong slot order gets a ClassCastException when run() executes, not
     * at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The kind comes last even though it is stored first; the four values are passed in the same
     * order as the slots.
     */
    public BackgroundTask(Object first, Object second, Object third, Object fourth, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        byte[] bArrD;
        AuthManager authManager = null;
        switch (this.dispatchKind) {
            // Forwards an upstream-discarded event to the listener in the second slot, taking the
            // window index from the dispatcher in the first slot.
            case 1:
                ((MediaSourceEventListener) this.second).onUpstreamDiscarded(((MediaSourceEventListener.EventDispatcher) this.first).windowIndex, (MediaSource.MediaPeriodId) this.third, (MediaLoadData) this.fourth);
                break;
            case 2:
                Context context = (Context) this.first;
                String str2 = (String) this.second;
                String str3 = (String) this.third;
                kotlin.jvm.functions.Function0 valueProvider = (kotlin.jvm.functions.Function0) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, StringTable.get(-161822112269287L));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, StringTable.get(-161809227367399L));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, StringTable.get(-161796342465511L));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueProvider, StringTable.get(-161757687759847L));
                try {
                    // Priority 10 is Android's background thread priority, so this refresh yields
                    // to UI work.
                    android.os.Process.setThreadPriority(10);
                    TitleDiskCache.INSTANCE.getClass();
                    // The returned count is taken as the number of titles refreshed; only a
                    // positive count triggers the follow-up steps below.
                    int iRefreshFromUrl = TitleDiskCache.refreshFromUrl(context, str2, str3);
                    if (iRefreshFromUrl > 0) {
                        Object obj = TitleDiskCache.lock;
                        // The in-memory cache is cleared while holding TitleDiskCache.lock, so
                        // readers that also take that lock do not see a half-cleared map.
                        synchronized (obj) {
                            TitleDiskCache.memoryCache.clear();
                        }
                        EpgCache.instance.getClass();
                        // The timestamp is written only after the memory cache is cleared, and the
                        // callback is invoked last, so it sees the fresh data and the new
                        // timestamp.
                        EpgCache.writeTimestamp(context);
                        Log.i(StringTable.get(-161701853184999L), StringTable.get(-161671788413927L) + iRefreshFromUrl + StringTable.get(-162144234816487L));
                        valueProvider.invoke();
                    }
                } catch (Exception e2) {
                    // Only the exception's class name is logged, not its message.
                    Log.w(StringTable.get(-162058335470567L), StringTable.get(-162028270699495L).concat(e2.getClass().getSimpleName()));
                } finally {
                    // The flag is reset in finally, so it returns to false whether the refresh
                    // succeeded, found nothing or threw.
                    TitleDiskCache.initialized = false;
                }
                break;
            case 3:
                FrameLayout frameLayout = (FrameLayout) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(frameLayout, "$pitch");
                MainActivity mainActivity = (MainActivity) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int width = frameLayout.getWidth();
                // The pitch height is capped at 58% of its width; for example, a width of 1000
                // gives a cap of 580.
                int i2 = (int) (width * 0.58f);
                View view = mainActivity.infoScroll;
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("infoScroll");
                    throw null;
                }
                // The candidate height is the info panel height less 24 dp, raised to at least 300
                // dp, then lowered to the 58% cap. With dp(300) returning 300, a panel of 424
                // gives 400, the floor keeps 400, and a width of 1000 leaves it at 400.
                int height2 = view.getHeight() - mainActivity.dp(24);
                int height = mainActivity.dp(300);
                if (height2 >= height) {
                    height = height2;
                }
                if (i2 <= height) {
                    height = i2;
                }
                // Height is set on the existing layout params and requestLayout is called, so the
                // new size applies on the next layout pass.
                frameLayout.getLayoutParams().height = height;
                frameLayout.requestLayout();
                LineupTeam lineupTeam = (LineupTeam) this.third;
                // Either team may be null; each non-null team is laid out on the same pitch, with
                // false for the first team and true for the second.
                if (lineupTeam != null) {
                    mainActivity.layoutChannelGrid(frameLayout, lineupTeam.players, false, width, height);
                }
                LineupTeam lineupTeam2 = (LineupTeam) this.fourth;
                if (lineupTeam2 != null) {
                    mainActivity.layoutChannelGrid(frameLayout, lineupTeam2.players, true, width, height);
                }
                break;
            case 4:
                MainActivity mainActivity2 = (MainActivity) this.first;
                String str4 = (String) this.second;
                List list = (List) this.third;
                LinearLayout linearLayout = (LinearLayout) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str4, "$key");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$result");
                // The key is removed from historySet before the destroyed check, so it is cleared
                // even when the activity is already gone.
                mainActivity2.historySet.remove(str4);
                if (!mainActivity2.isDestroyed()) {
                    // Empty results are never cached, so a later request for the same key is not
                    // served an empty list from channelCache2.
                    if (!list.isEmpty()) {
                        mainActivity2.channelCache2.put(str4, list);
                    }
                    // The panel is redrawn only when the football view is open and still showing
                    // the channel this result was fetched for; results for any other channel are
                    // only cached.
                    if (mainActivity2.footballOpen && kotlin.jvm.internal.Intrinsics.areEqual(mainActivity2.currentChannelName, str4)) {
                        if (list.isEmpty()) {
                            linearLayout.removeAllViews();
                            mainActivity2.addInfoLine(linearLayout, "Classificação indisponível agora.");
                        } else {
                            mainActivity2.showStandings(mainActivity2.channelFilter);
                        }
                    }
                }
                break;
            case 5:
                MainActivity mainActivity3 = (MainActivity) this.first;
                StreamCredentials streamCredentials = (StreamCredentials) this.second;
                HashMap map = (HashMap) this.third;
                ChannelCatalogBuilder channelCatalogBuilder = (ChannelCatalogBuilder) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamCredentials, "$c");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "$map");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelCatalogBuilder, "$variants");
                // The catalog is applied only if the credentials have not changed since the work
                // started and the activity is alive, so results fetched under older credentials
                // are dropped.
                if (kotlin.jvm.internal.Intrinsics.areEqual(mainActivity3.credentials, streamCredentials) && mainActivity3.isAlive()) {
                    // Clearing before putAll replaces the whole index rather than merging into it.
                    mainActivity3.catalogIndex.clear();
                    mainActivity3.catalogIndex.putAll(map);
                    mainActivity3.epgCache = channelCatalogBuilder;
                    if (mainActivity3.isRestricted()) {
                        View view2 = mainActivity3.osd;
                        if (view2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("osd");
                            throw null;
                        }
                        // A visibility of 0 is View.VISIBLE; channel info is refreshed only when
                        // the OSD is showing, no tab is open and a channel is current.
                        if (view2.getVisibility() == 0 && mainActivity3.currentTab == null) {
                            Channel channel = mainActivity3.currentChannel;
                            if (channel != null) {
                                mainActivity3.showChannelInfo(channel);
                            }
                        }
                    }
                }
                break;
            case 6:
                MainActivity mainActivity4 = (MainActivity) this.first;
                Integer num = (Integer) this.second;
                String str5 = (String) this.third;
                String str6 = (String) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity4, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str5, "$url");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str6, "$hls");
                if (mainActivity4.isAlive()) {
                    SourceTracker sourceTracker = mainActivity4.engineConfig;
                    int iIntValue = num.intValue();
                    if (iIntValue > 0) {
                        // The prepared TS stream is accepted only when the ticket is positive,
                        // equals both lastIndex and switchCount, the last type is P2P_TS and
                        // filterFlag is off. For example, ticket 3 with switchCount 4 falls
                        // through to the discard log.
                        if (iIntValue == sourceTracker.lastIndex && iIntValue == sourceTracker.switchCount && sourceTracker.lastType == StreamType.P2P_TS && !mainActivity4.filterFlag) {
                            SessionMarks sessionMarks = mainActivity4.diagnostics;
                            if (sessionMarks != null) {
                                long jElapsedRealtime = SystemClock.elapsedRealtime();
                                // The seek mark is recorded only once, as time since openedAtMs,
                                // and only while both lastSeekMs and url are still unset.
                                if (sessionMarks.lastSeekMs == null && sessionMarks.url == null) {
                                    sessionMarks.lastSeekMs = jElapsedRealtime - sessionMarks.openedAtMs;
                                }
                            }
                            Log.i(mainActivity4.logTag, "onPrepared -> TS: " + str5 + " (hls era " + str6 + ") ticket=" + num);
                            PlayerControl playerControl = mainActivity4.player;
                            if (playerControl != null) {
                                // The player is prepared with the TS url and the tracker's current
                                // stream type; the early return skips the discard log below.
                                playerControl.prepare(str5, mainActivity4.engineConfig.lastType, true);
                            }
                            mainActivity4.refreshScreen();
                            return;
                        }
                    } else {
                        sourceTracker.getClass();
                    }
                    // This log is reached for any ticket that failed the checks above, including a
                    // ticket of zero or less.
                    Log.i(mainActivity4.logTag, "PLAYDIAG onPrepared descartado (main: ticket=" + num + " atual=" + mainActivity4.engineConfig.switchCount + " usingIptv=" + mainActivity4.filterFlag + ")");
                }
                break;
            case 7:
                String str7 = (String) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str7, "$name");
                String str8 = (String) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str8, "$type");
                String str9 = (String) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str9, "$key");
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$cb");
                // The title is split into two parts, which are passed with the full name and type
                // to the info lookup.
                kotlin.Pair pairParseTitle = TmdbEnricher.parseTitle(str7);
                TmdbInfo tmdbInfoFindInfoForTitle = TmdbEnricher.findInfoForTitle(str7, (String) pairParseTitle.getFirst(), (String) pairParseTitle.getSecond(), str8);
                // A hit is stored in pendingLookups under the key; on a miss the key is added to
                // requestedIds instead.
                if (tmdbInfoFindInfoForTitle != null) {
                    TmdbEnricher.pendingLookups.put(str9, tmdbInfoFindInfoForTitle);
                } else {
                    TmdbEnricher.requestedIds.add(str9);
                }
                // The callback is always posted to the main thread, receiving null on a miss.
                TmdbEnricher.mainHandler.post(new CallbackInvoker(function1, tmdbInfoFindInfoForTitle, 0));
                break;
            case 8:
                Context context2 = (Context) this.first;
                AtomicReference atomicReference = (AtomicReference) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(atomicReference, "$localFallback");
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(atomicBoolean, "$done");
                kotlin.jvm.functions.Function2 childStyler = (kotlin.jvm.functions.Function2) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(childStyler, "$onDecision");
                try {
                    // Any failure here, including a null context failing checkNotNull, is
                    // swallowed and leaves authManager null.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(context2);
                    authManager = new AuthManager(context2, new CancelToken(6, atomicBoolean));
                } catch (Throwable unused) {
                }
                // The local fallback is stored before the remote decision is attempted, so the
                // catch below can reuse it.
                atomicReference.set(SessionRouter.localDestination(authManager));
                Decision decisionDecideDestination;
                try {
                    // Without an AuthManager the decision goes straight to ACTIVATION.
                    if (authManager == null) {
                        decisionDecideDestination = new Decision(Destination.ACTIVATION);
                    } else {
                        decisionDecideDestination = SessionRouter.decideDestination(authManager);
                    }
                } catch (Throwable unused2) {
                    // If deciding throws, the decision falls back to the destination stored in
                    // localFallback.
                    Object obj2 = atomicReference.get();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                    decisionDecideDestination = new Decision((Destination) obj2);
                }
                kotlin.jvm.functions.Function2 decisionCallback = childStyler;
                // The done flag is shared with the CancelToken given to AuthManager; compareAndSet
                // means the decision callback is posted at most once, and not at all if the flag
                // was already set.
                if (atomicBoolean.compareAndSet(false, true)) {
                    SessionRouter.mainHandler.post(new DispatchTask(decisionCallback, 23, decisionDecideDestination));
                }
                break;
            case 9:
                ProfileGateActivity profileGateActivity = (ProfileGateActivity) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
                String str10 = (String) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str10, "$name");
                FalseSupplier falseSupplier = FalseSupplier.FALSE_INSTANCE;
                Profile existingProfile = (Profile) this.first;
                String str13 = (String) this.fourth;
                String strError = "Sem conexão. Tente novamente.";
                String strTaken = "Já existe um perfil com esse nome.";
                kotlin.Pair result;
                // A null existing profile means create, and a non-null one means update.
                if (existingProfile == null) {
                    // This throw sits outside the try, so a missing fourth value in create mode
                    // escapes run() instead of becoming an error message.
                    if (str13 == null) {
                        throw new IllegalArgumentException("Required value was null.".toString());
                    }
                    try {
                        kotlin.Pair response = (kotlin.Pair) new AuthManager(profileGateActivity, falseSupplier).fetchWithDefaults(new ApiCallLambda(str10, str13, 1));
                        int iIntValue2 = ((Number) response.getFirst()).intValue();
                        JSONObject jSONObject = (JSONObject) response.getSecond();
                        // Status 201 means the profile was created. single() throws unless the
                        // parse yields exactly one profile, and that throw is caught below as a
                        // connection error.
                        if (iIntValue2 == 201) {
                            Profile profile = (Profile) kotlin.collections.CollectionsKt.single(ProfileRepository.parseProfiles(new JSONArray().put(jSONObject.getJSONObject("profile")), null));
                            Iterable listParseProfiles;
                            try {
                                // The cached list is read from private preferences under "list_"
                                // plus the account id; a missing entry defaults to "[]", and any
                                // parse failure yields an empty list.
                                String string = profileGateActivity.getApplicationContext().getSharedPreferences("profiles_cache", 0).getString("list_".concat(ProfileRepository.currentAccountId(profileGateActivity)), "[]");
                                listParseProfiles = ProfileRepository.parseProfiles(new JSONArray(string), null);
                            } catch (Exception unused3) {
                                listParseProfiles = kotlin.collections.EmptyList.INSTANCE;
                            }
                            ArrayList arrayList = new ArrayList();
                            // Any cached entry with the new profile's id is dropped before the new
                            // profile is appended, so the saved list never holds that id twice.
                            for (Object obj3 : listParseProfiles) {
                                if (!kotlin.jvm.internal.Intrinsics.areEqual(((Profile) obj3).profileId, profile.profileId)) {
                                    arrayList.add(obj3);
                                }
                            }
                            ProfileRepository.saveProfiles(profileGateActivity, kotlin.collections.CollectionsKt.plus(arrayList, profile));
                            result = new kotlin.Pair(profile, null);
                        } else {
                            // Errors other than profile_limit and profile_name_taken fall back to
                            // a generic could-not-create message.
                            String strOptString = jSONObject.optString("error");
                            if (kotlin.jvm.internal.Intrinsics.areEqual(strOptString, "profile_limit")) {
                                strTaken = "Limite de perfis atingido.";
                            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(strOptString, "profile_name_taken")) {
                                strTaken = "Não foi possível criar o perfil.";
                            }
                            result = new kotlin.Pair(null, strTaken);
                        }
                    } catch (Throwable unused4) {
                        // Any failure in the request or in parsing the response becomes the
                        // no-connection message.
                        result = new kotlin.Pair(null, "Sem conexão. Tente novamente.");
                    }
                } else {
                    String profileId = existingProfile.profileId;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileId, "id");
                    try {
                        kotlin.Pair response2 = (kotlin.Pair) new AuthManager(profileGateActivity, falseSupplier).fetchWithDefaults(new LeaseApiCall(profileId, str10, str13, 1));
                        int iIntValue3 = ((Number) response2.getFirst()).intValue();
                        JSONObject jSONObject2 = (JSONObject) response2.getSecond();
                        // Only status 200 clears the error; a name clash gets its own message and
                        // every other status gets a generic could-not-save message.
                        strError = iIntValue3 == 200 ? null : kotlin.jvm.internal.Intrinsics.areEqual(jSONObject2.optString("error"), "profile_name_taken") ? "Já existe um perfil com esse nome." : "Não foi possível salvar o perfil.";
                    } catch (Throwable unused5) {
                    }
                    // If the request threw, strError keeps its initial no-connection message.
                    result = new kotlin.Pair(null, strError);
                }
                // The result is handed to the UI thread: a new profile on successful create,
                // otherwise null, along with an error message or null.
                profileGateActivity.runOnUiThread(new MultiTaskRunnable(profileGateActivity, (Profile) result.getFirst(), (String) result.getSecond(), 15));
                break;
            case 10:
                ProfileGateActivity profileGateActivity2 = (ProfileGateActivity) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity2, "this$0");
                List list3 = (List) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list3, "$list");
                // backBlocked is cleared before the finishing check, so it is reset even when the
                // activity is going away.
                profileGateActivity2.backBlocked = false;
                if (!profileGateActivity2.isFinishing() && !profileGateActivity2.isDestroyed()) {
                    String str11 = (String) this.second;
                    // A null message means the operation succeeded: editing ends and a GateTask
                    // runs on a new thread.
                    if (str11 == null) {
                        profileGateActivity2.editing = false;
                        new Thread(new GateTask(profileGateActivity2, 1)).start();
                    } else {
                        // On error the message is shown as a long toast and the form is reopened
                        // with the same profile and list.
                        Toast.makeText(profileGateActivity2, str11, 1).show();
                        ProfileGateActivity.openProfileForm(profileGateActivity2, (Profile) this.third, list3, null, 12);
                    }
                }
                break;
            // Also handles any kind outside 1 to 10. The image view's TextView in the fourth slot
            // is not null-checked here.
            default:
                ExecutorService executorService = LogoLoader.EXECUTOR;
                String str12 = (String) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str12, "$u");
                File file = (File) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "$f");
                ImageView imageView = (ImageView) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$image");
                try {
                    // A download that throws is logged by class name and treated as no data.
                    bArrD = LogoLoader.download(str12);
                } catch (Exception e3) {
                    Log.w("EagleTheme", "logo download falhou: ".concat(e3.getClass().getSimpleName()));
                    bArrD = null;
                }
                // Nothing is cached or shown unless bytes arrived and pass the image check.
                if (bArrD != null && LogoLoader.isValidImage(bArrD)) {
                    try {
                        // A failed disk write is ignored; the bytes are still kept in memory and
                        // shown.
                        app.reader.SessionFileIO.writeBytes(file, bArrD);
                    } catch (Exception unused6) {
                    }
                    // The memory cache is keyed by the url, and the view update is posted to the
                    // main thread because this job runs off it.
                    LogoLoader.CACHE.put(str12, bArrD);
                    LogoLoader.MAIN_HANDLER.post(new MultiTaskRunnable(imageView, (TextView) this.fourth, bArrD, 18));
                }
                break;
        }
    }
}
