/*
 * Builds a disk cache of programme guide data from a streaming JSON array. refreshCache walks the
 * array once with a JsonReader and converts each programme's time strings to epoch seconds through
 * parseStartTime and the shared dateFormat. It drops programmes outside a window around the
 * current time and groups the rest by channel into 32 buckets chosen by bucketIndex. Each
 * non-empty bucket is serialized as one JSON object into a temporary file, which then replaces the
 * file returned by cacheFile. writeTimestamp separately records the current time in a file of its
 * own.
 */
package app.ui2;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.util.TimeZone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.StringTable;

/**
 * On-disk EPG cache built from a JSON feed: programmes are parsed with a streaming
 * {@link android.util.JsonReader}, filtered to a time window around now and written to
 * files bucketed by channel id modulo 32.
 */
public final class EpgCache {

    public static final EpgCache instance;

    // Shared parser; SimpleDateFormat is not thread-safe.
    public static final SimpleDateFormat dateFormat;

    private static final int MAX_BUCKETS = 32;

    private static final int DAYS_BEHIND = 5;

    static {
        StringTable.get(-162891559125991L);
        StringTable.get(-162861494354919L);
        StringTable.get(-162844314485735L);
        instance = new EpgCache();
        // The parser uses the pattern and time zone looked up here, and parseStartTime only ever
        // passes it 19 characters; Locale.US keeps parsing independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat(StringTable.get(-162767005074407L), Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(StringTable.get(-163239451476967L)));
        dateFormat = format;
    }

