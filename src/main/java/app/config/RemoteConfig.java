/*
 * Holds the app's active configuration as a JSON object with a matching AppConfig, starting from
 * an embedded default document, then layering a cached copy from disk in load and signed remote
 * documents in applyRefresh. Each layer is merged key by key onto the current JSON with mergeJson
 * and accepted only when schemaVersion equals 1. applyRefresh also demands a strictly higher
 * configVersion, then saves the result through a temp file and keeps the previous file as a
 * backup. fetchSigned releases a response body only when its Ed25519 signature header verifies,
 * and fetchWithFallback tries the config URL before the layout URL. start prepares cache files,
 * schedules a ready callback on the main thread and launches one background worker thread.
 */
package app.config;

import storage.ContentDescriptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.crypto.tink.subtle.Ed25519Verify;
import app.dns.DrawableUtilsKt;
import app.dns.HttpHelperKt;
import app.reader.SessionFileIO;
import app.scheduling.TaskRunnable;
import app.scheduling.TaskRunner;
import util.LegacyConfigAdapter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuração do app: JSON padrão embutido, cache em disco (config.json /
 * config.bak) e atualização remota com assinatura verificada.
 */
@SuppressWarnings("ALL")
public final class RemoteConfig {
    /**
     * Singleton used for the synchronized load; all other state and methods are static.
     */
    public static final RemoteConfig INSTANCE;

    /**
     * Built once in the static initializer from a decoded base and a fixed path with the query
     * vc=119; fetchWithFallback takes one config URL and one layout URL as a pair.
     */
    public static final String primaryConfigUrl;
    public static final String primaryLayoutUrl;
    /**
     * Kept as a field, unlike the primary base, so the bare decoded base stays reachable after
     * initialization.
     */
    public static final String secondaryBaseUrl;
    public static final String secondaryConfigUrl;
    public static final String secondaryLayoutUrl;

    /**
     * Null until load or start creates it; applyRefresh skips saving to disk while it is still
     * null.
     */
    public static ContentDescriptor cacheFiles;
    /**
     * The merged JSON that later refreshes are layered onto. It is replaced together with
     * currentConfig, so both describe the same document.
     */
    public static volatile JSONObject currentJson;
    /**
     * The AppConfig whose configVersion gates applyRefresh; it is read without a null check, so it
     * must be set by the static initializer before any refresh.
     */
    public static volatile AppConfig currentConfig;
    /**
     * "default" for the embedded JSON, "cache" after load finds a saved file, or the label passed
     * to applyRefresh, e.g. "remote-v1".
     */
    public static volatile String source;
    /**
     * Set by load even when the cached document fails validation, so a second load never retries.
     */
    public static volatile boolean loaded;

    /**
     * Copy-on-write list, so registering from one thread while another iterates never throws;
     * addListener keeps entries unique.
     */
    public static final CopyOnWriteArrayList<Function1<? super AppConfig, Unit>> listeners;
    /**
     * Bound to the main looper, so posted work always runs on the UI thread, whichever thread
     * calls applyRefresh or start.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Flipped once by start's compareAndSet, so only the first caller launches the worker thread.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Holds onReady callbacks until its ready flag is set; start posts them directly afterwards.
     */
    public static final TaskQueue pendingTasks = new TaskQueue();

