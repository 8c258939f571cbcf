package util;

import org.json.JSONObject;

import app.config.RemoteConfig;
import app.sports.SportSource;

public final class AppUtils {
    private AppUtils() {
    }

    /** A top-level value of the remote config, or null when the config or the key is missing. */
    public static String getSetting(String key) {
        JSONObject config = RemoteConfig.currentJson;
        return config != null ? config.optString(key, null) : null;
    }

    /** The source key of a football fixture of the sports API: the first commit's key (soccer/binstream_fb), which the home highlight compares. */
    public static SportSource sportForId(int fixtureId) {
        return app.dns.DrawableUtilsKt.buildSportsEndpoint(fixtureId);
    }
}
