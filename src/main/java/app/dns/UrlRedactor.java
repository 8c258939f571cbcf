/*
 * Serves as four regex match callbacks behind one Function1, chosen by variant. One is an
 * accept-all predicate. Two rebuild a matched live path or name=value pair from capture group 1
 * with placeholders. The last reduces a matched URL to scheme, host, port and at most a redacted
 * live path.
 */
package app.dns;

import app.collections.ListOps;
import app.strings.StringJoin;
import kotlin.text.MatchResult;
import app.text.StringOps;

import java.net.URI;
import java.util.ArrayList;

/** Regex match callbacks that redact stream credentials and URLs in text. */
public final class UrlRedactor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final UrlRedactor ACCEPT_ALL = new UrlRedactor(1, 0);
    public static final UrlRedactor LIVE_PATH = new UrlRedactor(1, 1);
    public static final UrlRedactor PARAM_VALUE = new UrlRedactor(1, 2);
    public static final UrlRedactor FULL_URL = new UrlRedactor(1, 3);
    /**
     * Chooses the branch in invoke: 0 to 2 pick the first three behaviours, and any other value
     * falls through to the full-URL branch.
     */
    public final int variant;

    public UrlRedactor(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o) {
        switch (variant) {
            case 0:
                return Boolean.TRUE;
            case 1:
                {
                    MatchResult match = (MatchResult) o;
                    // A match whose group 1 is 123.ts becomes /live/<redacted>/<redacted>/123.ts.
                    return "/live/<redacted>/<redacted>/" + (String) match.getGroupValues().get(1);
                }
            case 2:
                {
                    MatchResult match = (MatchResult) o;
                    return StringJoin.concat(new StringBuilder(), (String) match.getGroupValues().get(1), "=<redacted>");
                }
            default:
                {
                    MatchResult match = (MatchResult) o;
                    String value = match.getValue();
                    String redacted = "<redacted-url>";
                    // Any URI parse failure, or a URI without a scheme or host, leaves the fully
                    // opaque <redacted-url>.
                    try {
                        URI uri = new URI(value);
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        if (scheme != null && host != null) {
                            // getPort returns -1 when the URL has no port, so a port is added only
                            // when explicit. Query, fragment and user info are never copied.
                            String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
                            String rawPath = uri.getRawPath();
                            Iterable parts = StringOps.split(rawPath == null ? "" : rawPath, new char[]{'/'});
                            ArrayList<Object> path = new ArrayList<>();
                            for (Object part : parts) {
                                if (((String) part).length() > 0) {
                                    path.add(part);
                                }
                            }
                            // Keeps scheme, host and port; a .../live/x/y/stream path keeps only the last segment.
                            String safePath = path.size() >= 4 && "live".equals(path.get(path.size() - 4))
                                    ? "/live/<redacted>/<redacted>/" + (String) ListOps.last(path) : "";
                            redacted = scheme + "://" + host + port + safePath;
                        }
                    } catch (Exception e) {}
                    return redacted;
                }
        }
    }
}
