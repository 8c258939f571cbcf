package urls;

import okhttp3.HttpUrl;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** Puts the path and query of {@code url} under {@code base}; a relative url is appended to it. */
    public static String joinUrl(String base, String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        String tail = absolute != null
                ? absolute.encodedPath() + (absolute.encodedQuery() != null ? "?" + absolute.encodedQuery() : "")
                : url;
        String head = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return tail.startsWith("/") ? head + tail : head + "/" + tail;
    }
}
