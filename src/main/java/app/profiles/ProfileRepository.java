/*
 * Manages per-account profile state on Android. It caches the server's profile list and an enabled
 * flag in the "profiles_cache" preferences under keys ending in the current account id, tracks the
 * active and last-used profile, and runs a resumable one-time import of legacy items guarded by a
 * verified-origin marker. resolveProfileState asks the server whether profiles are enabled, saves
 * what it gets, and combines the answer with the cache to choose a picker, an offline state or a
 * no-op state. Import and origin changes hold SyncStore.lock, and account-suffixed cache keys use
 * "none" when no account is signed in.
 */
package app.profiles;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.auth.AuthManager;
import app.cache2.WatchCacheManager;
import app.strings.StringTable;
import app.dns.DrawableUtilsKt;
import app.identifier.AuthUtils;
import app.media.BackgroundTask;
import kotlin.jvm.internal.Intrinsics;
import app.session.AccountSummary;
import app.session.ApiException;
import app.session.FalseSupplier;
import app.session.SessionStore;
import app.refresh.RefreshSource;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import signing.RequestSigner;
import playback.LeaseUiManager;

public final class ProfileRepository {
    /**
     * The class has no instance fields, so these three instances differ only in the monitor that
     * the synchronized verifyOrigin locks.
     */
    public static final ProfileRepository importer = new ProfileRepository();

    public static final ProfileRepository cacheLoader = new ProfileRepository();

    public static final ProfileRepository syncer = new ProfileRepository();

    /**
     * Mode 0 is Context.MODE_PRIVATE. runImport, migrateVerifiedOrigin and
     * SyncStore.mergeVerifiedOrigin read import_inflight, import_cursor and verified_origin
     * straight from this file.
     */
    public static final SharedPreferences legacyImportPrefs(final Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences("legacy_import", 0);
    }

    /**
     * Run off the main thread at start: loads the profile preferences into memory, so the gate's
     * first reads on the main thread do not wait for the disk.
     */
    public static void warmUp(final Context context) {
        ProfileScope.getActiveId(context);
        context.getApplicationContext().getSharedPreferences("profiles_cache", 0).getAll();
        legacyImportPrefs(context).getAll();
    }

    /**
     * Returns the signed-in account's publicNumber from a SessionStore on the application context,
     * or "none" when there is no account or it has no number. That string becomes the suffix of
     * the list_, enabled_ and last_ keys.
     */
    public static String currentAccountId(final Context c) {
        Intrinsics.checkNotNullParameter(c, "c");
        final Context ctx = c.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
        final SessionStore sessionStore = new SessionStore(ctx);
        StringTable.lookup(-148632267703271L);
        StringTable.lookup(-148980160054247L);
        StringTable.lookup(-148692397245415L);
        StringTable.lookup(-148679512343527L);
        AuthUtils.setOf(new String[]{"invalid_refresh", "refresh_expired", "refresh_reuse", "device_revoked",
                "account_suspended"});
        AuthUtils.setOf(new String[]{"refresh_expired", "invalid_refresh", "refresh_reuse", "device_revoked"});
        final AccountSummary loadAccount = sessionStore.loadAccount();
        if (loadAccount != null) {
            final String accountId = loadAccount.publicNumber;
            if (accountId != null) {
                return accountId;
            }
        }
        return "none";
    }

    public static void setActiveProfile(final Context context, final Profile profile) {
        Intrinsics.checkNotNullParameter(context, "c");
        Intrinsics.checkNotNullParameter(profile, "p");
        // The current lease is released first, and the old active id is read before setActive so a
        // real switch can be detected afterwards.
        LeaseUiManager.INSTANCE.release(context, null);
        final String previousId = ProfileScope.getActiveId(context);
        final String profileId = profile.profileId;
        ProfileScope.setActive(context, profileId);
        final String accountId = currentAccountId(context);
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // Records the id as this account's last profile, e.g. under "last_a1".
        context.getApplicationContext().getSharedPreferences("profile_scope", 0).edit()
                .putString("last_".concat(accountId), profileId).apply();
        WatchCacheManager.refresh();
        // The background task runs only on a switch between two different profiles. The first
        // activation, with no id active yet, and reselecting the same profile both skip it.
        if (previousId != null && !previousId.equals(profileId)) {
                        final Context applicationContext = context.getApplicationContext();
            final BackgroundTask task = new BackgroundTask(applicationContext, 10);
            SyncManager.executor.execute(task);
        }
    }

