/*
 * parse splits the root object into section objects through obj, so every builder gets a
 * JSONObject even when its section is absent or is not an object. Each builder then reads its keys
 * with opt calls and str. Boot, theme, navigation, live, vod, search, recharge and reality take
 * each missing field from their DEFAULT or defaults instance. Maintenance, updates, analytics,
 * kids, diagnostics and both catalog builders use literal fallbacks instead. List fields go
 * through strings and ints. The class holds no state, so its calls need no order.
 */
package android.support.v4.media.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AnalyticsConfig;
import app.config.AppConfig;
import app.config.BootConfig;
import app.config.DiagnosticsConfig;
import app.config.DiagnosticsLevel;
import app.config.FeatureConfig;
import app.config.HomeConfig;
import app.config.HomeSection;
import app.config.KidsConfig;
import app.config.LcCategory;
import app.config.LcOverride;
import app.config.LiveCatalogConfig;
import app.config.LiveConfig;
import app.config.MaintenanceConfig;
import app.config.NavTab;
import app.config.NavigationConfig;
import app.config.RealityCamera;
import app.config.RealityConfig;
import app.config.RealityMosaicConfig;
import app.config.RechargeConfig;
import app.config.SearchConfig;
import app.config.ThemeConfig;
import app.config.UpdatesConfig;
import app.config.VcCategory;
import app.config.VcOverride;
import app.config.VodCatalogConfig;
import app.config.VodConfig;
import app.search.TextNormalizer;

/**
 * b_2.x: builds the AppConfig from the config JSON (schema v1). Every section and field may be
 * missing; a missing one takes the value of the section's defaults.
 */
final class AppConfigParser {
    private AppConfigParser() {
    }

    static AppConfig parse(JSONObject json) {
        JSONObject emergency = json.optJSONObject("emergency");
        // Two shapes are accepted: an "emergency" object read for "enabled", or a root boolean.
        // The root value is read only when "emergency" is not an object, so {"emergency": {}}
        // gives false and {"emergency": true} gives true.
        boolean emergencyEnabled = emergency != null ? emergency.optBoolean("enabled", false) : json.optBoolean("emergency", false);
        JSONObject football = json.optJSONObject("football");
        // This has the same two shapes as the emergency flag: football.backgroundUrl when
        // "football" is an object, otherwise the root footballBackgroundUrl, with "" when both are
        // absent.
        String footballBackground = football != null ? football.optString("backgroundUrl", "") : json.optString("footballBackgroundUrl", "");
        // The arguments are positional and must follow AppConfig's parameter order. A missing
        // schemaVersion reads as 1 and a missing configVersion as 0. "freeCatalog" goes through
        // the same builder as "liveCatalog", so it has the same fields and the same fallbacks.
        return new AppConfig(json.optInt("schemaVersion", 1), json.optInt("configVersion", 0), json.optString("generatedAt", ""),
                boot(obj(json, "boot")), theme(obj(json, "theme")), navigation(obj(json, "navigation")), home(obj(json, "home")),
                live(obj(json, "live")), vod(obj(json, "vod")), features(obj(json, "features")), maintenance(obj(json, "maintenance")),
                updates(obj(json, "updates")), analytics(obj(json, "analytics")), search(obj(json, "search")),
                liveCatalog(obj(json, "liveCatalog")), liveCatalog(obj(json, "freeCatalog")), vodCatalog(obj(json, "vodCatalog")),
                recharge(obj(json, "recharge")), emergencyEnabled, footballBackground, reality(obj(json, "reality")),
                kids(obj(json, "kids")), thumbnails(obj(json, "channelThumbnails")), diagnostics(obj(json, "diagnostics")));
    }

    /**
     * Returns the nested object, or a new empty one when json is null, the key is absent, or its
     * value is not an object, as with "boot": "x" or "boot": []. A builder given the empty object
     * falls back on every field.
     */
    private static JSONObject obj(JSONObject json, String key) {
        JSONObject value = json != null ? json.optJSONObject(key) : null;
        return value != null ? value : new JSONObject();
    }

