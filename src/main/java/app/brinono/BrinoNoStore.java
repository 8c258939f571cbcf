/*
 * Owns the boot-media directory under the app's files directory and reads the JSON manifest that
 * maps each media type key to a MediaEntry. getEntry tries boot_media_manifest.json first and
 * falls back to boot_media_manifest.bak. Writes happen in BrinoNoManager.download, which keeps the
 * .bak as the previous version.
 */
package app.brinono;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import app.maps.MapBuilderKt;
import app.reader.SessionFileIO;
import app.text.StringUtils;
import kotlin.Pair;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public final class BrinoNoStore {
    /**
     * Fixed active file names per media type. Types not listed here get boot_<type>_active.bin
     * when promoted in BrinoNoManager.download.
     */
    public static final Map defaultFileNames = MapBuilderKt.mapOf(new Pair("video", "boot_video_active.mp4"), new Pair("image", "boot_image_active.img"), new Pair("logo", "boot_logo_active.img"));
    public final File backupFile;
    public final File dir;
    public final File manifestFile;

    /**
     * Creates the directory if it is missing. A mkdirs failure is not reported here and surfaces
     * later as failed reads or writes.
     */
    public BrinoNoStore(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), "boot-media");
        if (!file.exists()) {
            file.mkdirs();
        }
        this.dir = file;
        this.manifestFile = new File(file, "boot_media_manifest.json");
        this.backupFile = new File(file, "boot_media_manifest.bak");
    }

    /**
     * Returns null for a missing or zero-length file, and also for unreadable or non-JSON text,
     * which is logged as corrupt. Callers treat null as a cue to try the next source.
     */
    public static JSONObject readManifest(File file) {
        JSONObject jSONObjectCreate = null;
        try {
            if (file.exists()) {
                if (file.length() > 0) {
                    jSONObjectCreate = new JSONObject(SessionFileIO.readText(file));
                }
            }
        } catch (Exception unused) {
            Log.w("EagleBrinoNo", "manifest corrompido (" + file.getName() + ")");
        }
        return jSONObjectCreate;
    }

    /**
     * Deletes every file in the directory whose name ends in .tmp. listFiles gives null when the
     * directory cannot be listed, and per-file delete failures are ignored.
     */
    public final void deleteTempFiles() {
        try {
            File[] fileArrListFiles = this.dir.listFiles();
            if (fileArrListFiles != null) {
                for (File file : fileArrListFiles) {
                    String name = file.getName();
                    Intrinsics.checkExpressionValueIsNotNull(name, "getName(...)");
                    if (StringUtils.endsWith(name, ".tmp", false)) {
                        file.delete();
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Re-reads the manifest from disk on each call, so it sees writes made by download. Returns
     * null when the type has no object or its fileName is missing or empty. Other missing fields
     * default to "" or 0 through the opt getters, so an entry without configVersion reads as
     * version 0.
     */
    public final MediaEntry getEntry(String str) {
        MediaEntry mediaEntry;
        JSONObject jSONObjectReadManifest = readManifest(this.manifestFile);
        if (jSONObjectReadManifest == null && (jSONObjectReadManifest = readManifest(this.backupFile)) != null) {
            Log.w("EagleBrinoNo", "manifest principal ruim -> usando .bak");
        } else if (jSONObjectReadManifest == null) {
            jSONObjectReadManifest = new JSONObject();
        }
        JSONObject jSONObjectOptJSONObject = jSONObjectReadManifest.optJSONObject(str);
        if (jSONObjectOptJSONObject == null) {
            return null;
        }
        String strOptString = jSONObjectOptJSONObject.optString("fileName");
        Intrinsics.checkNotNull(strOptString);
        if (StringUtils.isEmpty(strOptString)) {
            return null;
        }
        String strOptString2 = jSONObjectOptJSONObject.optString("sourceUrl");
        Intrinsics.checkExpressionValueIsNotNull(strOptString2, "optString(...)");
        long jOptLong = jSONObjectOptJSONObject.optLong("size");
        String strOptString3 = jSONObjectOptJSONObject.optString("contentType");
        Intrinsics.checkExpressionValueIsNotNull(strOptString3, "optString(...)");
        int iOptInt = jSONObjectOptJSONObject.optInt("configVersion");
        String strOptString4 = jSONObjectOptJSONObject.optString("etag");
        Intrinsics.checkExpressionValueIsNotNull(strOptString4, "optString(...)");
        String strOptString5 = jSONObjectOptJSONObject.optString("lastModified");
        Intrinsics.checkExpressionValueIsNotNull(strOptString5, "optString(...)");
        long jOptLong2 = jSONObjectOptJSONObject.optLong("downloadedAt");
        mediaEntry = new MediaEntry(str, strOptString2, strOptString, jOptLong, strOptString3, iOptInt, strOptString4, strOptString5, jOptLong2);
        return mediaEntry;
    }
}