    /**
     * Parses the EPG JSON array from {@code reader}, keeps the programmes inside the time
     * window and replaces the bucket files with them.
     *
     * @param context application context
     * @param reader EPG JSON reader positioned at the start of the array
     * @return number of channels with programmes
     * @throws IOException if reading fails
     */
    public static int refreshCache(Context context, JsonReader reader) throws IOException {
        StringTable.get(-165322510615527L);
        StringTable.get(-165305330746343L);
        // All thresholds are in epoch seconds, matching what parseStartTime returns despite the Ms
        // names used below. The window runs from 432000 s (5 days) before now to 108000 s (30
        // hours) after it.
        long now = System.currentTimeMillis() / 1000;
        long pastThreshold = now - DAYS_BEHIND * 86400;
        long futureThreshold = now + 108000;

        // key = chid, value = sorted list of programs; partitioned by bucket index
        // so that each bucket is written to its own file.
        HashMap<Integer, List<Program>>[] buckets = new HashMap[MAX_BUCKETS];
        for (int i = 0; i < MAX_BUCKETS; i++) {
            buckets[i] = new HashMap<>();
        }
        int count = 0;

        reader.beginArray(); // '['

        while (reader.hasNext()) {
            reader.beginObject(); // '{'
            // Keys may come in any order; if the id or the programme array never appears, chid
            // stays -1 or finalPrograms stays null, and the channel fails the check after
            // endObject.
            int chid = -1;
            ArrayList<Program> finalPrograms = null;

            while (reader.hasNext()) {
                String key = reader.nextName();
                if (kotlin.jvm.internal.Intrinsics.areEqual(key, StringTable.get(-165301035779047L))) {
                    chid = reader.nextInt();
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(key, StringTable.get(-165279560942567L))) {
                    finalPrograms = new ArrayList<>();
                    reader.beginArray(); // '['

                    while (reader.hasNext()) {
                        reader.beginObject(); // '{'
                        // Defaults for a programme object that lacks the matching keys.
                        String name = StringTable.get(-165266676040679L);
                        String description = StringTable.get(-165262381073383L);
                        String playbackUrl = null;
                        long startMs = 0;
                        long endMs = 0;

                        while (reader.hasNext()) {
                            String progKey = reader.nextName();
                            if (progKey.equals(StringTable.get(-165700467737575L))) {
                                name = reader.nextString();
                            } else if (progKey.equals(StringTable.get(-165605978457063L))) {
                                startMs = parseStartTime(reader.nextString());
                            } else if (progKey.equals(StringTable.get(-165593093555175L))) {
                                String outStr = reader.nextString();
                                endMs = parseStartTime(outStr);
                            } else if (progKey.equals(StringTable.get(-165687582835687L))
                                    || progKey.equals(StringTable.get(-165558733816807L))
                                    || progKey.equals(StringTable.get(-165636043228135L))
                                    || progKey.equals(StringTable.get(-165236611269607L))) {
                                // Any of four keys can supply the description. Non-string values
                                // are skipped, and only the first non-blank string is kept,
                                // trimmed and cut to 600 characters; later ones fail the isEmpty
                                // check.
                                if (reader.peek() == JsonToken.STRING) {
                                    String desc = reader.nextString();
                                    desc = kotlin.text.StringsKt.trim(desc).toString();
                                    if (description.isEmpty() && !kotlin.text.StringsKt.isBlank(desc)) {
                                        description = kotlin.text.StringsKt.take(desc, 10 * 60);
                                    }
                                } else {
                                    reader.skipValue();
                                }
                            } else if (progKey.equals(StringTable.get(-165202251531239L))) {
                                playbackUrl = reader.nextString();
                                // A blank URL becomes null, so it is left out when the bucket is
                                // written.
                                if (kotlin.text.StringsKt.isBlank(playbackUrl)) playbackUrl = null;
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject(); // '}'

                        // A programme is kept if it ends no earlier than pastThreshold and starts
                        // by futureThreshold. A missing or unparsable end gives endMs 0, which is
                        // below pastThreshold, so the programme is dropped, and a start of 0 is
                        // rejected too. Example with now = 1000000: thresholds are 568000 and
                        // 1108000, so 560000 to 570000 is kept but a start of 1200000 is not.
                        if (endMs >= pastThreshold && startMs > 0 && startMs <= futureThreshold) {
                            finalPrograms.add(new Program(name, startMs, endMs, playbackUrl, description));
                        }
                    }
                    reader.endArray(); // ']'
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject(); // '}'

            // Only channels with a non-negative id and at least one kept programme are stored and
            // counted. count rises once per accepted channel object, so a chid repeated in the
            // feed is counted again, while its bucket keeps the list from the last occurrence.
            if (chid >= 0 && finalPrograms != null && !finalPrograms.isEmpty()) {
                // A single-element list needs no sort; longer lists are ordered with
                // SortComparator(0) before being stored.
                if (finalPrograms.size() > 1) {
                    kotlin.collections.CollectionsKt.sortWith(finalPrograms, new SortComparator(0));
                }
                Integer chidKey = Integer.valueOf(chid);
                int idx = bucketIndex(chid);
                buckets[idx].put(chidKey, finalPrograms);
                count++;
            }
        }
        reader.endArray(); // ']'

        // Write all buckets to disk
        for (int i = 0; i < MAX_BUCKETS; i++) {
            // Empty buckets are skipped, so their files from an earlier run are neither rewritten
            // nor removed.
            if (buckets[i].isEmpty()) continue;
            try {
                File dir = new File(context.getFilesDir(), StringTable.get(-165459949568999L));
                if (!dir.exists()) dir.mkdirs();
                // The bucket is first written in full to a temporary file in the same directory as
                // the real one. The real file is then replaced by a single rename, so a failed
                // write does not leave it half-written.
                File tmpFile = new File(dir, StringTable.get(-165786367083495L) + i + StringTable.get(-165782072116199L));
                File realFile = cacheFile(context, i);
                JSONObject root = new JSONObject();
                for (Map.Entry<Integer, List<Program>> entry : buckets[i].entrySet()) {
                    int chAlias = entry.getKey();
                    List<Program> programs = entry.getValue();
                    JSONArray jsonPrograms = new JSONArray();
                    for (Program p : programs) {
                        JSONObject j = new JSONObject();
                        j.put(StringTable.get(-164085560034279L), p.name);
                        j.put(StringTable.get(-164072675132391L), p.startMillis);
                        j.put(StringTable.get(-164064085197799L), p.endMillis);
                        if (p.description.length() > 0)
                            j.put(StringTable.get(-164046905328615L), p.description);
                        if (p.playbackUrl != null) j.put(StringTable.get(-163995365721063L), p.playbackUrl);
                        jsonPrograms.put(j);
                    }
                    // Each bucket file is one JSON object whose keys are channel ids as decimal
                    // strings, each mapping to that channel's programme array. Description is
                    // written only when non-empty, and the playback URL only when present.
                    root.put(String.valueOf(chAlias), jsonPrograms);
                }
                try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
                    fos.write(root.toString().getBytes(kotlin.text.Charsets.UTF_8));
                    fos.flush();
                }
                // If the rename fails, the code falls back to SessionFileIO.copyTo and then
                // deletes the temporary file.
                if (!tmpFile.renameTo(realFile)) {
                    app.reader.SessionFileIO.copyTo(tmpFile, realFile, true);
                    tmpFile.delete();
                }
            } catch (Exception e) {
                // A failure affects only this bucket. It is logged with the bucket index and the
                // exception class, and the loop moves on to the next bucket.
                Log.w(StringTable.get(-164373322843111L), StringTable.get(-164308898333671L) + i + StringTable.get(-164257358726119L) + e.getClass().getSimpleName());
            }
        }

        // The count is of accepted channel objects, whether or not their bucket was written
        // successfully.
        return count;
    }

    /**
     * Converts a time string to epoch seconds using only its first 19 characters, so anything
     * after them is ignored. Strings shorter than 19 characters, a null parse result or any
     * exception, including one from a null argument, give 0, which refreshCache treats as no time.
     */
    public static long parseStartTime(String instruction) {
        try {
            if (instruction.length() < 19) return 0;
            Date d = EpgCache.dateFormat.parse(instruction.substring(0, 19));
            return d == null ? 0 : d.getTime() / 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Creates the cache directory if it is missing and names the bucket file from the index. It
     * uses the same directory as the temporary files, so the rename stays within one directory.
     */
    public static File cacheFile(Context context, int bucketIndex) {
        File dir = new File(context.getFilesDir(), StringTable.get(-165459949568999L));
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, StringTable.get(-165442769699815L) + bucketIndex + StringTable.get(-165438474732519L));
    }

    /**
     * Maps a channel id to a bucket in 0..31. Java's % keeps the sign of chid, so a negative
     * remainder is moved up by 32. chid ^ 32 has the same sign bit as chid, the shift by 31 gives
     * -1 for negatives and 0 otherwise, and or-ing 1 turns that into -1 or 1. Examples: 37 gives
     * 5, -5 gives 27, and -64 gives 0.
     */
    public static int bucketIndex(int chid) {
        int r = chid % MAX_BUCKETS;
        // Handle negative numbers (Java modulo can be negative)
        if (r == 0) return 0;
        if (((chid ^ MAX_BUCKETS) >> 31 | 1) <= 0) return r + MAX_BUCKETS;
        return r;
    }

    /**
     * Stores the current epoch seconds as a one-field JSON object in a file under the app's files
     * directory. Any exception is swallowed, so a failed write leaves no trace.
     */
    public static void writeTimestamp(Context context) {
        StringTable.get(-164390502712295L);
        try {
            JSONObject j = new JSONObject().put(StringTable.get(-164923078656999L), System.currentTimeMillis() / 1000L);
            File f = new File(context.getFilesDir(), StringTable.get(-164862949114855L));
            app.reader.SessionFileIO.writeText(f, j.toString());
        } catch (Exception e) {
            /* noop */
        }
    }
}
