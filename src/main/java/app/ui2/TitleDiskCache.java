/*
 * Supplies per-channel program lists and the program airing now. getTitles tries three sources in
 * turn: the programs held by EpgManager, then a 16-entry LRU map guarded by lock, then the bucket
 * file written by EpgCache. A non-empty result from the file is cached. refreshFromUrl downloads a
 * JSON feed into a temporary file in the cache directory and hands a reader over it to
 * EpgCache.refreshCache, returning that call's count.
 */
package app.ui2;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import app.dns.HttpHelperKt;
import app.reader.SessionFileIO;
import app.util2.AppUtils;
import kotlin.Pair;
import collections.CollectionUtils;
import kotlin.collections.MapsKt;
import collections.MapBuilderKt;
import kotlin.jvm.internal.Intrinsics;
import app.strings.StringTable;
import kotlin.text.Charsets;
import text.StringUtils;

public final class TitleDiskCache {
    public static final TypedLruMap memoryCache;
    public static final Object lock;
    public static final TitleDiskCache INSTANCE = new TitleDiskCache();
    public static volatile boolean initialized = false;

    static {
        StringTable.lookup(-161946666320871L);
        // Mode 0 holds program lists and evicts beyond 16 channels. Access order true means each
        // get reorders entries, so reads need the lock just as writes do.
        memoryCache = new TypedLruMap(16, 0.75f, true, 0);
        lock = new Object();
    }

