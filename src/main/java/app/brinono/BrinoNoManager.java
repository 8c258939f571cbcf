/*
 * Downloads boot media (a logo plus an image or a video) over HTTP into a BrinoNoStore directory
 * and records each file in the store's JSON manifest. triggerFullCacheIfNeeded queues one pass on
 * the executor, and cacheIfNeeded skips types whose manifest entry matches both the URL and the
 * config version. For the rest, download sends a conditional request and streams the body under a
 * byte limit into boot_<type>.tmp. It then checks the bytes, renames the file to its active name
 * and rewrites the manifest. The ready flag is shared between callers and the executor task and
 * stops later passes once one has finished.
 */
package app.brinono;

import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;
import app.dns.HttpHelperKt;
import app.reader.SessionFileIO;
import app.strings.ToStringHelper;
import app.text.StringUtils;
import app.util2.AppUtils;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.config.BootConfig;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Static helpers that fetch boot media into a BrinoNoStore. The executor has a single thread, so
 * tasks submitted to it run one at a time.
 */
public abstract class BrinoNoManager {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set in the background task's finally block, so it turns true after the first pass whether
     * that pass cached anything, failed or threw. After that, every call to
     * triggerFullCacheIfNeeded returns at once.
     */
    public static volatile boolean ready;

    /**
     * Returns the stored file for type str only when str2 is non-empty and starts with "http", the
     * manifest has an entry for the type whose sourceUrl equals str2 exactly, and that file exists
     * with a non-zero length. Any other case gives null. The manifest is re-read from disk on each
     * call through getEntry.
     */
    public static File findCachedFile(BrinoNoStore brinoNoStore, String str, String str2) {
        MediaEntry entry;
        if (StringUtils.isEmpty(str2) || !StringUtils.startsWith(str2, "http", false) || (entry = brinoNoStore.getEntry(str)) == null || !Intrinsics.areEqual(entry.sourceUrl, str2)) {
            return null;
        }
        File file = new File(brinoNoStore.dir, entry.fileName);
        if (file.exists() && file.length() > 0) {
            return file;
        }
        return null;
    }

    /** Byte limits of the boot media downloads: logo, image and video. */
    public static final long LOGO_MAX_BYTES = 2L * 1024 * 1024;
    public static final long IMAGE_MAX_BYTES = 8L * 1024 * 1024;
    public static final long VIDEO_MAX_BYTES = 40L * 1024 * 1024;

