/*
 * Masks secrets in log text: one static method runs four regex replacements over a string,
 * covering whole URLs, live-stream path segments, bearer tokens and credential key=value pairs.
 */
package app.dns;

import kotlin.text.Regex;

public abstract class LogSanitizer {
    public static final Regex urlPattern = new Regex("[a-zA-Z][a-zA-Z0-9+.\\-]*://[^\\s\"'<>]+");
    public static final Regex livePathPattern = new Regex("/live/[^/\\s\"'<>]+/[^/\\s\"'<>]+/([^/\\s\"'<>]+)");
    public static final Regex bearerPattern = new Regex("(?i)bearer\\s+[A-Za-z0-9._\\-]+");
    public static final Regex credentialPattern = new Regex("(?i)\\b(token|access_token|auth|apikey|api_key|password|senha|pass|user|username)=[^&\\s\"'<>]+");

    public static String sanitize(String str) {
        if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
            try {
                // The passes run URL, live path, bearer, then credential, each on the previous
                // pass's output. A null or blank input is returned as is, and any exception yields
                // a fixed placeholder instead of the raw text.
                return credentialPattern.replace(bearerPattern.replace(livePathPattern.replace(urlPattern.replace(str, UrlRedactor.FULL_URL), UrlRedactor.LIVE_PATH), "Bearer <redacted>"), UrlRedactor.PARAM_VALUE);
            } catch (Exception e) {
                return "<mensagem removida -- falha na sanitiza\u00e7\u00e3o>";
            }
        }
        return str;
    }

}
