/*
 * Turns ISO-8601-style date-time text into epoch milliseconds inside a ParsedTimestamp, or returns
 * null. parse tries one strict regex on the trimmed text. Failing that, it recurses on a leading
 * prefix with seconds, keeping the offset when one follows, or else gives null. Matched fields are
 * read as UTC and then shifted by the given offset, or by the America/Sao_Paulo offset, and only
 * that zone-less case sets the flag to true.
 */
package app.sports;

import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DateParser {

    // Fuso usado quando o texto nao traz offset.
    public static final TimeZone saoPaulo =
            TimeZone.getTimeZone("America/Sao_Paulo");

    /**
     * Group 6 holds the optional seconds; any fraction is matched but not kept. Group 7 is Z or an
     * offset such as +0300 or +03:00.
     */
    public static final Regex isoPattern = new Regex(
                    "^(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2})" +
            "(?::(\\d{2})(?:\\.\\d+)?)?" +
            "(Z|[+-]\\d{2}:?\\d{2})?$");

    /** Lê ISO-8601 e devolve epoch ms. Null quando nenhum formato aceito casa. */
    public static ParsedTimestamp parse(String str) {
        String trimmed = StringsKt.trim((CharSequence) str).toString();
        if (trimmed == null) return null;

        MatchResult match = isoPattern.matchEntire(trimmed);
        ParsedTimestamp result = null;

        // Sem match completo: tenta o prefixo com segundos e offset, ou os 19 primeiros caracteres.
        if (match == null) {
            Pattern dateTimePattern = Pattern.compile(
                    "^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}" +
                            "(Z|[+-]\\d{2}:?\\d{2})");

            Matcher dateTime = dateTimePattern.matcher(trimmed);

            String group = dateTime.find(0) ? dateTime.group() : null;

            // Recursing on the anchored prefix drops trailing text. The 19-character case keeps
            // only yyyy-MM-ddTHH:mm:ss, so it reaches the zone-less branch.
            if (group != null && !group.equals(trimmed)) result = parse(group);
            else
                if (trimmed.length() <= 19 ||
                        !Pattern.compile(
                                "^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}")
                                .matcher(trimmed)
                                .find())
                    result = null;
            else {
                String substring = trimmed.substring(0, 19);
                result = parse(substring);
            }
            return result;
        }

        String year = (String) ((List) match.getGroupValues()).get(1);
        String month = (String) ((List) match.getGroupValues()).get(2);
        String day = (String) ((List) match.getGroupValues()).get(3);

        String hour = (String) ((List) match.getGroupValues()).get(4);
        String minute = (String) ((List) match.getGroupValues()).get(5);

        CharSequence secondsRaw = (CharSequence) ((List) match.getGroupValues()).get(6);
        // Kotlin gives an unmatched group as an empty string, so missing seconds become 0.
        int seconds = Integer.parseInt((String)(secondsRaw.length() == 0 ? "0" : secondsRaw));

        String offsetRaw = (String) ((List) match.getGroupValues()).get(7);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the milliseconds and other leftover fields. The month is passed minus one
        // because Calendar months count from 0.
        calendar.clear();
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                Integer.parseInt(hour), Integer.parseInt(minute), seconds);
        long epochMs = calendar.getTimeInMillis();

        if (Intrinsics.areEqual(offsetRaw, "Z")) {
            result = new ParsedTimestamp(epochMs, false);
        } else if (offsetRaw.length() > 0) {
            int sign = offsetRaw.charAt(0) == '-' ? -1 : 1;

            String offsetDigits = offsetRaw.substring(1);

            String offset = StringsKt.replace(offsetDigits, ":", "", false);
            String hour2 = offset.substring(0, 2);
            // Example: +05:30 becomes 0530, so (5*60+30)*60*1000 = 19,800,000 ms is subtracted to
            // reach UTC. A leading minus adds it instead.
            long offsetMillis =
                    (Integer.parseInt(hour2) * 60 + Integer.parseInt(offset.substring(2, 4))) * 60L * 1000L;

            result = new ParsedTimestamp(epochMs - sign * offsetMillis, false);
        } else {
            // The first offset is looked up at the wall time read as UTC, which is only an
            // estimate of the instant. Looking it up again at the corrected instant keeps the
            // right offset near a zone change.
            long offset2 = epochMs - saoPaulo.getOffset(epochMs);
            long offset3 = epochMs - saoPaulo.getOffset(offset2);
            result = new ParsedTimestamp(offset3, true);
        }
        return result;
    }
}