    public static void saveProfiles(final Context context, final List profiles) {
        try {
            final SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences("profiles_cache", 0).edit();
            // One JSON array per account, e.g. key "list_a1". Each entry keeps the five fields
            // parseProfiles reads, including deviceDefault, so a cached list keeps that flag even
            // when read back with no device profile id.
            final String key = "list_".concat(currentAccountId(context));
            final JSONArray array = new JSONArray();
            for (final Profile profile : (List<Profile>) profiles) {
                array.put(new JSONObject().put("id", profile.profileId).put("name", profile.profileName)
                        .put("isDefault", profile.isDefault).put("deviceDefault", profile.deviceDefault)
                        .put("avatar", profile.avatar));
            }
            editor.putString(key, array.toString()).apply();
        } catch (Throwable error) {
            // JSON errors reach the caller unchecked through sneakyThrow instead of being
            // swallowed.
            throw sneakyThrow(error);
        }
    }

    public static SyncStore createLegacyStore(final Context context) {
        // Two separate RefreshSource instances on the application context. The first becomes
        // storage, for flags and import progress; the second becomes fallback, which
        // loadLegacyItems is read from.
        final Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        final RefreshSource legacySource = new RefreshSource(applicationContext, (byte) 0);
        final Context applicationContext1 = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext1, "getApplicationContext(...)");
        final RefreshSource itemSource = new RefreshSource(applicationContext1, (byte) 0);
        return new SyncStore(legacySource, itemSource);
    }

    public static void runImport(final Context context, final String account, final String profileId,
                                 final boolean force) {
        Intrinsics.checkNotNullParameter(context, "c");
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        final SyncStore store = createLegacyStore(context);
        final Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // A third RefreshSource, apart from the two in the store, receives the imported items.
        final RefreshSource target = new RefreshSource(applicationContext, (byte) 0);
        synchronized (SyncStore.lock) {
            // The marker ties a run to one account and profile, e.g. "a1|p2", so an unfinished run
            // for another pair blocks this one unless force is set.
            final String marker = account + "|" + profileId;
            final String inflight = legacyImportPrefs(((RefreshSource) store.storage).context)
                    .getString("import_inflight", null);
            // Without force, the import needs all of the following: no run in flight or this same
            // run in flight, a signed-in account, and verified_origin equal to that account. With
            // force these checks are skipped and any other in-flight marker is replaced.
            if (force || (inflight == null || inflight.equals(marker))
                    && (!account.equals("none")
                    && Intrinsics.areEqual(((RefreshSource) store.storage).readString("verified_origin"), account))) {
                // A new run, or a forced takeover of another marker, resets the cursor to 0.
                // Resuming the same marker keeps the saved cursor.
                if (!Intrinsics.areEqual(inflight, marker)) {
                    ((RefreshSource) store.storage).writeValues(new Pair("import_inflight", marker),
                            new Pair("import_cursor", "0"));
                }
                final ArrayList items = ((RefreshSource) store.fallback).loadLegacyItems();
                final String cursorText = legacyImportPrefs(((RefreshSource) store.storage).context)
                        .getString("import_cursor", null);
                int cursor;
                Integer parsed;
                // A missing or non-numeric cursor restarts from item 0.
                if (cursorText != null && (parsed = kotlin.text.StringsKt.toIntOrNull(cursorText)) != null) {
                    cursor = parsed;
                } else {
                    cursor = 0;
                }
                int index = DrawableUtilsKt.coerceInt(cursor, 0, items.size());
                while (index < items.size()) {
                    target.importItem((LegacyItem) items.get(index));
                    index++;
                    // Save progress every 25 items so an interrupted import resumes from here.
                    if (index % 25 == 0) {
                        // After items 0 to 24 are imported, index is 25 and is saved. If the run
                        // stops after item 39, the next run resumes at 25 and imports items 25 to
                        // 39 again, so importItem can see an item twice.
                        final RefreshSource legacySource = (RefreshSource) store.storage;
                        final String position = String.valueOf(index);
                        legacySource.writeValues(new Pair("import_cursor", position));
                    }
                }
                // All four keys go in one writeValues call. claimed and done_<account> make
                // SyncStore.isAccountDone true, and the in-flight marker and cursor are set to
                // null once the whole list is done.
                final RefreshSource legacySource = (RefreshSource) store.storage;
                final Boolean done = Boolean.TRUE;
                final Pair claimed = new Pair("claimed", done);
                final String doneKey = "done_".concat(account);
                legacySource.writeValues(claimed, new Pair(doneKey, done), new Pair("import_inflight", null),
                        new Pair("import_cursor", null));
            }
        }
    }

    /**
     * Sets verified_origin only while WatchCacheManager.instance is non-null. first_run_seen is
     * always written, so the first-run branch applies once.
     */
    public static void migrateVerifiedOrigin(final Context context) {
        Intrinsics.checkNotNullParameter(context, "c");
        final SyncStore store = createLegacyStore(context);
        final Context ctx = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
        final SessionStore sessionStore = new SessionStore(ctx);
        StringTable.lookup(-148632267703271L);
        StringTable.lookup(-148980160054247L);
        StringTable.lookup(-148692397245415L);
        StringTable.lookup(-148679512343527L);
        AuthUtils.setOf(new String[]{"invalid_refresh", "refresh_expired", "refresh_reuse", "device_revoked",
                "account_suspended"});
        AuthUtils.setOf(new String[]{"refresh_expired", "invalid_refresh", "refresh_reuse", "device_revoked"});
        final AccountSummary loadAccount = sessionStore.loadAccount();
        String accountId;
        // The same account lookup as currentAccountId, done inline, with "none" when no account is
        // signed in.
        if (loadAccount == null || (accountId = loadAccount.publicNumber) == null) {
            accountId = "none";
        }
        synchronized (SyncStore.lock) {
            if (WatchCacheManager.instance != null) {
                final boolean firstRun = !((RefreshSource) store.storage).hasFlag("first_run_seen");
                String origin = legacyImportPrefs(((RefreshSource) store.storage).context)
                        .getString("verified_origin", null);
                // With no origin yet on the first run: no legacy items stores a null origin,
                // legacy items with no account store "unknown", and legacy items with account "a1"
                // store "a1".
                if (origin == null && firstRun) {
                    final boolean hasLegacyItems = !((RefreshSource) store.fallback).loadLegacyItems().isEmpty();
                    if (!hasLegacyItems || accountId.equals("none")) {
                        if (hasLegacyItems) {
                            accountId = "unknown";
                        } else {
                            accountId = null;
                        }
                    }
                    origin = accountId;
                } else if (origin != null && !origin.equals("unknown") && !accountId.equals("none")
                        && !accountId.equals(origin)) {
                    origin = "unknown";
                }
                final RefreshSource legacySource = (RefreshSource) store.storage;
                final Boolean seen = Boolean.TRUE;
                // Both keys are written on every pass through this block, even when origin has not
                // changed.
                legacySource.writeValues(new Pair("first_run_seen", seen), new Pair("verified_origin", origin));
            }
        }
    }

    /**
     * A null array gives an empty list, and a missing id or name throws. A profile counts as
     * device default if flagged or if its id equals deviceProfileId. An avatar is kept only if it
     * is a key of AvatarCatalog.extendedAvatarIcons.
     */
    public static ArrayList<Profile> parseProfiles(final JSONArray array, final String deviceProfileId) {
        try {
            final ArrayList<Profile> list = new ArrayList<>();
            if (array != null) {
                final int length = array.length();
                for (int i = 0; i < length; i++) {
                    // getJSONObject and getString throw on a non-object entry or a missing id or
                    // name. The exception propagates through sneakyThrow, so one bad entry fails
                    // the whole list.
                    final JSONObject jsonObject = array.getJSONObject(i);
                    final String id = jsonObject.getString("id");
                    Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                    final String name = jsonObject.getString("name");
                    Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                    final boolean isDefault = jsonObject.optBoolean("isDefault");
                    final boolean deviceDefault = jsonObject.optBoolean("deviceDefault")
                            || Intrinsics.areEqual(jsonObject.getString("id"), deviceProfileId);
                    // optString returns an empty string when avatar is absent; that is kept only
                    // if the catalog has that key too.
                    String avatar = jsonObject.optString("avatar");
                    if (!AvatarCatalog.extendedAvatarIcons.containsKey(avatar)) {
                        avatar = null;
                    }
                    list.add(new Profile(id, name, isDefault, deviceDefault, avatar));
                }
            }
            return list;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void setEnabledCache(final Context context, final boolean enabled) {
        // Stores the enabled answer per account, e.g. "enabled_a1". resolveProfileState uses it
        // only when the server answer is UNAVAILABLE.
        context.getApplicationContext().getSharedPreferences("profiles_cache", 0).edit()
                .putBoolean("enabled_".concat(currentAccountId(context)), enabled).apply();
    }

    public synchronized void verifyOrigin(final Context context) {
        Intrinsics.checkNotNullParameter(context, "c");
        // Returns at once when a profile is already active, so the origin is only merged before
        // any profile has been chosen.
        if (ProfileScope.getActiveId(context) != null) {
            return;
        }
        final SyncStore store = createLegacyStore(context);
        final Context ctx = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
        final SessionStore sessionStore = new SessionStore(ctx);
        StringTable.lookup(-148632267703271L);
        StringTable.lookup(-148980160054247L);
        StringTable.lookup(-148692397245415L);
        StringTable.lookup(-148679512343527L);
        AuthUtils.setOf(new String[]{"invalid_refresh", "refresh_expired", "refresh_reuse", "device_revoked",
                "account_suspended"});
        AuthUtils.setOf(new String[]{"refresh_expired", "invalid_refresh", "refresh_reuse", "device_revoked"});
        final AccountSummary loadAccount = sessionStore.loadAccount();
        String accountId;
        if (loadAccount == null || (accountId = loadAccount.publicNumber) == null) {
            accountId = "none";
        }
        // mergeVerifiedOrigin takes SyncStore.lock itself, inside this instance's monitor.
        store.mergeVerifiedOrigin(accountId);
    }

    public List<Profile> cachedProfiles(final Context context) {
        Intrinsics.checkNotNullParameter(context, "c");
        List<Profile> list;
        try {
            // A missing key reads as "[]", which gives an empty list. A corrupt stored value makes
            // JSONArray or parseProfiles throw, which also yields an empty list. Passing null as
            // device id means deviceDefault comes only from the stored flag.
            list = parseProfiles(new JSONArray(context.getApplicationContext().getSharedPreferences("profiles_cache", 0)
                    .getString("list_".concat(currentAccountId(context)), "[]")), null);
        } catch (Exception e) {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    public RequestSigner resolveProfileState(final Context context) {
        final ProfileAvailability unavailable = ProfileAvailability.UNAVAILABLE;
        final ProfileAvailability disabled = ProfileAvailability.DISABLED;
        final EmptyList empty = EmptyList.INSTANCE;
        Intrinsics.checkNotNullParameter(context, "c");
        // Read before a fetch saves its list, so an empty answer still finds the device profile here.
        final List cached = cachedProfiles(context);
        SyncStore outcome;
        try {
            final Pair response = (Pair) new AuthManager(context, FalseSupplier.FALSE_INSTANCE)
                    .fetchWithDefaults(ProfileLookupFunction.INSTANCE);
            final int status = ((Number) response.getFirst()).intValue();
            final JSONObject body = (JSONObject) response.getSecond();
            final ProfileAvailability enabled = ProfileAvailability.ENABLED;
            // ENABLED needs status 200 with "enabled" true. DISABLED covers status 200 with an
            // "enabled" key that is not true, or 403 with error "multiscreen_disabled". Anything
            // else gives UNAVAILABLE, including 200 with no body or no "enabled" key.
            final ProfileAvailability availability = status == 200 && body != null && body.optBoolean("enabled", false)
                    ? enabled
                    : status == 200 && body != null && body.has("enabled") || status == 403
                    && Intrinsics.areEqual(body != null ? body.optString("error") : null, "multiscreen_disabled")
                    ? disabled : unavailable;
            // Ordinals 0, 1 and 2 are handled as ENABLED, DISABLED and UNAVAILABLE here and below,
            // so reordering that enum's constants changes which branch runs.
            switch (availability.ordinal()) {
                case 0: {
                    final ArrayList profiles = parseProfiles(body.optJSONArray("profiles"),
                            body.optString("deviceProfileId"));
                    // Saving happens inside the try, so a failure while parsing or saving the list
                    // is caught below and turns the result into UNAVAILABLE.
                    saveProfiles(context, profiles);
                    outcome = new SyncStore(enabled, profiles);
                    setEnabledCache(context, true);
                    break;
                }
                case 1:
                    outcome = new SyncStore(disabled, empty);
                    setEnabledCache(context, false);
                    break;
                case 2:
                    outcome = new SyncStore(unavailable, empty);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable e) {
            // Only an ApiException with status 403 and code "multiscreen_disabled" counts as
            // DISABLED and updates the enabled cache. Every other failure gives UNAVAILABLE and
            // leaves the cache alone.
            if (e instanceof ApiException) {
                final ApiException apiException = (ApiException) e;
                if (apiException.status == 403 && Intrinsics.areEqual(apiException.code, "multiscreen_disabled")) {
                    outcome = new SyncStore(disabled, empty);
                    setEnabledCache(context, false);
                } else {
                    outcome = new SyncStore(unavailable, empty);
                }
            } else {
                outcome = new SyncStore(unavailable, empty);
            }
        }
        final SharedPreferences sharedPreferences = context.getApplicationContext()
                .getSharedPreferences("profiles_cache", 0);
        final String enabledKey = "enabled_".concat(currentAccountId(context));
        // Null when no answer was ever cached for this account, otherwise the stored flag.
        final Boolean cachedEnabled = sharedPreferences.contains(enabledKey)
                ? Boolean.valueOf(sharedPreferences.getBoolean(enabledKey, false)) : null;
                // The last profile id recorded for this account by setActiveProfile, used below as
                // the profile to fall back to.
                final String deviceProfileId = ProfileScope.getLastId(context, currentAccountId(context));
        final int ordinal = ((ProfileAvailability) outcome.storage).ordinal();
        final RequestSigner result;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                // For UNAVAILABLE, a non-empty cached list opens the picker marked false.
                // Otherwise, if the cached answer was enabled and a last id exists, the result is
                // an OfflineState with a placeholder profile holding only that id and an empty
                // name; failing that, OfflineState(null).
                result = !cached.isEmpty() ? new NeedsPicker(cached, false)
                        : Intrinsics.areEqual(cachedEnabled, Boolean.TRUE) && deviceProfileId != null
                        ? new OfflineState(new Profile(deviceProfileId, "", false, false, null))
                        : new OfflineState(null);
            } else {
                // DISABLED gives the shared NoOpState regardless of the cache.
                result = NoOpState.INSTANCE;
            }
        } else {
            final List fetched = (List) outcome.fallback;
            if (fetched.isEmpty()) {
                // No profiles from the server: fall back to the cached entry matching the device profile.
                Profile match = null;
                final Iterator iterator = cached.iterator();
                while (iterator.hasNext()) {
                    final Object next = iterator.next();
                    // Only the pre-fetch cache is searched; with no match the result is
                    // OfflineState(null).
                    if (Intrinsics.areEqual(((Profile) next).profileId, deviceProfileId)) {
                        match = (Profile) next;
                        break;
                    }
                }
                return new OfflineState(match);
            }
            // A non-empty server list opens the picker marked true, unlike the false used for a
            // cached list.
            result = new NeedsPicker(fetched, true);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so checked exceptions pass without a
        // throws clause. The method never returns; the return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
