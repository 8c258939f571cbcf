/*
 * Persists per-profile sync snapshots and the legacy-import origin marker. The two fields hold
 * different types depending on the constructor: a directory and a TimeSupplier, an availability
 * with a profile list, or two RefreshSource instances. Each method casts them to the type it
 * needs, so it must be called on a store built the matching way. The static lock serializes origin
 * and import changes together with ProfileRepository.
 */
package app.profiles;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.provider.ValueProvider;
import kotlin.jvm.internal.Intrinsics;
import app.refresh.RefreshSource;
import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

public final class SyncStore {
    public final Object storage;
    public final Object fallback;

    /**
     * Shared by every instance and by ProfileRepository.runImport and migrateVerifiedOrigin, so
     * their read-then-write sequences on import and origin values do not interleave.
     */
    public static final Object lock = new Object();

    public SyncStore(final File file) {
        final TimeSupplier timeSupplier = TimeSupplier.INSTANCE;
        this.storage = file;
        this.fallback = timeSupplier;
    }

    /**
     * A null array leaves target untouched. A malformed entry is skipped and sets flag.element, and
     * the remaining entries are still read. Entries with the same kind and key overwrite earlier
     * ones.
     */
    public static final void parseItems(final SyncStore syncStore, final Ref.BooleanRef flag, final JSONArray array, final LinkedHashMap target) {
        if (array != null) {
            final int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    // getString, getJSONObject and getLong throw JSONException for a missing or
                    // mistyped field, and that lands in the catch below.
                    final JSONObject entry = array.getJSONObject(i);
                    final String kind = entry.getString("kind");
                    Intrinsics.checkNotNullExpressionValue(kind, "getString(...)");
                    final String key = entry.getString("key");
                    Intrinsics.checkNotNullExpressionValue(key, "getString(...)");
                    final JSONObject value = entry.getJSONObject("value");
                    Intrinsics.checkNotNullExpressionValue(value, "getJSONObject(...)");
                    final HashMap map = jsonToMap(value);
                    final long at = entry.getLong("at");
                    final String opId = entry.getString("opId");
                    Intrinsics.checkNotNullExpressionValue(opId, "getString(...)");
                    final SyncItem syncItem = new SyncItem(kind, key, map, at, opId);
                    target.put(syncItem.uniqueKey(), syncItem);
                } catch (Exception ignored) {
                    flag.element = true;
                }
            }
        }
    }

    public static final JSONArray toJsonArray(final Collection collection) throws JSONException {
        final JSONArray array = new JSONArray();
        final Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            final SyncItem item = (SyncItem) iterator.next();
            array.put(new JSONObject().put("kind", item.kind).put("key", item.key).put("at", item.timestamp).put("opId", item.opId).put("value", new JSONObject(item.value)));
        }
        return array;
    }

    public static HashMap jsonToMap(final JSONObject object) throws JSONException {
        final HashMap map = new HashMap<>();
        final Iterator<String> keys = object.keys();
        Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
        while (keys.hasNext()) {
            final String key = keys.next();
            Object value = object.get(key);
            // JSON null values are dropped, so {"a":null} becomes an empty map.
            if (!Intrinsics.areEqual(value, JSONObject.NULL)) {
                Intrinsics.checkNotNull(key);
                if (value instanceof Integer) {
                    // {"n":3} yields 3L, the same type as a number too large for int.
                    value = Long.valueOf((long) ((Number) value).intValue());
                }
                Intrinsics.checkNotNull(value);
                map.put(key, value);
            }
        }
        return map;
    }

    public void mergeVerifiedOrigin(final String accountId) {
        final Object object = this.lock;
        synchronized (object) {
            // With accountId "a1": no stored origin and no legacy items gives "a1". No stored
            // origin with legacy items, or with accountId "none", gives "unknown". A stored origin
            // other than "unknown" or "a1" becomes "unknown"; "unknown" or "a1" stays as is.
            final String verified_origin = ProfileRepository.legacyImportPrefs(((RefreshSource) this.storage).context).getString("verified_origin", null);
            if (verified_origin == null) {
                final RefreshSource refreshSource = (RefreshSource) this.storage;
                String str;
                if (!accountId.equals("none")) {
                    if (!((RefreshSource) this.fallback).loadLegacyItems().isEmpty()) {
                        str = "unknown";
                    } else {
                        str = accountId;
                    }
                } else {
                    str = "unknown";
                }
                refreshSource.writeValues(new Pair("verified_origin", str));
            } else if (!verified_origin.equals("unknown") && !verified_origin.equals(accountId)) {
                ((RefreshSource) this.storage).writeValues(new Pair("verified_origin", "unknown"));
            }
        }
    }

    public boolean isAccountDone(final String s) {
        Intrinsics.checkNotNullParameter(s, "account");
        // True once runImport has finished for this account, which writes done_<account>, or for
        // any account, since it also writes "claimed".
        return ((RefreshSource) this.storage).hasFlag("done_" + s) || ((RefreshSource) this.storage).hasFlag("claimed");
    }

    public File profileFile(final String accountId) {
        final File dir = (File) this.storage;
        return new File(dir, "profile_sync_" + accountId + ".json");
    }

    public void quarantineFile(final File file) {
        try {
            // The copy is named after the original plus ".bad-" and the fallback's number, e.g.
            // "profile_sync_a.json.bad-7". Overwrite is off, so an existing copy of that name
            // makes copyTo throw; that and every other failure is ignored.
            FilesKt.copyTo(file, new File((File) this.storage, file.getName() + ".bad-" + ((Number) ((ValueProvider) this.fallback).getValue()).longValue()), false, 8192);
        } catch (Exception ignored) {
        }
    }

    public void writeSnapshot(final ProfileState profileState) {
        final String s = profileState.profileId;
        try {
            // Writing a ".tmp" file and renaming it keeps the real file whole when the rename
            // succeeds. If the rename fails, the text is copied over the target and the temporary
            // file is deleted. Exceptions are caught, so callers get no signal when the snapshot
            // was not written.
            final File file = new File((File) this.storage, "profile_sync_" + s + ".json.tmp");
            // "account" holds the owning account, or JSON null when it is absent.
            final String string = new JSONObject().put("since", profileState.since).put("account", profileState.account != null ? profileState.account : JSONObject.NULL).put("items", toJsonArray(profileState.items.values())).put("outbox", toJsonArray(profileState.outbox.values())).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            FilesKt.writeText(file, string, Charsets.UTF_8);
            if (!file.renameTo(profileFile(s))) {
                FilesKt.writeText(profileFile(s), FilesKt.readText(file, Charsets.UTF_8), Charsets.UTF_8);
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * storage is the availability; fallback is the profiles fetched when enabled, otherwise an
     * empty list.
     */
    public SyncStore(final ProfileAvailability profileAvailability, final List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.storage = profileAvailability;
        this.fallback = list;
    }

    /**
     * storage is used for flags and values, fallback supplies the legacy items.
     */
    public SyncStore(final RefreshSource legacySource, final RefreshSource itemSource) {
        this.storage = legacySource;
        this.fallback = itemSource;
    }
}
