/*
 * Drives backend endpoints through the same entry points the app uses, each one against a local
 * HTTPS stub that records the requests it receives. Setup installs the test key store, makes this
 * JVM trust the stub and points the backend property at it. Teardown signs out, turns diagnostics
 * off and closes the stub. Asynchronous calls are awaited with a polling helper that also runs
 * whatever was posted to the main looper. Recorded requests are looked up by method and path.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.config.DiagnosticsLevel;
import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import app.cache2.WatchCacheManager;
import app.dns.EpisodeLite;
import app.dns.EpisodesIndex;
import app.dns.VodDataKt;
import app.media.BackgroundTask;
import app.profiles.ProfileGateCallbacks;
import app.profiles.ProfileScope;
import app.profiles.SignedIn;
import app.profiles.SyncItem;
import app.profiles.SyncManager;
import app.strings.StringTable;
import app.ui.TaskRunnable;
import app.ui2.CacheManager;
import app.ui2.EpMeta;
import app.ui2.EpisodeMetaLoader;
import app.ui2.TmdbEnricher;
import app.ui2.TmdbInfo;
import app.ui2.TrendingFetcher;
import app.ui2.VodItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;
import testing.TestKeyStore;
import tv.eagle.ott.VodActivity;

/** The backend endpoints no screen test reaches, called as the app's own code calls them. */
@RunWith(RobolectricTestRunner.class)
public class EndpointsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        BackendStub.trustInThisJvm();
        backend = BackendStub.https();
        System.setProperty("ott.backend", backend.url());
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.clear();
        FlightRecorder.level = DiagnosticsLevel.OFF;
        System.clearProperty("ott.backend");
        backend.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about ten seconds; idling the main looper each round
        // lets callbacks that background work posted to the UI thread run under Robolectric.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private BackendStub.Request request(String method, String path) {
        // Returns the first recorded request that matches, or null; a null makes the caller's next
        // field access throw, which fails the test.
        for (BackendStub.Request request : backend.requests()) {
            if (request.method.equals(method) && request.path.equals(path)) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void aPublicNameTakesTheNextSourcesAnswerOverALoopbackOne() throws Exception {
        // The first source answers at once with an address the resolver must not return; the
        // second answers only after a 300 ms park, and its public address is the result.
        java.net.InetAddress blocked = java.net.InetAddress.getByAddress(new byte[4]);
        java.net.InetAddress found = java.net.InetAddress.getByAddress(new byte[] {(byte) 203, 0, 113, 7});
        app.dns.CachingDnsResolver resolver = new app.dns.CachingDnsResolver(Arrays.asList(
                new app.dns.DnsSource("system", host -> Arrays.asList(blocked)),
                new app.dns.DnsSource("google", host -> {
                    java.util.concurrent.locks.LockSupport.parkNanos(300_000_000L);
                    return Arrays.asList(found);
                })));
        assertEquals(Arrays.asList(found), resolver.lookup("tv.example.com"));
    }

    @Test
    public void tmdbEnrichAnswerIsCachedForTheTitle() throws Exception {
        // The stubbed path ends in an empty type parameter, which matches this call, since it
        // passes no type.
        backend.put("/api/tmdb/enrich?title=Aurora&year=2020&type=", "{\"overview\":\"Uma aurora.\",\"rating\":7.5,"
                + "\"genres\":[\"Drama\"],\"director\":\"Ana Lima\",\"runtime\":95,"
                + "\"trailer\":{\"provider\":\"youtube\",\"videoId\":\"abcdefghijk\"}}");
        List<Object> delivered = new ArrayList<>();
        // What the poster and detail loaders call for a title.
        TmdbEnricher.fetchInfoAsync(501, "Aurora", "2020", info -> delivered.add(info));
        waitFor(() -> !delivered.isEmpty());
        // The cache is keyed by the id passed in, 501, and holds the same object the callback
        // received.
        TmdbInfo info = (TmdbInfo) TmdbEnricher.infoCache.get(501);
        assertEquals(info, delivered.get(0));
        assertEquals("Uma aurora.", info.overview);
        assertEquals("Ana Lima", info.director);
        assertEquals(Arrays.asList("Drama"), info.genres);
        // The nested trailer video id and the runtime value land in flat fields on the info
        // object.
        assertEquals("abcdefghijk", info.trailerVideoId);
        assertEquals(95, info.runtimeMinutes);
    }

    @Test
    public void tmdbTrendingTitlesAreMatchedToTheCatalogue() throws Exception {
        // The first title has an empty year, and the third matches nothing in the catalogue.
        backend.put("/api/tmdb/trending?type=movie", "[{\"title\":\"Borealis\",\"year\":\"\"},"
                + "{\"title\":\"Aurora\",\"year\":\"2020\"},{\"title\":\"Fora do catálogo\"}]");
        ArrayList<VodItem> catalogue = new ArrayList<>(Arrays.asList(
                new VodItem(11, "Aurora (2020) [HD]", "", false), new VodItem(12, "Borealis", "", false)));
        // What the VOD screen's trending loader runs.
        assertEquals(Arrays.asList(12, 11), TrendingFetcher.fetchTrending("movie", catalogue));
    }

    @Test
    public void watchedPingPostsTheTitleToTheHitEndpoint() throws Exception {
        // What the VOD player starts after two minutes of a title.
        new TaskRunnable(11, "movie", 5).run();
        // Polls until the stub has recorded the POST; its body must carry the title id and type
        // given to the task.
        waitFor(() -> request("POST", "/api/vod/hit") != null);
        JSONObject body = new JSONObject(request("POST", "/api/vod/hit").body);
        assertEquals(11, body.getInt("chid"));
        assertEquals("movie", body.getString("type"));
    }

    @Test
    public void watchProgressIsPushedAndThePulledProgressIsKept() throws Exception {
        SignedIn.store("5522");
        ProfileScope.setActive(app, "s1");
        // The push method and paths are built from the string table around the profile id s1, and
        // the pull path ends in 0.
        String pushMethod = StringTable.decode(-157299511706599L);
        String pushPath = "/" + StringTable.decode(-157286626804711L) + "s1" + StringTable.decode(-157776253076455L);
        backend.put(pushMethod, pushPath, 200, "{}");
        backend.put("/" + StringTable.decode(-157613044319207L) + "s1" + StringTable.decode(-157552914777063L) + "0",
                "{\"items\":[{\"kind\":\"progress\",\"key\":\"vod:12\",\"at\":1,\"opId\":\"o1\","
                        + "\"value\":{\"positionMs\":30000,\"durationMs\":90000,\"completed\":false,\"hidden\":false}}]}");

        // What the VOD player reports on pause, with the sync run it asks for.
        sync.WatchSync.report(app, "vod:11", 60000L, 120000L, false, false, true);
        SyncManager.runAndWait(app);

        waitFor(() -> request(pushMethod, pushPath) != null);
        // The first entry of the pushed array must be the reported progress.
        JSONObject pushed = new JSONObject(request(pushMethod, pushPath).body)
                .getJSONArray(StringTable.decode(-157720418501607L)).getJSONObject(0);
        assertEquals("progress", pushed.getString("kind"));
        assertEquals("vod:11", pushed.getString("key"));
        assertEquals(60000L, pushed.getJSONObject("value").getLong("positionMs"));
        SyncItem pulled = null;
        // Read on the sync's own thread, after the pull that follows the push.
        for (Object item : SyncManager.executor.submit(() -> SyncManager.INSTANCE.getOrCreateSync(app).getProfile("s1")).get().items.values()) {
            if (((SyncItem) item).key.equals("vod:12")) {
                pulled = (SyncItem) item;
            }
        }
        assertEquals(30000L, pulled.value.get("positionMs"));
    }

    @Test
    public void diagnosticsPolicyIsStoredAndAPendingCrashReportIsSentUnderIt() throws Exception {
        SignedIn.store("5522");
        // The server sends the level in lower case, with no expiry.
        backend.put(StringTable.get(-146145481638887L), "/" + StringTable.get(-146128301769703L), 200,
                "{\"level\":\"standard\",\"source\":\"default\",\"expiresAt\":null}");
        // What the app runs after start to fetch its diagnostics policy.
        new BackgroundTask(app, BackgroundTask.TASK_FETCH_AND_CACHE_POLICY).run();
        SharedPreferences policy = app.getSharedPreferences("eagle_diag_policy", 0);
        // The level is stored as the upper-case enum name, which valueOf below turns back into the
        // level.
        assertEquals("STANDARD", policy.getString("level", null));
        // The stored level is the one the next start puts in force (OttApp.onCreate).
        FlightRecorder.level = DiagnosticsLevel.valueOf(policy.getString("level", null));

        File pending = new File(app.getFilesDir(), "pending_abnormal_exit.json");
        // These fields of the pending file become the event's data object.
        Files.write(pending.toPath(), "{\"engine\":\"exo\",\"newChid\":7,\"prevChid\":3,\"durationMs\":1500,\"message\":\"stall\"}"
                .getBytes(StandardCharsets.UTF_8));
        backend.put("POST", "/api/app/events", 202, "{}");
        // What the app runs on start to retry a report of the last session's crash.
        new BackgroundTask(app, BackgroundTask.TASK_TRY_SEND_PENDING_REPORT).run();

        // The request is read as soon as run() returns; the event carries the level in lower case,
        // and the pending file is gone once the send gets 202.
        JSONObject event = new JSONObject(request("POST", "/api/app/events").body);
        assertEquals("abnormal_exit", event.getString("type"));
        assertEquals("standard", event.getString("level"));
        assertEquals("exo", event.getJSONObject("data").getString("engine"));
        assertEquals(7, event.getJSONObject("data").getInt("newChid"));
        assertEquals("Bearer access-1", request("POST", "/api/app/events").headers.get("Authorization").get(0));
        assertFalse(pending.exists());
    }

    @Test
    public void leavingTheForegroundUnderVerboseUploadsTheFlightRecorder() throws Exception {
        SignedIn.store("5522");
        // What OttApp.onCreate sets up under a verbose diagnostics policy.
        FlightRecorder.level = DiagnosticsLevel.VERBOSE;
        CrashDiagnostics.INSTANCE.setAppContext(app);
        ((Application) app).registerActivityLifecycleCallbacks(new ProfileGateCallbacks());
        // One recorder line is written before the app leaves the foreground.
        Files.write(new File(app.getFilesDir(), "flight_recorder.jsonl").toPath(),
                "{\"event\":\"LIVE_ZAP\",\"chid\":7}\n".getBytes(StandardCharsets.UTF_8));
        backend.put("POST", "/api/app/events", 202, "{}");

        // Stopping the only started activity takes the app out of the foreground; under VERBOSE,
        // that uploads the recorder file as an event batch.
        Robolectric.buildActivity(Activity.class).setup().stop();
        waitFor(() -> request("POST", "/api/app/events") != null);
        JSONObject event = new JSONObject(request("POST", "/api/app/events").body);
        assertEquals("event_batch", event.getString("type"));
        assertEquals("verbose", event.getString("level"));
        assertEquals("LIVE_ZAP", event.getJSONObject("data").getJSONArray("events").getJSONObject(0).getString("event"));
    }

    @Test
    public void seriesEpisodesIndexAndSeasonMetadataAreRead() throws Exception {
        // Index entries use one-letter keys, which the parser maps to channel id, season, episode
        // and label.
        backend.put("/api/vod/index/episodes", "{\"generatedAt\":\"g1\",\"episodes\":[{\"c\":42,\"s\":2,\"e\":3,\"t\":\"T2E3\"}]}");
        backend.put("/api/vod/episodes-meta/42?season=2", "{\"status\":\"ok\",\"chid\":42,\"season\":2,"
                + "\"episodes\":[{\"e\":3,\"title\":\"O retorno\",\"still\":\"https://img.test/3.jpg\"}]}");
        // What the search index rebuild fetches for its episode entries.
        EpisodesIndex index = VodDataKt.fetchEpisodesIndex();
        assertEquals("g1", index.generatedAt);
        EpisodeLite episode = (EpisodeLite) index.episodes.get(0);
        assertEquals(Arrays.asList(42, 2, 3, "T2E3"), Arrays.asList(episode.chid, episode.season, episode.episode, episode.label));

        // What the VOD screen starts when a season of a series is shown.
        CacheManager.appContext = app;
        // Both caches get the context before the VOD screen is built.
        WatchCacheManager.init(app);
        VodActivity activity = Robolectric.buildActivity(VodActivity.class).setup().get();
        // The loader hands its result to the screen; idling the main looper delivers it, and the
        // screen keeps it under the key channel|season, then by episode number.
        new EpisodeMetaLoader(42, 2, activity, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        EpMeta meta = (EpMeta) activity.getEpisodeMeta().get("42|2").get(3);
        assertEquals("O retorno", meta.title);
        assertEquals("https://img.test/3.jpg", meta.still);
    }
}
