/*
 * Keeps a device registration in one private SharedPreferences file. register stores a fresh
 * random UUID salt and the salted digest of a mode string. isHashValid recomputes a candidate's
 * digest with the stored salt and compares the two strings. hashWithSalt is the only hashing path,
 * so both sides produce digests the same way. ensureRegistered registers once when its id key is
 * absent, and its result depends only on the volatile blocked flag.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.UUID;

import app.strings.StringTable;
import util.DrawableUtils;

/**
 * Device identity kept in SharedPreferences: a random salt and a salted hash of a token.
 */
public final class DeviceIdentity {

    // When set, ensureRegistered reports false.
    public static volatile boolean blocked;

    public static final DeviceIdentity instance;

    static {
        StringTable.get(-166400547406823L);
        StringTable.get(-166357597733863L);
        StringTable.get(-166331827930087L);
        StringTable.get(-166774209561575L);
        StringTable.get(-166701195117543L);
        StringTable.get(-166628180673511L);
        instance = new DeviceIdentity();
    }

    /**
     * Every accessor in this class reads or writes this one preferences file, so all the keys
     * below share a single namespace.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(StringTable.get(-149602930312167L), Context.MODE_PRIVATE);
    }

    /**
     * Check if a plaintext token matches the stored hash.
     * Returns false if no hash is stored.
     */
    public static boolean isHashValid(Context context, String plaintext) {
        SharedPreferences sp = prefs(context);
        String storedHash = sp.getString(StringTable.get(-166129964467175L), (String) null);
        // A missing hash rejects every candidate without hashing anything.
        if (storedHash == null) return false;

        String storedSalt = sp.getString(StringTable.get(-166091309761511L), StringTable.get(-166568051131367L));
        // The comparison is plain String.equals of formatted digests, so the candidate must
        // reproduce exactly the string made at registration.
        String computedHash = hashWithSalt(plaintext, storedSalt == null ? StringTable.get(-166572346098663L) : storedSalt);
        return storedHash.equals(computedHash);
    }

    public static boolean isEnabled(Context context) {
        SharedPreferences sp = prefs(context);
        return sp.getBoolean(StringTable.get(-149912167957479L), false);
    }

    /**
     * Hash a plaintext token with the device salt for secure storage.
     * The raw token is never persisted on-device.
     */
    public static String hashWithSalt(String plaintext, String salt) {
        try {
            // The algorithm name comes from StringTable. An unknown name throws
            // NoSuchAlgorithmException, which rethrow passes on unchecked.
            MessageDigest digest = MessageDigest.getInstance(StringTable.get(-166542281327591L));
            // The joined string is encoded as UTF-8, so the digest does not depend on the
            // platform's default charset.
            byte[] bytes = DrawableUtils.concat(salt, plaintext).getBytes(kotlin.text.Charsets.UTF_8);
            byte[] hashed = digest.digest(bytes);

            // Each byte is rendered by ItemMapper.BYTE_FORMATTER and joined with a StringTable
            // separator. Limit -1 means no truncation, so the "..." marker is never added.
            return kotlin.collections.ArraysKt.joinToString(hashed, StringTable.get(-166413432308711L), "", "", -1, "...", ItemMapper.BYTE_FORMATTER);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean ensureRegistered(Context context) {
        StringTable.get(-150547823117287L);

        // register is called only when this id key is absent, and it is passed a fixed StringTable
        // mode.
        String id = prefs(context).getString(StringTable.get(-150530643248103L), (String) null);
        if (id == null) {
            register(context, StringTable.get(-166211568845799L));
        }

        // The result ignores whether registration happened and is true exactly when blocked is
        // false.
        if (!blocked) return true;
        return false;
    }

    public static boolean isModeSet(Context context) {
        SharedPreferences sp = prefs(context);
        StringTable.get(-149594340377575L);
        // Matching is an exact, case-sensitive String.equals against a StringTable value.
        String mode = sp.getString(StringTable.get(-149577160508391L), StringTable.get(-150066786780135L));
        if (mode == null) mode = StringTable.get(-150049606910951L);
        return mode.equals(StringTable.get(-149946527695847L));
    }

    public static void register(Context context, String mode) {
        // Each call makes a new random salt, so registering again replaces both values and older
        // hashes stop matching. apply() updates the in-memory preferences at once and writes to
        // disk in the background.
        String salt = UUID.randomUUID().toString();
        prefs(context).edit()
            .putString(StringTable.get(-150380319392743L), salt)
            .putString(StringTable.get(-166250223551463L), hashWithSalt(mode, salt))
            .apply();
    }

    // Rethrows any throwable unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails at runtime. At the call site T is inferred as
        // RuntimeException, which lets hashWithSalt throw checked exceptions without a throws
        // clause.
        throw (T) thrown;
    }
}
