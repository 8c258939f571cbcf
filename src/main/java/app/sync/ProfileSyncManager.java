package app.sync;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.profiles.ProfileState;
import app.profiles.SyncItem;
import app.profiles.SyncStore;
import app.profiles.ProfileFetch;
import app.profiles.SyncResponse;
import app.auth.AuthManager;
import app.session.ApiException;
import app.clock.ClockSource;
import app.records.RecordComparator;
import app.refresh.RefreshSource;

/**
 * Holds two roles of the app, picked by the constructor: the P2P engine login (auth url, user,
 * password, broker, domain suffix) with cacheKey, a SHA-256 of those parts; and the per-profile
 * sync of favourites and progress with the backend (pull, upsertItem, pushPending). The shrunk
 * class also carried copies of AppCompat's drawable-manager hooks and of Crashlytics' report
 * coordinator, which the app never called; those library copies are left out.
 */
public final class ProfileSyncManager {
    public final Object store;
    public final Object api;
    public final Object clock;
    public final Object sink;
    public final Object states;
    public Object cacheKey;

    public ProfileSyncManager(String authUrl, String username, String password, String broker, String qualifier) throws NoSuchAlgorithmException {
        this.store = authUrl;
        api = username;
        clock = password;
        sink = broker;
        this.states = qualifier;
        // Lengths are 4-byte big-endian, so parts "ab","c" hash as 2,"ab",1,"c" and differ from
        // "a","bc".
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (String part : (List<String>) kotlin.collections.CollectionsKt.listOf(new String[]{authUrl, username, password, broker, qualifier})) {
            byte[] bytes = part.getBytes(kotlin.text.Charsets.UTF_8);
            // Each part is prefixed with its length so that part boundaries stay unambiguous.
            digest.update(ByteBuffer.allocate(4).putInt(bytes.length).array());
            digest.update(bytes);
        }
        byte[] hash = digest.digest();
        cacheKey = kotlin.collections.ArraysKt.joinToString(hash, "", "", "", -1, "...", app.playback.telemetry.HexByteFormatter.INSTANCE);
    }

