/*
 * Static diagnostics state shared by the whole process. The level gates every log call; each event
 * is formatted once and sent to Crashlytics, logcat and, if configured, a file via a background
 * handler. sessionFields builds the ordered map of playback session fields. trimTo shrinks a
 * line-per-event file while keeping recent anomaly lines from the dropped part. Events logged
 * before both recorderHandler and recorderFile are set never reach the file.
 */
package app.crash.diagnostics;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config.DiagnosticsLevel;
import app.playback.telemetry.RebufferBuckets;
import app.recording.EventAppendTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide event log. Unless level is OFF, events go to Crashlytics and logcat, and to a file
 * once recorderHandler and recorderFile are set.
 */
abstract public class FlightRecorder {
    /**
     * Being volatile, a level change on any thread is seen by the next log call.
     */
    public static volatile DiagnosticsLevel level = DiagnosticsLevel.OFF;

    public static volatile String sessionId = "";
    public static volatile int eventCounter;
    /**
     * The file append runs on this handler's thread, keeping disk I/O off the caller's thread.
     */
    public static Handler recorderHandler;
    public static File recorderFile;
    public static Handler playerLogHandler;
    public static File playerLogFile;

    public static void log(String event, Map extras) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(extras, "extras");
        if (isOff()) {
            return;
        }
        String suffix;
        // Non-empty extras become one leading space plus entries joined by spaces. The limit of -1
        // means none are cut off.
        if (extras.isEmpty()) {
            suffix = "";
        } else {
            suffix = " ".concat(kotlin.collections.CollectionsKt.joinToString(extras.entrySet(), " ", "", "", -1, "...", FieldFormatter.ENTRY_FORMAT));
        }
        // Each Crashlytics step swallows any throw, so a failure there never stops the logcat line
        // or the file write.
        try {
            FirebaseCrashlytics.getInstance().log(event + suffix);
        } catch (Throwable unused) {
        }
        try {
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
            // Both keys are overwritten on every event, so they always hold the latest event name.
            instance.setCustomKey("last_event", event);
            instance.setCustomKey("last_action", event);
        } catch (Throwable unused2) {
        }
        Log.i("FlightRec", event + suffix);
        // The static fields are read once into locals, so the null checks and the post use the
        // same objects.
        Handler handler = recorderHandler;
        if (handler == null) {
            return;
        }
        File file = recorderFile;
        if (file == null) {
            return;
        }
        // The timestamp is taken here on the calling thread, so the file records when the event
        // happened, not when the handler gets to it.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        handler.post(new EventAppendTask(elapsedRealtime, event, extras, file));
    }

    public static boolean isOff() {
        return level == DiagnosticsLevel.OFF;
    }

    /**
     * Returns eleven entries in fixed order. A null or blank appSessionId and a blank
     * sourceSessionId become null, and a null time-to-first-ready passes through as null.
     */
    public static LinkedHashMap sessionFields(String str, String str2, Long l, RebufferBuckets b) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "sourceSessionId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, "b");
        String str22 = str == null || !!kotlin.text.StringsKt.isBlank(str) ? null : str;
        if (!!kotlin.text.StringsKt.isBlank(str2))
            str2 = null;

        kotlin.Pair pair2 = new kotlin.Pair("appSessionId", str22)
                , pair = new kotlin.Pair("sourceSessionId", str2)
                , pair3 = new kotlin.Pair("timeToFirstReadyMs", l);

        kotlin.Pair pair22 = new kotlin.Pair("rebufferUnder250Count", b.under250Count)
                , pair4 = new kotlin.Pair("rebufferUnder250Ms", b.under250Ms)
                , pair5 = new kotlin.Pair("rebuffer250To1000Count", b.from250To1000Count)
                , pair6 = new kotlin.Pair("rebuffer250To1000Ms", b.from250To1000Ms)
                , pair7 = new kotlin.Pair("rebufferAtLeast1000Count", b.atLeast1000Count)
                , pair8 = new kotlin.Pair("rebufferAtLeast1000Ms", b.atLeast1000Ms)
                , pair9 = new kotlin.Pair("rebufferUnfinishedCount", b.unfinishedCount)
                , pair10 = new kotlin.Pair("rebufferUnfinishedMs", b.unfinishedMs);

        return kotlin.collections.MapsKt.linkedMapOf(pair2, pair, pair3, pair22, pair4, pair5, pair6, pair7, pair8, pair9, pair10);

    }

    /**
     * Keeps the last i lines, then prepends up to 20 of the most recent anomaly lines from the
     * dropped part. For example, with 120 lines, i of 100 and 3 anomalies among the 20 oldest, the
     * file is rewritten with 103 lines. Any exception is swallowed.
     */
    public static void trimTo(File file, int i) {
        try {
            ArrayList list = new ArrayList(kotlin.io.FilesKt.readLines(file, kotlin.text.Charsets.UTF_8));
            if (list.size() <= i) {
                return;
            }
            List tail = kotlin.collections.CollectionsKt.takeLast(list, i);
            List oldest = list.subList(0, list.size() - i);
            ArrayList anomalies = new ArrayList();
            for (Object obj : oldest) {
                String line = (String) obj;
                // A line counts as an anomaly if it has a LIVE_EMPTY, LIVE_CATALOG_ERROR or
                // VOD_INDEX_ERROR type, or a CREDS_RESULT or P2P_LOGIN_RESULT type without a
                // success result. Every other line is skipped.
                if (!kotlin.text.StringsKt.contains(line, "\"type\":\"LIVE_EMPTY\"", false) && !kotlin.text.StringsKt.contains(line, "\"type\":\"LIVE_CATALOG_ERROR\"", false) && !kotlin.text.StringsKt.contains(line, "\"type\":\"VOD_INDEX_ERROR\"", false) && ((!kotlin.text.StringsKt.contains(line, "\"type\":\"CREDS_RESULT\"", false) && !kotlin.text.StringsKt.contains(line, "\"type\":\"P2P_LOGIN_RESULT\"", false)) || kotlin.text.StringsKt.contains(line, "\"result\":\"success\"", false))) {
                    continue;
                }
                anomalies.add(obj);
            }
            List tailAnomalies = kotlin.collections.CollectionsKt.takeLast(anomalies, 20);
            // Anomalies go first, then the kept tail, with a trailing newline so later appends
            // start on a fresh line.
            kotlin.io.FilesKt.writeText(file, kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.plus(tailAnomalies, tail), "\n", "", "", -1, "...", null) + "\n", kotlin.text.Charsets.UTF_8);
        } catch (Exception unused) {
        }
    }
}