    /**
     * A null array, as from a missing or non-array key, gives an empty list. Each element is kept
     * as text, so [1, "a"] gives "1" and "a". Callers test has() first, so "loadingMessages": null
     * yields an empty list rather than the defaults.
     */
    private static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * Keeps JSON numbers and strings made of an optional minus and digits, and skips everything
     * else. Numbers are cut to int, so [3, "7", "x", 2.9] gives 3, 7 and 2.
     */
    private static ArrayList<Integer> ints(JSONArray array) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.opt(i) instanceof Number || array.optString(i).matches("-?\\d+")) {
                list.add(array.optInt(i));
            }
        }
        return list;
    }

    /**
     * isNull is true both for an absent key and for an explicit JSON null, and both give fallback.
     * Any other value, even a number, comes back as text.
     */
    private static String str(JSONObject o, String key, String fallback) {
        return o.isNull(key) ? fallback : o.optString(key, fallback);
    }

    /**
     * Each field falls back on its own, so a single key overrides a single field. volume is read
     * as a double and narrowed to float. A loadingMessages key that exists always replaces the
     * default list.
     */
    private static BootConfig boot(JSONObject o) {
        BootConfig d = BootConfig.DEFAULT;
        return new BootConfig(str(o, "mode", d.mode), str(o, "logo", d.logo), str(o, "video", d.video), str(o, "image", d.image),
                o.has("loadingMessages") ? strings(o.optJSONArray("loadingMessages")) : d.loadingMessages,
                o.optLong("minimumDuration", d.minimumDuration), o.optLong("maximumDuration", d.maximumDuration),
                o.optBoolean("allowSkip", d.allowSkip), (float) o.optDouble("volume", d.volume), o.optBoolean("loop", d.loop),
                o.optBoolean("progress", d.progress));
    }

    /**
     * Colour keys sit under a nested "colors" object and the rest at the top level. For example,
     * {"colors": {"bg": "#000"}} changes only bg.
     */
    private static ThemeConfig theme(JSONObject o) {
        ThemeConfig d = ThemeConfig.DEFAULT;
        JSONObject c = obj(o, "colors");
        return new ThemeConfig(str(o, "name", d.name), str(o, "logo", d.logo), str(c, "bg", d.bg), str(c, "bg2", d.bg2),
                str(c, "card", d.card), str(c, "line", d.line), str(c, "text", d.text), str(c, "muted", d.muted),
                str(c, "accent", d.accent), str(c, "accent2", d.accent2), str(o, "focusStyle", d.focusStyle),
                o.optDouble("focusScale", d.focusScale), o.optDouble("focusBorderWidth", d.focusBorderWidth),
                o.optDouble("focusGlowAlpha", d.focusGlowAlpha), o.optDouble("cardRadius", d.cardRadius),
                o.optDouble("backgroundOverlayAlpha", d.backgroundOverlayAlpha), o.optBoolean("focusGradient", d.focusGradient),
                o.optBoolean("glassmorphism", d.glassmorphism), str(o, "focusGlowColor", d.focusGlowColor));
    }

    /**
     * A "tabs" array replaces the default tabs entirely, even when it is empty. Elements that are
     * not objects are skipped, but order defaults to the array position, so if element 0 is not an
     * object the next tab gets order 1. A missing logoUrl gives null, and enabled and showLabel
     * default to true.
     */
    private static NavigationConfig navigation(JSONObject o) {
        NavigationConfig d = NavigationConfig.defaults;
        JSONArray array = o.optJSONArray("tabs");
        List tabs = d.tabs;
        if (array != null) {
            ArrayList<NavTab> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject t = array.optJSONObject(i);
                if (t == null) {
                    continue;
                }
                list.add(new NavTab(t.optString("id"), t.optString("label"), t.optString("type"), t.optBoolean("enabled", true),
                        t.optInt("order", i), t.isNull("logoUrl") ? null : t.optString("logoUrl", null), t.optBoolean("showLabel", true)));
            }
            tabs = list;
        }
        return new NavigationConfig(str(o, "mode", d.mode), o.isNull("defaultTabId") ? d.defaultTabId : o.optString("defaultTabId", d.defaultTabId), tabs);
    }

    /**
     * Only a missing or non-array "sections" gives HomeConfig.defaults; an empty array gives a
     * home with no sections. Each section also receives its raw object, so keys other than id,
     * type, title and style stay reachable.
     */
    private static HomeConfig home(JSONObject o) {
        JSONArray array = o.optJSONArray("sections");
        if (array == null) {
            return HomeConfig.defaults;
        }
        ArrayList<HomeSection> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject s = array.optJSONObject(i);
            if (s != null) {
                list.add(new HomeSection(s.optString("id"), s.optString("type"), s.optString("title"), s.optString("style"), s));
            }
        }
        return new HomeConfig(list);
    }

    /**
     * This follows the boot pattern: each field falls back to LiveConfig.defaults, and a
     * qualityOrder key that is present replaces the default list.
     */
    private static LiveConfig live(JSONObject o) {
        LiveConfig d = LiveConfig.defaults;
        return new LiveConfig(str(o, "defaultChannel", d.defaultChannel),
                o.has("qualityOrder") ? strings(o.optJSONArray("qualityOrder")) : d.qualityOrder,
                o.optBoolean("preferP2P", d.preferP2P), o.optLong("fallbackTimeout", d.fallbackTimeout), o.optBoolean("showClock", d.showClock),
                o.optBoolean("showEpg", d.showEpg), o.optBoolean("showLogo", d.showLogo), o.optInt("tunePilotPercent", d.tunePilotPercent));
    }

    private static VodConfig vod(JSONObject o) {
        VodConfig d = VodConfig.DEFAULT;
        return new VodConfig(o.optInt("columns", d.columns), o.has("categoriesOrder") ? strings(o.optJSONArray("categoriesOrder")) : d.categoriesOrder,
                str(o, "defaultSort", d.defaultSort), o.optBoolean("showTrailer", d.showTrailer), o.optBoolean("showContinueWatching", d.showContinueWatching));
    }

    /**
     * Starts from a copy, so FeatureConfig.defaults.flags stays unchanged. Every key in the
     * section then overrides or adds a flag, and new keys come after the default ones. With
     * defaults {a=true} and {"a": false, "b": true}, the result is {a=false, b=true}.
     */
    private static FeatureConfig features(JSONObject o) {
        LinkedHashMap flags = new LinkedHashMap(FeatureConfig.defaults.flags);
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            flags.put(key, o.optBoolean(key, false));
        }
        return new FeatureConfig(flags);
    }

    /**
     * Unlike the builders above, this one and the updates, analytics and kids builders use no
     * defaults object. When the section is missing, the result has false flags, empty strings and
     * zeros.
     */
    private static MaintenanceConfig maintenance(JSONObject o) {
        return new MaintenanceConfig(o.optBoolean("enabled", false), o.optString("title", ""), o.optString("message", ""), o.optString("image", ""));
    }

    private static UpdatesConfig updates(JSONObject o) {
        return new UpdatesConfig(o.optString("minimumVersion", ""), o.optString("latestVersion", ""), o.optBoolean("forceUpdate", false),
                o.optString("downloadUrl", ""), o.optString("packageName", ""), o.optInt("versionCode", 0), o.optString("versionName", ""),
                o.optString("sha256", ""), o.optLong("size", 0L));
    }

    private static AnalyticsConfig analytics(JSONObject o) {
        return new AnalyticsConfig(o.optBoolean("enabled", false), o.optString("provider", ""), o.optString("endpoint", ""), o.optDouble("sampleRate", 0.0));
    }

    private static SearchConfig search(JSONObject o) {
        SearchConfig d = SearchConfig.DEFAULT;
        return new SearchConfig(o.optBoolean("enabled", d.enabled), o.optInt("minQueryLength", d.minQueryLength), o.optInt("debounceMs", d.debounceMs),
                o.optInt("maxResults", d.maxResults), o.optBoolean("includeLive", d.includeLive), o.optBoolean("includeMovies", d.includeMovies),
                o.optBoolean("includeSeries", d.includeSeries), o.optBoolean("includeEpisodes", d.includeEpisodes),
                o.optBoolean("includeContinueWatching", d.includeContinueWatching));
    }

    /**
     * A category's order defaults to its array position, and chids is read with ints, so
     * non-numeric ids drop out. Override keys must be integer strings: {"12": {"hidden": true},
     * "abc": {}} keeps only 12. rename, category and fallbackStreamId stay null when absent or
     * JSON null.
     */
    private static LiveCatalogConfig liveCatalog(JSONObject o) {
        ArrayList<LcCategory> categories = new ArrayList<>();
        JSONArray array = o.optJSONArray("categories");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject c = array.optJSONObject(i);
            if (c != null) {
                categories.add(new LcCategory(c.optString("id"), c.optString("title"), c.optInt("order", i), ints(c.optJSONArray("chids")),
                        c.optBoolean("blocked", false), c.optBoolean("adult", false)));
            }
        }
        HashMap<Integer, LcOverride> overrides = new HashMap<>();
        JSONObject map = obj(o, "overrides");
        Iterator<String> keys = map.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject v = map.optJSONObject(key);
            if (v != null && key.matches("-?\\d+")) {
                overrides.put(Integer.valueOf(key), new LcOverride(v.optBoolean("hidden", false), v.isNull("rename") ? null : v.optString("rename", null),
                        v.isNull("category") ? null : v.optString("category", null), v.isNull("fallbackStreamId") ? null : v.optString("fallbackStreamId", null)));
            }
        }
        return new LiveCatalogConfig(o.optBoolean("enabled", false), o.optString("restPolicy", "others"), o.optString("restTitle", "Outros"), categories, overrides);
    }

    /**
     * This mirrors the live catalog: overrides are keyed by integer strings, kind defaults to
     * "both" and an override's order to 0, and the adult, blocked and kids flags default to false.
     */
    private static VodCatalogConfig vodCatalog(JSONObject o) {
        ArrayList<VcCategory> categories = new ArrayList<>();
        JSONArray array = o.optJSONArray("categories");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject c = array.optJSONObject(i);
            if (c != null) {
                categories.add(new VcCategory(c.optString("id"), c.optString("title"), c.optInt("order", i), c.optString("kind", "both"),
                        c.optString("source", ""), ints(c.optJSONArray("chids")), c.optBoolean("adult", false), c.optBoolean("blocked", false),
                        c.optBoolean("kids", false)));
            }
        }
        HashMap<Integer, VcOverride> overrides = new HashMap<>();
        JSONObject map = obj(o, "overrides");
        Iterator<String> keys = map.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject v = map.optJSONObject(key);
            if (v != null && key.matches("-?\\d+")) {
                overrides.put(Integer.valueOf(key), new VcOverride(v.optBoolean("hidden", false), v.isNull("rename") ? null : v.optString("rename", null),
                        v.isNull("poster") ? null : v.optString("poster", null), v.optInt("order", 0), v.optBoolean("kidsBlocked", false)));
            }
        }
        return new VodCatalogConfig(o.optBoolean("enabled", false), o.optString("restPolicy", "others"), o.optString("restTitle", "Outros"), categories, overrides);
    }

    private static RechargeConfig recharge(JSONObject o) {
        RechargeConfig d = RechargeConfig.DEFAULT;
        return new RechargeConfig(str(o, "backdropUrl", d.backdropUrl), str(o, "title", d.title), str(o, "subtitle", d.subtitle),
                str(o, "instruction", d.instruction), str(o, "ctaLabel", d.ctaLabel), str(o, "supportLabel", d.supportLabel));
    }

    /**
     * A camera's order and mosaicSlot both default to its array position, so cameras that set
     * neither fill slots 0, 1, 2 in list order. The mosaic comes from a nested object with its own
     * defaults.
     */
    private static RealityConfig reality(JSONObject o) {
        RealityConfig d = RealityConfig.defaults;
        ArrayList<RealityCamera> cameras = new ArrayList<>();
        JSONArray array = o.optJSONArray("cameras");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject c = array.optJSONObject(i);
            if (c != null) {
                cameras.add(new RealityCamera(c.optInt("order", i), c.optInt("mosaicSlot", i), c.optString("id"), c.optString("name"),
                        c.optString("addr"), c.optString("thumbUrl", ""), c.optBoolean("enabled", true)));
            }
        }
        JSONObject m = obj(o, "mosaic");
        RealityMosaicConfig dm = RealityMosaicConfig.defaults;
        RealityMosaicConfig mosaic = new RealityMosaicConfig(m.optInt("cols", dm.cols), m.optInt("rows", dm.rows), m.optInt("fps", dm.fps), str(m, "url", dm.url));
        return new RealityConfig(o.optBoolean("enabled", d.enabled), o.optInt("maxSimultaneous", d.maxSimultaneous), cameras,
                str(o, "backgroundUrl", d.backgroundUrl), str(o, "previewMode", d.previewMode), mosaic);
    }

    private static KidsConfig kids(JSONObject o) {
        return new KidsConfig(o.optString("backgroundUrl", ""), o.optBoolean("enabled", false));
    }

    /** Channel name (normalized as ChannelItem looks it up) -> thumbnail URL. */
    private static HashMap<String, String> thumbnails(JSONObject o) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String url = o.optString(key, "");
            // Entries with an empty URL are dropped. Keys are normalized before they are stored,
            // so when two names normalize alike, only one of their URLs is kept.
            if (!url.isEmpty()) {
                map.put(TextNormalizer.normalize2(key), url);
            }
        }
        return map;
    }

    private static DiagnosticsConfig diagnostics(JSONObject o) {
        // The level text, "" when the key is missing, goes through levelSerializer. A null result
        // falls back to DiagnosticsLevel.OFF.
        DiagnosticsLevel level = DiagnosticsLevel.levelSerializer.parse(o.optString("level", ""));
        return new DiagnosticsConfig(o.optBoolean("enabled", false), level != null ? level : DiagnosticsLevel.OFF, o.optDouble("sampleRate", 0.0));
    }
}