    public ProfileSyncManager(SyncStore store, RefreshSource api, ClockSource clock, kotlin.jvm.functions.Function2 sink) {
        this.store = store;
        this.api = api;
        this.clock = clock;
        this.sink = sink;
        this.states = new HashMap<>();
        long j = 0;
        // A missing, unreadable or non-numeric clock file leaves j at 0, and a stored 0 is treated
        // the same as no value.
        try {
            File file = new File((File) store.storage, "profile_sync_clock.txt");
            if (!file.exists()) {
                file = null;
            }
            if (file != null) {
                CharSequence trimmed = kotlin.text.StringsKt.trim((CharSequence) kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
                String string = trimmed.toString();
                if (string != null) j = Long.parseLong(string);
            }
        } catch (Exception unused) {
        }
        // Each new offset is written back to the clock file.
        kotlin.jvm.functions.Function0 provider = () -> {
            try {
                kotlin.io.FilesKt.writeText(new File((File) store.storage, "profile_sync_clock.txt"), String.valueOf(clock.offsetMs), kotlin.text.Charsets.UTF_8);
            } catch (Exception ignored) {
            }
            return kotlin.Unit.INSTANCE;
        };
        // The saved offset is restored before the listener is attached.
        if (j != 0) clock.offsetMs = j;
        clock.listener = provider;
    }

    public ProfileState getProfile(String profileId) {
        // States are cached per profile for the life of this object. The file is read only on the
        // first request, and later changes reach disk only through save.
        HashMap map = (HashMap) this.states;
        Object cached = map.get(profileId);
        if (cached == null) {
            SyncStore syncStore = (SyncStore) this.store;
            File fileC = syncStore.profileFile(profileId);
            boolean exists = fileC.exists();
            ProfileState profileState = null;
            if (exists) {
                try {
                    JSONObject jSONObject = new JSONObject(kotlin.io.FilesKt.readText(fileC, kotlin.text.Charsets.UTF_8));
                    ProfileState profileState2 = new ProfileState(profileId);
                    profileState2.since = jSONObject.optLong("since", 0L);
                    String strOptString = jSONObject.optString("account");
                    profileState2.account = kotlin.text.StringsKt.isBlank(strOptString) ? null : strOptString;
                    kotlin.jvm.internal.Ref.BooleanRef flag = new kotlin.jvm.internal.Ref.BooleanRef();
                    SyncStore.parseItems(syncStore, flag, jSONObject.optJSONArray("items"), profileState2.items);
                    SyncStore.parseItems(syncStore, flag, jSONObject.optJSONArray("outbox"), profileState2.outbox);
                    // When the item readers raise the flag the file is marked corrupt, but the
                    // state parsed so far is still used.
                    if (flag.element) {
                        syncStore.quarantineFile(fileC);
                    }
                    profileState = profileState2;
                } catch (Exception unused) {
                    // An unparsable file is marked corrupt and an empty state takes its place.
                    syncStore.quarantineFile(fileC);
                }
            }
            if (profileState == null) {
                cached = new ProfileState(profileId);
            } else {
                cached = profileState;
            }
            // A new empty state is cached as well, so every caller shares one object per profile.
            map.put(profileId, cached);
        }
        return (ProfileState) cached;
    }

    public boolean pullProfile(String accountId, String profileId) throws JSONException {
        ProfileState profileStateO = getProfile(profileId);
        String str3 = profileStateO.account;
        SyncStore syncStore = (SyncStore) this.store;
        boolean matches;
        // The first caller claims the state for its account and saves the claim at once. A state
        // claimed by another account is left untouched and pull returns false.
        if (str3 == null) {
            profileStateO.account = accountId;
            syncStore.writeSnapshot(profileStateO);
            matches = true;
        } else {
            matches = str3.equals(accountId);
        }
        if (!matches) {
            return false;
        }
        // Pending local changes are sent before the first page is fetched; push throws on
        // unexpected statuses, which aborts the pull.
        pushPending(profileStateO);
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
                pair = (kotlin.Pair) new AuthManager(context, 4).fetchWithDefaults(new ProfileFetch(str4, j));
            } catch (ApiException e) {
                Integer statusCode = e.status;
                JSONObject emptyBody = new JSONObject();
                // A failed request becomes its status code with an empty body and is handled with
                // the other non-200 codes below.
                pair = new kotlin.Pair(statusCode, emptyBody);
            }
            int iIntValue = ((Number) pair.getFirst()).intValue();
            JSONObject jSONObject = (JSONObject) pair.getSecond();
            SyncResponse syncResponseF0;
            if (iIntValue != 200) {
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
                    // Items without an object "value" are skipped; a missing kind, key, at or opId
                    // throws JSONException out of pull.
                    if (valueJson != null) {
                        String kind = itemJson.getString("kind");
                        String key = itemJson.getString("key");
                        HashMap values = new HashMap<>();
                        Iterator<String> iterator = valueJson.keys();
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            Object value = valueJson.get(name);
                            // JSON nulls are dropped, so a field set to null and an absent field
                            // look alike.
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
                long nextSince = jSONObject.optLong("nextSince", j);
                boolean more = jSONObject.optBoolean("more", false);
                long serverTimeMs = jSONObject.optLong("serverTimeMs", 0L);
                long rev = jSONObject.has("rev") ? jSONObject.optLong("rev", -1L) : -1L;
                syncResponseF0 = new SyncResponse(200, received, nextSince, more, serverTimeMs, rev);
            }
            int i = syncResponseF0.code;
            if (i != 200) {
                // 403 and 404 end the pull quietly with whatever earlier pages changed; any other
                // status throws.
                if (i != 404 && i != 403) {
                    throw new RuntimeException("pull http " + i);
                }
                return z;
            }
            // Stops before this page is applied when the current account is no longer accountId;
            // earlier pages stay applied.
            kotlin.jvm.functions.Function0 accountProvider = (kotlin.jvm.functions.Function0) this.cacheKey;
            if (accountProvider != null) {
                String current = (String) accountProvider.invoke();
                if (current != null && !current.equals(accountId)) {
                    return z;
                }
            }
            long j2 = syncResponseF0.serverTimeMs;
            if (j2 > 0L) {
                ((ClockSource) this.clock).onServerTime(j2, System.currentTimeMillis());
            }
            // rev is -1 when the response has no "rev" field, and every revision check below is
            // skipped then.
            long j4 = syncResponseF0.rev;
            // A revision older than our cursor means the server was reset: pull again from the start, once.
            if (j4 >= 0L && j4 < j && !z2) {
                profileStateO.since = 0L;
                syncStore.writeSnapshot(profileStateO);
                // z2 stays set for the rest of this call, so a second stale revision is applied as
                // it is and does not restart the pull again.
                z2 = true;
                continue;
            }
            for (SyncItem syncItem : (List<SyncItem>) syncResponseF0.items) {
                LinkedHashMap linkedHashMap = profileStateO.items;
                SyncItem syncItem2 = (SyncItem) linkedHashMap.get(syncItem.uniqueKey());
                // An incoming item replaces the stored one only when RecordComparator.isNewer
                // ranks it above it. Otherwise it is skipped entirely, so the outbox and the
                // listener are left alone.
                if (syncItem2 != null && !RecordComparator.isNewer(syncItem, syncItem2)) {
                    continue;
                }
                linkedHashMap.put(syncItem.uniqueKey(), syncItem);
                LinkedHashMap linkedHashMap2 = profileStateO.outbox;
                SyncItem syncItem3 = (SyncItem) linkedHashMap2.get(syncItem.uniqueKey());
                // A pending local change is dropped once it is not newer than the incoming item,
                // so only edits that still beat the server stay queued.
                if (syncItem3 != null && !RecordComparator.isNewer(syncItem3, syncItem)) {
                    linkedHashMap2.remove(syncItem.uniqueKey());
                }
                // The listener hears only real value changes; a newer item with an equal value
                // updates the map without notifying.
                if (syncItem2 != null && kotlin.jvm.internal.Intrinsics.areEqual(syncItem2.value, syncItem.value)) {
                    continue;
                }
                ((kotlin.jvm.functions.Function2) this.sink).invoke(str4, syncItem);
                // z reports whether any page changed a value. A later 403, 404 or account change
                // still returns it, and pages already applied stay saved.
                z = true;
            }
            long next = syncResponseF0.nextSince;
            Long objValueOf = next;
            // A missing or non-positive nextSince keeps the current cursor rather than resetting
            // it to zero.
            if (next <= 0L) objValueOf = null;
            long jLongValue;
            if (objValueOf != null) {
                jLongValue = objValueOf;
            } else {
                jLongValue = profileStateO.since;
            }
            profileStateO.since = jLongValue;
            // The cursor never moves past the reported revision: with since 50, nextSince 80 and
            // rev 70, since becomes 70, so the next pull asks again from 70.
            if (j4 >= 0L && jLongValue > j4) profileStateO.since = j4;
            syncStore.writeSnapshot(profileStateO);
            if (!syncResponseF0.more) {
                break;
            }
        }
        return z;
    }

