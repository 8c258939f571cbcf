/*
 * Static helpers that keep catalog data in the app's files directory and turn it back into
 * objects: a live channel list saved and loaded as JSON, the raw VOD index text, a processed VOD
 * list streamed to disk and later read by readCategories, and a fetch timestamp used to work out
 * cache age. A streaming parser also builds Channel objects from VOD JSON and picks each entry's
 * best stream by a quality ranking. Other helpers escape JSON strings, draw QR bitmaps, attach a
 * contact tap action, format a contact label, and run a startup integrity check that ends the
 * process on any mismatch. Each writer and its reader use the same file name and key set. Every
 * file-backed method catches its own exceptions and returns null or only logs, so callers never
 * see I/O errors.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Debug;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.session.ResellerContact;
import app.util.AppConfig;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import helpers.ToStringHelper;
import app.reader.SessionFileIO;
import kotlin.jvm.internal.Intrinsics;
import state.RetryState;
import app.strings.StringTable;
import kotlin.text.StringsKt;

/**
 * Holds only static members, so it is used without an instance.
 */
public abstract class CacheUtils {
    // Expected SHA-256 of the signing certificate as hex, each byte XOR-masked with 0x5a
    public static final byte[] xoredSignatureHash = {104, 56, 105, 56, 108, 110, 63, 108, 60, 110, 99, 105, 110, 98,
            104, 106, 107, 63, 57, 106, 62, 62, 63, 56, 106, 63, 104, 60, 111, 110, 63, 98, 98, 98, 107, 62, 106, 56,
            99, 57, 105, 56, 57, 99, 63, 111, 107, 104, 62, 111, 57, 107, 104, 104, 109, 56, 60, 63, 106, 107, 63, 99,
            110, 56};
    /**
     * A single shared ItemDiffCallback built with 0, created once when the class loads.
     */
    public static final ItemDiffCallback emptyState = new ItemDiffCallback(0);

    /**
     * Builds a new list of the same length and order as items, replacing each EpItem with a copy
     * whose title and still come from lookup, keyed by the item's episode. items must not be null.
     */
    public static ArrayList applyLabels(List items, Map lookup) {
        Intrinsics.checkNotNullParameter(items, "items");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator it = items.iterator();
        while (it.hasNext()) {
            EpItem epItem = (EpItem) it.next();
            // A missing episode key yields null here, which takes the branch below that sets title
            // and still to empty strings instead of keeping the old ones.
            EpMeta epMeta = (EpMeta) lookup.get(epItem.episode);
            arrayList.add(epMeta != null ? EpItem.withTitleAndStill(epItem, epMeta.title, epMeta.still) : EpItem.withTitleAndStill(epItem, "", ""));
        }
        return arrayList;
    }

