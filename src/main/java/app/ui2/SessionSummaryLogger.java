/*
 * Acts as a one-argument callback that receives a finished playback SessionSummary for one channel
 * attempt. It writes a one-line PLAYDIAG summary to the log under the activity's tag, then reports
 * a session_summary event through AuthManager. The event carries the captured kind, channel id and
 * thread, the summary counts and durations, and an extra map. That map joins the flight recorder's
 * session fields with optional pilot fields taken from the captured SessionMarks. It always
 * returns Unit, and a failure while reporting is swallowed after the log line has already been
 * written.
 */
package app.ui2;

import android.util.Log;

import java.util.Map;

import app.auth.AuthManager;
import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import app.playback.telemetry.SessionMarks;
import app.playback.telemetry.SessionSummary;
import app.session.FalseSupplier;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tv.eagle.ott.MainActivity;

public final class SessionSummaryLogger extends Lambda implements Function1 {
    public final SessionMarks $pendingPilotStats;
    public final MainActivity this$0;
    public final int $chId;
    public final int $attempt;
    public final String $kind;
    public final String $thread;

    public SessionSummaryLogger(SessionMarks sessionMarks, MainActivity mainActivity, int i, int i2, String str, String str2) {
        super(1);
        this.$pendingPilotStats = sessionMarks;
        this.this$0 = mainActivity;
        this.$chId = i;
        this.$attempt = i2;
        this.$kind = str;
        this.$thread = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        SessionSummary sessionSummary = (SessionSummary) obj;
        Intrinsics.checkNotNullParameter(sessionSummary, "summary");
        SessionMarks sessionMarks = this.$pendingPilotStats;
        Long l = sessionMarks != null ? sessionMarks.bufferedMs : null;
        Long l2 = sessionSummary.timeToFirstReadyMs;
        Map pilotFields;
        // Pilot fields are added only when marks were captured and their bufferedMs is set;
        // otherwise they add nothing to the extra map.
        if (l == null) {
            pilotFields = MapsKt.emptyMap();
        } else {
            Pair budgetPair = new Pair("pilotBudgetMs", sessionMarks.bufferedMs);
            Pair preparedPair = new Pair("pilotPreparedMs", sessionMarks.lastSeekMs);
            // A session that reached ready counts as ready; otherwise the recorded outcome is used.
            String str;
            if (l2 != null) {
                str = "ready";
            } else {
                str = sessionMarks.url;
                if (str == null) {
                    str = "ended_before_ready";
                }
            }
            Pair outcomePair = new Pair("pilotOutcome", str);
            Pair fallbackPair = new Pair("pilotFallbackMs", sessionMarks.lastRttMs);
            // mapOf keeps these five keys in insertion order, and null values such as a missing
            // errorCode are kept as entries.
            pilotFields = kotlin.collections.MapsKt.mapOf(budgetPair, preparedPair, outcomePair, fallbackPair, new Pair("pilotHlsSession", sessionMarks.errorCode));
        }
        String str2 = sessionSummary.type.wireName;
        MainActivity mainActivity = this.this$0;
        String str3 = mainActivity.tag;
        int i3 = this.$chId;
        int i4 = this.$attempt;
        long j = sessionSummary.durationMs;
        int i5 = sessionSummary.rebufferCount;
        long j2 = sessionSummary.rebufferTotalMs;
        int i6 = sessionSummary.errorCount;
        Log.i(str3,
                "PLAYDIAG session_summary chid=" + i3 + " type=" + str2 + " attempt=" + i4 + " durMs=" + j
                + " rebuffers=" + i5 + " rebufferMs=" + j2 + " errors=" + i6);
        try {
            AuthManager authManager = new AuthManager(mainActivity, FalseSupplier.FALSE_INSTANCE);
            String sessionId = CrashDiagnostics.currentSessionId;
            // A blank session id is passed on as null rather than as blank text.
            if (kotlin.text.StringsKt.isBlank(sessionId)) {
                sessionId = null;
            }
            // Durations are clamped to Int.MAX_VALUE before narrowing, so 3,000,000,000 ms is sent
            // as 2,147,483,647 instead of wrapping to a negative int. In plus, a pilot key that
            // also appears among the session fields replaces that value, and the merged map is
            // copied into a new LinkedHashMap.
            AuthManager.reportEvent(authManager, "session_summary", this.$kind, str2, Integer.valueOf(i3), this.$thread, null, null,
                    Integer.valueOf((int) kotlin.ranges.RangesKt.coerceAtMost(j, 2147483647L)), Integer.valueOf(i5),
                    Integer.valueOf((int) kotlin.ranges.RangesKt.coerceAtMost(j2, 2147483647L)), Integer.valueOf(i6),
                    new java.util.LinkedHashMap(kotlin.collections.MapsKt.plus(FlightRecorder.sessionFields(sessionId, sessionSummary.sourceSessionId, l2, sessionSummary.buckets), pilotFields)), 96);
        } catch (Exception ignored) {
            // Reporting failures do not affect playback.
        }
        return Unit.INSTANCE;
    }
}
