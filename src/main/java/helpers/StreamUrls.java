package helpers;

public final class StreamUrls {
    private StreamUrls() {
    }

    /**
     * The stream address of a match: the first address, or the second when {@code preferSecond} is
     * set; with {@code fallback}, a blank choice falls back to the other. Null when none is given.
     */
    public static String buildStreamUrl(boolean fallback, boolean preferSecond, String first, String second) {
        String chosen = preferSecond ? second : first;
        String other = preferSecond ? first : second;
        if (chosen != null && !chosen.trim().isEmpty()) {
            return chosen;
        }
        return fallback && other != null && !other.trim().isEmpty() ? other : null;
    }
}
