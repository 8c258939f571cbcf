/*
 * Drives MainActivity's home tab under Robolectric after replaying the app's startup steps: config
 * load, hero and watch-cache setup, an optional saved watch entry, a VOD index preload, and a
 * config refresh that names the home sections. Each test first serves a canned title index, and
 * for one test a trending list, from the StubHosts backend. It then checks the row each section
 * type builds: search-filtered poster rows, a trending row, a continue-watching row whose long
 * press hides its entry, and the hero row's phone layout. The assertions read activity fields and
 * row view ids directly, so they follow the row layouts.
 */
package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache2.ContinueWatchingEntry;
import app.cache2.LibraryEntry;
import app.cache2.WatchCacheManager;
import app.catalog.HeroLoader;
import app.config.RemoteConfig;
import app.media.BackgroundTask;
import app.profiles.ProfileLoadCoroutine;
import app.ui2.CacheManager;

import java.time.Duration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import strings.StringVault;

@RunWith(RobolectricTestRunner.class)
public class HomeRowsTest {
    /**
     * The rule's backend answers the preload and the trending fetch, so each test fills its paths
     * before calling openHome.
     */
    @Rule public final StubHosts hosts = new StubHosts();

    /**
     * Walks the direct children of the rows container and returns the first carousel title whose
     * text equals title and is visible. Rows without a carousel_title are skipped. Null comes back
     * when nothing matches, so a section whose title is hidden counts as not shown.
     */
    private static TextView titled(ViewGroup rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.carousel_title);
            if (label != null && title.contentEquals(label.getText()) && label.getVisibility() == View.VISIBLE) {
                return label;
            }
        }
        return null;
    }

    /**
     * What OttApp.onCreate and the boot preload do before the main screen opens (with a watched
     * entry when one is given), then a verified config refresh with these home sections.
     */
    private static MainActivity openHome(ContinueWatchingEntry watched, String sections) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheManager.appContext = app;
        RemoteConfig.INSTANCE.load(app);
        HeroLoader.initialize(app);
        WatchCacheManager.init(app);
        // runBlocking waits for the profile-load coroutine, so the watched entry is stored before
        // the preload and the home screen read it.
        if (watched != null) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> new ProfileLoadCoroutine(watched).invoke((Continuation<? super Unit>) done));
        }
        // run() is called on this thread, so the index served by the stub is loaded before the
        // activity binds its rows.
        new BackgroundTask(app, BackgroundTask.TASK_PRELOAD_VOD_INDEX).run();
        // One above the version that load just read, for example 4 after 3, so the refresh is
        // newer than the config already in place.
        int version = RemoteConfig.currentConfig.configVersion + 1;
        RemoteConfig.applyRefresh(new JSONObject("{\"configVersion\":" + version + ",\"home\":{\"sections\":[" + sections + "]}}"), "remote-v1");
        // Lets the main-thread work that the refresh queued run before the activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("tab", "home")).setup().get();
        // Half a second of looper time lets delayed row bindings run before the caller looks at
        // the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void theHomeTabShowsTheConfiguredSectionsAndACardOpensItsTitle() throws Exception {
        // Both index items get the same k value and differ only in name and ids, so only the name
        // decides which of them a search section matches.
        String movie = StringVault.get(-163123487359975L);
        hosts.backend.put("/api/vod/index/titles", "{\"generatedAt\":\"home-1\",\"items\":["
                + "{\"c\":21,\"n\":\"Aurora Polar\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":601},"
                + "{\"c\":22,\"n\":\"Deserto\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":602}]}");
        MainActivity activity = openHome(null, "{\"id\":\"polar\",\"type\":\"poster_row\",\"title\":\"Filmes Polares\",\"source\":{\"kind\":\"search\",\"value\":\"polar\"}},"
                + "{\"id\":\"vazio\",\"type\":\"poster_row\",\"title\":\"Sem Par\",\"source\":{\"kind\":\"search\",\"value\":\"nenhum\"}},"
                + "{\"id\":\"cw\",\"type\":\"continue_watching\",\"title\":\"Continue\"}");

        assertEquals(View.VISIBLE, activity.homeScreen.getVisibility());
        TextView label = titled(activity.homeRows, "Filmes Polares");
        assertNotNull(label);
        // The carousel sits beside its title in one row view, so it is looked up from the title's
        // parent.
        RecyclerView cards = ((View) label.getParent()).findViewById(R.id.carousel);
        // Of the two index titles, only Aurora Polar matches the search value polar, so the row
        // holds one card.
        assertEquals(1, cards.getAdapter().getItemCount());
        // A section whose source matches nothing says so instead of showing an empty row.
        TextView empty = ((View) titled(activity.homeRows, "Sem Par").getParent()).findViewById(R.id.carousel_status);
        assertEquals("Sem itens no momento", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A fixed 1920 by 400 measure and layout makes the RecyclerView create its view holders.
        // Without it, findViewHolderForAdapterPosition returns null.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1920, 400);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked card is the index item with c 21, and its id reaches VodActivity as
        // openChid.
        assertEquals(21, opened.getIntExtra("openChid", 0));
    }

    @Test
    public void aTrendingRowShowsTheIndexsTitlesThatTheTrendingListNames() throws Exception {
        String movie = StringVault.get(-163123487359975L);
        hosts.backend.put("/api/vod/index/titles", "{\"generatedAt\":\"home-2\",\"items\":["
                + "{\"c\":21,\"n\":\"Aurora Polar\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":601},"
                + "{\"c\":22,\"n\":\"Deserto\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":602}]}");
        // The trending answer names only Deserto, the second index title, so the trending row
        // should hold the item with c 22.
        hosts.backend.put("/api/tmdb/trending?type=movie", "[{\"title\":\"Deserto\",\"year\":\"\"}]");
        MainActivity activity = openHome(null, "{\"id\":\"alta\",\"type\":\"poster_row\",\"title\":\"Em Alta\",\"source\":{\"kind\":\"trending\",\"value\":\"movie\"}}");

        // The row is bound again once the trending list is in.
        LiveScreenTest.waitFor(() -> ((RecyclerView) ((View) titled(activity.homeRows, "Em Alta").getParent())
                .findViewById(R.id.carousel)).getAdapter().getItemCount() == 1);
        // trendingMovies keeps the index items whose names the trending list matched, here only
        // Deserto.
        assertEquals(22, ((app.ui2.VodItem) activity.trendingMovies.get(0)).chid);
    }

    @Test
    public void aLongPressOnAContinueWatchingCardHidesItAndTheRowGoes() throws Exception {
        // positionMs 1,200,000 of durationMs 6,000,000 is the stated progress of 0.2. lastPlayed
        // is set to the current time.
        ContinueWatchingEntry watched = LibraryEntry.parseEntry(new JSONObject("{\"contentId\":\"vod:77\",\"chid\":77,"
                + "\"title\":\"Lago\",\"poster\":\"p\",\"durationMs\":6000000,\"positionMs\":1200000,\"progress\":0.2,\"lastPlayed\":"
                + System.currentTimeMillis() + "}"));
        MainActivity activity = openHome(watched, "{\"id\":\"cw\",\"type\":\"continue_watching\",\"title\":\"Continue\"}");
        // The continue-watching row has its own layout: title id_0252 over recycler_view.
        View row = activity.homeRows.getChildAt(0);
        TextView title = row.findViewById(R.id.id_0252);
        assertEquals("Continue", title.getText().toString());
        RecyclerView cards = row.findViewById(R.id.recycler_view);
        assertEquals(1, cards.getAdapter().getItemCount());
        cards.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1920, 400);

        // The long press goes to the first card, the only entry.
        cards.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The row title hides first; the card list takes the change a moment later.
        for (int i = 0; i < 100 && (title.getVisibility() == View.VISIBLE || cards.getAdapter().getItemCount() > 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored entry is kept and only flagged hidden, so entries.get(0) still exists after
        // the press.
        assertTrue(WatchCacheManager.instance.entries.get(0).hidden);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    /**
     * The w411dp-h731dp qualifier gives a phone-sized 411 by 731 dp screen, so the hero row takes
     * its handheld layout.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp")
    public void onAHandheldTheHeroRowTakesThePhoneLayout() throws Exception {
        MainActivity activity = openHome(null, "{\"id\":\"destaque\",\"type\":\"hero\",\"title\":\"Destaques\"}");
        TextView title = activity.homeRows.findViewById(R.id.hero_title);
        assertNotNull(title);
        // The expected size is 26sp in pixels: 26 times the test display's scaledDensity, for
        // example 52 px at a scaledDensity of 2.
        assertEquals(26f * activity.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01f);
        assertEquals(2, title.getMaxLines());
        assertEquals(1, ((TextView) activity.homeRows.findViewById(R.id.hero_description)).getMaxLines());
        // On a phone, the hero text block's parent spans the full width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) title.getParent()).getLayoutParams().width);
    }
}