    static {
        // Created first so INSTANCE exists before the fields below are filled.
        INSTANCE = new RemoteConfig();
        try {
            // Both hex strings go through DrawableUtilsKt.decodeXorHex before use; only the
            // decoded results enter the URLs.
            String xor1 = "322e2e2a29607575393c3d74362f373b2e2c743936333931";
            String xor2 = "322e2e2a29607575393c3d7438283b293336352e2e742e352a";
            String base1 = DrawableUtilsKt.decodeXorHex(xor1);
            secondaryBaseUrl = DrawableUtilsKt.decodeXorHex(xor2);
            // Example: base1 followed by "/api/config?vc=119"; the layout URL differs only in the
            // path segment.
            primaryConfigUrl = base1 + "/api/config?vc=119";
            primaryLayoutUrl = base1 + "/api/layout?vc=119";
            secondaryConfigUrl = secondaryBaseUrl + "/api/config?vc=119";
            secondaryLayoutUrl = secondaryBaseUrl + "/api/layout?vc=119";
            // Parses the embedded default text; the same text is parsed again for currentJson and
            // inside load, so all three copies must be edited together.
            currentConfig = android.support.v4.media.session.b_2.x(new JSONObject(
                "\n    {\n" +
                "      \"schemaVersion\": 1,\n" +
                "      \"configVersion\": 1,\n" +
                "      \"generatedAt\": \"2026-07-14T00:00:00Z\",\n" +
                "      \"boot\": {\n" +
                "        \"mode\": \"none\", \"logo\": \"\", \"video\": \"\", \"image\": \"\", \"loadingMessages\": [],\n" +
                "        \"minimumDuration\": 1500, \"maximumDuration\": 6000, \"allowSkip\": true,\n" +
                "        \"volume\": 1.0, \"loop\": false, \"progress\": true\n" +
                "      },\n" +
                "      \"theme\": {\n" +
                "        \"name\": \"ORBIT PLAY\", \"logo\": \"\",\n" +
                "        \"colors\": {\n" +
                "          \"bg\": \"#0A0A0B\", \"bg2\": \"#0F0F11\", \"card\": \"#17171A\", \"line\": \"#26262B\",\n" +
                "          \"text\": \"#FFFFFF\", \"muted\": \"#B8BCC4\", \"accent\": \"#E41929\", \"accent2\": \"#C91923\"\n" +
                "        }\n" +
                "      },\n" +
                "      \"navigation\": {\n" +
                "        \"mode\": \"top\",\n" +
                "        \"tabs\": [\n" +
                "          { \"id\": \"home\",   \"label\": \"Início\",     \"type\": \"home\",   \"enabled\": true, \"order\": 0 },\n" +
                "          { \"id\": \"live\",   \"label\": \"TV ao Vivo\",  \"type\": \"live\",   \"enabled\": true, \"order\": 1 },\n" +
                "          { \"id\": \"movies\", \"label\": \"Filmes\",      \"type\": \"vod\",    \"enabled\": true, \"order\": 2 },\n" +
                "          { \"id\": \"series\", \"label\": \"Séries\",      \"type\": \"series\", \"enabled\": true, \"order\": 3 }\n" +
                "        ]\n" +
                "      },\n" +
                "      \"home\": {\n" +
                "        \"sections\": [\n" +
                "          {\n" +
                "            \"id\": \"hero\", \"type\": \"hero\", \"title\": \"\", \"style\": \"\",\n" +
                "            \"items\": [\n" +
                "              { \"title\": \"Globo SP HD\", \"subtitle\": \"Jornalismo e novelas • ao vivo agora\", \"match\": \"Globo SP HD\", \"kind\": \"p2p\" },\n" +
                "              { \"title\": \"SporTV\", \"subtitle\": \"O melhor do esporte ao vivo\", \"match\": \"SporTV\", \"kind\": \"p2p\" },\n" +
                "              { \"title\": \"Telecine Premium\", \"subtitle\": \"Cinema sem sair de casa\", \"match\": \"Telecine Premium\", \"kind\": \"p2p\" }\n" +
                "            ]\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"abertos\", \"type\": \"landscape_row\", \"title\": \"Canais Abertos\",\n" +
                "            \"source\": { \"kind\": \"any\", \"value\": [\"Globo SP HD\",\"SBT SP\",\"Record SP\",\"Band SP\",\"RedeTV\",\"Globo RJ HD\"] }\n" +
                "          },\n" +
                "          { \"id\": \"esportes\", \"type\": \"landscape_row\", \"title\": \"Esportes\",\n" +
                "            \"source\": { \"kind\": \"search\", \"value\": \"sportv\" } },\n" +
                "          { \"id\": \"premiere\", \"type\": \"landscape_row\", \"title\": \"Premiere — Futebol\",\n" +
                "            \"source\": { \"kind\": \"search\", \"value\": \"premiere\" } },\n" +
                "          { \"id\": \"noticias\", \"type\": \"landscape_row\", \"title\": \"Notícias\",\n" +
                "            \"source\": { \"kind\": \"any\", \"value\": [\"GloboNews\",\"CNN\",\"Band News\",\"Record News\",\"Jovem Pan\"] } }\n" +
                "        ]\n" +
                "      },\n" +
                "      \"live\": {\n" +
                "        \"defaultChannel\": \"Globo SP HD\",\n" +
                "        \"qualityOrder\": [\"FHD\",\"HD\",\"H265\",\"SD\"],\n" +
                "        \"preferP2P\": true, \"fallbackTimeout\": 12000,\n" +
                "        \"showClock\": true, \"showEpg\": true, \"showLogo\": true\n" +
                "      },\n" +
                "      \"vod\": {\n" +
                "        \"columns\": 6, \"categoriesOrder\": [], \"defaultSort\": \"recent\",\n" +
                "        \"showTrailer\": false, \"showContinueWatching\": false\n" +
                "      },\n" +
                "      \"features\": {\n" +
                "        \"continueWatching\": false, \"kidsMode\": false, \"heroVideo\": false, \"sportsCenter\": false,\n" +
                "        \"recommendations\": false, \"voiceSearch\": false, \"vodTrailer\": false\n" +
                "      },\n" +
                "      \"maintenance\": { \"enabled\": false, \"title\": \"\", \"message\": \"\", \"image\": \"\" },\n" +
                "      \"updates\": { \"minimumVersion\": \"\", \"latestVersion\": \"\", \"forceUpdate\": false, \"downloadUrl\": \"\" },\n" +
                "      \"analytics\": { \"enabled\": false, \"provider\": \"\", \"endpoint\": \"\", \"sampleRate\": 0.0 }\n" +
                "    }\n" +
                "    "
            ));
            // A separate parse of the same text rather than a shared object, so later merges start
            // from their own copy of the defaults.
            currentJson = new JSONObject(
                "\n    {\n" +
                "      \"schemaVersion\": 1,\n" +
                "      \"configVersion\": 1,\n" +
                "      \"generatedAt\": \"2026-07-14T00:00:00Z\",\n" +
                "      \"boot\": {\n" +
                "        \"mode\": \"none\", \"logo\": \"\", \"video\": \"\", \"image\": \"\", \"loadingMessages\": [],\n" +
                "        \"minimumDuration\": 1500, \"maximumDuration\": 6000, \"allowSkip\": true,\n" +
                "        \"volume\": 1.0, \"loop\": false, \"progress\": true\n" +
                "      },\n" +
                "      \"theme\": {\n" +
                "        \"name\": \"ORBIT PLAY\", \"logo\": \"\",\n" +
                "        \"colors\": {\n" +
                "          \"bg\": \"#0A0A0B\", \"bg2\": \"#0F0F11\", \"card\": \"#17171A\", \"line\": \"#26262B\",\n" +
                "          \"text\": \"#FFFFFF\", \"muted\": \"#B8BCC4\", \"accent\": \"#E41929\", \"accent2\": \"#C91923\"\n" +
                "        }\n" +
                "      },\n" +
                "      \"navigation\": {\n" +
                "        \"mode\": \"top\",\n" +
                "        \"tabs\": [\n" +
                "          { \"id\": \"home\",   \"label\": \"Início\",     \"type\": \"home\",   \"enabled\": true, \"order\": 0 },\n" +
                "          { \"id\": \"live\",   \"label\": \"TV ao Vivo\",  \"type\": \"live\",   \"enabled\": true, \"order\": 1 },\n" +
                "          { \"id\": \"movies\", \"label\": \"Filmes\",      \"type\": \"vod\",    \"enabled\": true, \"order\": 2 },\n" +
                "          { \"id\": \"series\", \"label\": \"Séries\",      \"type\": \"series\", \"enabled\": true, \"order\": 3 }\n" +
                "        ]\n" +
                "      },\n" +
                "      \"home\": {\n" +
                "        \"sections\": [\n" +
                "          {\n" +
                "            \"id\": \"hero\", \"type\": \"hero\", \"title\": \"\", \"style\": \"\",\n" +
                "            \"items\": [\n" +
                "              { \"title\": \"Globo SP HD\", \"subtitle\": \"Jornalismo e novelas • ao vivo agora\", \"match\": \"Globo SP HD\", \"kind\": \"p2p\" },\n" +
                "              { \"title\": \"SporTV\", \"subtitle\": \"O melhor do esporte ao vivo\", \"match\": \"SporTV\", \"kind\": \"p2p\" },\n" +
                "              { \"title\": \"Telecine Premium\", \"subtitle\": \"Cinema sem sair de casa\", \"match\": \"Telecine Premium\", \"kind\": \"p2p\" }\n" +
                "            ]\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"abertos\", \"type\": \"landscape_row\", \"title\": \"Canais Abertos\",\n" +
                "            \"source\": { \"kind\": \"any\", \"value\": [\"Globo SP HD\",\"SBT SP\",\"Record SP\",\"Band SP\",\"RedeTV\",\"Globo RJ HD\"] }\n" +
                "          },\n" +
                "          { \"id\": \"esportes\", \"type\": \"landscape_row\", \"title\": \"Esportes\",\n" +
                "            \"source\": { \"kind\": \"search\", \"value\": \"sportv\" } },\n" +
                "          { \"id\": \"premiere\", \"type\": \"landscape_row\", \"title\": \"Premiere — Futebol\",\n" +
                "            \"source\": { \"kind\": \"search\", \"value\": \"premiere\" } },\n" +
                "          { \"id\": \"noticias\", \"type\": \"landscape_row\", \"title\": \"Notícias\",\n" +
                "            \"source\": { \"kind\": \"any\", \"value\": [\"GloboNews\",\"CNN\",\"Band News\",\"Record News\",\"Jovem Pan\"] } }\n" +
                "        ]\n" +
                "      },\n" +
                "      \"live\": {\n" +
                "        \"defaultChannel\": \"Globo SP HD\",\n" +
                "        \"qualityOrder\": [\"FHD\",\"HD\",\"H265\",\"SD\"],\n" +
                "        \"preferP2P\": true, \"fallbackTimeout\": 12000,\n" +
                "        \"showClock\": true, \"showEpg\": true, \"showLogo\": true\n" +
                "      },\n" +
                "      \"vod\": {\n" +
                "        \"columns\": 6, \"categoriesOrder\": [], \"defaultSort\": \"recent\",\n" +
                "        \"showTrailer\": false, \"showContinueWatching\": false\n" +
                "      },\n" +
                "      \"features\": {\n" +
                "        \"continueWatching\": false, \"kidsMode\": false, \"heroVideo\": false, \"sportsCenter\": false,\n" +
                "        \"recommendations\": false, \"voiceSearch\": false, \"vodTrailer\": false\n" +
                "      },\n" +
                "      \"maintenance\": { \"enabled\": false, \"title\": \"\", \"message\": \"\", \"image\": \"\" },\n" +
                "      \"updates\": { \"minimumVersion\": \"\", \"latestVersion\": \"\", \"forceUpdate\": false, \"downloadUrl\": \"\" },\n" +
                "      \"analytics\": { \"enabled\": false, \"provider\": \"\", \"endpoint\": \"\", \"sampleRate\": 0.0 }\n" +
                "    }\n" +
                "    "
            );
        } catch (JSONException ex) {
            // Rethrows the checked JSONException unchanged without declaring it; a malformed
            // embedded default fails class initialization.
            throw sneakyThrow(ex);
        }
        // Assigned after the try block so it is set only once both defaults have parsed.
        source = "default";
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Duplicate registrations of the same listener instance are ignored by addIfAbsent.
     */
    public static void addListener(Function1<? super AppConfig, Unit> listener) {
        listeners.addIfAbsent(listener);
    }

    /**
     * Aplica um JSON remoto: mescla sobre o JSON atual, valida o schema e só
     * troca a config se o configVersion for maior que o atual. Depois salva
     * no cache e avisa a thread principal.
     */
    public static void applyRefresh(JSONObject remote, String newSource) {
        // Merged onto the current JSON, not the defaults, so a remote may send only changed keys;
        // keys it omits, including configVersion, keep their current values.
        JSONObject merged = mergeJson(currentJson, remote);
        ValidationResult result;
        // A missing or non-numeric schemaVersion reads as -1; only exactly 1 passes, e.g. 0 or -1
        // hits the first branch and 2 the second with reason "schemaVersion 2 > suportado 1".
        int schemaVersion = merged.optInt("schemaVersion", -1);
        if (schemaVersion < 1) {
            result = new ValidationResult("schemaVersion ausente/inválido", false);
        } else if (schemaVersion > 1) {
            result = new ValidationResult("schemaVersion " + schemaVersion + " > suportado 1", false);
        } else {
            result = new ValidationResult("", true);
        }
        // A rejected document changes nothing in memory or on disk; source keeps its old label.
        if (!result.valid) {
            Log.w("EagleConfig", "refresh: remoto rejeitado (" + result.reason + ") — mantém source=" + source);
            return;
        }
        // Example: current 2, remote 3 is applied; remote 2 or 1 is skipped. A remote without
        // configVersion inherits the value already in currentJson.
        int remoteVersion = merged.optInt("configVersion", 0);
        int currentVersion = currentConfig.configVersion;
        if (remoteVersion <= currentVersion) {
            Log.i("EagleConfig",
                    "refresh: sem versão nova (remoto=" + remoteVersion + " <= atual=" + currentVersion
                    + ") — mantém source=" + source);
            return;
        }
        // Memory switches before the disk write, so a failed save still leaves the new config
        // active for this process.
        currentJson = merged;
        currentConfig = android.support.v4.media.session.b_2.x(merged);
        source = newSource;
        ContentDescriptor files = cacheFiles;
        if (files != null) {
            // Writing to the temp file first means a failed write throws before config.json or
            // config.bak is touched.
            File temp = files.tempFile;
            try {
                String text = merged.toString();
                SessionFileIO.writeText(temp, text);
                File target = files.configFile;
                // Guarda a versão anterior como config.bak antes de substituir.
                if (target.exists()) {
                    // Overwrites any older backup, so config.bak always holds the config that was
                    // current just before this save.
                    SessionFileIO.copyTo(target, files.backupFile, true);
                }
                if (target.exists()) {
                    // Removes the target first because renameTo may fail when the destination
                    // already exists.
                    target.delete();
                }
                // If rename fails, the temp content is copied over the target and the temp file is
                // deleted.
                if (!temp.renameTo(target)) {
                    SessionFileIO.copyTo(temp, target, true);
                    temp.delete();
                }
            } catch (Exception e) {
                // Any save failure is only logged; the refresh still counts as applied and
                // listeners are still notified.
                Log.w("EagleConfig", "save: " + e.getMessage());
            }
        }
        Log.i("EagleConfig", "refresh: aplicado source=" + newSource
                + " schema=" + currentConfig.schemaVersion
                + " configVersion=" + currentConfig.configVersion);
        // Captured in a local so the posted task carries the config applied here even if a later
        // refresh replaces currentConfig before it runs.
        AppConfig applied = currentConfig;
        // Delivered through mainHandler, so the task runs on the main thread after this method
        // returns.
        mainHandler.post(new TaskRunnable(17, applied));
    }

    /**
     * Carrega o JSON salvo (config.json, senão config.bak) mesclado sobre o
     * padrão embutido. Idempotente.
     */
    public final synchronized void load(Context context) {
        // Synchronized on INSTANCE and checked inside the lock, so concurrent callers load once;
        // later calls return immediately.
        try {
            if (loaded) return;
            // Always replaces any ContentDescriptor start created, so both refer to this context's
            // files.
            cacheFiles = new ContentDescriptor(context);
            // Starts from a fresh parse of the embedded defaults, so keys missing from the cached
            // file keep their default values.
            JSONObject json = new JSONObject("\n    {\n      \"schemaVersion\": 1,\n      \"configVersion\": 1,\n      \"generatedAt\": \"2026-07-14T00:00:00Z\",\n      \"boot\": {\n        \"mode\": \"none\", \"logo\": \"\", \"video\": \"\", \"image\": \"\", \"loadingMessages\": [],\n        \"minimumDuration\": 1500, \"maximumDuration\": 6000, \"allowSkip\": true,\n        \"volume\": 1.0, \"loop\": false, \"progress\": true\n      },\n      \"theme\": {\n        \"name\": \"ORBIT PLAY\", \"logo\": \"\",\n        \"colors\": {\n          \"bg\": \"#0A0A0B\", \"bg2\": \"#0F0F11\", \"card\": \"#17171A\", \"line\": \"#26262B\",\n          \"text\": \"#FFFFFF\", \"muted\": \"#B8BCC4\", \"accent\": \"#E41929\", \"accent2\": \"#C91923\"\n        }\n      },\n      \"navigation\": {\n        \"mode\": \"top\",\n        \"tabs\": [\n          { \"id\": \"home\",   \"label\": \"Início\",     \"type\": \"home\",   \"enabled\": true, \"order\": 0 },\n          { \"id\": \"live\",   \"label\": \"TV ao Vivo\",  \"type\": \"live\",   \"enabled\": true, \"order\": 1 },\n          { \"id\": \"movies\", \"label\": \"Filmes\",      \"type\": \"vod\",    \"enabled\": true, \"order\": 2 },\n          { \"id\": \"series\", \"label\": \"Séries\",      \"type\": \"series\", \"enabled\": true, \"order\": 3 }\n        ]\n      },\n      \"home\": {\n        \"sections\": [\n          {\n            \"id\": \"hero\", \"type\": \"hero\", \"title\": \"\", \"style\": \"\",\n            \"items\": [\n              { \"title\": \"Globo SP HD\", \"subtitle\": \"Jornalismo e novelas • ao vivo agora\", \"match\": \"Globo SP HD\", \"kind\": \"p2p\" },\n              { \"title\": \"SporTV\", \"subtitle\": \"O melhor do esporte ao vivo\", \"match\": \"SporTV\", \"kind\": \"p2p\" },\n              { \"title\": \"Telecine Premium\", \"subtitle\": \"Cinema sem sair de casa\", \"match\": \"Telecine Premium\", \"kind\": \"p2p\" }\n            ]\n          },\n          {\n            \"id\": \"abertos\", \"type\": \"landscape_row\", \"title\": \"Canais Abertos\",\n            \"source\": { \"kind\": \"any\", \"value\": [\"Globo SP HD\",\"SBT SP\",\"Record SP\",\"Band SP\",\"RedeTV\",\"Globo RJ HD\"] }\n          },\n          { \"id\": \"esportes\", \"type\": \"landscape_row\", \"title\": \"Esportes\",\n            \"source\": { \"kind\": \"search\", \"value\": \"sportv\" } },\n          { \"id\": \"premiere\", \"type\": \"landscape_row\", \"title\": \"Premiere — Futebol\",\n            \"source\": { \"kind\": \"search\", \"value\": \"premiere\" } },\n          { \"id\": \"noticias\", \"type\": \"landscape_row\", \"title\": \"Notícias\",\n            \"source\": { \"kind\": \"any\", \"value\": [\"GloboNews\",\"CNN\",\"Band News\",\"Record News\",\"Jovem Pan\"] } }\n        ]\n      },\n      \"live\": {\n        \"defaultChannel\": \"Globo SP HD\",\n        \"qualityOrder\": [\"FHD\",\"HD\",\"H265\",\"SD\"],\n        \"preferP2P\": true, \"fallbackTimeout\": 12000,\n        \"showClock\": true, \"showEpg\": true, \"showLogo\": true\n      },\n      \"vod\": {\n        \"columns\": 6, \"categoriesOrder\": [], \"defaultSort\": \"recent\",\n        \"showTrailer\": false, \"showContinueWatching\": false\n      },\n      \"features\": {\n        \"continueWatching\": false, \"kidsMode\": false, \"heroVideo\": false, \"sportsCenter\": false,\n        \"recommendations\": false, \"voiceSearch\": false, \"vodTrailer\": false\n      },\n      \"maintenance\": { \"enabled\": false, \"title\": \"\", \"message\": \"\", \"image\": \"\" },\n      \"updates\": { \"minimumVersion\": \"\", \"latestVersion\": \"\", \"forceUpdate\": false, \"downloadUrl\": \"\" },\n      \"analytics\": { \"enabled\": false, \"provider\": \"\", \"endpoint\": \"\", \"sampleRate\": 0.0 }\n    }\n    ");
            String localSource = "default";
            if (cacheFiles != null) {
                // config.json first; config.bak is read only when readJson returns null for the
                // main file.
                JSONObject cached = ContentDescriptor.readJson(cacheFiles.configFile);
                if (cached == null) {
                    android.util.Log.w("EagleConfig", "config.json ausente/corrompido — tentando config.bak");
                    cached = ContentDescriptor.readJson(cacheFiles.backupFile);
                }
                if (cached != null) {
                    // Example: a cache with only {"live":{"showEpg":false}} yields the defaults
                    // with live.showEpg false and every other key unchanged.
                    json = mergeJson(json, cached);
                    localSource = "cache";
                }
            }
            ValidationResult result;
            // Same schema rule as applyRefresh: only schemaVersion 1 is accepted.
            int schemaVersion = json.optInt("schemaVersion", -1);
            if (schemaVersion < 1) {
                result = new ValidationResult("schemaVersion ausente/inválido", false);
            } else if (schemaVersion > 1) {
                result = new ValidationResult("schemaVersion " + schemaVersion + " > suportado 1", false);
            } else {
                result = new ValidationResult("", true);
            }
            // On failure the static defaults stay active, and source stays "default", because the
            // cached result is discarded.
            if (result.valid) {
                currentJson = json;
                currentConfig = android.support.v4.media.session.b_2.x(json);
                source = localSource;
            }
            // Set after the state update, so any later call sees a finished load.
            loaded = true;
            android.util.Log.i("EagleConfig", "load: source=" + source
                    + " schema=" + currentConfig.schemaVersion
                    + " configVersion=" + currentConfig.configVersion);
        } catch (JSONException ex) {
            // Only JSON building above can raise this, and it is rethrown unchecked.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Mescla recursivamente overlay sobre uma cópia de base: objetos presentes
     * nos dois lados são mesclados, os demais valores do overlay substituem.
     */
    public static JSONObject mergeJson(JSONObject base, JSONObject overlay) {
        // Round-trips base through toString so the caller's base object is never modified.
        try {
            JSONObject merged = new JSONObject(base.toString());
            // Only overlay keys are visited; keys present only in base survive untouched.
            java.util.Iterator<String> keys = overlay.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object overlayValue = overlay.opt(key);
                Object baseValue = merged.opt(key);
                // Recurses only when both sides are objects. Example: base {"a":{"x":1,"y":2}}
                // with overlay {"a":{"y":3}} gives {"a":{"x":1,"y":3}}.
                if (overlayValue instanceof JSONObject && baseValue instanceof JSONObject) {
                    merged.put(key, mergeJson((JSONObject) baseValue, (JSONObject) overlayValue));
                } else {
                    // Arrays, scalars, and objects meeting a non-object replace the base value
                    // whole, so a remote tabs array replaces all default tabs.
                    merged.put(key, overlayValue);
                }
            }
            // Key order in the result follows base, with overlay-only keys added as they are met.
            return merged;
        } catch (JSONException ex) {
            // Rethrows without wrapping, keeping mergeJson's signature free of checked exceptions.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Returns the document with its source label, "remote-v1" or "legacy-adapter", or null when
     * both attempts fail; schema and version checks are left to applyRefresh.
     */
    public static Pair<JSONObject, String> fetchWithFallback(String urlConfig, String urlLayout) {
        // 1. /api/config assinado (formato novo v1)
        try {
            // fetchSigned gives a null body both for non-2xx codes and for 2xx replies whose
            // signature did not verify, so either case falls through to the legacy attempt.
            Pair<Integer, String> result = fetchSigned(urlConfig);
            int code = result.getFirst();
            String body = result.getSecond();
            if (code >= 200 && code < 300 && body != null) {
                JSONObject json = new JSONObject(body);
                // A 2xx body without schemaVersion is treated as incompatible, not as an error,
                // and the layout URL is tried next.
                if (json.has("schemaVersion")) return new Pair<>(json, "remote-v1");
                android.util.Log.w("EagleConfig", "/api/config resposta incompatível (sem schemaVersion) — tenta legado");
            } else {
                android.util.Log.i("EagleConfig", "/api/config code=" + code + " — tenta legado");
            }
        } catch (Exception e) {
            // Network failures and invalid JSON land here; only the exception class name is
            // logged.
            android.util.Log.w("EagleConfig", "/api/config indisponível (" + e.getClass().getSimpleName() + ") — tenta legado");
        }

        // 2. Fallback /api/layout legado, adaptado para o schema novo.
        try {
            // The layout response passes the same signature check as the config response.
            Pair<Integer, String> result = fetchSigned(urlLayout);
            int code = result.getFirst();
            String body = result.getSecond();
            if (code >= 200 && code < 300 && body != null) {
                // The legacy body is converted by LegacyConfigAdapter.fromLegacy and returned
                // without its own schemaVersion check.
                JSONObject legacyJson = LegacyConfigAdapter.fromLegacy(new JSONObject(body));
                return new Pair<>(legacyJson, "legacy-adapter");
            }
            android.util.Log.i("EagleConfig", "/api/layout code=" + code);
        } catch (Exception e) {
            android.util.Log.w("EagleConfig", "/api/layout indisponível (" + e.getClass().getSimpleName() + ")");
        }
        // Reached when neither endpoint produced a usable signed body.
        return null;
    }

    /**
     * Returns the HTTP code and a UTF-8 body only when the raw bytes verify; every other outcome
     * returns the code with a null body, and network errors propagate as IOException.
     */
    public static Pair<Integer, String> fetchSigned(String url) throws IOException {
        // A new client per call, built by HttpHelperKt with the values 10000 and 20000.
        OkHttpClient client = HttpHelperKt.newClientWithTimeouts(10000, 20000);
        Request req = HttpHelperKt.buildRequest(url, "GET", null, kotlin.collections.MapsKt.emptyMap());
        // try-with-resources closes the response on every return and exception path.
        try (okhttp3.Response resp = client.newCall(req).execute()) {
            // The body is read only for successful responses, so any non-2xx code always yields a
            // null body.
            byte[] body = resp.isSuccessful() && resp.body() != null ? resp.body().bytes() : null;
            int code = resp.code();
            okhttp3.Headers headers = resp.headers();
            String sig = headers.get("X-Config-Signature");
            String keyId = headers.get("X-Config-Key-Id");
            // The verifier comes from a Lazy delegate and is cast to Ed25519Verify only when a
            // signature is present.
            Lazy verifierRef = DiagnosticsDefaults.diagnostics$delegate;
            // Requires a non-empty signature header; a missing key-id header is accepted like "1",
            // while any other key-id rejects the reply.
            if (code >= 200 && code < 300 && body != null
                    && sig != null && !sig.isEmpty()
                    && (keyId == null || keyId.equals("1"))) {
                try {
                    // Malformed base64 throws IllegalArgumentException, which the catch below
                    // treats like a failed verification.
                    byte[] sigBytes = Base64.decode(sig, Base64.NO_WRAP);
                    ((Ed25519Verify) verifierRef.getValue()).verify(sigBytes, body);
                    // Decoded to text only after verify succeeds on the exact received bytes, so
                    // the string always matches what was signed.
                    return new Pair<>(code, new String(body, kotlin.text.Charsets.UTF_8));
                } catch (Exception e) {
                    // After this log, control reaches the generic rejection log and the null-body
                    // return below.
                    android.util.Log.w("ConfigSig", "assinatura inválida: " + e.getClass().getSimpleName());
                }
            } else if (code >= 200 && code < 300 && body != null) {
                if (sig == null || sig.isEmpty()) {
                    android.util.Log.w("ConfigSig", "resposta sem assinatura — rejeitada");
                } else if (keyId != null && !keyId.equals("1")) {
                    android.util.Log.w("ConfigSig", "key-id desconhecido: " + keyId + " — rejeitada");
                }
            }
            // Logged for every 2xx reply not returned above, whatever the cause of rejection.
            if (code >= 200 && code < 300 && body != null) {
                android.util.Log.w("EagleConfig", "assinatura inválida em " + url + " — descartada");
            }
            // Callers treat a null body as rejected, even with a 2xx code.
            return new Pair<>(code, null);
        }
    }

    /**
     * Prepara os arquivos de cache, agenda onReady na thread principal
     * (direto, se a fila já foi liberada) e inicia uma única vez a thread
     * de trabalho em background.
     */
    public static void start(Context context, Runnable onReady) {
        Context ctx = context;
        // Keeps a ContentDescriptor from an earlier load or start rather than replacing it.
        if (cacheFiles == null) {
            cacheFiles = new ContentDescriptor(ctx);
        }
        if (onReady != null) {
            TaskQueue queue = pendingTasks;
            // Once the queue is ready, callbacks are posted at once instead of waiting in pending.
            if (queue.ready) {
                mainHandler.post(onReady);
            } else {
                queue.pending.add(onReady);
                // A fila pode ter sido liberada entre a checagem e o add.
                if (queue.ready && queue.pending.remove(onReady)) {
                    mainHandler.post(onReady);
                }
            }
        }
        // Later calls still register onReady above but never start a second thread.
        if (!started.compareAndSet(false, true)) return;
        // The worker runs on a new plain thread, so no network or disk work runs on the caller's
        // thread.
        new Thread(new TaskRunner(4)).start();
    }

    /**
     * The unchecked cast to T is erased at runtime, so checked exceptions pass through undeclared;
     * the RuntimeException return type lets callers write throw sneakyThrow(ex).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
