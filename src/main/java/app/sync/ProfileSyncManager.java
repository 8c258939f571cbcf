/*
 * Combines three separate jobs behind six untyped fields whose meaning depends on which
 * constructor built the instance: syncing per-profile key/value items with a server, building and
 * queueing error event reports, and choosing tints and layers for drawables. For sync, loadState
 * caches one ProfileState per profile id, enqueue records local edits into items and an outbox,
 * and pull first drains the outbox through push, then pages server changes in, advancing a since
 * cursor saved after every page. For reports, writeEvent builds an event from a throwable chain,
 * passes it through withLogAndKeys and withRollouts, and hands it to persistence; sendReports
 * later reloads persisted files and queues them. Each instance method casts fields to the types
 * one constructor stores, so calling it on an instance built by another constructor fails with a
 * ClassCastException.
 */
package app.sync;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

import java.util.Collections;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.profiles.ProfileState;
import app.profiles.SyncItem;
import app.profiles.SyncStore;
import app.profiles.ProfileFetch;
import app.profiles.SyncResponse;
import app.profiles.SyncItemParser;
import app.auth.AuthManager;
import app.session.ApiException;
import app.clock.Scheduler;
import app.listeners.TimeSource;
import app.playback.telemetry.SwitchCounters;
import app.net.ByteFormat;
import app.records.RecordComparator;
import app.util.AppContextHolder;
import app.util2.AppUtils;
import app.format.DrawableUtils;
import app.sync.Q0_2;
import app.sync.V0_2;
import app.sync.u_2;

public final class ProfileSyncManager {
    /**
     * A String, SyncStore, int array or s1.u_2 depending on the constructor; the sync methods cast
     * it to SyncStore and writeEvent to s1.u_2.
     */
    public final Object store;
    /**
     * A RefreshSource for sync, an x1.a_2 for reports, or an int array that tintListFor searches
     * with contains.
     */
    public final Object api;
    /**
     * A Scheduler that receives server times during sync, or the y1.a_2 that sendReports enqueues
     * into.
     */
    public final Object clock;
    /**
     * pull casts this to a two-argument function and calls it with the profile id and each item
     * whose value changed; writeEvent casts it to t1.e_2.
     */
    public final Object sink;
    /**
     * In the sync constructor a HashMap from profile id to ProfileState that loadState fills
     * lazily; otherwise x1.c_2 or an int array.
     */
    public final Object states;
    /**
     * The only non-final field. pull casts it to a zero-argument function giving the current
     * account id and skips that check when it is null, which it is after the sync constructor;
     * sendReports casts it to s1.A_2 and tintListFor to an int array.
     */
    public Object account;

    /**
     * Stores the five strings and sets account to a SHA-256 digest of them joined as text. Each
     * part is fed as a 4-byte big-endian length then its UTF-8 bytes, so parts "ab","c" feed
     * 00000002 'a' 'b' 00000001 'c' while "a","bc" feed 00000001 'a' 00000002 'b' 'c', giving
     * different digests. A null part fails at getBytes.
     */
    public ProfileSyncManager(String authUrl, String username, String password, String broker, String qualifier) throws NoSuchAlgorithmException {
        this.store = authUrl;
        api = username;
        clock = password;
        sink = broker;
        this.states = qualifier;
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Parts are hashed in this fixed order, so swapping two arguments changes the digest.
        for (String part : (List<String>) kotlin.collections.CollectionsKt.listOf(new String[]{authUrl, username, password, broker, qualifier})) {
            byte[] bytes = part.getBytes(kotlin.text.Charsets.UTF_8);
            // Each part is prefixed with its length so that part boundaries stay unambiguous.
            digest.update(ByteBuffer.allocate(4).putInt(bytes.length).array());
            digest.update(bytes);
        }
        byte[] hash = digest.digest();
        // A limit of -1 means no truncation, so the "..." marker is never appended; each byte is
        // rendered by ByteFormat.HEX with no separator.
        account = kotlin.collections.ArraysKt.joinToString(hash, "", "", "", -1, "...", ByteFormat.HEX);
    }

    /**
     * Sync constructor: restores a saved clock offset from profile_sync_clock.txt in the store's
     * directory, then installs a listener on the scheduler. A missing file, unreadable text or a
     * parse failure is swallowed and leaves j at 0.
     */
    public ProfileSyncManager(SyncStore store, RefreshSource api, Scheduler clock, TimeSource sink) {
        this.store = store;
        this.api = api;
        this.clock = clock;
        this.sink = sink;
        this.states = new HashMap<>();
        long j = 0;
        try {
            File file = new File((File) store.dir, "profile_sync_clock.txt");
            if (!file.exists()) {
                file = null;
            }
            if (file != null) {
                // Trimming lets text such as "1234" followed by a newline parse as 1234 instead of
                // failing in parseLong.
                CharSequence trimmed = kotlin.text.StringsKt.trim(p2.c_2.c0(file));
                String string = trimmed.toString();
                if (string != null) j = Long.parseLong(string);
            }
        } catch (Exception unused) {
        }
        // Created before the offset is applied and set as the scheduler's listener only after it.
        AppContextHolder provider = new AppContextHolder(9, this);
        // Zero means nothing was restored, so a stored 0, an empty file or a failed parse leaves
        // clock.offset as it was.
        if (j != 0) clock.offset = j;
        clock.listener = provider;
    }