    /**
     * Makes launch clickable only on phone-sized, non-television screens, and only when the
     * contact has a link. In every other case the view is left unchanged.
     */
    public static void bindTapAction(Activity activity, View launch, ResellerContact scope) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(scope, "c");
        // A contact without a link gets no listener at all, so the view keeps whatever click
        // behaviour it had before.
        String address = scope.whatsappLink();
        if (address == null) {
            return;
        }
        Configuration config = activity.getResources().getConfiguration();
        // ui mode type 4 is a television
        boolean isTelevision = (config.uiMode & 15) == 4;
        boolean isPhone = false;
        // smallestScreenWidthDp is 0 when undefined, and the lower bound of 1 excludes that case.
        // For example, 360 counts as a phone, while 720 or 0 returns early below.
        int smallestWidth = config.smallestScreenWidthDp;
        if (1 <= smallestWidth && smallestWidth < 600) {
            isPhone = true;
        }
        if (isTelevision || !isPhone) {
            return;
        }
        launch.setClickable(true);
        // The listener receives the activity and the link, so a tap works from the address
        // captured here even if the contact changes later.
        launch.setOnClickListener(new ClickDispatcher(activity, 5, address));
    }

    /**
     * Returns null when StringsKt.isBlank(target) holds or when encoding fails. Each module is painted opaque
     * black (-16777216, 0xFF000000) or white (-1). Pixels are set one by one, so a size of 512
     * makes 262,144 setPixel calls.
     */
    public static Bitmap createQrBitmap(int size, String target) {
        // Checking for a blank target first avoids asking the encoder for an empty code.
        if (StringsKt.isBlank(target)) {
            return null;
        }
        try {
            // The hints request error-correction level M and a quiet-zone margin of 1 module. The
            // matrix is requested at size by size so that the loops below can read it pixel by
            // pixel.
            com.google.zxing.common.BitMatrix matrix = AppConfig.encodeQr(target, size, size, MapsKt.mapOf(new Pair(com.google.zxing.EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.M), new Pair(com.google.zxing.EncodeHintType.MARGIN, 1)));
            Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
            // The outer loop runs over columns and the inner loop over rows. Both use size as
            // their bound, which relies on the matrix being exactly size by size.
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    createBitmap.setPixel(x, y, matrix.get(x, y) ? -16777216 : -1);
                }
            }
            return createBitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    public static void exitApp() {
        // Kills the app's own process. The System.exit call with status 10 follows in case control
        // returns from killProcess.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /** Consumes a JSON null and returns true if one is next. */
    public static boolean consumeNull(JsonReader jsonReader) throws IOException {
        // Peeking does not advance the reader. A non-null token is therefore left in place for the
        // caller to read.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return true;
        }
        return false;
    }

    /** Appends {@code value} to {@code builder} as a quoted, escaped JSON string. */
    public static void appendJsonString(String value, StringBuilder builder) {
        builder.append('"');
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char ch = value.charAt(i);
            if (ch == '"') {
                builder.append("\\\"");
            } else if (ch == '\\') {
                builder.append("\\\\");
            } else if (ch == '\n') {
                builder.append("\\n");
            } else if (ch == '\r') {
                builder.append("\\r");
            } else if (ch == '\t') {
                builder.append("\\t");
            } else if (ch == '\b') {
                builder.append("\\b");
            } else if (ch == '\f') {
                builder.append("\\f");
            } else if (ch < ' ') {
                builder.append(String.format("\\u%04x", Arrays.copyOf(new Object[]{Integer.valueOf(ch)}, 1)));
            } else {
                builder.append(ch);
            }
        }
        builder.append('"');
    }

    /**
     * Returns the seconds since the last VOD fetch, using the timestamp written by
     * saveVodFetchedAt. Returns null if the file is missing, the value is zero or absent, or
     * reading fails.
     */
    public static Long getVodCacheAgeSeconds(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            File file = new File(ctx.getFilesDir(), "vod_processed_meta.json");
            if (!file.exists()) {
                return null;
            }
            // fetchedAt is stored in seconds, so the current time is also converted to seconds
            // before subtracting. For example, a stored value of 1000 and a current time of 1600 s
            // gives 600.
            long optLong = new JSONObject(SessionFileIO.readText(file)).optLong("fetchedAt", 0L);
            if (optLong <= 0) {
                return null;
            }
            return Long.valueOf((System.currentTimeMillis() / 1000) - optLong);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Reads the file written by saveLiveChannels back into Channel objects. Fields that are
     * missing fall back to defaults, and elements that are not objects are skipped. Returns null
     * if the file is absent, has no channels array, yields no channels, or fails to parse. Only
     * the channels array is read; the savedAt value is ignored.
     */
    public static ArrayList loadLiveChannels(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            File file = new File(ctx.getFilesDir(), "live_channels.json");
            if (file.exists()) {
                JSONArray channelsArray = new JSONObject(SessionFileIO.readText(file)).optJSONArray("channels");
                if (channelsArray != null) {
                    ArrayList channels = new ArrayList(channelsArray.length());
                    int length = channelsArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject channelObject = channelsArray.optJSONObject(i);
                        if (channelObject != null) {
                            ArrayList sources = new ArrayList();
                            JSONArray sourcesArray = channelObject.optJSONArray("sources");
                            if (sourcesArray != null) {
                                int sourceCount = sourcesArray.length();
                                for (int j = 0; j < sourceCount; j++) {
                                    JSONObject sourceObject = sourcesArray.optJSONObject(j);
                                    if (sourceObject != null) {
                                        // optString returns an empty string for a missing key, so
                                        // a source may be added with an empty query or address.
                                        // Blank addresses are not filtered here.
                                        String query = sourceObject.optString("q");
                                        Intrinsics.checkNotNullExpressionValue(query, "optString(...)");
                                        String address = sourceObject.optString("addr");
                                        Intrinsics.checkNotNullExpressionValue(address, "optString(...)");
                                        sources.add(new StreamSource(query, address));
                                    }
                                }
                            }
                            ArrayList cats = new ArrayList();
                            JSONArray catsArray = channelObject.optJSONArray("cats");
                            if (catsArray != null) {
                                int catCount = catsArray.length();
                                for (int j = 0; j < catCount; j++) {
                                    String cat = catsArray.optString(j);
                                    Intrinsics.checkNotNull(cat);
                                    // Blank category names are dropped, so a stored entry of ""
                                    // does not produce an empty category.
                                    if (!StringsKt.isBlank(cat)) {
                                        cats.add(cat);
                                    }
                                }
                            }
                            ArrayList variantChids = new ArrayList();
                            JSONArray variantsArray = channelObject.optJSONArray("variantChids");
                            if (variantsArray != null) {
                                int variantCount = variantsArray.length();
                                for (int j = 0; j < variantCount; j++) {
                                    int variantChid = variantsArray.optInt(j, 0);
                                    // Only positive ids are kept. Missing or non-numeric entries
                                    // read as 0 through optInt's default and are discarded.
                                    if (variantChid > 0) {
                                        variantChids.add(Integer.valueOf(variantChid));
                                    }
                                }
                            }
                            String name = channelObject.optString("name");
                            Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                            String logo = channelObject.optString("logo");
                            Intrinsics.checkNotNullExpressionValue(logo, "optString(...)");
                            String addr = channelObject.optString("addr");
                            Intrinsics.checkNotNullExpressionValue(addr, "optString(...)");
                            String quality = channelObject.optString("quality");
                            Intrinsics.checkNotNullExpressionValue(quality, "optString(...)");
                            int chid = channelObject.optInt("chid");
                            // epgId falls back to chid when absent. For example, a channel with
                            // chid 42 and no epgId gets epgId 42.
                            int epgId = channelObject.optInt("epgId", channelObject.optInt("chid"));
                            boolean playback = channelObject.optBoolean("playback", false);
                            // Channels saved without a type are treated as "p2p".
                            String type = channelObject.optString("type", "p2p");
                            Intrinsics.checkNotNullExpressionValue(type, "optString(...)");
                            channels.add(new Channel(name, logo, addr, quality, sources, cats, chid, epgId, playback, type, variantChids, false, null, 6144));
                        }
                    }
                    // An empty result is reported as null, the same as a missing file, so callers
                    // cannot tell the two cases apart.
                    if (!channels.isEmpty()) {
                        return channels;
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            // Only the exception class name is logged, not its message.
            Log.w("EagleNative", "ChannelCache.load: ".concat(e.getClass().getSimpleName()));
            return null;
        }
    }

    /**
     * Always returns a non-empty list. For example, a channel with chid 7 and no variants yields
     * [7], while one with variants [8, 9] returns them unchanged.
     */
    public static final List getVariantChidsOrDefault(Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "<this>");
        List list = channel.variantChids;
        return list.isEmpty() ? kotlin.collections.CollectionsKt.listOf(Integer.valueOf(channel.chid)) : list;
    }

    /**
     * Reads a string value that may be null or of the wrong type. A null, or a value that
     * nextString rejects, produces a fixed table string; in the failure case the rejected value is
     * skipped so the reader stays in step.
     */
    public static String readStringOrDefault(JsonReader jsonReader) throws IOException {
        String value;
        if (consumeNull(jsonReader)) {
            value = StringTable.lookup(-164987503166439L);
        } else {
            try {
                value = jsonReader.nextString();
            } catch (Exception unused) {
                jsonReader.skipValue();
                value = StringTable.lookup(-164991798133735L);
            }
            Intrinsics.checkNotNull(value);
        }
        return value;
    }

    /**
     * Streams a JSON array of objects and builds one Channel per object that has a non-blank name
     * and a usable source. stats.attempts counts every object and stats.failures counts every one
     * that is rejected. Unknown keys, and keys that only share a hash with a handled key, fall
     * through to skipValue. Structural errors such as a top-level value that is not an array are
     * thrown as IOException.
     */
    public static ArrayList parseVodItems(String json, RetryState stats) throws IOException {
        StringTable.lookup(-166615295771623L);
        // The position in this list is the quality rank, from 0 to 3, where a lower rank is
        // preferred. A quality not in the list ranks 50.
        List qualityOrder = CollectionsKt.listOf(new String[]{StringTable.lookup(-166602410869735L), StringTable.lookup(-166580936033255L),
                StringTable.lookup(-167113511977959L), StringTable.lookup(-167100627076071L)});
        ArrayList channels = new ArrayList();
        JsonReader jsonReader = new JsonReader(new StringReader(json));
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            jsonReader.beginObject();
            // Counted before the fields are read, so every object counts even if it is later
            // rejected.
            stats.attempts++;
            String name = StringTable.lookup(-167079152239591L);
            String logo = StringTable.lookup(-167083447206887L);
            ArrayList cats = null;
            Integer epgId = null;
            ArrayList sources = null;
            int code = 0;
            int chid = 0;
            boolean playback = false;
            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                if (key != null) {
                    // Dispatch uses the hash first and then an equals check against a table
                    // string. Any mismatch breaks out of the switch to the skipValue after it, so
                    // that key's value is consumed and ignored.
                    switch (key.hashCode()) {
                        case -2021876808:
                            if (!key.equals(StringTable.lookup(-167087742174183L))) {
                                break;
                            }
                            // A null sources value resets sources to null, which makes this entry
                            // fail the check after the object is read.
                            if (consumeNull(jsonReader)) {
                                sources = null;
                                continue;
                            }
                            sources = new ArrayList();
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                if (!consumeNull(jsonReader)) {
                                    jsonReader.beginObject();
                                    String address = StringTable.lookup(-165197956563943L);
                                    String query = StringTable.lookup(-165167891792871L);
                                    while (jsonReader.hasNext()) {
                                        String field = jsonReader.nextName();
                                        if (Intrinsics.areEqual(field, StringTable.lookup(-165172186760167L))) {
                                            address = readStringOrDefault(jsonReader);
                                            continue;
                                        }
                                        if (Intrinsics.areEqual(field, StringTable.lookup(-165137827021799L))) {
                                            query = readStringOrDefault(jsonReader);
                                            continue;
                                        }
                                        jsonReader.skipValue();
                                    }
                                    jsonReader.endObject();
                                    // Sources with a blank address are never stored, so every
                                    // stored source has a usable address. This is what the
                                    // selection loop below relies on.
                                    if (!StringsKt.isBlank(address)) {
                                        sources.add(new StreamSource(query, address));
                                    }
                                }
                            }
                            jsonReader.endArray();
                            continue;
                        case -850299020:
                            if (!key.equals(StringTable.lookup(-167010432762855L))) {
                                break;
                            }
                            if (!consumeNull(jsonReader)) {
                                try {
                                    // A successful nextInt continues at once. A non-integer value
                                    // is skipped and the code falls through to reset epgId to
                                    // null, which later makes epgId fall back to chid.
                                    epgId = jsonReader.nextInt();
                                    continue;
                                } catch (Exception unused) {
                                    jsonReader.skipValue();
                                }
                            }
                            epgId = null;
                            continue;
                        case 3052608:
                            if (!key.equals(StringTable.lookup(-166872993809383L))) {
                                break;
                            }
                            if (consumeNull(jsonReader)) {
                                chid = 0;
                                continue;
                            }
                            try {
                                // Null or non-integer values give 0, and the value is skipped so
                                // parsing can continue.
                                chid = jsonReader.nextInt();
                            } catch (Exception unused) {
                                jsonReader.skipValue();
                                chid = 0;
                            }
                            continue;
                        case 3327403:
                            if (!key.equals(StringTable.lookup(-166937418318823L))) {
                                break;
                            }
                            if (consumeNull(jsonReader)) {
                                logo = StringTable.lookup(-165064812577767L);
                                continue;
                            }
                            // The logo comes from two levels of nesting: an object under this key,
                            // then an inner object whose string field is read with
                            // readStringOrDefault. Sibling keys at either level are skipped.
                            logo = StringTable.lookup(-165069107545063L);
                            jsonReader.beginObject();
                            while (jsonReader.hasNext()) {
                                if (Intrinsics.areEqual(jsonReader.nextName(), StringTable.lookup(-165073402512359L))) {
                                    if (consumeNull(jsonReader)) {
                                        logo = StringTable.lookup(-165030452839399L);
                                        continue;
                                    }
                                    logo = StringTable.lookup(-165034747806695L);
                                    jsonReader.beginObject();
                                    while (jsonReader.hasNext()) {
                                        if (Intrinsics.areEqual(jsonReader.nextName(), StringTable.lookup(-165039042773991L))) {
                                            logo = readStringOrDefault(jsonReader);
                                            continue;
                                        }
                                        jsonReader.skipValue();
                                    }
                                    jsonReader.endObject();
                                    continue;
                                }
                                jsonReader.skipValue();
                            }
                            jsonReader.endObject();
                            continue;
                        case 3373707:
                            if (!key.equals(StringTable.lookup(-166984662959079L))) {
                                break;
                            }
                            // The name arrives as an object holding the text, not as a plain
                            // string, which is why readNameField is used.
                            name = readNameField(jsonReader);
                            continue;
                        case 3552281:
                            if (!key.equals(StringTable.lookup(-166860108907495L))) {
                                break;
                            }
                            if (consumeNull(jsonReader)) {
                                cats = null;
                                continue;
                            }
                            // Each category entry is an object whose name is read through
                            // readNameField. Null entries and blank names are skipped, so the list
                            // can end up empty.
                            cats = new ArrayList();
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                if (!consumeNull(jsonReader)) {
                                    jsonReader.beginObject();
                                    String cat = StringTable.lookup(-165107762250727L);
                                    while (jsonReader.hasNext()) {
                                        if (Intrinsics.areEqual(jsonReader.nextName(), StringTable.lookup(-165112057218023L))) {
                                            cat = readNameField(jsonReader);
                                            continue;
                                        }
                                        jsonReader.skipValue();
                                    }
                                    jsonReader.endObject();
                                    if (!StringsKt.isBlank(cat)) {
                                        cats.add(cat);
                                    }
                                }
                            }
                            jsonReader.endArray();
                            continue;
                        case 102865796:
                            if (!key.equals(StringTable.lookup(-167053382435815L))) {
                                break;
                            }
                            if (!consumeNull(jsonReader)) {
                                try {
                                    // Non-integer values are skipped and leave code at 0, so only
                                    // an explicit integer 18 sets the Channel flag below.
                                    code = jsonReader.nextInt();
                                    continue;
                                } catch (Exception unused) {
                                    jsonReader.skipValue();
                                }
                            }
                            code = 0;
                            continue;
                        case 457705205:
                            if (!key.equals(StringTable.lookup(-166924533416935L))) {
                                break;
                            }
                            if (consumeNull(jsonReader)) {
                                playback = false;
                                continue;
                            }
                            try {
                                // A value that is null or not a boolean leaves playback false.
                                playback = jsonReader.nextBoolean();
                            } catch (Exception unused) {
                                jsonReader.skipValue();
                                playback = false;
                            }
                            continue;
                        default:
                            break;
                    }
                }
                jsonReader.skipValue();
            }
            jsonReader.endObject();
            // Entries without a name or without a sources array are rejected here and counted as
            // failures.
            if (!StringsKt.isBlank(name) && sources != null) {
                // pick the source whose quality ranks best in the preference order
                String address = StringTable.lookup(-164996093101031L);
                String quality = StringTable.lookup(-165000388068327L);
                // The starting rank of 99 is above any possible rank, which is at most 50, so the
                // first source is always taken. After that, a source replaces the current choice
                // only when its rank is strictly lower, and ties keep the earlier one. For
                // example, qualities ranked 50, 1 and 0 in that order end with the rank-0 source;
                // ranks 1 then 1 keep the first.
                int bestRank = 99;
                for (StreamSource streamSource : (ArrayList<StreamSource>) sources) {
                    int rank = qualityOrder.indexOf(streamSource.query);
                    if (rank < 0) {
                        rank = 50;
                    }
                    if (!StringsKt.isBlank(address) && rank >= bestRank) {
                        continue;
                    }
                    address = streamSource.address;
                    quality = streamSource.query;
                    bestRank = rank;
                }
                // Because stored sources never have a blank address, this branch is reached only
                // when sources is empty and the initial table value is blank.
                if (StringsKt.isBlank(address)) {
                    stats.failures++;
                } else {
                    if (cats == null) {
                        cats = new ArrayList();
                    }
                    // epgId falls back to chid when it was absent, null or invalid. An absent
                    // category list becomes an empty list. variantChids is passed as null here,
                    // whereas loadLiveChannels always passes a list.
                    channels.add(new Channel(name, logo, address, quality, sources, cats, chid,
                            epgId != null ? epgId.intValue() : chid, playback, StringTable.lookup(-165004683035623L), null,
                            code == 18, null, 5120));
                }
            } else {
                stats.failures++;
            }
        }
        jsonReader.endArray();
        return channels;
    }

    /**
     * Returns the raw text written by saveVodIndex. A missing or zero-length file, or a read
     * error, gives null, so an empty file is treated like no file.
     */
    public static String loadVodIndex(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            File file = new File(ctx.getFilesDir(), "vod_index.json");
            if (file.exists() && file.length() > 0) {
                return SessionFileIO.readText(file);
            }
            return null;
        } catch (Exception e) {
            Log.w("EagleVod", "VodIndexCache.read: ".concat(e.getClass().getSimpleName()));
            return null;
        }
    }

    /**
     * Reads a value that is either null or an object. From the object, only the string under one
     * table key is taken; other keys are skipped, and if that key appears more than once the last
     * one wins. A null or a missing key gives a table string instead.
     */
    public static String readNameField(JsonReader jsonReader) throws IOException {
        if (consumeNull(jsonReader)) {
            return StringTable.lookup(-164961733362663L);
        }
        String value = StringTable.lookup(-164966028329959L);
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            if (Intrinsics.areEqual(jsonReader.nextName(), StringTable.lookup(-164970323297255L))) {
                value = readStringOrDefault(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return value;
    }

    /**
     * Parses the array written by saveProcessedVod, which uses the same short keys, into the three
     * maps of imageCacheState. Missing keys default to 0, empty strings or false. A value of the
     * wrong type, such as a string under "c", makes nextInt throw, and that exception reaches the
     * caller.
     */
    public static final void readCategories(JsonReader jsonReader, ImageCacheState imageCacheState) throws IOException {
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            jsonReader.beginObject();
            int id = 0;
            String normName = "";
            String catName = "";
            String name = "";
            String poster = "";
            String kind = "";
            boolean adult = false;
            int seriesId = 0;
            boolean catAdult = false;
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (nextName != null) {
                    switch (nextName.hashCode()) {
                        // The case labels are the String hash codes of the one- and two-letter
                        // keys checked with equals inside each case.
                        case 97:
                            if (nextName.equals("a")) {
                                adult = jsonReader.nextBoolean();
                                continue;
                            }
                            break;
                        case 99:
                            if (nextName.equals("c")) {
                                id = jsonReader.nextInt();
                                continue;
                            }
                            break;
                        case 107:
                            if (nextName.equals("k")) {
                                kind = jsonReader.nextString();
                                Intrinsics.checkNotNullExpressionValue(kind, "nextString(...)");
                                continue;
                            }
                            break;
                        case 110:
                            if (nextName.equals("n")) {
                                name = jsonReader.nextString();
                                Intrinsics.checkNotNullExpressionValue(name, "nextString(...)");
                                continue;
                            }
                            break;
                        case 112:
                            if (nextName.equals("p")) {
                                poster = jsonReader.nextString();
                                Intrinsics.checkNotNullExpressionValue(poster, "nextString(...)");
                                continue;
                            }
                            break;
                        case 3166:
                            if (nextName.equals("ca")) {
                                catAdult = jsonReader.nextBoolean();
                                continue;
                            }
                            break;
                        case 3179:
                            if (nextName.equals("cn")) {
                                catName = jsonReader.nextString();
                                Intrinsics.checkNotNullExpressionValue(catName, "nextString(...)");
                                continue;
                            }
                            break;
                        case 3520:
                            if (nextName.equals("nn")) {
                                normName = jsonReader.nextString();
                                Intrinsics.checkNotNullExpressionValue(normName, "nextString(...)");
                                continue;
                            }
                            break;
                        case 3670:
                            if (nextName.equals("si")) {
                                seriesId = jsonReader.nextInt();
                                continue;
                            }
                            break;
                    }
                }
                jsonReader.skipValue();
            }
            jsonReader.endObject();
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(poster, "poster");
            Intrinsics.checkNotNullParameter(kind, "kind");
            Intrinsics.checkNotNullParameter(catName, "catName");
            Intrinsics.checkNotNullParameter(normName, "normName");
            VodLight vodLight = new VodLight(id, name, poster, kind, catName, adult, normName, catAdult);
            // Keyed by id, so a later entry with the same id replaces the earlier one in this map,
            // although both still end up in their group lists below.
            imageCacheState.cache.put(Integer.valueOf(id), vodLight);
            // reading the field makes sure VodIndexCache is initialised
            ConcurrentHashMap titlesById = VodIndexCache.titlesById;
            // Items are grouped by kind and category name joined with '|'. For example, kind k1
            // and category Drama go under "k1|Drama".
            String groupKey = kind + "|" + catName;
            Map lruCache = imageCacheState.lruCache;
            Object group = lruCache.get(groupKey);
            // Creates the group list the first time its key appears, so later items with the same
            // key append to the same list in array order.
            if (group == null) {
                group = new ArrayList();
                lruCache.put(groupKey, group);
            }
            ((List) group).add(new VodItem(id, name, poster, adult));
            // The "si" value maps to this item's id only when positive. A second item with the
            // same "si" overwrites the earlier mapping.
            if (seriesId > 0) {
                imageCacheState.pending.put(Integer.valueOf(seriesId), Integer.valueOf(id));
            }
        }
        jsonReader.endArray();
    }

    /**
     * Replaces vod_index.json with content in UTF-8. The data is written and synced to a temp file
     * before being moved into place, so a failed write leaves the previous index file unchanged.
     * Errors are only logged.
     */
    public static void saveVodIndex(Context ctx, String content) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            File filesDir = ctx.getFilesDir();
            File tmpFile = new File(filesDir, "vod_index.tmp");
            File targetFile = new File(filesDir, "vod_index.json");
            FileOutputStream stream = new FileOutputStream(tmpFile);
            try {
                byte[] bytes = content.getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                stream.write(bytes);
                stream.flush();
                try {
                    // The fsync is best effort; if it fails, the write still goes ahead to the
                    // rename.
                    stream.getFD().sync();
                } catch (Exception ignored) {
                }
            } catch (Throwable t) {
                // closeFinally closes the stream and attaches any close failure to t, so the
                // original write error is the one rethrown.
                kotlin.io.CloseableKt.closeFinally(stream, t);
                throw t;
            }
            kotlin.io.CloseableKt.closeFinally(stream, null);
            // write to a temporary file first, then move it into place
            if (!tmpFile.renameTo(targetFile)) {
                // When rename fails, the temp file is copied over the target with overwrite
                // enabled and then deleted.
                SessionFileIO.copyTo(tmpFile, targetFile, true);
                tmpFile.delete();
            }
        } catch (Exception e) {
            Log.w("EagleVod", "VodIndexCache.save: ".concat(e.getClass().getSimpleName()));
        }
    }

    /**
     * Streams items into vod_index_processed.json as
     * {"schemaVersion":1,"generatedAt":...,"items":[...]} without building the whole document in
     * memory. It uses the same temp-file, sync and rename steps as saveVodIndex. total is used
     * only in the failure log, where it is compared with the number of items written so far.
     */
    public static void saveProcessedVod(Context ctx, String generatedAt, int total, kotlin.sequences.Sequence items) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(generatedAt, "generatedAt");
        long nanoTime = System.nanoTime();
        int written = 0;
        try {
            File filesDir = ctx.getFilesDir();
            File tmpFile = new File(filesDir, "vod_index_processed.tmp");
            File targetFile = new File(filesDir, "vod_index_processed.json");
            FileOutputStream stream = new FileOutputStream(tmpFile);
            try {
                // A 64 KiB write buffer plus one StringBuilder reused for each item keeps the cost
                // of each item small.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, kotlin.text.Charsets.UTF_8), 65536);
                StringBuilder builder = new StringBuilder(256);
                builder.append("{\"schemaVersion\":");
                builder.append(1);
                builder.append(",\"generatedAt\":");
                appendJsonString(generatedAt, builder);
                builder.append(",\"items\":[");
                writer.write(builder.toString());
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    ProcessedTitle item = (ProcessedTitle) iterator.next();
                    builder.setLength(0);
                    // written doubles as the separator flag, so a comma goes before every item
                    // except the first, and an empty sequence produces "items":[].
                    if (written > 0) {
                        builder.append(',');
                    }
                    builder.append("{\"c\":");
                    builder.append(item.chid);
                    builder.append(",\"n\":");
                    appendJsonString(item.name, builder);
                    builder.append(",\"p\":");
                    appendJsonString(item.poster, builder);
                    builder.append(",\"k\":");
                    appendJsonString(item.kind, builder);
                    builder.append(",\"cn\":");
                    appendJsonString(item.catName, builder);
                    builder.append(",\"a\":");
                    // Booleans and ints are appended as bare JSON literals, for example "a":true
                    // and "si":0. Strings go through appendJsonString to be escaped.
                    builder.append(item.adult);
                    builder.append(",\"si\":");
                    // streamId is stored under "si", which readCategories reads back as its series
                    // id.
                    builder.append(item.streamId);
                    builder.append(",\"nn\":");
                    appendJsonString(item.normName, builder);
                    builder.append(",\"ca\":");
                    builder.append(item.catNameAdult);
                    builder.append('}');
                    writer.write(builder.toString());
                    written++;
                }
                writer.write("]}");
                writer.flush();
                stream.flush();
                try {
                    stream.getFD().sync();
                } catch (Exception ignored) {
                }
            } catch (Throwable t) {
                stream.close();
                throw t;
            }
            stream.close();
            if (!tmpFile.renameTo(targetFile)) {
                SessionFileIO.copyTo(tmpFile, targetFile, true);
                tmpFile.delete();
            }
            // The elapsed time is the nanoTime difference divided by 1,000,000. For example,
            // 250,000,000 ns is logged as 250ms.
            Log.i("EagleVod",
                    "VodProcessedCache: cache processado gravado (streaming, " + written + " itens, "
                    + (System.nanoTime() - nanoTime) / 1000000 + "ms)");
        } catch (Exception e) {
            Log.w("EagleVod",
                    "VodProcessedCache.save: " + e.getClass().getSimpleName() + " (" + written + "/" + total
                    + " itens escritos antes da falha)");
        }
    }

    /**
     * Writes the channels in the same key layout that loadLiveChannels reads, along with a savedAt
     * value in milliseconds. An empty list returns before any write, so an existing file is kept
     * rather than cleared.
     */
    public static void saveLiveChannels(Context ctx, ArrayList channels) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (channels.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (Channel channel : (ArrayList<Channel>) channels) {
                JSONArray sources = new JSONArray();
                for (StreamSource streamSource : (List<StreamSource>) channel.sources) {
                    // Each source becomes an object with "q" for the quality and "addr" for the
                    // address, the same keys loadLiveChannels reads.
                    sources.put(new JSONObject().put("q", streamSource.query).put("addr", streamSource.address));
                }
                JSONArray cats = new JSONArray();
                for (String cat : (List<String>) channel.cats) {
                    cats.put(cat);
                }
                JSONArray variantChids = new JSONArray();
                // Assumes variantChids is non-null. Channels from parseVodItems are built with
                // null here, so how the Channel constructor handles that null determines whether
                // this loop works.
                for (Number number : (List<Number>) channel.variantChids) {
                    variantChids.put(number.intValue());
                }
                array.put(new JSONObject().put("name", channel.name).put("logo", channel.logo).put("addr", channel.addr)
                        .put("quality", channel.quality).put("sources", sources).put("cats", cats)
                        .put("variantChids", variantChids).put("chid", channel.chid).put("epgId", channel.epgId)
                        .put("playback", channel.playback).put("type", channel.type));
            }
            File file = new File(ctx.getFilesDir(), "live_channels.json");
            String text = new JSONObject().put("savedAt", System.currentTimeMillis()).put("channels", array).toString();
            Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
            // Writes the file directly without a temp file, unlike the VOD writers above.
            SessionFileIO.writeText(file, text);
            Log.i("EagleNative", "ChannelCache: salvou " + channels.size() + " canais");
        } catch (Exception e) {
            Log.w("EagleNative", "ChannelCache.save: ".concat(e.getClass().getSimpleName()));
        }
    }

    /**
     * Returns null when hidden. Otherwise it returns a fixed Portuguese label, followed by the
     * save date in dd/MM/yyyy format in the pt-BR locale when savedAtMs is positive.
     */
    public static String getContactSavedLabel(ResellerContact contact, boolean hidden) {
        Intrinsics.checkNotNullParameter(contact, "c");
        if (hidden) {
            return null;
        }
        long savedAt = contact.savedAtMs;
        if (savedAt <= 0L) {
            return "Contato salvo neste aparelho";
        }
        return ToStringHelper.concat("Contato salvo neste aparelho em ",
                new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR")).format(new Date(savedAt)));
    }

    /**
     * Records the current time in seconds, the unit getVodCacheAgeSeconds subtracts from. Any
     * failure is ignored, so the cache age then comes from the previous file or is null.
     */
    public static void saveVodFetchedAt(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            JSONObject object = new JSONObject().put("fetchedAt", System.currentTimeMillis() / 1000);
            File file = new File(ctx.getFilesDir(), "vod_processed_meta.json");
            String text = object.toString();
            Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
            SessionFileIO.writeText(file, text);
        } catch (Exception ignored) {
        }
    }

    /**
     * Ends the process if a debugger is attached, if the package name differs from the expected
     * one, if the installed APK has no signature, or if the first signature's SHA-256 differs from
     * the masked constant. Any exception along the way also ends the process.
     */
    public static void verifyAppIntegrity(Context ctx) {
        try {
            if (Debug.isDebuggerConnected()) {
                exitApp();
            }
            if (!"com.example.player".equals(ctx.getPackageName())) {
                exitApp();
            }
            // Flag 64 is PackageManager.GET_SIGNATURES, and the archive read is the app's own
            // installed APK.
            PackageInfo packageInfo = ctx.getPackageManager().getPackageArchiveInfo(ctx.getPackageCodePath(), 64);
            Signature[] signatures;
            if (packageInfo == null) {
                signatures = null;
            } else {
                signatures = packageInfo.signatures;
            }
            if (signatures == null || signatures.length == 0) {
                exitApp();
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder(hash.length * 2);
            // Each byte becomes two lowercase hex digits. The mask keeps sign extension out of the
            // high nibble: for example, byte -1 gives 15 for both nibbles, so "ff".
            for (byte b : hash) {
                builder.append(Character.forDigit(b >> 4 & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            String actual = builder.toString();
            byte[] expected = new byte[64];
            // Unmasks all 64 stored bytes into the 64 characters that a 32-byte digest produces in
            // hex.
            for (int i = 0; i < 64; i++) {
                expected[i] = (byte) (xoredSignatureHash[i] ^ 0x5a);
            }
            // The comparison ignores case, so stored hex in either case matches the lowercase
            // output of forDigit.
            if (!actual.equalsIgnoreCase(new String(expected))) {
                exitApp();
            }
        } catch (Throwable e) {
            exitApp();
        }
    }
}
