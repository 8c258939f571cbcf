/*
 * These Robolectric tests drive the global search screen end to end against canned HTTP answers
 * from the StubHosts rule. Each test first does what startup would do: it sets the cache context,
 * initialises the watch cache, preloads the VOD index and initialises the search engine. It then
 * builds the activity, types into its field and polls the main looper until the status text or the
 * result sections change. Results are read from the first section's RecyclerView, whose first item
 * is clicked after a forced measure and layout. The intent that click starts is then checked, in
 * one case by building the VOD screen from it. Static state in SearchEngine, AppConfig and
 * SignedIn outlives a single test, so some tests reset or clear it themselves.
 */
package tv.eagle.ott.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cache2.WatchCacheManager;
import app.media.BackgroundTask;
import app.config.RemoteConfig;
import app.nav.NavManager;
import app.profiles.SignedIn;
import app.search.MediaAdapter;
import app.search.MediaType;
import app.search.SearchResult;
import app.search.SearchEngine;
import app.session.IptvCredentials;
import app.session.RuntimeCredentials;
import app.ui2.CacheManager;
import app.util.AppConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strings.StringVault;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.R;
import tv.eagle.ott.LiveScreenTest;
import tv.eagle.ott.StubHosts;
import tv.eagle.ott.VodActivity;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {
    /**
     * Each test registers the JSON body for a path with hosts.backend.put before the code that
     * fetches that path runs.
     */
    @Rule public final StubHosts hosts = new StubHosts();

    /**
     * Polls at most 200 times. Each round sleeps 50 ms of wall time for background threads, then
     * advances the paused main looper by 500 ms so posted and delayed work runs. That is about 10
     * s of real time at most; on timeout it returns quietly and the next assertion reports the
     * failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void aSearchForAMovieListsItAndOpensItsDetailInTheVodScreen() throws Exception {
        // The value comes from StringVault rather than being written literally, and both index
        // items carry it under the k key.
        String movie = StringVault.get(-163123487359975L);
        // Both titles share the Drama genre, but only one contains "submersa", so the later query
        // expects exactly one result.
        hosts.backend.put("/api/vod/index/titles", "{\"generatedAt\":\"search-1\",\"items\":["
                + "{\"c\":31,\"n\":\"Cidade Submersa\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":701},"
                + "{\"c\":32,\"n\":\"Noite Longa\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":702}]}");
        // What OttApp.onCreate and the boot preload do before the search screen opens.
        Application app = RuntimeEnvironment.getApplication();
        CacheManager.appContext = app;
        WatchCacheManager.init(app);
        // run() is called directly on the test thread rather than scheduled, so the index fetch
        // from the stub host happens before the search engine is initialised.
        new BackgroundTask(app, BackgroundTask.TASK_PRELOAD_VOD_INDEX).run();
        SearchEngine.init(app);

        // setup() takes the activity through create, start and resume, so the field and its
        // listeners are ready before any text is typed.
        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        // A query that matches nothing says so; one shorter than minQueryLength (2) does not search.
        activity.field.setText("xyzzy");
        // The status names the query only once the search for it has finished, so waiting on that
        // text avoids reading a stale status.
        waitFor(() -> activity.status.getText().toString().contains("xyzzy"));
        assertEquals("Nada encontrado para \"xyzzy\". Confira a escrita.", activity.status.getText().toString());
        activity.field.setText("s");
        waitFor(() -> activity.status.getText().toString().startsWith("Digite"));
        assertEquals("Digite para buscar canais, filmes e s\u00e9ries.", activity.status.getText().toString());
        // No section is left on screen: the empty result for "xyzzy" added none, and the short
        // query adds none either.
        assertEquals(0, activity.sectionsBox.getChildCount());
        // Matches "Cidade Submersa" despite the different case, and the wait ends as soon as any
        // section view exists.
        activity.field.setText("submersa");
        waitFor(() -> activity.sectionsBox.getChildCount() > 0);

        RecyclerView row = activity.sectionsBox.getChildAt(0).findViewById(R.id.rowList);
        // Only one of the two indexed titles matches, so the row holds a single item.
        assertEquals(1, row.getAdapter().getItemCount());
        // A RecyclerView creates view holders only when laid out; without measure and layout,
        // findViewHolderForAdapterPosition returns null and the click cannot happen.
        row.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1920, 400);
        row.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records started intents instead of launching them; getNextStartedActivity
        // takes the oldest one not yet read.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("movie", opened.getStringExtra("type"));
        // The item with 31 under c is the one clicked, so the VOD screen is asked to open that
        // title directly.
        assertEquals(31, opened.getIntExtra("openChid", 0));

        // The detail is registered only now because the search screen never fetches it; the VOD
        // screen built from the intent does.
        hosts.backend.put("/api/vod/detail/31", "{\"name\":\"Cidade Submersa\",\"catName\":\"Drama\",\"sources\":[]}");
        VodActivity vod = Robolectric.buildActivity(VodActivity.class, opened).setup().get();
        // The detail arrives asynchronously, so the test polls until the screen holds it before
        // comparing its id and name.
        waitFor(() -> vod.getDetailInfo() != null);
        assertEquals(31, vod.getDetailChid());
        assertEquals("Cidade Submersa", vod.getDetailInfo().name);
    }

    @Test
    public void anEpisodeIsFoundWithTheConfigInForceAtStartAndPlaysInTheVodScreen() throws Exception {
        // One series title with 61 under c. The episode index that follows adds season 1, episode
        // 2 of the same title.
        hosts.backend.put("/api/vod/index/titles", "{\"generatedAt\":\"search-3\",\"items\":["
                + "{\"c\":61,\"n\":\"Lago Azul\",\"p\":\"\",\"k\":\"series\",\"cn\":\"Drama\",\"si\":761}]}");
        hosts.backend.put("/api/vod/index/episodes", "{\"generatedAt\":\"search-3\",\"episodes\":[{\"c\":61,\"s\":1,\"e\":2,\"t\":\"Volta\"}]}");
        // A new process whose config (here the built-in one) is in force before the search starts
        // and is not replaced by a newer one during the run.
        Application app = RuntimeEnvironment.getApplication();
        CacheManager.appContext = app;
        WatchCacheManager.init(app);
        new BackgroundTask(app, BackgroundTask.TASK_PRELOAD_VOD_INDEX).run();
        // Clearing these static flags makes init load again, as in a fresh process, instead of
        // keeping what an earlier test in the same JVM left behind.
        SearchEngine.initialized = false;
        SearchEngine.configLoaded = false;
        SearchEngine.init(app);

        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        // The query pairs a title word with a season token. The wait ends only when the first
        // result of the first section is the episode, not the series title.
        activity.field.setText("lago t1");
        waitFor(() -> firstResult(activity) != null && firstResult(activity).type == MediaType.EPISODE);

        RecyclerView row = activity.sectionsBox.getChildAt(0).findViewById(R.id.rowList);
        row.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1920, 400);
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The episode opens as a series with the season and episode taken from the episode index
        // (1 and 2), and autoPlay is set so playback starts on arrival.
        assertEquals("series", opened.getStringExtra("type"));
        assertEquals(61, opened.getIntExtra("openChid", 0));
        assertEquals(1, opened.getIntExtra("resumeSeason", 0));
        assertEquals(2, opened.getIntExtra("resumeEpisode", 0));
        assertTrue(opened.getBooleanExtra("autoPlay", false));
    }

    @Test
    public void aLiveChannelLoadedWithNoRestrictedCategoryIsFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An IPTV-only grant, and the list saved by an earlier load that the main screen takes.
        AppConfig.credentials = new RuntimeCredentials(null, new IptvCredentials(true, "u1", "p1", hosts.backend.url()),
                System.currentTimeMillis() + 3_600_000L);
        // The file holds one channel, 501, in the Esportes category, whose address points at the
        // stub backend.
        java.nio.file.Files.writeString(new java.io.File(app.getFilesDir(), "live_channels.json").toPath(), "{\"channels\":["
                + "{\"chid\":501,\"name\":\"Tupi Esportes\",\"addr\":\"" + hosts.backend.url() + "/tupi.m3u8\",\"type\":\"iptv\",\"cats\":[\"Esportes\"]}]}");
        CacheManager.appContext = app;
        SearchEngine.init(app);
        // The finally block clears the credentials and the signed-in state even if the gate
        // throws, so later tests start without them.
        try {
            LiveScreenTest.throughTheGate(hosts.backend);
        } finally {
            AppConfig.credentials = null;
            SignedIn.clear();
        }

        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        activity.field.setText("tupi");
        // Waits for a live-type result; a movie or series first result would keep the loop running
        // until it times out.
        waitFor(() -> firstResult(activity) != null && firstResult(activity).type == MediaType.LIVE);

        assertEquals("Tupi Esportes", firstResult(activity).title);
    }

    /**
     * Returns null while no section exists, so waitFor can call it before any results arrive.
     * Otherwise it returns the first item of the first section's adapter list; an empty list there
     * would throw.
     */
    private static SearchResult firstResult(GlobalSearchActivity activity) {
        if (activity.sectionsBox.getChildCount() == 0) {
            return null;
        }
        RecyclerView row = activity.sectionsBox.getChildAt(0).findViewById(R.id.rowList);
        return (SearchResult) ((MediaAdapter) row.getAdapter()).getCurrentList().get(0);
    }

    @Test
    public void theSearchTabOfTheVodNavBarOpensTheSearchScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheManager.appContext = app;
        // The config is loaded before NavManager.init, and the refresh below is applied on top of
        // it.
        RemoteConfig.INSTANCE.load(app);
        NavManager.init(app);
        // One above the loaded configVersion, so the refresh carries a newer version than the one
        // in force.
        int version = RemoteConfig.currentConfig.configVersion + 1;
        // Three enabled tabs in order: home, movies and search. The search tab's id "busca" is
        // later used to find its view by tag.
        RemoteConfig.applyRefresh(new JSONObject("{\"configVersion\":" + version + ",\"navigation\":{\"mode\":\"top\",\"tabs\":["
                + "{\"id\":\"home\",\"label\":\"In\u00edcio\",\"type\":\"home\",\"enabled\":true,\"order\":0},"
                + "{\"id\":\"movies\",\"label\":\"Filmes\",\"type\":\"vod\",\"enabled\":true,\"order\":1},"
                + "{\"id\":\"busca\",\"label\":\"Buscar\",\"type\":\"search\",\"enabled\":true,\"order\":2}]}}"), "remote-v1");
        // Runs the main-thread work the refresh posted before the VOD screen is built.
        shadowOf(Looper.getMainLooper()).idle();

        VodActivity vod = Robolectric.buildActivity(VodActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = vod.navTabs;
        View search = tabs.findViewWithTag("busca");
        search.performClick();
        // The search tab does not open the search screen itself; it sends the user to
        // MainActivity, which then starts GlobalSearchActivity on setup.
        Intent toMain = shadowOf(vod).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GlobalSearchActivity.class.getName(), opened.getComponent().getClassName());
    }
}