    public static int refreshFromUrl(Context context, String str, String str2) {
        try {
            File file = new File(context.getCacheDir(), StringTable.lookup(-163651768337383L));
            try {
                MediaType mediaType = HttpHelperKt.JSON_MEDIA_TYPE;
                // str2 is passed in a one-entry map only when it is not blank; otherwise an empty
                // map is used.
                Map emptyMap = StringUtils.isNullOrBlank(str2) ? MapsKt.emptyMap() : MapBuilderKt.mapOf(new Pair(StringTable.lookup(-163600228729831L), str2));
                Response rawResponse = HttpHelperKt.getRawResponse(str, 15000, 40000, emptyMap);
                try {
                    // A non-success status fails with an IOException ending in the status code,
                    // and a missing body also fails with an IOException.
                    if (!rawResponse.isSuccessful()) {
                        throw new IOException(StringTable.lookup(-163557279056871L) + rawResponse.code());
                    }
                    ResponseBody body = rawResponse.body();
                    if (body == null) {
                        throw new IOException(StringTable.lookup(-161899421680615L));
                    }
                    InputStream inputStream = body.source().inputStream();
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // Copies the body in 64 KiB chunks until read signals end of stream.
                            // Each stream and the response are then closed, in reverse order of
                            // opening, before the file is parsed.
                            byte[] bArr = new byte[65536];
                            while (true) {
                                int read = inputStream.read(bArr);
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(bArr, 0, read);
                            }
                        } catch (Throwable th) {
                            AppUtils.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        AppUtils.closeFinally(fileOutputStream, null);
                    } catch (Throwable th) {
                        AppUtils.closeFinally(inputStream, th);
                        throw th;
                    }
                    AppUtils.closeFinally(inputStream, null);
                } catch (Throwable th) {
                    AppUtils.closeFinally(rawResponse, th);
                    throw th;
                }
                AppUtils.closeFinally(rawResponse, null);
                JsonReader jsonReader = new JsonReader(new InputStreamReader(new FileInputStream(file), Charsets.UTF_8));
                int refreshCache;
                try {
                    EpgCache.instance.getClass();
                    refreshCache = EpgCache.refreshCache(context, jsonReader);
                } catch (Throwable th) {
                    AppUtils.closeFinally(jsonReader, th);
                    throw th;
                }
                AppUtils.closeFinally(jsonReader, null);
                return refreshCache;
            } finally {
                // The temporary file is deleted whether the download and parse succeed or throw.
                file.delete();
            }
        } catch (Throwable th) {
            // Any failure, including a checked IOException, reaches the caller unchanged through
            // sneakyThrow, even though the method declares no exceptions.
            throw sneakyThrow(th);
        }
    }

    public static List getTitles(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, StringTable.lookup(-163325350822887L));
        // A non-empty list from EpgManager is returned as is and is not put into memoryCache. A
        // null or empty list falls through to the next source.
        List<Program> programs = EpgManager.INSTANCE.getPrograms(i);
        List<Program> list = null;
        if (programs != null) {
            INSTANCE.getClass();
            if (!programs.isEmpty()) {
                list = programs;
            }
            if (list != null) {
                return list;
            }
        }
        List list2;
        synchronized (lock) {
            list2 = (List) memoryCache.get(Integer.valueOf(i));
        }
        if (list2 != null) {
            return list2;
        }
        EpgCache epgCache = EpgCache.instance;
        epgCache.getClass();
        StringTable.lookup(-164240178856935L);
        // The file is chosen by the bucket of channel i. Its top-level JSON object holds one array
        // per channel, keyed by the channel id as a string.
        File cacheFile = EpgCache.cacheFile(context, EpgCache.bucketIndex(i));
        if (cacheFile.exists() && cacheFile.length() != 0) {
            try {
                JSONArray optJSONArray = new JSONObject(SessionFileIO.readText(cacheFile)).optJSONArray(String.valueOf(i));
                if (optJSONArray != null) {
                    ArrayList arrayList = new ArrayList(optJSONArray.length());
                    int length = optJSONArray.length();
                    // Array items that are not JSON objects are skipped. A blank value in the
                    // fourth field becomes null, and missing numeric fields read as 0 through
                    // optLong.
                    for (int i2 = 0; i2 < length; i2++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                        if (optJSONObject != null) {
                            String optString = optJSONObject.optString(StringTable.lookup(-164222998987751L));
                            Intrinsics.checkNotNullExpressionValue(StringTable.lookup(-164210114085863L), optString);
                            long optLong = optJSONObject.optLong(StringTable.lookup(-164137099641831L));
                            long optLong2 = optJSONObject.optLong(StringTable.lookup(-164128509707239L));
                            String optString2 = optJSONObject.optString(StringTable.lookup(-164111329838055L));
                            Intrinsics.checkNotNull(optString2);
                            if (StringUtils.isNullOrBlank(optString2)) {
                                optString2 = null;
                            }
                            String optString3 = optJSONObject.optString(StringTable.lookup(-164609546044391L));
                            Intrinsics.checkNotNullExpressionValue(StringTable.lookup(-164558006436839L), optString3);
                            arrayList.add(new Program(optString, optLong, optLong2, optString2, optString3));
                        }
                    }
                    list = arrayList;
                }
            } catch (Exception e) {
                Log.w(StringTable.lookup(-164484991992807L), StringTable.lookup(-164454927221735L) + i + StringTable.lookup(-164407682581479L) + e.getClass().getSimpleName());
            }
        }
        if (list == null) {
            list = CollectionUtils.EMPTY;
        }
        // Empty results are not cached, so a later call reads the file again.
        if (!list.isEmpty()) {
            synchronized (lock) {
                memoryCache.put(Integer.valueOf(i), list);
            }
        }
        return list;
    }

    public static Program getCurrentTitle(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, StringTable.lookup(-163308170953703L));
        // now is in seconds, so startMillis and endMillis are compared as seconds. The range
        // includes its start and excludes its end; for example, a program from 100 to 200 matches
        // at 199 but not at 200.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // The first matching program in list order wins, and null means none covers now.
        for (Object next : getTitles(context, i)) {
            Program program = (Program) next;
            if (currentTimeMillis >= program.startMillis && currentTimeMillis < program.endMillis) {
                return (Program) next;
            }
        }
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
