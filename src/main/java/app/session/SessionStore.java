/*
 * Persists the session (refresh and access tokens, the account summary, a reseller contact, access
 * mode, session id and a hashed record of a refused refresh token) in SharedPreferences that the
 * constructor picks once per process. The constructor asks KeystoreManager for keystore-backed
 * preferences ("STRONG") and falls back to plain preferences ("WEAK") when that is unavailable. In
 * WEAK mode the access token and the full account live only in static volatile fields, and only
 * the refresh token and the public number reach disk. Most readers and writers branch on
 * storageClass to choose the layout. storeTokensIfCurrent and saveAccount serialise on the static
 * lock, which TokenProvider relies on for compare-and-set token updates.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.identifier.AuthUtils;
import app.util.AppHelpers;
import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import errors.IllegalStateError;
import text.DateUtils2;
import text.StringUtils;
import kotlin.Pair;

public final class SessionStore {

    /**
     * Static, so compare-and-set token writes and account writes from any SessionStore instance in
     * the process exclude each other.
     */
    public static final Object lock = new Object();

    /**
     * Both prefs and storageClass come from the same Pair, and storageClass is always "STRONG" or
     * "WEAK".
     */
    public final SharedPreferences prefs;
    public final String storageClass;

    // Caches WEAK — sessão sobrevive dentro do app; some ao fechar/limpar.
    public static volatile String accessToken;
    /**
     * Epoch milliseconds, compared against System.currentTimeMillis in TokenProvider; it is only
     * read in WEAK mode.
     */
    public static volatile long accessExpiresAt;
    public static volatile AccountSummary cachedAccount;

    public SessionStore(Context context) {
        // Double-checked locking: the unsynchronised read is a fast path, and the second read
        // inside the block keeps two threads from opening the keystore at the same time.
        SharedState sharedState = SharedState.INSTANCE;
        Context applicationContext = context.getApplicationContext();
        Pair storage = SharedState.storage;
        if (storage == null) {
            synchronized (sharedState) {
                storage = SharedState.storage;
                if (storage == null) {
                    // The last argument turns true once three non-persistent failures have been
                    // counted; weakFailures of 0, 1 and 2 pass false, and the fourth attempt
                    // passes true.
                    AppUtils result = KeystoreManager.openKeystore(new SessionProvider(0, applicationContext),
                            new SessionProvider(1, applicationContext), SharedState.storageSpec,
                            SharedState.weakFailures >= 3);
                    if (result instanceof KeystoreOk) {
                        storage = new Pair(((KeystoreOk) result).value, "STRONG");
                        SharedState.storage = storage;
                    } else {
                        if (!(result instanceof KeystoreUnavailable)) {
                            // The keystore result must be one of the two handled outcomes; any
                            // other type is treated as an illegal state.
                            throw new IllegalStateError();
                        }
                        boolean persistent = ((KeystoreUnavailable) result).persistent;
                        Log.w("EagleSession",
                                "Keystore indisponível — modo WEAK_STORAGE (persistente=" + persistent + ")");
                        // Falhas não persistentes são contadas e repassadas na próxima abertura.
                        if (!persistent) {
                            SharedState.weakFailures++;
                        }
                        // Mode 0 is Context.MODE_PRIVATE.
                        SharedPreferences plain = applicationContext.getSharedPreferences("eagle_session_plain", 0);
                        storage = new Pair(plain, "WEAK");
                        // A non-persistent failure's WEAK pair is not cached, so the next
                        // constructor tries the keystore again; a persistent one is cached, and
                        // later instances reuse the plain preferences.
                        if (persistent) {
                            SharedState.storage = storage;
                        }
                    }
                }
            }
        }
        // storage is non-null on every path that reaches here.
        this.prefs = (SharedPreferences) storage.getFirst();
        this.storageClass = (String) storage.getSecond();
    }

    // ─── tokens ──────────────────────────────────────────────────────

    public final SessionTokens loadTokens() {
        // Both modes require a stored refresh token; without one there is no session.
        String refresh = prefs.getString("refresh", null);
        if (refresh == null) return null;
        long refreshExp = prefs.getLong("refresh_exp", 0L);

        // After a process restart the in-memory access token is null, so it comes back as "" with
        // expiry 0, which TokenProvider treats as expired and refreshes.
        if (Intrinsics.areEqual(storageClass, "WEAK")) {
            String access = accessToken;
            return new SessionTokens(access != null ? access : "", refresh, accessExpiresAt, refreshExp);
        }
        String access = prefs.getString("access", null);
        // In STRONG mode a missing access token also counts as no session.
        if (access == null) return null;
        return new SessionTokens(access, refresh, prefs.getLong("access_exp", 0L), refreshExp);
    }

    /**
     * Returns whether commit succeeded; any exception thrown by commit is swallowed and reported
     * as false.
     */
    public final boolean storeTokens(SessionTokens t) {
        // commit() síncrono; gravar tokens remove o tombstone de refresh recusado.
        // Em WEAK o access token fica só em memória.
        SharedPreferences.Editor edit = prefs.edit().remove("refresh_rejection");
        if (Intrinsics.areEqual(storageClass, "WEAK")) {
            edit.putString("refresh", t.refreshToken)
                .putLong("refresh_exp", t.refreshExpiresAtMs)
                .putString("storage_class", "WEAK");
        } else {
            edit.putString("access", t.accessToken)
                .putLong("access_exp", t.accessExpiresAtMs)
                .putString("refresh", t.refreshToken)
                .putLong("refresh_exp", t.refreshExpiresAtMs);
        }
        boolean ok = false;
        try { ok = edit.commit(); } catch (Exception ignored) {}
        // Memory is updated only after the disk commit succeeds, so a failed save keeps the
        // previous in-memory access token paired with the previous stored refresh token.
        if (ok && Intrinsics.areEqual(storageClass, "WEAK")) {
            accessToken = t.accessToken;
            accessExpiresAt = t.accessExpiresAtMs;
        }
        return ok;
    }

    // ─── conta ───────────────────────────────────────────────────────

    public final AccountSummary loadAccount() {
        // The in-memory account wins; otherwise a minimal summary is rebuilt from the stored
        // public number with empty status, maxDevices 1, no features and null dates.
        if (Intrinsics.areEqual(storageClass, "WEAK")) {
            AccountSummary cached = cachedAccount;
            if (cached != null) return cached;
            String number = prefs.getString("account_public_number", null);
            if (number == null) return null;
            return new AccountSummary(number, "", null, 1, MapsKt.emptyMap(), null);
        }
        String raw = prefs.getString("account", null);
        if (raw == null) return null;
        // Any parse error yields null instead of propagating.
        try {
            org.json.JSONObject json = new org.json.JSONObject(raw);
            org.json.JSONObject featuresJson = json.optJSONObject("features");
            Map<String, Boolean> features = new HashMap<>();
            if (featuresJson != null) {
                Iterator<String> keys = featuresJson.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        features.put(key, featuresJson.optBoolean(key));
                    }
                }
            }
            String expires = json.optString("expiresAt");
            // writeAccount stores null as JSONObject.NULL, which optString can return as the text
            // "null", so both that text and blank map back to null.
            String expiresFinal = (StringUtils.isBlank(expires) || expires.equals("null")) ? null : expires;
            String shortCode = json.optString("deviceShortCode");
            return new AccountSummary(
                json.optString("publicNumber"),
                json.optString("status"),
                expiresFinal,
                json.optInt("maxDevices", 1),
                features,
                StringUtils.isBlank(shortCode) || shortCode.equals("null") ? null : shortCode
            );
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Holding the shared lock keeps account writes from interleaving with storeTokensIfCurrent.
     */
    public final void saveAccount(AccountSummary account) throws IOException, JSONException {
        synchronized (lock) {
            writeAccount(account);
        }
    }

    /** Grava a conta; o contato do revendedor só é mantido se pertence a ela. */
    public final void writeAccount(AccountSummary account) throws IOException, JSONException {
        // The reseller contact is kept only when AuthUtils.matchByName finds it for this account's
        // digits; otherwise it is removed.
        String myDigits = AuthUtils.digitsOnly(account.publicNumber);
        ResellerContact contact = loadResellerContact();
        boolean stillBound = AuthUtils.matchByName(contact, myDigits) != null;

        // expired_session_owner is cleared because an account is being saved, and this apply runs
        // in both modes before the WEAK branch returns.
        SharedPreferences.Editor edit = prefs.edit().remove("expired_session_owner");
        if (!stillBound) edit.remove("reseller_contact");
        edit.apply();

        // WEAK mode keeps the full account only in memory and persists just the public number that
        // loadAccount falls back to after a restart.
        if (Intrinsics.areEqual(storageClass, "WEAK")) {
            cachedAccount = account;
            prefs.edit().putString("account_public_number", account.publicNumber).apply();
            return;
        }

        // Null fields are written as JSONObject.NULL so the keys stay present; loadAccount maps
        // them back to null.
        JSONObject json = new JSONObject()
            .put("publicNumber", account.publicNumber)
            .put("status", account.status)
            .put("expiresAt", account.expiresAtIso != null ? account.expiresAtIso : JSONObject.NULL)
            .put("maxDevices", account.maxDevices)
            .put("features", new JSONObject(account.features))
            .put("deviceShortCode", account.deviceShortCode != null ? account.deviceShortCode : JSONObject.NULL);
        prefs.edit().putString("account", json.toString()).apply();
    }

    // ─── contato do revendedor ───────────────────────────────────────

    public final ResellerContact loadResellerContact() {
        String raw = prefs.getString("reseller_contact", null);
        if (raw == null) return null;
        try {
            if (StringUtils.isBlank(raw)) return null;
            JSONObject json = new JSONObject(raw);
            String owner = json.optString("owner");
            String name = json.optString("name");
            String whatsapp = json.optString("whatsapp");
            // Only digits of the whatsapp value are kept; for example "+1 (23) 4-5" becomes
            // "12345".
            StringBuilder digitsOnly = new StringBuilder();
            for (char c : whatsapp.toCharArray()) {
                if (Character.isDigit(c)) digitsOnly.append(c);
            }
            String message = json.optString("message");
            String rawPhoto = json.optString("photoUrl");
            String photoUrl = "";
            if (rawPhoto != null) {
                String trimmed = DateUtils2.trim(rawPhoto).toString();
                boolean ok = StringUtils.startsWith(trimmed, "https://", false)
                    && !DateUtils2.containsChar(trimmed, '?')
                    && !DateUtils2.containsChar(trimmed, '#')
                    && !DateUtils2.containsChar(trimmed, '@')
                    && trimmed.length() <= 500;
                if (ok) photoUrl = trimmed;
            }
            long savedAt = json.optLong("savedAt", 0L);

            ResellerContact contact = new ResellerContact(owner, name, digitsOnly.toString(), message, photoUrl, savedAt);
            // A contact with a blank owner is discarded; otherwise it needs a non-blank name or a
            // non-null whatsappLink() to be returned.
            if (StringUtils.isBlank(owner)) return null;
            return (!StringUtils.isBlank(name) || contact.whatsappLink() != null) ? contact : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Fields are written as given; the digit and URL filtering happens only when
     * loadResellerContact reads them back.
     */
    public final void saveResellerContact(ResellerContact contact) throws JSONException {
        SharedPreferences.Editor edit = prefs.edit();
        JSONObject json = new JSONObject()
            .put("owner", contact.owner)
            .put("name", contact.name)
            .put("whatsapp", contact.whatsapp)
            .put("message", contact.message)
            .put("photoUrl", contact.photoUrl)
            .put("savedAt", contact.savedAtMs);
        edit.putString("reseller_contact", json.toString()).apply();
    }

    // ─── flags e de-dup ──────────────────────────────────────────────

    public final boolean hasRefreshToken() {
        // In both modes a session exists exactly when a refresh token is stored, even if the
        // access token has expired.
        return prefs.getString("refresh", null) != null;
    }

    public final String getAccessMode() {
        return prefs.getString("access_mode", null);
    }

    public final void setAccessMode(String mode) {
        prefs.edit().putString("access_mode", mode).apply();
    }

    public final void setSid(String sid) {
        // A null or blank sid is ignored and the previously stored sid stays.
        if (sid != null && !StringUtils.isBlank(sid)) {
            prefs.edit().putString("sid", sid).apply();
        }
    }

    public final String getRejectedRefresh(String tokenPlaintext) throws NoSuchAlgorithmException {
        // Stored as the token's SHA-256 hex, then '|', then the refusal code, so the plain token
        // is never written.
        String rejection = prefs.getString("refresh_rejection", null);
        if (rejection == null) return null;
        int sep = DateUtils2.indexOfChar(rejection, '|', 0, false, 6);
        // A missing separator or an empty hash part means there is no usable record.
        if (sep <= 0) return null;
        String code = rejection.substring(sep + 1);
        String hashHex = rejection.substring(0, sep);
        String mine = AppHelpers.sha256Hex(tokenPlaintext);
        // The code is returned only for the same token; for example a record
        // "ab12|refresh_expired" matches only a token whose hash is "ab12".
        return (hashHex.equals(mine) && !StringUtils.isBlank(code)) ? code : null;
    }

    public final void saveRefreshRejection(String tokenPlaintext, String code) throws NoSuchAlgorithmException {
        // commit() is synchronous, so the rejection is on disk before TokenProvider throws.
        prefs.edit().putString("refresh_rejection", AppHelpers.sha256Hex(tokenPlaintext) + "|" + code).commit();
    }

    /**
     * Compare-and-set: this writes only if the stored refresh token still equals expectedRefresh
     * and otherwise returns STALE without writing; FAILED means the commit itself failed.
     */
    public final SaveStatus storeTokensIfCurrent(String expectedRefresh, SessionTokens t) {
        SaveStatus saveStatus;
        synchronized (lock) {
            String currentRefresh = prefs.getString("refresh", null);
            saveStatus = !Intrinsics.areEqual(currentRefresh, expectedRefresh)
                ? SaveStatus.STALE
                : (storeTokens(t) ? SaveStatus.SAVED : SaveStatus.FAILED);
        }
        return saveStatus;
    }

    public final void clearSession(String expiredOwnerUsername) throws IOException {
        ResellerContact contact = null;
        String expiredOwner;

        if (expiredOwnerUsername != null) {
            // The username is reduced to its digits; for example "user42a7" gives "427", and a
            // name with no digits gives null.
            StringBuilder sb = new StringBuilder();
            int length = expiredOwnerUsername.length();
            for (int i = 0; i < length; i++) {
                char ch = expiredOwnerUsername.charAt(i);
                if (Character.isDigit(ch)) sb.append(ch);
            }
            String digits = sb.toString();
            expiredOwner = StringUtils.isBlank(digits) ? null : digits;
        } else {
            expiredOwner = null;
        }

        // These statics are shared, so clearing them ends the in-memory session for every instance
        // in the process.
        accessToken = null;
        accessExpiresAt = 0;
        cachedAccount = null;

        SharedPreferences.Editor edit = prefs.edit()
            .remove("access").remove("access_exp")
            .remove("refresh").remove("refresh_exp")
            .remove("account").remove("account_public_number")
            .remove("access_mode").remove("sid").remove("storage_class")
            .remove("refresh_rejection");

        // Without an owner, both the contact and the owner marker go; with one, the marker records
        // the digits and the contact survives only if its owner equals them.
        if (expiredOwner == null) {
            edit.remove("reseller_contact").remove("expired_session_owner");
        } else {
            edit.putString("expired_session_owner", expiredOwner);
            // This reads the disk state, which the pending edit has not changed yet because it is
            // applied only at the end.
            ResellerContact existing = loadResellerContact();
            boolean keep = existing != null && !StringUtils.isBlank(expiredOwner) && Intrinsics.areEqual(existing.owner, expiredOwner);
            if (keep) contact = existing;
            if (contact == null) edit.remove("reseller_contact");
        }
        edit.apply();
    }

    // ─── the same operations under the names AuthManager calls ──────

    /** The device description sent with a redeem, login or trial (platform, build, app version). */
    public final JSONObject deviceInfo = buildDeviceInfo();

    /**
     * Runs once per SessionStore instance through the field initialiser; a JSONException is
     * swallowed, and whatever was filled in is returned.
     */
    private static JSONObject buildDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("platform", "fire-tv")
                .put("manufacturer", android.os.Build.MANUFACTURER)
                .put("model", android.os.Build.MODEL)
                .put("sdkInt", android.os.Build.VERSION.SDK_INT)
                .put("appVersion", "2.4.13")
                .put("versionCode", 119);
        } catch (JSONException ignored) {
        }
        return info;
    }

    /**
     * Each method from here down delegates unchanged to its counterpart above.
     */
    public final AccountSummary getAccount() {
        return loadAccount();
    }

    public final SessionTokens getTokens() {
        return loadTokens();
    }

    public final boolean saveTokens(SessionTokens t) {
        return storeTokens(t);
    }

    public final boolean hasSession() {
        return hasRefreshToken();
    }

    public final String getMode() {
        return getAccessMode();
    }

    public final void setMode(String mode) {
        setAccessMode(mode);
    }

    public final void setSessionId(String sid) {
        setSid(sid);
    }

    public final ResellerContact getResellerContact() {
        return loadResellerContact();
    }
}