    public void upsertItem(String accountId, String profileId, SyncItem syncItem) {
        ProfileState profileState = getProfile(profileId);
        // Claims an unowned state, but unlike pull it does not reject a write when another account
        // already owns it.
        if (profileState.account == null) {
            profileState.account = accountId;
        }
        LinkedHashMap linkedHashMap = profileState.items;
        SyncItem syncItem2 = (SyncItem) linkedHashMap.get(syncItem.uniqueKey());
        if (syncItem2 != null) {
            long at = syncItem.timestamp;
            long storedAt = syncItem2.timestamp;
            // Last writer wins: the later "at" wins, and a tie goes to the lexicographically
            // greater opId, so at 100 with "b" beats at 100 with "a". An equal or older write is
            // neither stored nor queued.
            if (at > storedAt || at == storedAt && syncItem.opId.compareTo(syncItem2.opId) > 0) {
                linkedHashMap.put(syncItem.uniqueKey(), syncItem);
                profileState.outbox.put(syncItem.uniqueKey(), syncItem);
            }
        } else {
            linkedHashMap.put(syncItem.uniqueKey(), syncItem);
            profileState.outbox.put(syncItem.uniqueKey(), syncItem);
        }
        ((SyncStore) this.store).writeSnapshot(profileState);
    }

