package util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the legacy /api/layout answer into the config schema v1 that RemoteConfig merges over its
 * current JSON: sections that already carry their v1 names are taken as they are, the legacy
 * top-level "version", "tabs" and "sections"/"rows" become configVersion, navigation.tabs and
 * home.sections. schemaVersion is 1 (the only one the legacy layout can map to).
 */
public final class LegacyConfigAdapter {
    private static final String[] SECTIONS = {"boot", "theme", "navigation", "home", "live", "vod", "features",
            "maintenance", "updates", "analytics", "search", "liveCatalog", "freeCatalog", "vodCatalog", "recharge",
            "reality", "kids", "channelThumbnails", "diagnostics", "generatedAt", "configVersion"};

    private LegacyConfigAdapter() {
    }

    public static JSONObject fromLegacy(JSONObject legacy) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("schemaVersion", 1);
        for (String key : SECTIONS) {
            if (legacy.has(key)) {
                out.put(key, legacy.get(key));
            }
        }
        if (!out.has("configVersion") && legacy.has("version")) {
            out.put("configVersion", legacy.optInt("version", 0));
        }
        JSONArray tabs = legacy.optJSONArray("tabs");
        if (tabs != null) {
            JSONObject navigation = out.optJSONObject("navigation");
            if (navigation == null) {
                navigation = new JSONObject();
                out.put("navigation", navigation);
            }
            navigation.put("tabs", tabs);
        }
        JSONArray sections = legacy.optJSONArray("sections");
        if (sections == null) {
            sections = legacy.optJSONArray("rows");
        }
        if (sections != null) {
            JSONObject home = out.optJSONObject("home");
            if (home == null) {
                home = new JSONObject();
                out.put("home", home);
            }
            home.put("sections", sections);
        }
        return out;
    }
}