    /**
     * Caches the boot media of the config in the background, once per process: the logo and,
     * for mode "image" or "video", that media. A type already cached for the same URL and config
     * version is not fetched again; any other is downloaded (or revalidated with its ETag and
     * date). Leftover temp files are removed first. ready turns true when the pass is over.
     */
    public static void triggerFullCacheIfNeeded(Context context, BootConfig boot, int configVersion) {
        // Checked here and again inside the task: a second call made before the first pass ends
        // still queues a task, and the inner check makes that task return without doing any work.
        if (ready || boot == null) return;
        // Only the application context is captured by the queued task, not the caller's context.
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            if (ready) return;
            try {
                BrinoNoStore store = new BrinoNoStore(appContext);
                store.deleteTempFiles();
                // The logo is fetched in every mode; a mode other than "image" or "video" caches
                // only the logo.
                cacheIfNeeded(store, "logo", boot.logo, LOGO_MAX_BYTES, configVersion);
                if ("image".equals(boot.mode)) {
                    cacheIfNeeded(store, "image", boot.image, IMAGE_MAX_BYTES, configVersion);
                } else if ("video".equals(boot.mode)) {
                    cacheIfNeeded(store, "video", boot.video, VIDEO_MAX_BYTES, configVersion);
                }
            } catch (Throwable t) {
                // Any throwable, including one rethrown from download, ends the pass here. Types
                // not yet reached are not attempted again in this process, since ready still
                // becomes true.
                Log.w("EagleBrinoNo", "cache falhou: " + t.getClass().getSimpleName());
            } finally {
                ready = true;
            }
        });
    }

    /**
     * A cached file counts only if the URL matches and its entry's configVersion equals the
     * current one. A new configVersion with the same URL goes through download, which still sends
     * the stored validators and may get a 304, leaving the manifest and its old configVersion
     * unchanged.
     */
    private static void cacheIfNeeded(BrinoNoStore store, String type, String url, long maxBytes, int configVersion) {
        MediaEntry entry = store.getEntry(type);
        if (findCachedFile(store, type, url) != null && entry != null && entry.configVersion == configVersion) {
            return;
        }
        download(store, type, url, maxBytes, configVersion);
    }

    /**
     * Deletes the file if present and swallows any exception, so cleanup after a failed step
     * cannot throw.
     */
    public static void deleteQuietly(File file) {
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * str is the media type key, str2 the URL, j the byte limit and i the config version written
     * to the manifest. Empty or non-http URLs return without touching disk or the manifest.
     * Failures before promotion are logged and leave the previous active file and manifest entry
     * in place.
     */
    public static void download(BrinoNoStore brinoNoStore, String str, String str2, long j, int i) {
        try {
            if (StringUtils.isEmpty(str2)) {
                return;
            }
            if (StringUtils.startsWith(str2, "http", false)) {
                MediaEntry entry = brinoNoStore.getEntry(str);
                // An entry recorded for another URL, or whose stored file is missing or empty, is
                // dropped, so its etag and date are not sent as validators for this URL.
                if (entry != null && (!Intrinsics.areEqual(entry.sourceUrl, str2) || findCachedFile(brinoNoStore, str, str2) == null)) {
                    entry = null;
                }
                // The temp name is fixed per type, so a new download overwrites any leftover from
                // an earlier download of the same type.
                File file = new File(brinoNoStore.dir, ToStringHelper.concat("boot_", str, ".tmp"));
                String str3 = entry != null ? entry.etag : null;
                String str4 = entry != null ? entry.lastModified : null;
                HashMap map = new HashMap();
                // Empty strings are stored when a response had no ETag or Last-Modified, so the
                // emptiness checks keep those from being sent as validators.
                if (str3 != null && !StringUtils.isEmpty(str3)) {
                    map.put("If-None-Match", str3);
                }
                if (str4 != null && !StringUtils.isEmpty(str4)) {
                    map.put("If-Modified-Since", str4);
                }
                DownloadResult downloadResult;
                try {
                    Object httpClient = HttpHelperKt.HTTP_CLIENT;
                    // Issues the request with the validator headers; the response is closed in the
                    // finally below whichever branch is taken.
                    Response httpResponse = HttpHelperKt.getRawResponse(str2, 12000, 20000, map);
                    Throwable responseError = null;
                    try {
                        int code = httpResponse.code();
                        // A 304 means the server confirmed the copy the validators describe, so
                        // nothing is written and the existing file and entry stay as they are.
                        if (code == 304) {
                            downloadResult = new DownloadResult(true, true, 304, null, null, null, 0L, null, 248);
                        } else if (200 <= code && code < 300) {
                            ResponseBody responseBody = httpResponse.body();
                            if (responseBody == null) {
                                downloadResult = new DownloadResult(false, false, code, null, null, null, 0L, "vazio", 122);
                            } else {
                                long jContentLength = responseBody.contentLength();
                                // A declared length above the limit is refused before any bytes
                                // are read. For example, a 3,000,000-byte logo exceeds
                                // LOGO_MAX_BYTES of 2,097,152. An unknown length (contentLength
                                // returns -1) or a zero length skips this check and leaves the
                                // limit to the streaming loop.
                                if (1 <= jContentLength && jContentLength < Long.MAX_VALUE && jContentLength > j) {
                                    downloadResult = new DownloadResult(false, false, code, null, null, null, 0L, "grande demais (" + jContentLength + ")", 122);
                                } else {
                                    InputStream inputStream = responseBody.source().inputStream();
                                    Throwable inputError = null;
                                    long total = 0L;
                                    DownloadResult limitResult = null;
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        Throwable outputError = null;
                                        try {
                                            // Copies in 64 KiB chunks and adds each chunk to the
                                            // total before writing it, so the file never grows
                                            // past j.
                                            byte[] bArr = new byte[65536];
                                            while (true) {
                                                int read = inputStream.read(bArr);
                                                if (read < 0) {
                                                    break;
                                                }
                                                total += read;
                                                // With a 2,097,152-byte limit and full 65,536-byte
                                                // reads, 32 reads reach exactly the limit and the
                                                // 33rd brings the total to 2,162,688. That trips the
                                                // check, so the chunk is not written and the partial
                                                // temp file is deleted.
                                                if (total > j) {
                                                    try {
                                                        if (file.exists()) {
                                                            file.delete();
                                                        }
                                                    } catch (Exception unused) {
                                                    }
                                                    limitResult = new DownloadResult(false, false, code, null, null, null, 0L, "excedeu limite", 122);
                                                    break;
                                                }
                                                fileOutputStream.write(bArr, 0, read);
                                            }
                                        } catch (Throwable th) {
                                            outputError = th;
                                            throw th;
                                        } finally {
                                            AppUtils.closeFinally(fileOutputStream, outputError);
                                        }
                                    } catch (Throwable th) {
                                        inputError = th;
                                        throw th;
                                    } finally {
                                        AppUtils.closeFinally(inputStream, inputError);
                                    }
                                    if (limitResult != null) {
                                        downloadResult = limitResult;
                                    } else if (total <= 0) {
                                        try {
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        } catch (Exception unused) {
                                        }
                                        downloadResult = new DownloadResult(false, false, code, null, null, null, 0L, "vazio", 122);
                                    } else {
                                        // Content-Type comes from the response header, then the
                                        // body's media type, else an empty string. It is only
                                        // logged and stored, not used to decide validity.
                                        String strHeader = httpResponse.header("Content-Type");
                                        if (strHeader == null) {
                                            MediaType mediaType = responseBody.contentType();
                                            strHeader = mediaType != null ? mediaType.toString() : null;
                                            if (strHeader == null) {
                                                strHeader = "";
                                            }
                                        }
                                        String etagHeader = httpResponse.header("ETag");
                                        String strEtag = etagHeader == null ? "" : etagHeader;
                                        String lastModifiedHeader = httpResponse.header("Last-Modified");
                                        String strLastModified = lastModifiedHeader == null ? "" : lastModifiedHeader;
                                        downloadResult = new DownloadResult(true, false, code, strHeader, strEtag, strLastModified, total, null, 130);
                                    }
                                }
                            }
                        } else {
                            downloadResult = new DownloadResult(false, false, code, null, null, null, 0L, "http " + code, 122);
                        }
                    } catch (Throwable th) {
                        responseError = th;
                        throw th;
                    } finally {
                        AppUtils.closeFinally(httpResponse, responseError);
                    }
                } catch (Exception e) {
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception unused) {
                    }
                    downloadResult = new DownloadResult(false, false, 0, null, null, null, 0L, e.getClass().getSimpleName(), 126);
                }
                // A not-modified result returns before validation; deleteQuietly only clears a
                // temp file if one exists.
                if (downloadResult.notModified) {
                    deleteQuietly(file);
                    return;
                }
                if (!downloadResult.ok) {
                    Log.w("EagleBrinoNo", str + " download falhou: " + downloadResult.reason);
                    deleteQuietly(file);
                    return;
                }
                boolean valid = false;
                // Content is checked by its bytes, not its declared type. Videos need the ftyp
                // header; every other type must decode as a bitmap with a positive width and
                // height.
                if (file.exists() && file.length() > 0) {
                    if (str.equals("video")) {
                        try {
                            FileInputStream fileInputStream = new FileInputStream(file);
                            Throwable readError = null;
                            boolean hasFtyp;
                            try {
                                byte[] header = new byte[12];
                                // ISO media files carry the "ftyp" box type at bytes 4..7
                                hasFtyp = fileInputStream.read(header) >= 12 && header[4] == 102 && header[5] == 116 && header[6] == 121 && header[7] == 112;
                            } catch (Throwable th) {
                                readError = th;
                                throw th;
                            } finally {
                                AppUtils.closeFinally(fileInputStream, readError);
                            }
                            valid = hasFtyp;
                        } catch (Exception unused) {
                        }
                    } else {
                        // inJustDecodeBounds reads only the image size without allocating pixels.
                        // A file that cannot be decoded leaves outWidth and outHeight
                        // non-positive, so the check fails.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (options.outWidth > 0 && options.outHeight > 0) {
                            valid = true;
                        }
                    }
                }
                String str5 = downloadResult.contentType;
                if (!valid) {
                    Log.w("EagleBrinoNo", str + " inv\u00e1lido (ct=" + str5 + ")");
                    deleteQuietly(file);
                    return;
                }
                // The active name comes from BrinoNoStore.defaultFileNames, so "logo" becomes
                // boot_logo_active.img; any other type falls back to boot_<type>_active.bin.
                String str6 = (String) BrinoNoStore.defaultFileNames.get(str);
                if (str6 == null) {
                    str6 = ToStringHelper.concat("boot_", str, "_active.bin");
                }
                File file2 = new File(brinoNoStore.dir, str6);
                boolean promoted;
                try {
                    // The old active file is deleted before renameTo, which can fail when the
                    // target exists. If renameTo still fails, the temp file is copied over with
                    // overwrite and then deleted. From this point the previous active file is
                    // gone, even if promotion fails.
                    if (file2.exists()) {
                        file2.delete();
                    }
                    if (!file.renameTo(file2)) {
                        SessionFileIO.copyFile(file, file2, true);
                        file.delete();
                    }
                    // Promotion succeeds only if the active file ends up present and non-empty;
                    // otherwise no manifest entry is written.
                    promoted = file2.exists() && file2.length() > 0;
                } catch (Exception e2) {
                    Log.w("EagleBrinoNo", "promote " + e2.getMessage());
                    promoted = false;
                }
                if (!promoted) {
                    deleteQuietly(file);
                    return;
                }
                String name = file2.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "getName(...)");
                long jCurrentTimeMillis = System.currentTimeMillis();
                Intrinsics.checkParameterIsNotNull(str5, "contentType");
                String str7 = downloadResult.etag;
                Intrinsics.checkParameterIsNotNull(str7, "etag");
                String str8 = downloadResult.lastModified;
                Intrinsics.checkParameterIsNotNull(str8, "lastModified");
                File file3 = brinoNoStore.manifestFile;
                JSONObject jSONObjectReadManifest = BrinoNoStore.readManifest(file3);
                File file4 = brinoNoStore.backupFile;
                // Uses the same fallback as BrinoNoStore.getEntry: the primary manifest, then the
                // .bak copy, else a fresh object. Entries for other types therefore survive when
                // only one of the two files is unreadable.
                if (jSONObjectReadManifest == null && (jSONObjectReadManifest = BrinoNoStore.readManifest(file4)) != null) {
                    Log.w("EagleBrinoNo", "manifest principal ruim -> usando .bak");
                } else if (jSONObjectReadManifest == null) {
                    jSONObjectReadManifest = new JSONObject();
                }
                long j2 = downloadResult.size;
                // The new entry replaces any previous one for this type in full. Its etag and
                // lastModified become the validators for the next download of the same URL.
                JSONObject jSONObjectPut = new JSONObject().put("sourceUrl", str2).put("fileName", name).put("size", j2).put("contentType", str5).put("configVersion", i).put("etag", str7).put("lastModified", str8).put("downloadedAt", jCurrentTimeMillis);
                Intrinsics.checkExpressionValueIsNotNull(jSONObjectPut, "put(...)");
                jSONObjectReadManifest.put(str, jSONObjectPut);
                try {
                    // The current manifest is copied to the backup before the new text is written,
                    // so a damaged write still leaves the previous manifest readable from .bak. A
                    // write failure is only logged.
                    if (file3.exists()) {
                        SessionFileIO.copyFile(file3, file4, true);
                    }
                    String string2 = jSONObjectReadManifest.toString();
                    Intrinsics.checkExpressionValueIsNotNull(string2, "toString(...)");
                    SessionFileIO.writeText(file3, string2);
                } catch (Exception e) {
                    Log.w("EagleBrinoNo", "writeManifest " + e.getMessage());
                }
                // Reached only after promotion; the byte count is the streamed total, not a value
                // reread from the file.
                Log.i("EagleBrinoNo", str + " atualizado (" + j2 + " bytes)");
            }
        } catch (Throwable th) {
            // Passes any throwable from the body on unchanged, checked ones included, without
            // wrapping it.
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so th is thrown as is while the compiler
     * treats it as unchecked. The RuntimeException return type only lets callers write throw
     * rethrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
