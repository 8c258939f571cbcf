/*
 * Gathers three groups of helpers. The first builds Typefaces by copying a font stream or resource
 * to a temporary file, picks the font closest to a requested style, and keeps a few app fonts in
 * static volatile fields that loadTypeface fills lazily. The second moves the primary login URL
 * and related request URLs to fallback hosts, and loginWithFallback uses it to retry one failed
 * login once. The third turns a versioned sports events JSON payload into Game objects, each built
 * by parseOneSportsEvent, with optStringOrEmpty giving empty strings for missing or null fields.
 */
package app.dns;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.TextView;

import kotlin.Pair;
import okhttp3.HttpUrl;
import app.crash.diagnostics.FlightRecorder;
import app.fixtures.Game;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat.FontInfo;
import app.sports.DateParser;
import app.sports.MatchStatus;
import app.sports.ParsedTimestamp;
import app.sports.SportSource;
import app.text.NumberParsing;
import app.text.StringMatching;
import app.text.StringOps;
import app.util.AppHelpers;


import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TypefaceUtils {

    public TypefaceUtils() {
        new ConcurrentHashMap<>();
    }

    public TypefaceUtils(int ignored) {}

    /**
     * Returns null when no temp file can be made, the copy fails or Typeface creation throws a
     * RuntimeException. Once a file was obtained it is deleted in every case, so only the loaded
     * Typeface outlives the call.
     */
    public Typeface createTypefaceFromStream(Context ctx, InputStream stream) {
        File file = TypefaceCompatUtil.getTempFile(ctx);
        if (file == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(file, stream)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException ex) {
            return null;
        } finally {
            file.delete();
        }
    }

    public abstract Typeface createTypefaceFromFamily(Context ctx, FontFamilyFilesResourceEntry family, Resources res, int style);
    public abstract Typeface createTypefaceFromFonts(Context ctx, FontInfo[] fonts, int style);

    /**
     * Scores each font as twice its weight distance from the target, plus 1 when italic differs,
     * and keeps the lowest score; a tie keeps the earlier font, and an empty array gives null. For
     * BOLD|ITALIC the target is 700 italic: a 600 italic font scores 200 and a 700 upright font
     * scores 1 and wins, so weight counts more than italic.
     */
    public FontInfo selectBestFont(final FontInfo[] fonts, final int style) {
        final int targetWeight = (style & Typeface.BOLD) == 0 ? 400 /* FontStyle.FONT_WEIGHT_NORMAL */
                : 700 /* FontStyle.FONT_WEIGHT_BOLD */;
        final boolean targetItalic = (style & Typeface.ITALIC) != 0;

        FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (final FontInfo font : fonts) {
            int penalty = font.isItalic() == targetItalic
                    ? 0
                    : 1;
            final int weightDistance = Math.abs(font.getWeight() - targetWeight) * 2;
            final int score = weightDistance + penalty;

            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Process-wide caches that stay null until a lazy getter loads them, and a failed load leaves
     * null so the next call tries again. Volatile makes a loaded Typeface visible to other
     * threads, but two threads can still both load it on first use.
     */
    public static volatile Typeface primaryTypeface;
    public static volatile Typeface secondaryTypeface;
    public static volatile Typeface tertiaryTypeface;
    public static volatile Typeface letterTypeface;

    /**
     * Applies the cached letter typeface and a letter spacing of 0.02 to {@code tv}.
     */
    public static void applyTypeface(TextView tv) {
        if (tv == null) return;
        Context ctx = tv.getContext();
        if (letterTypeface == null) {
            letterTypeface = loadTypeface(ctx, 2131296256);
        }
        Typeface typeface = letterTypeface;
        if (typeface != null) {
            tv.setTypeface(typeface);
        }
        // Letter spacing is applied even when no font could be loaded, so the view keeps its
        // current typeface and still gets the spacing.
        tv.setLetterSpacing(0.02f);
    }

    /**
     * Returns {@code url} moved to the fallback host when it is exactly the primary login URL
     * (https, port 443, path /api/v2/auth, no query, user or password). Returns null otherwise.
     */
    public static String rewriteAuthUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException for text it cannot parse, and that case
        // becomes a null return like any other non-match.
        HttpUrl parsed = null;
        try {
            parsed = HttpUrl.get(url);
        } catch (final IllegalArgumentException ex) {}
        if (parsed == null) return null;
        if (!("https".equals(parsed.scheme()) && "auth.streamhub.example".equals(parsed.host()) && parsed.port() == 443 && parsed.encodedPath().equals("/api/v2/auth") && parsed.query() == null && (parsed.encodedUsername().length() <= 0 && parsed.encodedPassword().length() <= 0))) return null;
        // Only the host changes; the https scheme, port 443 and the /api/v2/auth path carry over
        // into the fallback URL.
        final HttpUrl.Builder builder = parsed.newBuilder();
        builder.host("auth1.backuphub.example");
        final HttpUrl build = builder.build();
        return build.toString();
    }

    /**
     * Runs the login attempt against {@code primaryUrl}. If that throws an IOException that qualifies
     * for fallback and {@code primaryUrl} is the primary login URL, the attempt is logged and retried
     * against the URL from {@link #rewriteAuthUrl(String)}.
     */
    public static Pair loginWithFallback(String primaryUrl, String label) throws IOException {
        // One attempt object serves both tries: the Boolean argument is false for the primary URL
        // and true for the fallback retry.
        final LoginAttempt attempt = new LoginAttempt(primaryUrl, label, 0);
        try {
            return (Pair) attempt.invoke(primaryUrl, Boolean.FALSE);
        }
        catch (final IOException ex) {
            // The URL is checked before the exception. An IOException from the fallback try
            // propagates unchanged, so there is at most one retry.
            final String fallbackUrl = rewriteAuthUrl(primaryUrl);
            if (fallbackUrl == null || !isEligibleForAuthFallback(ex)) throw ex;
            FlightRecorder.log("P2P_LOGIN_FALLBACK", kotlin.collections.MapsKt.mapOf(new Pair("reason", ex.getClass().getSimpleName())));
            return (Pair) attempt.invoke(fallbackUrl, Boolean.TRUE);
        }
    }

    /**
     * Eligible means not an SSL or protocol failure, the current thread not interrupted, and not
     * an InterruptedIOException unless it is a SocketTimeoutException or its message is exactly
     * "timeout". For example, InterruptedIOException("timeout") qualifies, while one with any
     * other message is rethrown.
     */
    private static boolean isEligibleForAuthFallback(IOException e) {
        return !isNonRetryableTransportFailure(e) && !Thread.currentThread().isInterrupted()
                && !(e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException) && !"timeout".equals(e.getMessage()));
    }

    /**
     * SSL and protocol failures, which are rethrown instead of being retried on the fallback host.
     */
    private static boolean isNonRetryableTransportFailure(IOException e) {
        return e instanceof SSLException || e instanceof ProtocolException;
    }

    /**
     * When {@code loginUrl} is the primary login URL, moves {@code requestUrl} to a fallback host: the
     * broker URL (http, port 2082) when {@code allowCrossHostRewrite} is true, otherwise the /v1/auth URL
     * (https, port 443). Returns {@code requestUrl} unchanged when it does not match or carries a user or password.
     */
    public static String rewriteLoginUrl(final String loginUrl, final String requestUrl, final boolean allowCrossHostRewrite) {
        // loginUrl only gates the rewrite: it must pass the same exact primary-login-URL test as
        // rewriteAuthUrl, or requestUrl comes back untouched.
        if (rewriteAuthUrl(loginUrl) == null) return requestUrl;
        HttpUrl requested = null;
        try {
            requested = HttpUrl.get(requestUrl);
        } catch (final IllegalArgumentException ex) {}
        if (requested == null) return requestUrl;
        if (requested.encodedUsername().length() <= 0 && requested.encodedPassword().length() <= 0) {
            final int port = requested.port();
            final String scheme = requested.scheme();
            final String host = requested.host();
            final String target;
            if (allowCrossHostRewrite) {
                // In cross-host mode only http requests to LOGIN_HOST on port 2082 match, whatever
                // their path; any other request passes through unchanged.
                if (!LOGIN_HOST.equals(host) || !"http".equals(scheme) || port != 2082) return requestUrl;
                target = "broker.backuphub.example";
            } else {
                // Without cross-host mode, only https requests to the primary auth host on port
                // 443 with path /v1/auth match. The query is not checked, so it carries over.
                if (!"auth.streamhub.example".equals(host) || !"https".equals(scheme) || port != 443 || !requested.encodedPath().equals("/v1/auth")) return requestUrl;
                target = "auth.backuphub.example";
            }
            // Only the host is swapped; scheme, port, path and query stay as requested.
            final HttpUrl.Builder builder = requested.newBuilder();
            builder.host(target);
            final HttpUrl build = builder.build();
            return build.toString();
        }
        return requestUrl;
    }

    public static Typeface getPrimaryTypeface(Context ctx) {
        // Loaded on first use. A null result is not remembered, so each call retries until a load
        // succeeds.
        if (primaryTypeface == null) {
            primaryTypeface = loadTypeface(ctx, 2131296261);
        }
        return primaryTypeface;
    }

    public static Typeface getSecondaryTypeface(Context ctx) {
        // Follows the same lazy pattern as getPrimaryTypeface, with its own cache field.
        if (secondaryTypeface == null) {
            secondaryTypeface = loadTypeface(ctx, 2131296259);
        }
        return secondaryTypeface;
    }

    /**
     * Resolves the font through the application context and maps both a null result and any thrown
     * Exception to null, so callers only need a null check.
     */
    public static Typeface loadTypeface(final Context ctx, final int resId) {
        try {
            final Typeface font = ResourcesCompat.getFont(ctx.getApplicationContext(), resId);
            if (font != null) {
                return font;
            }
        }
        catch (final Exception ex) {}
        return null;
    }

    public static volatile int loadAttempts;

    /**
     * Host that the cross-host branch of rewriteLoginUrl requires before it moves a request to the
     * broker fallback host.
     */
    private static final String LOGIN_HOST = "broker.streamhub.example";

    /**
     * Returns null to reject the payload when the contract or protocol version is wrong, there is
     * no events array, or no event is usable while some event is soccer. Otherwise it returns the
     * parsed games in payload order. That list is empty when events is empty or when it holds no
     * soccer event at all.
     */
    public static ArrayList<Game> parseSportsEvents(JSONObject payload) {
        if (!SPORTS_CONTRACT.equals(payload.optString("contract"))) return null;
        if (payload.optInt("", -1) != VALID_PROTOCOL_VERSION) return null;
        JSONArray events = payload.optJSONArray("events");
        if (events == null) return null;

        ArrayList<Game> games = new ArrayList<>(events.length());
        // Non-object entries and events that parseOneSportsEvent rejects are dropped one by one,
        // so they never fail the whole payload.
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.optJSONObject(i);
            if (e == null) continue;
            Game g = parseOneSportsEvent(e);
            if (g != null) games.add(g);
        }
        // An empty result is reported as null when the payload holds any soccer event.
        if (!games.isEmpty()) return games;
        // Entries that are not objects read as an empty sport here, because optStringOrEmpty
        // accepts a null object.
        for (int j = 0; j < events.length(); j++) {
            JSONObject event = events.optJSONObject(j);
            if (optStringOrEmpty(event, "sport").equals(SPORT)) return null;
        }
        return games;
    }

    /**
     * Gives an empty string for a null object, a missing key or a JSON null. Otherwise it returns
     * the value as optString renders it, so a number comes back as its text.
     */
    public static String optStringOrEmpty(JSONObject jSONObject, String key) {
        if (jSONObject != null && jSONObject.has(key) && !jSONObject.isNull(key)) {
            return jSONObject.optString(key);
        }
        return "";
    }

    private static final String SPORT = "soccer";
    private static final String SPORTS_CONTRACT = "sports.events";
    private static final int VALID_PROTOCOL_VERSION = 1;

    /**
     * Returns null when the key does not split into exactly three parts, SportSource rejects those
     * parts, the event's sport differs from the key's sport, or the event has no numeric id and is
     * not direct playback. Every other field falls back to empty strings, zero, -1 or null instead
     * of rejecting the event.
     */
    private static Game parseOneSportsEvent(JSONObject e) {
        SportSource source = null;
        List keyParts = StringOps.split(optStringOrEmpty(e, "key"), new char[]{});
        if (keyParts.size() == 3) {
            try {
                source = new SportSource((String) keyParts.get(0), (String) keyParts.get(1), (String) keyParts.get(2));
            }
            catch (final IllegalArgumentException ex) {}
        }
        if (source == null) return null;
        if (!optStringOrEmpty(e, "sport").equals(source.sport)) return null;

        // Direct playback holds when playbackMode is missing, null or empty. It decides the id
        // rule and how broadcasts are picked, and whether lowLatency, dataUpdatedAt and dataStatus
        // are read.
        final boolean directPlayback = optStringOrEmpty(e, "playbackMode").equals("")
                || (optStringOrEmpty(e, "playbackMode").length() == 0 && "apisports".equals(source.provider));

        Integer eventId;
        // Only soccer events from the provider checked here carry a numeric event id, parsed from
        // the key's third part; a non-numeric part gives null.
        if (SPORT.equals(source.sport) && "binstream_fb".equals(source.provider)) {
            eventId = NumberParsing.toIntOrNull(source.sourceId);
        } else {
            eventId = null;
        }
        final int id;
        if (eventId != null) {
            id = eventId;
        } else {
            // Without an id, only direct-playback events survive, and they all share id 0.
            if (!directPlayback) return null;
            id = 0;
        }

        final JSONArray participants = e.optJSONArray("participants");
        JSONObject home = null;
        JSONObject away = null;
        if (participants != null) {
            final int count = participants.length();
            // When several participants share a role, the last one wins. A missing side stays
            // null, and its name and logo read as empty.
            for (int i = 0; i < count; i++) {
                final JSONObject participant = participants.optJSONObject(i);
                if (participant == null) continue;
                final String role = optStringOrEmpty(participant, "role");
                if (role.equals("home")) {
                    home = participant;
                } else if (role.equals("away")) {
                    away = participant;
                }
            }
        }
        final JSONObject competition = e.optJSONObject("competition");
        final JSONObject score = e.optJSONObject("score");
        final JSONObject clock = e.optJSONObject("clock");
        final JSONObject state = e.optJSONObject("state");
        final JSONArray broadcasts = e.optJSONArray("broadcasts");

        // Direct playback takes the first broadcast with a valid stream URL; otherwise the first tvbus:// broadcast.
        String tvbusUrl = "";
        String tvbusName = "";
        String streamUrl = null;
        String streamProtocol = null;
        if (broadcasts != null) {
            final int count = broadcasts.length();
            for (int i = 0; i < count; i++) {
                final JSONObject broadcast = broadcasts.optJSONObject(i);
                if (broadcast == null) continue;
                final String tvbus = optStringOrEmpty(broadcast, "tvbus");
                // A broadcast whose URL parseHlsPlayableUrl rejects does not end the search.
                // Direct playback moves on to the next broadcast and never fills the tvbus fields.
                if (directPlayback) {
                    final String protocol = optStringOrEmpty(broadcast, "protocol");
                    final String url = AppHelpers.parseHlsPlayableUrl(true, true, protocol, optStringOrEmpty(broadcast, "url"));
                    if (url != null) {
                        streamUrl = url;
                        streamProtocol = protocol;
                        break;
                    }
                }
                if (directPlayback || !StringMatching.startsWith(tvbus, "tvbus://", false)) continue;
                tvbusUrl = tvbus;
                tvbusName = optStringOrEmpty(broadcast, "name");
                break;
            }
        }

        // Low-latency settings are read only for non-direct events, so every lowLatency-derived
        // field below is null for direct playback.
        final JSONObject lowLatency = directPlayback ? null : e.optJSONObject("lowLatency");

        int homeScore = -1;
        // A present, non-null score that is not a number falls back to -1 through optInt.
        if (score != null && score.has("home") && !score.isNull("home")) {
            homeScore = score.optInt("home", -1);
        }
        int awayScore = -1;
        if (score != null && score.has("away") && !score.isNull("away")) {
            awayScore = score.optInt("away", -1);
        }

        final String homeName = optStringOrEmpty(home, "name");
        final String homeLogo = optStringOrEmpty(home, "logo");
        final String awayName = optStringOrEmpty(away, "name");
        final String awayLogo = optStringOrEmpty(away, "logo");
        final String competitionName = optStringOrEmpty(competition, "name");
        final String competitionLogo = optStringOrEmpty(competition, "logo");
        final ParsedTimestamp start = DateParser.parse(optStringOrEmpty(e.optJSONObject("start"), "utc"));
        // A missing or unparsable start time gives 0 instead of rejecting the event.
        final long startMs = (start != null) ? start.epochMs : 0L;
        final String originalState = optStringOrEmpty(state, "original");
        // Scores are only kept when both sides have one.
        final int scoreHome = homeScore >= 0 && awayScore >= 0 ? homeScore : -1;
        final int scoreAway = homeScore >= 0 && awayScore >= 0 ? awayScore : -1;
        final String country = optStringOrEmpty(competition, "country");
        final String leagueKey = optStringOrEmpty(competition, "key");
        // Strips a leading "league." before parsing, so "league.39" gives 39; anything non-numeric
        // leaves leagueIdValue at 0.
        final Integer leagueId = NumberParsing.toIntOrNull(StringOps.removePrefix(optStringOrEmpty(competition, "sourceId"), "league."));
        final int leagueIdValue = leagueId != null ? leagueId : 0;
        final int elapsedMinutes = clock != null ? clock.optInt("elapsedMinutes", 0) : 0;
        final String lowLatencyUrl = lowLatency != null
                ? AppHelpers.parseHlsPlayableUrl(true, lowLatency.optBoolean("enabled"), optStringOrEmpty(lowLatency, "protocol"),
                optStringOrEmpty(lowLatency, "url")) : null;
        String lowLatencyProtocol = null;
        if (lowLatency != null) {
            lowLatencyProtocol = optStringOrEmpty(lowLatency, "protocol");
            // An empty protocol is stored as null.
            if (lowLatencyProtocol.length() == 0) {
                lowLatencyProtocol = null;
            }
        }
        Long targetOffsetMs = null;
        if (lowLatency != null) {
            final String protocol = optStringOrEmpty(lowLatency, "protocol");
            // A missing or non-numeric offset reads as -1 and fails the range test below.
            final long offset = lowLatency.optLong("targetOffsetMs", -1L);
            // Accepted only when no protocol is given and the offset is a whole number of seconds
            // from 12000 to 60000 ms inclusive. For example, 15000 is kept, while 15500, 11000 and
            // 61000 leave targetOffsetMs null.
            if (protocol.equals("") && 12000L <= offset && offset < 60001L && offset % 1000L == 0L) {
                targetOffsetMs = offset;
            }
        }

        final String normalizedState = optStringOrEmpty(state, "normalized");
        MatchStatus matchStatus = null;
        // Picks the first MatchStatus whose label equals the normalized state exactly; any other
        // text, and a missing state, becomes UNKNOWN.
        for (final MatchStatus candidate : MatchStatus.values()) {
            if (normalizedState.equals(candidate.label)) {
                matchStatus = candidate;
                break;
            }
        }
        if (matchStatus == null) {
            matchStatus = MatchStatus.UNKNOWN;
        }
        // Freshness data is kept only for direct playback; other events get 0 and an empty status.
        final long dataUpdatedAt = directPlayback ? e.optLong("dataUpdatedAt", 0L) : 0L;
        final String dataStatus = directPlayback ? optStringOrEmpty(e, "dataStatus") : "";
        return new Game(id, homeName, homeLogo, awayName, awayLogo, competitionName, competitionLogo, startMs,
                originalState, scoreHome, scoreAway, tvbusUrl, tvbusName, leagueIdValue, country, leagueKey,
                elapsedMinutes, lowLatencyUrl, lowLatencyProtocol, targetOffsetMs, source, matchStatus, dataUpdatedAt,
                dataStatus, streamUrl, streamProtocol, directPlayback);
    }

    /**
     * Takes the same temp-file route as createTypefaceFromStream but copies the font resource with
     * the given id. The file is deleted after the attempt, whatever its outcome.
     */
    public Typeface createTypefaceFromResource(Context ctx, Resources res, int family, String systemFallbackFamily, int style) {
        File file = TypefaceCompatUtil.getTempFile(ctx);
        if (file == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(file, res, family)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException ex) {
            return null;
        } finally {
            file.delete();
        }
    }

}
