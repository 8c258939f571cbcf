/*
 * Static helpers that copy streams and raw resources into files, create a unique temp file in the
 * cache directory, and memory-map a content URI. Others fetch and parse episode and title indexes
 * from JSON, parse a sports section config, replace low-contrast theme colors and build the VOD
 * launch intent. The methods share no state: each works only from its parameters, apart from the
 * episode fetch, which goes through ApiFetcher. Several methods report failure as null or false,
 * while parseSections throws instead.
 */
package app.dns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import app.config.ThemeConfig;
import app.theme.FocusStyle;
import app.theme.RuntimeTheme;
import app.theme.ThemeConfigMapper;
import app.sports.SportsSection;
import app.sports.SportsSections;
import tv.eagle.ott.VodActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VodDataKt {

    /**
     * A null argument is ignored and any IOException from close is swallowed; runtime exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Returns writeStreamToFile's result. If openRawResource throws for a missing id, that
     * exception propagates and the finally block sees null.
     */
    public static boolean copyRawResource(File file, Resources resources, int i) {
        InputStream inputStreamOpenRawResource = null;
        try {
            inputStreamOpenRawResource = resources.openRawResource(i);
            return writeStreamToFile(file, inputStreamOpenRawResource);
        } finally {
            closeQuietly(inputStreamOpenRawResource);
        }
    }

    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        FileOutputStream fileOutputStream = null;
        // allowThreadDiskWrites returns the previous thread policy, which the finally block
        // restores, so the copy can write to disk without StrictMode disk-write violations and the
        // caller's policy is back afterwards.
        StrictMode.ThreadPolicy threadPolicyAllowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
        try {
            // Opened with append set to false, so an existing file is truncated first.
            fileOutputStream = new FileOutputStream(file, false);
            byte[] bArr = new byte[1024];
            while (true) {
                int i = inputStream.read(bArr);
                if (i == -1) {
                    // True only once read reports end of stream; data moves in chunks of up to
                    // 1024 bytes.
                    return true;
                }
                fileOutputStream.write(bArr, 0, i);
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(threadPolicyAllowThreadDiskWrites);
        }
    }

    /**
     * Blocking network call followed by parsing; every failure path returns null.
     */
    public static EpisodesIndex fetchEpisodesIndex() {
        try {
            kotlin.Lazy apiFetcherInstance = ApiFetcher.clientLazy;
            kotlin.Pair pair = ApiFetcher.fetch("/api/vod/index/episodes", 15000, 60000, kotlin.collections.MapsKt.emptyMap());
            int iIntValue = ((Number) pair.getFirst()).intValue();
            String str = (String) pair.getSecond();
            boolean isSuccess = false;
            // Only a 2xx status with a non-blank body goes on to parsing; otherwise a warning with
            // the status is logged and null returned.
            if (200 <= iIntValue && iIntValue < 300 && str != null && !kotlin.text.StringsKt.isBlank(str)) {
                isSuccess = true;
            }
            if (!isSuccess) {
                Log.w("EagleVod", "index/episodes HTTP " + iIntValue);
                return null;
            }
            JSONObject jSONObject = new JSONObject(str);
            // A missing or non-array episodes value gives an empty list rather than null; entries
            // that are not objects are skipped.
            JSONArray json = jSONObject.optJSONArray("episodes");
            if (json == null) {
                json = new JSONArray();
            }
            ArrayList arrayList = new ArrayList(json.length());
            for (int i = 0; i < json.length(); i++) {
                JSONObject jSONObjectOptJSONObject = json.optJSONObject(i);
                if (jSONObjectOptJSONObject != null) {
                    // Missing numeric fields fall back to 0, so an entry with c 5 and e 3 but no s
                    // becomes an EpisodeLite with 5, 0 and 3.
                    int iOptInt = jSONObjectOptJSONObject.optInt("c");
                    int iOptInt2 = jSONObjectOptJSONObject.optInt("s");
                    int iOptInt3 = jSONObjectOptJSONObject.optInt("e");
                    String strOptString = jSONObjectOptJSONObject.optString("t");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
                    arrayList.add(new EpisodeLite(iOptInt, iOptInt2, iOptInt3, strOptString));
                }
            }
            String strOptString2 = jSONObject.optString("generatedAt");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strOptString2, "optString(...)");
            return new EpisodesIndex(strOptString2, arrayList);
        } catch (Exception e) {
            Log.w("EagleVod", "index/episodes falhou: " + e.getClass().getSimpleName());
            return null;
        }
    }

    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Names have the form .font<pid>-<tid>-<n>; with pid 1234 and tid 1240 the first try is
        // .font1234-1240-0.
        StringBuilder prefixBuilder = new StringBuilder(".font");
        prefixBuilder.append(android.os.Process.myPid());
        prefixBuilder.append('-');
        prefixBuilder.append(android.os.Process.myTid());
        prefixBuilder.append('-');
        String string = prefixBuilder.toString();
        // createNewFile creates atomically and returns false if the name exists, so two callers
        // never get the same file. After 100 taken or failing names the method gives up with null.
        // Nothing here deletes the file.
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, string + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // try next
            }
        }
        return null;
    }

    public static MappedByteBuffer mapUri(Context context, Uri uri) {
        try {
            // openFileDescriptor throws FileNotFoundException when the URI cannot be opened, which
            // the outer catch turns into null.
            ParcelFileDescriptor parcelFileDescriptorOpenFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r", null);
            if (parcelFileDescriptorOpenFileDescriptor == null) {
                if (parcelFileDescriptorOpenFileDescriptor != null) {
                    parcelFileDescriptorOpenFileDescriptor.close();
                }
                return null;
            }
            MappedByteBuffer mappedByteBufferMap;
            try {
                FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptorOpenFileDescriptor.getFileDescriptor());
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    // Maps the whole file read-only from offset 0; the mapping stays valid after
                    // the stream and descriptor are closed below.
                    mappedByteBufferMap = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                } catch (Throwable th) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                fileInputStream.close();
            } catch (Throwable th3) {
                try {
                    parcelFileDescriptorOpenFileDescriptor.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
            parcelFileDescriptorOpenFileDescriptor.close();
            return mappedByteBufferMap;
        } catch (IOException e) {
            return null;
        }
    }

    public static SportsSections parseSections(JSONObject json) {
        try {
            // Only version 1 is accepted, with at most 24 sections; either violation throws
            // IllegalArgumentException.
            if (json.optInt("version") != 1) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            JSONArray jSONArray = json.getJSONArray("sections");
            if (jSONArray.length() > 24) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            Set mutableSet = new LinkedHashSet();
            kotlin.ranges.IntProgression intProgressionUntil = DrawableUtilsKt.intRangeUntil(0, jSONArray.length());
            ArrayList arrayList = new ArrayList();
            Iterator it = intProgressionUntil.iterator();
            while (true) {
                kotlin.ranges.IntProgressionIterator intProgressionIterator = (kotlin.ranges.IntProgressionIterator) it;
                if (!intProgressionIterator.hasNext()) {
                    // The top-level backgroundUrl is required but read only after every section
                    // has passed, so a missing one fails late with a JSONException.
                    String string = json.getString("backgroundUrl");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    return new SportsSections(string, arrayList);
                }
                JSONObject jSONObject = jSONArray.getJSONObject(intProgressionIterator.nextInt());
                String string2 = jSONObject.getString("id");
                // "all" is reserved and ids must be unique.
                if (kotlin.jvm.internal.Intrinsics.areEqual(string2, "all")) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                kotlin.jvm.internal.Intrinsics.checkNotNull(string2);
                // The id is recorded before the enabled check, so a disabled section still
                // reserves its id. Two sections with id a throw on the second one even if the
                // first is disabled.
                if (!((LinkedHashSet) mutableSet).add(string2)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                SportsSection sportsSection = null;
                // Every section needs an enabled flag. Disabled sections produce no SportsSection
                // and are left out, while enabled ones require competitionKeys, name, sport,
                // country and backgroundUrl.
                if (jSONObject.getBoolean("enabled")) {
                    JSONArray jSONArray2 = jSONObject.getJSONArray("competitionKeys");
                    String string3 = jSONObject.getString("name");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    String string4 = jSONObject.getString("sport");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    String string5 = jSONObject.getString("country");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                    kotlin.ranges.IntProgression intProgressionUntil2 = DrawableUtilsKt.intRangeUntil(0, jSONArray2.length());
                    ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(intProgressionUntil2, 10));
                    Iterator it2 = intProgressionUntil2.iterator();
                    while (((kotlin.ranges.IntProgressionIterator) it2).hasNext()) {
                        arrayList2.add(jSONArray2.getString(((kotlin.ranges.IntProgressionIterator) it2).nextInt()));
                    }
                    // Duplicate competition keys collapse into one set entry.
                    Set set = kotlin.collections.CollectionsKt.toSet(arrayList2);
                    String string6 = jSONObject.getString("backgroundUrl");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                    String strOptString = jSONObject.optString("standingsId");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(strOptString);
                    // standingsId must be 1 to 40 characters of lowercase letters, digits,
                    // underscore or hyphen, or it becomes "". A missing id and "premier league",
                    // with its space, both end as "".
                    Pattern patternCompile = Pattern.compile("[a-z0-9_-]{1,40}");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
                    if (!patternCompile.matcher(strOptString).matches()) {
                        strOptString = null;
                    }
                    String str = strOptString == null ? "" : strOptString;
                    // logoUrl is optional and kept as given, or "" when absent.
                    String strOptString2 = jSONObject.optString("logoUrl");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strOptString2, "optString(...)");
                    sportsSection = new SportsSection(string2, string3, string4, string5, set, string6, str, strOptString2);
                }
                if (sportsSection != null) {
                    arrayList.add(sportsSection);
                }
            }
        } catch (JSONException e) {
            // The JSONException is rethrown unchanged but unchecked, so callers receive it without
            // a throws clause.
            throw sneakyThrow(e);
        }
    }

    public static TitlesIndex parseTitlesIndex(String str) {
        // A null body throws here, before the try, so it is not turned into null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "body");
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Same shape as the episode index: a missing items array gives an empty list,
            // non-object entries are skipped and missing fields default to 0 or false.
            JSONArray json = jSONObject.optJSONArray("items");
            if (json == null) {
                json = new JSONArray();
            }
            ArrayList arrayList = new ArrayList(json.length());
            for (int i = 0; i < json.length(); i++) {
                JSONObject jSONObjectOptJSONObject = json.optJSONObject(i);
                if (jSONObjectOptJSONObject != null) {
                    int iOptInt = jSONObjectOptJSONObject.optInt("c");
                    String strOptString = jSONObjectOptJSONObject.optString("n");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
                    String strOptString2 = jSONObjectOptJSONObject.optString("p");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strOptString2, "optString(...)");
                    String strOptString3 = jSONObjectOptJSONObject.optString("k");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strOptString3, "optString(...)");
                    String strOptString4 = jSONObjectOptJSONObject.optString("cn");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strOptString4, "optString(...)");
                    boolean zOptBoolean = jSONObjectOptJSONObject.optBoolean("a");
                    int iOptInt2 = jSONObjectOptJSONObject.optInt("si");
                    // si is passed second, after c and before the strings, which differs from the
                    // order the fields are read in.
                    arrayList.add(new TitleLite(iOptInt, iOptInt2, strOptString, strOptString2, strOptString3, strOptString4, zOptBoolean));
                }
            }
            String strOptString5 = jSONObject.optString("generatedAt");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strOptString5, "optString(...)");
            return new TitlesIndex(strOptString5, arrayList);
        } catch (Exception e) {
            Log.w("EagleVod", "parseTitlesIndex falhou: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /** Garante contraste mínimo; nunca cria defaults quando o snapshot já é válido. */
    public static RuntimeTheme adjustForContrast(RuntimeTheme t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        RuntimeTheme defaults = RuntimeTheme.DEFAULT;
        ArrayList arrayList = new ArrayList();

        kotlin.text.Regex hexPattern = ThemeConfigMapper.HEX_COLOR_PATTERN;
        int text = t.text;
        int bg = t.bg;
        // Text must reach a contrast of 3.0 against bg and muted 2.0, or the default color
        // replaces them.
        int newText = ThemeConfigMapper.contrastRatio(text, bg) < 3.0d ? defaults.text : text;
        if (newText != text) {
            arrayList.add("text");
        }
        int muted = t.muted;
        int newMuted = ThemeConfigMapper.contrastRatio(muted, bg) < 2.0d ? defaults.muted : muted;
        if (newMuted != muted) {
            arrayList.add("muted");
        }
        int accent = t.accent;
        int card = t.card;
        // Accent is kept when it reaches 2.2 against either card or bg, so a ratio of 1.5 against
        // card but 2.5 against bg keeps it.
        int newAccent = ThemeConfigMapper.contrastRatio(accent, card) >= 2.2d || ThemeConfigMapper.contrastRatio(accent, bg) >= 2.2d ? accent : defaults.accent;
        if (newAccent != accent) {
            arrayList.add("accent");
        }
        int line = t.line;
        // The line color is replaced only when both card and line fall below 1.06 against bg, so
        // neither separates the card from the background.
        int newLine = ThemeConfigMapper.contrastRatio(card, bg) < 1.06d && ThemeConfigMapper.contrastRatio(line, bg) < 1.06d ? defaults.line : line;
        if (newLine != line) {
            arrayList.add("line");
        }
        if (!arrayList.isEmpty()) {
            // Surfaces stay from a valid snapshot; only low-contrast foreground/detail fields fallback.
        }
        // With no replacement the same instance t is returned, not a copy.
        if (newText == text && newMuted == muted && newAccent == accent && card == t.card && newLine == line) {
            return t;
        }
        // onAccent follows accent: it is kept with the original accent and otherwise taken from
        // the default config mapped for t.configVersion.
        int onAccent = newAccent == accent ? t.onAccent : ThemeConfigMapper.toThemeConfig(ThemeConfig.DEFAULT, t.configVersion).onAccent;
        String logo = t.logo;
        CharSequence charSequence = logo;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "logo");
        FocusStyle focusStyle = t.focusStyle;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(focusStyle, "focusStyle");
        // Only line, text, muted, accent and onAccent can differ from t; every other field is
        // copied over.
        return new RuntimeTheme(t.bg, t.bg2, card, newLine, newText, newMuted, newAccent, t.accent2, onAccent, logo, focusStyle, t.focusScale, t.focusBorderWidthDp, t.focusGlowAlpha, t.cardRadiusDp, t.overlayAlpha, t.focusGradient, t.glass, t.focusGlowColor, t.configVersion);
    }

    /** Builds the intent that opens the VOD screen with the given type and chid to open. */
    public static Intent buildVodIntent(Activity activity, String type, int openChid) {
        // openChid is stored as an int extra and type as a String extra, so the receiver has to
        // read them with those types.
        Intent intentPutExtra = new Intent(activity, (Class<?>) VodActivity.class)
                .putExtra("type", type)
                .putExtra("openChid", openChid);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
        return intentPutExtra;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
