package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Identidade do dispositivo.
 *
 * Gera uma chave (`device_key`) a partir de dois identificadores:
 *
 * 1. **MediaDrm `deviceUniqueId`**
 * 2. **ANDROID_ID** do Settings.Secure
 *
 * As duas fontes são concatenadas e hasheadas em SHA-256. A chave é
 * guardada em SharedPreferences após a primeira chamada.
 */
public abstract class DeviceIdentity {

    public static final String getDeviceKey(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs =
            context.getSharedPreferences("eagle_install", Context.MODE_PRIVATE);
        String cached = prefs.getString("device_key", null);
        // Só reaproveita a chave cacheada se tiver 64 caracteres (hex de SHA-256).
        if (cached != null && cached.length() == 64) return cached;

        // Stays empty when MediaDrm is unavailable or the property read fails. Errors are
        // swallowed so the key can still be built from ANDROID_ID.
        String drmId = "";
        try {
            MediaDrm drm = new MediaDrm(DEVICE_UUID);
        try {
            byte[] idBytes = drm.getPropertyByteArray("deviceUniqueId");
            // Each byte becomes two lowercase hex digits, for example bytes 0x0a, 0xff give
            // "0aff".
            drmId = kotlin.collections.ArraysKt.joinToString(idBytes, "", "", "", -1, "...", DiagFormatter.BYTE_HEX_ALT);
            } finally {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        drm.release();
                    else drm.release();
                } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {}

        String androidId = "";
        try {
            String result = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = (result != null) ? result : "";
        } catch (Throwable ignored) {}

        // The "|" separator keeps the sources apart, so "ab"+"c" and "a"+"bc" hash differently.
        String input = drmId + "|" + androidId;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256. rethrow lets the checked exception pass
            // without a throws clause.
            throw DeviceIdentity.<RuntimeException>rethrow(e);
        }
        byte[] hash = digest.digest(input.getBytes(kotlin.text.Charsets.UTF_8));
        // The 32-byte digest becomes 64 hex characters, which matches the cache length check
        // above.
        String key = kotlin.collections.ArraysKt.joinToString(hash, "", "", "", -1, "...", DiagFormatter.BYTE_HEX);

        // apply() persists asynchronously. The returned key is usable before the write completes.
        prefs.edit().putString("device_key", key).apply();
        return key;
    }

    /** UUID do esquema DRM usado para ler o deviceUniqueId. */
    public static final UUID DEVICE_UUID =
        new UUID(-1301668207276963122L, -6645017420763422227L);

    // Relança a exceção sem exigir que ela seja declarada
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception propagates unchanged.
        throw (T) thrown;
    }
}