    /**
     * Fills every field with an int array of resource ids; tintListFor looks ids up in the api,
     * states and account arrays.
     */
    public ProfileSyncManager() {
        this.store = new int[]{2131230799, 2131230797, 2131230723};
        this.api = new int[]{2131230747, 2131230782, 2131230754, 2131230749, 2131230750, 2131230753, 2131230752};
        this.clock = new int[]{2131230796, 2131230798, 2131230740, 2131230792, 2131230793, 2131230794, 2131230795};
        this.sink = new int[]{2131230772, 2131230738, 2131230771};
        this.states = new int[]{2131230790, 2131230800};
        this.account = new int[]{2131230726, 2131230732, 2131230727, 2131230733};
    }

    /**
     * Report constructor used by create; writeEvent and sendReports cast each field back to the
     * type stored here.
     */
    public ProfileSyncManager(s1.u_2 eventData, x1.a_2 persistence, y1.a_2 sender, t1.e_2 logs, x1.c_2 metadata, s1.A_2 ids) {
        this.store = eventData;
        this.api = persistence;
        this.clock = sender;
        this.sink = logs;
        this.states = metadata;
        this.account = ids;
    }

    /**
     * Wires the report pipeline: builds the event source and persistence from the inputs, then
     * obtains a transport for the named report stream with a json encoding and wraps it in a queue
     * fed by workers.b() and counter. w0.r_2.b(context) runs before w0.r_2.a() is used, so its
     * setup precedes the transport lookup.
     */
    public static ProfileSyncManager create(Context context, s1.A_2 ids, x1.c_2 files, m3.y_2 appInfo, t1.e_2 logs, x1.c_2 metadata, A1.a_2 stackTraces, C0.o_2 workers, s1.t_2 counter, s1.k_2 settings) {
        s1.u_2 eventData = new s1.u_2(context, ids, appInfo, stackTraces, workers);
        x1.a_2 persistence = new x1.a_2(files, workers, settings);
        v1.a_2 reportTransform = y1.a_2.b;
        w0.r_2.b(context);
        w0.q_2 transport = w0.r_2.a().c(new u0.a_2(y1.a_2.c, y1.a_2.d)).a("FIREBASE_CRASHLYTICS_REPORT", new t0.b_2("json"), y1.a_2.e);
        y1.b_2 queue = new y1.b_2(transport, workers.b(), counter);
        y1.a_2 sender = new y1.a_2(queue);
        return new ProfileSyncManager(eventData, persistence, sender, logs, metadata, ids);
    }

    /**
     * Returns the cached state for profileId, loading it from the store's file on first use. A
     * parse error marks the file corrupt and yields a fresh empty state; a flag raised while
     * reading items also marks it corrupt but keeps what was read. Either result is cached, so the
     * disk is read at most once per profile per instance.
     */
    public ProfileState loadState(String profileId) {
        HashMap map = (HashMap) this.states;
        Object cached = map.get(profileId);
        if (cached == null) {
            SyncStore syncStore = (SyncStore) this.store;
            File fileC = syncStore.fileFor(profileId);
            boolean exists = fileC.exists();
            ProfileState profileState = null;
            if (exists) {
                try {
                    JSONObject jSONObject = new JSONObject(p2.c_2.c0(fileC));
                    ProfileState profileState2 = new ProfileState(profileId);
                    profileState2.since = jSONObject.optLong("since", 0L);
                    String strOptString = jSONObject.optString("account");
                    // Missing or blank account becomes null, which pull and enqueue treat as an
                    // unclaimed profile they may claim.
                    profileState2.account = kotlin.text.StringsKt.isBlank(strOptString) ? null : strOptString;
                    // readItems may set this shared flag for either array; it is only checked
                    // after both arrays have been read.
                    kotlin.jvm.internal.Ref.BooleanRef flag = new kotlin.jvm.internal.Ref.BooleanRef();
                    SyncStore.readItems(syncStore, flag, jSONObject.optJSONArray("items"), profileState2.items);
                    SyncStore.readItems(syncStore, flag, jSONObject.optJSONArray("outbox"), profileState2.outbox);
                    if (flag.element) {
                        syncStore.markCorrupt(fileC);
                    }
                    profileState = profileState2;
                } catch (Exception unused) {
                    syncStore.markCorrupt(fileC);
                }
            }
            if (profileState == null) {
                cached = new ProfileState(profileId);
            } else {
                cached = profileState;
            }
            // An empty state is cached too, so a missing or corrupt file is not retried by this
            // instance.
            map.put(profileId, cached);
        }
        return (ProfileState) cached;
    }