    public void pushPending(ProfileState profileState) {
        LinkedHashMap linkedHashMap;
        List listQ0;
        RefreshSource refreshSource;
        String str;
        ClockSource scheduler;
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
            SyncResponse switchCountersG = refreshSource.push(str, listQ0);
            scheduler = (ClockSource) this.clock;
            syncStore = (SyncStore) this.store;
            i = switchCountersG.code;
            if (i != 200) {
                break;
            }
            // Each accepted batch is removed and saved before the next one is sent, so a later
            // failure leaves only unsent items queued.
            RecordComparator.removePushed(profileState, listQ0);
            long j = switchCountersG.serverTimeMs;
            if (j > 0L) {
                scheduler.onServerTime(j, System.currentTimeMillis());
            }
            syncStore.writeSnapshot(profileState);
        }
        // A 400 for a batch of one drops that item for good; a 400 for a larger batch falls back
        // to sending each item alone.
        if (i == 400) {
            if (listQ0.size() > 1) {
                // Resend one by one so that a single rejected item does not block the rest.
                for (SyncItem syncItem : (List<SyncItem>) listQ0) {
                    SyncResponse switchCountersG2 = refreshSource.push(str, kotlin.collections.CollectionsKt.listOf(syncItem));
                    int i2 = switchCountersG2.code;
                    if (i2 == 200) {
                        long j2 = switchCountersG2.serverTimeMs;
                        if (j2 > 0L) {
                            scheduler.onServerTime(j2, System.currentTimeMillis());
                        }
                        for (SyncItem syncItem4 : (List<SyncItem>) kotlin.collections.CollectionsKt.listOf(syncItem)) {
                            SyncItem syncItem5 = (SyncItem) linkedHashMap.get(syncItem4.uniqueKey());
                            // The entry is removed only if it still carries the sent opId, so a
                            // newer local edit made meanwhile stays queued.
                            if (syncItem5 != null && kotlin.jvm.internal.Intrinsics.areEqual(syncItem5.opId, syncItem4.opId)) {
                                linkedHashMap.remove(syncItem4.uniqueKey());
                            }
                        }
                        continue;
                    }
                    if (i2 == 400) {
                        // An item rejected on its own is discarded the same way, so it cannot
                        // block later pushes.
                        for (SyncItem syncItem2 : (List<SyncItem>) kotlin.collections.CollectionsKt.listOf(syncItem)) {
                            SyncItem syncItem3 = (SyncItem) linkedHashMap.get(syncItem2.uniqueKey());
                            if (syncItem3 != null && kotlin.jvm.internal.Intrinsics.areEqual(syncItem3.opId, syncItem2.opId)) {
                                linkedHashMap.remove(syncItem2.uniqueKey());
                            }
                        }
                        continue;
                    }
                    // Any other status stops the fallback at once without saving; items not yet
                    // tried stay in the outbox.
                    return;
                }
                syncStore.writeSnapshot(profileState);
                return;
            }
            RecordComparator.removePushed(profileState, listQ0);
            syncStore.writeSnapshot(profileState);
            return;
        }
        // 401, 403 and 404 leave the outbox as it is and return quietly; other statuses throw.
        if (i != 404 && i != 403 && i != 401) {
            throw new RuntimeException("push http " + i);
        }
    }

}