    /**
     * Returns true only if at least one item with a changed value was passed to sink. A profile
     * claimed by another account returns false before contacting the server; an unclaimed one is
     * claimed by accountId and saved first.
     */
    public boolean pull(String accountId, String profileId) throws JSONException {
        ProfileState profileStateO = loadState(profileId);
        String str3 = profileStateO.account;
        SyncStore syncStore = (SyncStore) this.store;
        boolean matches;
        if (str3 == null) {
            profileStateO.account = accountId;
            syncStore.save(profileStateO);
            matches = true;
        } else {
            matches = str3.equals(accountId);
        }
        if (!matches) {
            return false;
        }
        // The outbox is pushed before pulling, so pending local edits are sent before server pages
        // can drop them from the outbox below.
        push(profileStateO);
        // z records whether any change reached sink; z2 allows the reset-and-restart below at most
        // once per call.
        boolean z = false;
        boolean z2 = false;
        while (true) {
            long j = profileStateO.since;
            RefreshSource refreshSource = (RefreshSource) this.api;
            String str4 = profileStateO.profileId;
            kotlin.Pair pair;
            try {
                // Makes the catch of the checked ApiException below legal.
                if (false) {
                    throw (ApiException) null;
                }
                Context context = refreshSource.context;
                // The fetch uses the profile id and the current cursor j and yields a pair of HTTP
                // status and JSON body.
                pair = (kotlin.Pair) new AuthManager(context, 4).execute(new ProfileFetch(str4, j));
            } catch (ApiException e) {
                Integer statusCode = e.statusCode;
                JSONObject emptyBody = new JSONObject();
                pair = new kotlin.Pair(statusCode, emptyBody);
            }
            int iIntValue = ((Number) pair.getFirst()).intValue();
            JSONObject jSONObject = (JSONObject) pair.getSecond();
            SyncResponse syncResponseF0;
            if (iIntValue != 200) {
                // A non-200 response carries no items, nextSince 0 and rev -1.
                syncResponseF0 = new SyncResponse(iIntValue, kotlin.collections.EmptyList.INSTANCE, 0L, false, 0L, -1L);
            } else {
                JSONArray array = jSONObject.optJSONArray("items");
                if (array == null) {
                    array = new JSONArray();
                }
                ArrayList received = new ArrayList<>();
                int length = array.length();
                for (int index = 0; index < length; index++) {
                    JSONObject itemJson = array.getJSONObject(index);
                    JSONObject valueJson = itemJson.optJSONObject("value");
                    // Entries without a value object are skipped entirely, not stored as empty.
                    if (valueJson != null) {
                        String kind = itemJson.getString("kind");
                        String key = itemJson.getString("key");
                        SyncItemParser parser = SyncItemParser.INSTANCE;
                        HashMap values = new HashMap<>();
                        Iterator<String> iterator = valueJson.keys();
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            Object value = valueJson.get(name);
                            // JSON nulls are dropped, so a null field and an absent field give the
                            // same value map when compared below.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(value, JSONObject.NULL)) {
                                // Integers are widened so that all whole numbers compare as Long.
                                if (value instanceof Integer) {
                                    value = (long) ((Number) value).intValue();
                                }
                                values.put(name, value);
                            }
                        }
                        long at = itemJson.getLong("at");
                        String opId = itemJson.getString("opId");
                        received.add(new SyncItem(kind, key, values, at, opId));
                    }
                }
                // A missing nextSince keeps the current cursor j; a missing rev reads as -1, which
                // disables both rev checks below.
                long nextSince = jSONObject.optLong("nextSince", j);
                boolean more = jSONObject.optBoolean("more", false);
                long serverTimeMs = jSONObject.optLong("serverTimeMs", 0L);
                long rev = jSONObject.has("rev") ? jSONObject.optLong("rev", -1L) : -1L;
                syncResponseF0 = new SyncResponse(200, received, nextSince, more, serverTimeMs, rev);
            }
            int i = syncResponseF0.code;
            if (i != 200) {
                // 404 and 403 end the pull quietly, returning whatever z is so far; any other
                // non-200 code throws a RuntimeException whose message DrawableUtils.concat builds
                // from the code and "pull http ".
                if (i != 404 && i != 403) {
                    throw new RuntimeException(DrawableUtils.concat(i, "pull http "));
                }
                return z;
            }
            kotlin.jvm.functions.Function0 accountProvider = (kotlin.jvm.functions.Function0) this.account;
            // If the current account no longer matches accountId, the pull stops before applying
            // this page; pages already applied and saved stay.
            if (accountProvider != null) {
                String current = (String) accountProvider.invoke();
                if (current != null && !current.equals(accountId)) {
                    return z;
                }
            }
            long j2 = syncResponseF0.serverTimeMs;
            // Zero or negative server time means absent, so the scheduler is only updated when a
            // real value came back.
            if (j2 > 0L) {
                ((Scheduler) this.clock).onServerTime(j2, System.currentTimeMillis());
            }
            long j4 = syncResponseF0.rev;
            // A revision older than our cursor means the server was reset: pull again from the start, once.
            if (j4 >= 0L && j4 < j && !z2) {
                // Example: since 500 and rev 120 reset since to 0, save it and refetch; a second
                // stale rev within the same call is then applied normally.
                profileStateO.since = 0L;
                syncStore.save(profileStateO);
                z2 = true;
                continue;
            }
            for (SyncItem syncItem : (List<SyncItem>) syncResponseF0.items) {
                LinkedHashMap linkedHashMap = profileStateO.items;
                SyncItem syncItem2 = (SyncItem) linkedHashMap.get(syncItem.mapKey());
                // An incoming item is used only when RecordComparator.isNewer ranks it above the
                // stored one; otherwise items, outbox and sink are all left untouched.
                if (syncItem2 != null && !RecordComparator.isNewer(syncItem, syncItem2)) {
                    continue;
                }
                linkedHashMap.put(syncItem.mapKey(), syncItem);
                LinkedHashMap linkedHashMap2 = profileStateO.outbox;
                SyncItem syncItem3 = (SyncItem) linkedHashMap2.get(syncItem.mapKey());
                // A pending local edit leaves the outbox once it is not newer than the incoming
                // item, since the server copy supersedes it.
                if (syncItem3 != null && !RecordComparator.isNewer(syncItem3, syncItem)) {
                    linkedHashMap2.remove(syncItem.mapKey());
                }
                // sink is skipped when the value map is equal, so a newer timestamp with the same
                // values updates storage but notifies nobody.
                if (syncItem2 != null && kotlin.jvm.internal.Intrinsics.areEqual(syncItem2.value, syncItem.value)) {
                    continue;
                }
                ((kotlin.jvm.functions.Function2) this.sink).invoke(str4, syncItem);
                z = true;
            }
            long next = syncResponseF0.nextSince;
            Long objValueOf = next;
            // A nextSince of zero or less keeps the existing cursor instead of rewinding it.
            if (next <= 0L) objValueOf = null;
            long jLongValue;
            if (objValueOf != null) {
                jLongValue = objValueOf;
            } else {
                jLongValue = profileStateO.since;
            }
            profileStateO.since = jLongValue;
            // The cursor is capped at rev: nextSince 900 with rev 850 saves since as 850.
            if (j4 >= 0L && jLongValue > j4) profileStateO.since = j4;
            // Saving after each page means a later failure resumes from the last applied page
            // rather than the start.
            syncStore.save(profileStateO);
            if (!syncResponseF0.more) {
                break;
            }
        }
        return z;
    }

    /**
     * Applies a local edit with last-writer-wins: it replaces the stored item, and joins the
     * outbox, when its at is larger, or when at is equal and its opId sorts after the stored one.
     * Example: stored at 10 opId "a", incoming at 10 opId "b" wins; identical at and opId lose.
     * The state is saved even when the edit is rejected.
     */
    public void enqueue(String accountId, String profileId, SyncItem syncItem) {
        ProfileState profileState = loadState(profileId);
        // Unlike pull, a profile claimed by another account is not rejected here; only an
        // unclaimed one is claimed.
        if (profileState.account == null) {
            profileState.account = accountId;
        }
        LinkedHashMap linkedHashMap = profileState.items;
        SyncItem syncItem2 = (SyncItem) linkedHashMap.get(syncItem.mapKey());
        if (syncItem2 != null) {
            long at = syncItem.at;
            long storedAt = syncItem2.at;
            if (at > storedAt || at == storedAt && syncItem.opId.compareTo(syncItem2.opId) > 0) {
                linkedHashMap.put(syncItem.mapKey(), syncItem);
                profileState.outbox.put(syncItem.mapKey(), syncItem);
            }
        } else {
            linkedHashMap.put(syncItem.mapKey(), syncItem);
            profileState.outbox.put(syncItem.mapKey(), syncItem);
        }
        ((SyncStore) this.store).save(profileState);
    }

    /**
     * Builds an event of type str2 at time j from th and its cause chain, recording the current
     * thread and, when z is set, all other live threads, then hands it to persistence with str and
     * a flag that is true only when str2 is "crash". th must be non-null, since the frames are
     * read from the built cause record.
     */
    public void writeEvent(Throwable th, Thread thread, String str, String str2, long j, boolean z) {
        boolean zEquals = str2.equals("crash");
        s1.u_2 u_2Var = (s1.u_2) this.store;
        Context context = u_2Var.a;
        int i = context.getResources().getConfiguration().orientation;
        // Causes are pushed outermost first and popped innermost first, so each record wraps the
        // one built before it: for th caused by c1 caused by c2, c2 is built with no inner record,
        // then c1 around it, then th around c1.
        Stack stack = new Stack<>();
        for (Throwable th2 = th; th2 != null; th2 = th2.getCause()) {
            stack.push(th2);
        }
        A1.d_2 d_2Var = null;
        A1.c_2 trimmer;
        while (true) {
            boolean empty = stack.isEmpty();
            trimmer = u_2Var.d;
            if (empty) {
                break;
            }
            Throwable th3 = (Throwable) stack.pop();
            d_2Var = new A1.d_2(th3.getLocalizedMessage(), th3.getClass().getName(), trimmer.k(th3.getStackTrace()), d_2Var, 0);
        }
        app.identifier.P_2 eventBuilder = new app.identifier.P_2();
        eventBuilder.b = str2;
        eventBuilder.a = j;
        eventBuilder.g |= 1;
        app.identifier.E0_2 e0_2G = p1.d_2.d.g(context);
        int i2 = ((u1.b0_2) e0_2G).c;
        // Null when i2 is not positive, false when it is exactly 100, true otherwise.
        Boolean boolValueOf = i2 > 0 ? Boolean.valueOf(i2 != 100) : null;
        ArrayList arrayListF = p1.d_2.f(context);
        // Presence flags for the builder; both are set to 1 here, which is what the
        // required-property checks further down test.
        byte orientationSet = (byte) 1;
        ArrayList threads = new ArrayList<>();
        StackTraceElement[] frames = (StackTraceElement[]) d_2Var.f;
        String name = thread.getName();
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        byte importanceSet = (byte) 1;
        // The thread passed in is recorded with 4 and frames from s1.u_2.d with 4; other threads
        // below use 0 for both.
        List frameList = s1.u_2.d(frames, 4);
        if (frameList == null) {
            throw new NullPointerException("Null frames");
        }
        if (importanceSet == 1) {
            threads.add(new app.identifier.X_2(name, 4, frameList));
            // When z is set every other live thread is added, its frames passed through the same
            // trimmer as the exception frames.
            if (z) {
                for (Map.Entry entry : Thread.getAllStackTraces().entrySet()) {
                    Thread key = (Thread) entry.getKey();
                    if (!key.equals(thread)) {
                        StackTraceElement[] elements = trimmer.k((StackTraceElement[]) entry.getValue());
                        String otherName = key.getName();
                        if (otherName == null) {
                            throw new NullPointerException("Null name");
                        }
                        List otherFrames = s1.u_2.d(elements, 0);
                        if (otherFrames == null) {
                            throw new NullPointerException("Null frames");
                        }
                        if (importanceSet != 1) {
                            StringBuilder builder = new StringBuilder();
                            if (importanceSet == 0) {
                                builder.append(" importance");
                            }
                            throw new IllegalStateException(s.f_2.e("Missing required properties:", builder));
                        }
                        threads.add(new app.identifier.X_2(otherName, 0, otherFrames));
                    }
                }
            }
            // The thread list is made unmodifiable before it goes into the execution record.
            List threadList = Collections.unmodifiableList(threads);
            app.identifier.V_2 exception = s1.u_2.c(d_2Var, 0);
            app.identifier.W_2 signal = s1.u_2.e();
            List binaries = u_2Var.a();
            if (binaries == null) {
                throw new NullPointerException("Null binaries");
            }
            app.identifier.T_2 execution = new app.identifier.T_2(threadList, exception, null, signal, binaries);
            if (orientationSet == 1) {
                eventBuilder.c = new app.identifier.S_2(execution, null, null, boolValueOf, e0_2G, arrayListF, i);
                eventBuilder.d = u_2Var.b(i);
                app.identifier.Q_2 q2A = eventBuilder.a();
                t1.e_2 logs = (t1.e_2) this.sink;
                x1.c_2 bVar = (x1.c_2) this.states;
                // Logs and custom keys are attached first, then rollout assignments, each step
                // returning a rebuilt event.
                app.identifier.L0_2 l0_2B = withRollouts(withLogAndKeys(q2A, logs, bVar), bVar);
                ((x1.a_2) this.api).d(l0_2B, str, zEquals);
                return;
            }
            StringBuilder builder = new StringBuilder();
            if (orientationSet == 0) {
                builder.append(" uiOrientation");
            }
            throw new IllegalStateException(s.f_2.e("Missing required properties:", builder));
        }
        StringBuilder builder = new StringBuilder();
        if (importanceSet == 0) {
            builder.append(" importance");
        }
        throw new IllegalStateException(s.f_2.e("Missing required properties:", builder));
    }

    /**
     * Sends the outbox in batches until it is empty or a non-200 status arrives. Each 200 lets
     * RecordComparator.removePushed drop the batch, passes server time on, and saves. A 400 on
     * several items retries them one at a time; a 400 on one item drops it; 401, 403 and 404
     * return with the outbox unchanged; any other status throws.
     */
    public void push(ProfileState profileState) {
        LinkedHashMap linkedHashMap;
        List listQ0;
        RefreshSource refreshSource;
        String str;
        Scheduler scheduler;
        SyncStore syncStore;
        int i;
        while (true) {
            linkedHashMap = profileState.outbox;
            Collection collectionValues = linkedHashMap.values();
            // Each round sends what CollectionsKt.take returns for the outbox values and 100; the loop ends
            // only when that is empty.
            listQ0 = kotlin.collections.CollectionsKt.take(collectionValues, 100);
            if (listQ0.isEmpty()) {
                return;
            }
            refreshSource = (RefreshSource) this.api;
            str = profileState.profileId;
            SwitchCounters switchCountersG = refreshSource.push(str, listQ0);
            scheduler = (Scheduler) this.clock;
            syncStore = (SyncStore) this.store;
            i = switchCountersG.status;
            if (i != 200) {
                break;
            }
            // removePushed decides which outbox entries leave after a successful batch.
            RecordComparator.removePushed(profileState, listQ0);
            long j = switchCountersG.serverTimeMs;
            if (j > 0L) {
                scheduler.onServerTime(j, System.currentTimeMillis());
            }
            syncStore.save(profileState);
        }
        if (i == 400) {
            if (listQ0.size() > 1) {
                // Resend one by one so that a single rejected item does not block the rest.
                for (SyncItem syncItem : (List<SyncItem>) listQ0) {
                    SwitchCounters switchCountersG2 = refreshSource.push(str, AppUtils.listOf(syncItem));
                    int i2 = switchCountersG2.status;
                    if (i2 == 200) {
                        long j2 = switchCountersG2.serverTimeMs;
                        if (j2 > 0L) {
                            scheduler.onServerTime(j2, System.currentTimeMillis());
                        }
                        // An entry is removed only if the outbox entry under that key still
                        // carries the opId that was sent.
                        for (SyncItem syncItem4 : (List<SyncItem>) AppUtils.listOf(syncItem)) {
                            SyncItem syncItem5 = (SyncItem) linkedHashMap.get(syncItem4.mapKey());
                            if (syncItem5 != null && kotlin.jvm.internal.Intrinsics.areEqual(syncItem5.opId, syncItem4.opId)) {
                                linkedHashMap.remove(syncItem4.mapKey());
                            }
                        }
                        continue;
                    }
                    // A per-item 400 removes that item exactly as success does, so a rejected item
                    // is discarded instead of retried forever.
                    if (i2 == 400) {
                        for (SyncItem syncItem2 : (List<SyncItem>) AppUtils.listOf(syncItem)) {
                            SyncItem syncItem3 = (SyncItem) linkedHashMap.get(syncItem2.mapKey());
                            if (syncItem3 != null && kotlin.jvm.internal.Intrinsics.areEqual(syncItem3.opId, syncItem2.opId)) {
                                linkedHashMap.remove(syncItem2.mapKey());
                            }
                        }
                        continue;
                    }
                    // Any other status returns without saving; removals made earlier in this loop
                    // stay only in memory until the next save.
                    return;
                }
                syncStore.save(profileState);
                return;
            }
            RecordComparator.removePushed(profileState, listQ0);
            syncStore.save(profileState);
            return;
        }
        // 401, 403 and 404 return quietly with the outbox as it was; other codes throw with a
        // message built from the code and "push http ".
        if (i != 404 && i != 403 && i != 401) {
            throw new RuntimeException(DrawableUtils.concat(i, "push http "));
        }
    }

    /**
     * Loads every persisted report file, deleting any that fail to read, then queues the reports
     * whose name equals str, or all when str is null. A report lacking field f or g gets both
     * filled from the s1.A_2 source. Returns V2.l_2.F0 over each report's continued completion
     * task.
     */
    public M0.q_2 sendReports(Executor executor, String str) {
        ArrayList arrayListB = ((x1.a_2) this.api).b();
        ArrayList arrayList = new ArrayList<>();
        for (File file : (ArrayList<File>) arrayListB) {
            try {
                String strE = x1.a_2.e(file);
                app.identifier.C_2 c_2 = v1.a_2.i(strE);
                String name = file.getName();
                arrayList.add(new s1.a_2(c_2, name, file));
            } catch (IOException e) {
                Log.w("FirebaseCrashlytics", "Could not load report file " + file + "; deleting", e);
                file.delete();
            }
        }
        ArrayList arrayList2 = new ArrayList<>();
        for (s1.a_2 report : (ArrayList<s1.a_2>) arrayList) {
            if (str != null && !str.equals(report.b)) {
                continue;
            }
            y1.a_2 sender = (y1.a_2) this.clock;
            app.identifier.C_2 c_2 = (app.identifier.C_2) report.a;
            String installationId = c_2.f;
            int accepted = 1;
            if (installationId == null || c_2.g == null) {
                s1.z_2 z_2VarB = ((s1.A_2) this.account).b(true);
                app.identifier.B_2 b_2A = report.a.a();
                b_2A.e = z_2VarB.a;
                app.identifier.B_2 b_2A2 = b_2A.a().a();
                b_2A2.f = z_2VarB.b;
                app.identifier.C_2 c_2A = b_2A2.a();
                report = new s1.a_2(c_2A, report.b, report.c);
            }
            // A non-null str forces the report: it is queued directly when there is room, or
            // dropped and counted; a null str goes through queue.b instead.
            int forced = str != null ? 1 : 0;
            y1.b_2 queue = sender.a;
            ArrayBlockingQueue pending;
            pending = queue.f;
            M0.h_2 completion;
            // The capacity check and enqueue run under the queue's lock, so two concurrent calls
            // here cannot both pass the size test for the last slot.
            synchronized (pending) {
                completion = new M0.h_2();
                if (forced != 0) {
                    ((AtomicInteger) queue.i.c).getAndIncrement();
                    // Full means at least queue.e pending: with e of 4 and 4 pending, the report
                    // is dropped.
                    if (queue.f.size() >= queue.e) {
                        accepted = 0;
                    }
                    if (accepted != 0) {
                        p1.d_2 logger = p1.d_2.c;
                        logger.e("Enqueueing report: " + report.b);
                        logger.e("Queue size: " + queue.f.size());
                        queue.g.execute(new f.c_2(queue, report, completion, 2));
                        logger.e("Closing task for report: " + report.b);
                        // Completion is set right after the task is handed to the executor,
                        // without waiting for it to run.
                        completion.b(report);
                    } else {
                        queue.a();
                        String str2 = "Dropping report due to queue being full: " + report.b;
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", str2, null);
                        }
                        ((AtomicInteger) queue.i.d).getAndIncrement();
                        completion.b(report);
                    }
                } else {
                    queue.b(report, completion);
                }
            }
            // Each completion is continued on the given executor with C0.h_2(22, this) before
            // being collected.
            arrayList2.add(completion.a.a(executor, new C0.h_2(22, this)));
        }
        return V2.l_2.F0(arrayList2);
    }

    /**
     * Calls mutate so the filter applies to this drawable rather than to shared state, then sets a
     * color filter for i in u_2.b's mode; Q0_2.h runs under a lock on u_2.class.
     */
    public static void tint(Drawable drawable, int i) {
        PorterDuff.Mode mode = u_2.b;
        Drawable drawableMutate = drawable.mutate();
        PorterDuffColorFilter porterDuffColorFilterH;
        synchronized (u_2.class) {
            porterDuffColorFilterH = Q0_2.h(i, mode);
        }
        drawableMutate.setColorFilter(porterDuffColorFilterH);
    }

    /**
     * Turns each rollout from bVar into an assignment; a null variant id, rollout id, parameter
     * key or parameter value throws a NullPointerException naming it. With no rollouts the event
     * is returned unchanged, otherwise it is rebuilt with the assignment list.
     */
    public static app.identifier.L0_2 withRollouts(app.identifier.Q_2 q2, x1.c_2 bVar) {
        List rollouts = ((A.b_2) bVar.f).e();
        ArrayList assignments = new ArrayList<>();
        for (int i = 0; i < rollouts.size(); i++) {
            t1.n_2 rollout = (t1.n_2) rollouts.get(i);
            u1.f0_2 assignmentBuilder = new u1.f0_2();
            t1.b_2 source = (t1.b_2) rollout;
            String variantId = source.e;
            if (variantId == null) {
                throw new NullPointerException("Null variantId");
            }
            String rolloutId = source.b;
            if (rolloutId == null) {
                throw new NullPointerException("Null rolloutId");
            }
            assignmentBuilder.a = new u1.h0_2(rolloutId, variantId);
            String parameterKey = source.c;
            if (parameterKey == null) {
                throw new NullPointerException("Null parameterKey");
            }
            assignmentBuilder.b = parameterKey;
            String parameterValue = source.d;
            if (parameterValue == null) {
                throw new NullPointerException("Null parameterValue");
            }
            assignmentBuilder.c = parameterValue;
            assignmentBuilder.d = source.f;
            assignmentBuilder.e |= 1;
            assignments.add(assignmentBuilder.a());
        }
        if (assignments.isEmpty()) return q2;
        app.identifier.P_2 p2A = q2.a();
        p2A.f = new u1.i0_2(assignments);
        return p2A.a();
    }

    /**
     * Builds a four-entry list matched in order, so the first state set matching a view's state
     * wins. Entry 0 comes from an attribute lookup, entries 1 and 2 both come from
     * u.a_2.b(highlight, baseColor), and entry 3 is baseColor itself.
     */
    public static ColorStateList colorStateListFor(Context context, int baseColor) {
        int[] colors = new int[4];
        int highlight = V0_2.c(context, 2130968705);
        colors[0] = V0_2.b(context, 2130968703);
        colors[1] = u.a_2.b(highlight, baseColor);
        colors[2] = u.a_2.b(highlight, baseColor);
        colors[3] = baseColor;
        int[][] stateSets = {V0_2.b, V0_2.d, V0_2.c, V0_2.f};
        return new ColorStateList(stateSets, colors);
    }

    /**
     * Maps a resource id to a tint list by checks in a fixed order; ids in the api, states or
     * account arrays get shared lists and unknown ids return null. The array lookups only work on
     * an instance built by the no-argument constructor.
     */
    public ColorStateList tintListFor(Context context, int i) {
        if (i == 2131230743) {
            return u1.v0_2.B(context, 2131099669);
        }
        if (i == 2131230789) {
            return u1.v0_2.B(context, 2131099672);
        }
        if (i == 2131230788) {
            int[][] iArr = {V0_2.b, V0_2.e_3, V0_2.f};
            int[] iArr2 = new int[3];
            ColorStateList csld = V0_2.d(context, 2130968710);
            // A stateful attribute list supplies the first and last colors; otherwise three
            // separate attribute lookups fill all three, with the state sets reassigned to the
            // same arrays.
            if (csld != null && csld.isStateful()) {
                iArr2[0] = csld.getColorForState(iArr[0], 0);
                iArr2[1] = V0_2.c(context, 2130968704);
                iArr2[2] = csld.getDefaultColor();
            } else {
                int[] iArr3 = V0_2.b;
                iArr[0] = iArr3;
                iArr2[0] = V0_2.b(context, 2130968710);
                iArr[1] = V0_2.e_3;
                iArr2[1] = V0_2.c(context, 2130968704);
                iArr[2] = V0_2.f;
                iArr2[2] = V0_2.c(context, 2130968710);
            }
            return new ColorStateList(iArr, iArr2);
        }
        if (i == 2131230731) {
            return colorStateListFor(context, V0_2.c(context, 2130968703));
        }
        if (i == 2131230725) {
            return colorStateListFor(context, 0);
        }
        if (i == 2131230730) {
            return colorStateListFor(context, V0_2.c(context, 2130968701));
        }
        if (i == 2131230784 || i == 2131230785) {
            return u1.v0_2.B(context, 2131099671);
        }
        // If an id appeared in several arrays, the first matching check decides its tint.
        if (contains((int[]) this.api, i)) {
            return V0_2.d(context, 2130968706);
        }
        if (contains((int[]) this.states, i)) {
            return u1.v0_2.B(context, 2131099668);
        }
        if (contains((int[]) this.account, i)) {
            return u1.v0_2.B(context, 2131099667);
        }
        if (i == 2131230781) {
            return u1.v0_2.B(context, 2131099670);
        }
        return null;
    }

    /**
     * Builds a three-layer drawable i pixels square. The first drawable serves as background and,
     * tiled horizontally, as progress; the second serves as secondary progress. A drawable that is
     * already a bitmap of exactly that size is reused; any other is drawn into a new ARGB_8888
     * bitmap of that size.
     */
    public static LayerDrawable progressLayers(Q0_2 q0_2, Context context, int i) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable drawableF = q0_2.f(context, 2131230786);
        Drawable drawableF2 = q0_2.f(context, 2131230787);
        BitmapDrawable background;
        BitmapDrawable progress;
        if (drawableF instanceof BitmapDrawable && drawableF.getIntrinsicWidth() == dimensionPixelSize
                && drawableF.getIntrinsicHeight() == dimensionPixelSize) {
            background = (BitmapDrawable) drawableF;
            // A second BitmapDrawable over the same bitmap, so the repeat tile mode set on
            // progress does not change the background layer.
            progress = new BitmapDrawable(background.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawableF.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawableF.draw(canvas);
            background = new BitmapDrawable(bitmap);
            // Both layers share one bitmap but get separate drawables for the same reason as
            // above.
            progress = new BitmapDrawable(bitmap);
        }
        progress.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondary;
        if (drawableF2 instanceof BitmapDrawable && drawableF2.getIntrinsicWidth() == dimensionPixelSize
                && drawableF2.getIntrinsicHeight() == dimensionPixelSize) {
            secondary = (BitmapDrawable) drawableF2;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawableF2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawableF2.draw(canvas);
            secondary = new BitmapDrawable(bitmap);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, secondary, progress});
        // These ids let a progress bar find its background, secondary progress and progress layers
        // in the stack.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * Attaches the log text when there is any, and, when either key map from bVar.d or bVar.e is
     * non-empty, rebuilds the application part with both as sorted attribute lists, copying its
     * other fields. That rebuild requires an execution record and throws IllegalStateException
     * without one.
     */
    public static app.identifier.Q_2 withLogAndKeys(app.identifier.Q_2 q2, t1.e_2 e_2Var, x1.c_2 bVar) {
        app.identifier.P_2 p2A = q2.a();
        String strF = ((t1.c_2) e_2Var.b).f();
        if (strF != null) {
            p2A.e = new u1.e0_2(strF);
        } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "No log data to include with this event.", null);
        }
        List listH = toAttributeList(((t1.d_2) ((AtomicMarkableReference) ((d2.f_2) bVar.d).b).getReference()).a());
        List listH2 = toAttributeList(((t1.d_2) ((AtomicMarkableReference) ((d2.f_2) bVar.e).b).getReference()).a());
        // With both maps empty the application part is kept exactly as it was.
        if (!listH.isEmpty() || !listH2.isEmpty()) {
            app.identifier.S_2 application = (app.identifier.S_2) q2.c;
            app.identifier.D0_2 d0_2 = application.a;
            if (d0_2 == null) {
                StringBuilder builder = new StringBuilder();
                if (d0_2 == null) {
                    builder.append(" execution");
                }
                throw new IllegalStateException(s.f_2.e("Missing required properties:", builder));
            }
            p2A.c = new app.identifier.S_2((app.identifier.T_2) d0_2, listH, listH2, application.d, application.e, application.f, application.g);
        }
        return p2A.a();
    }

    /**
     * Copies a string map into G_2 pairs, throwing on a null key or value, sorts them with the
     * comparator from c_2(3) and returns an unmodifiable list; an empty map gives an empty list.
     */
    public static List toAttributeList(Map map) {
        ArrayList arrayList = new ArrayList<>();
        arrayList.ensureCapacity(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            if (str == null) throw new NullPointerException("Null key");
            String str2 = (String) entry.getValue();
            if (str2 == null) throw new NullPointerException("Null value");
            arrayList.add(new app.identifier.G_2(str, str2));
        }
        Collections.sort(arrayList, new androidx.media3.datasource.cache.c_2(3));
        return Collections.unmodifiableList(arrayList);
    }

    /**
     * Linear scan for i; an empty array returns false.
     */
    public static boolean contains(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) return true;
        }
        return false;
    }
}
