/*
 * Tests the kids screen against an HTTPS backend stub. Each test serves a titles index, preloads
 * it, and applies a config refresh whose vodCatalog marks some categories as kids ones. It then
 * opens the screen and reads its grid, category strip and resume rail. The screen is expected to
 * list only titles from kids categories, ordered by name, to leave out titles blocked for kids, to
 * filter by kind, and to open the player screen with the chosen title and resume point. The
 * ott.backend property points the app at the stub and is cleared after each test.
 */
package tv.eagle.ott.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache2.ContinueWatchingEntry;
import app.cache2.LibraryEntry;
import app.cache2.WatchCache;
import app.cache2.WatchCacheManager;
import app.config.RemoteConfig;
import app.kids.KidsViewHolder;
import app.media.BackgroundTask;
import app.strings.StringTable;
import app.ui2.CacheManager;
import app.ui2.VodItem;
import app.ui2.VodListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;
import tv.eagle.ott.VodActivity;

@RunWith(RobolectricTestRunner.class)
public class KidsActivityTest {
    @After
    public void clearHost() {
        // Clearing the property keeps the address of a stub already closed by try-with-resources
        // from reaching later tests.
        System.clearProperty("ott.backend");
    }

    @Test
    public void listsTheKidsCategoriesTitlesFromTheIndexAndOpensOneInVod() throws Exception {
        BackendStub.trustInThisJvm();
        try (BackendStub backend = BackendStub.https()) {
            System.setProperty("ott.backend", backend.url());
            // The decoded value is used as the k field of every item below.
            String movie = StringTable.decode(-163123487359975L);
            // Three items: 31 and 32 in Kids/Aventura, 33 in Drama; the index lists Zeca before
            // Bolota.
            String items = "{\"c\":31,\"n\":\"Zeca\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Kids/Aventura\",\"si\":701},"
                    + "{\"c\":32,\"n\":\"Bolota\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Kids/Aventura\",\"si\":702},"
                    + "{\"c\":33,\"n\":\"Noite Fria\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":703}";
            // What OttApp.onCreate does before a screen opens.
            Application app = RuntimeEnvironment.getApplication();
            // Sets the statics the caches read, as startup would, before anything loads.
            CacheManager.appContext = app;
            WatchCacheManager.init(app);
            // Only k1 is marked as kids, so Drama and title 33 stay out.
            load(backend, "kids-1", items, "\"categories\":["
                    + "{\"id\":\"k1\",\"title\":\"Kids/Aventura\",\"kind\":\"movie\",\"kids\":true},"
                    + "{\"id\":\"d1\",\"title\":\"Drama\",\"kind\":\"movie\"}]");

            KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
            // Gives the screen 500 ms of looper time to build its lists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            RecyclerView grid = kids.findViewById(2131362211);
            // Bolota comes before Zeca although the index lists Zeca first, so the list is ordered
            // by name.
            assertEquals(Arrays.asList("Bolota", "Zeca"), names(kids));
            assertEquals("Todos os desenhos", ((TextView) kids.findViewById(2131362207)).getText().toString());
            LinearLayout categories = kids.findViewById(2131362208);
            assertEquals(1, categories.getChildCount());
            // The single category child drops the Kids/ prefix: Kids/Aventura shows as Aventura.
            assertEquals("Aventura", ((TextView) categories.getChildAt(0)).getText().toString());

            // The grid is measured and laid out at 1920x1080 so its view holders exist before one
            // is clicked.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1920, 1080);
            // Position 1 of [Bolota, Zeca] is Zeca, whose c is 31, hence openChid 31 below.
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(kids).getNextStartedActivity();
            assertEquals(VodActivity.class.getName(), opened.getComponent().getClassName());
            // The player screen is told it was opened from the kids screen.
            assertEquals("kids", opened.getStringExtra("origin"));
            assertEquals(31, opened.getIntExtra("openChid", 0));
        }
    }

    /**
     * Serves the titles index, preloads it as the boot does, and applies a verified config refresh
     * with this vodCatalog (what an accepted config fetch does).
     */
    private static void load(BackendStub backend, String generation, String items, String vodCatalog) throws Exception {
        // generatedAt takes the generation string, which also forms the refresh source label, for
        // example remote-kids-1.
        backend.put("/api/vod/index/titles", "{\"generatedAt\":\"" + generation + "\",\"items\":[" + items + "]}");
        // The preload task is run synchronously on this thread, so the index is stored before the
        // refresh is applied.
        new BackgroundTask(RuntimeEnvironment.getApplication(), BackgroundTask.TASK_PRELOAD_VOD_INDEX).run();
        // configVersion is one above the current value, so each refresh carries a higher number
        // than the config in place.
        RemoteConfig.applyRefresh(new JSONObject("{\"configVersion\":" + (RemoteConfig.currentConfig.configVersion + 1)
                + ",\"vodCatalog\":{\"enabled\":true," + vodCatalog + "}}"), "remote-" + generation);
        // Runs the main-looper tasks the refresh posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(KidsActivity kids) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items directly, in the order the adapter holds them.
        for (VodItem item : ((VodListAdapter) ((RecyclerView) kids.findViewById(2131362211)).getAdapter()).items) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void aTitleBlockedForKidsStaysOutAndTheSeriesFilterKeepsOnlySeries() throws Exception {
        BackendStub.trustInThisJvm();
        try (BackendStub backend = BackendStub.https()) {
            System.setProperty("ott.backend", backend.url());
            String movie = StringTable.decode(-163123487359975L);
            String series = StringTable.decode(-163114897425383L);
            // 41 and 42 sit in Turma, listed there by chids; 43 is the series item, in
            // Kids/Desenhos.
            String items = "{\"c\":41,\"n\":\"Alfa\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Turma\",\"si\":741},"
                    + "{\"c\":42,\"n\":\"Beta\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Turma\",\"si\":742},"
                    + "{\"c\":43,\"n\":\"Gama\",\"p\":\"\",\"k\":\"" + series + "\",\"cn\":\"Kids/Desenhos\",\"si\":743}";
            Application app = RuntimeEnvironment.getApplication();
            CacheManager.appContext = app;
            WatchCacheManager.init(app);
            // The override blocks 42 for kids, so only Alfa and Gama remain.
            load(backend, "kids-2", items, "\"overrides\":{\"42\":{\"kidsBlocked\":true}},\"categories\":["
                    + "{\"id\":\"t1\",\"title\":\"Turma\",\"kind\":\"movie\",\"kids\":true,\"chids\":[41,42]},"
                    + "{\"id\":\"s1\",\"title\":\"Kids/Desenhos\",\"kind\":\"series\",\"kids\":true}]");

            KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(Arrays.asList("Alfa", "Gama"), names(kids));

            ((LinearLayout) kids.findViewById(2131362214)).getChildAt(4).performClick();
            // After the fifth child of the filter strip is clicked, only the series Gama is left
            // and the heading reads Séries.
            assertEquals(Arrays.asList("Gama"), names(kids));
            assertEquals("S\u00e9ries", ((TextView) kids.findViewById(2131362207)).getText().toString());
        }
    }

    @Test
    public void theResumeRailShowsOnlyUnderTodosAndResumesItsTitleAndBackFinishes() throws Exception {
        BackendStub.trustInThisJvm();
        try (BackendStub backend = BackendStub.https()) {
            System.setProperty("ott.backend", backend.url());
            String movie = StringTable.decode(-163123487359975L);
            Application app = RuntimeEnvironment.getApplication();
            CacheManager.appContext = app;
            // Resume entry for title 51: position 1,200,000 ms of 6,000,000 ms, matching progress
            // 0.2.
            ContinueWatchingEntry watched = LibraryEntry.parseEntry(new JSONObject("{\"contentId\":\"vod:51\",\"chid\":51,"
                    + "\"durationMs\":6000000,\"positionMs\":1200000,\"progress\":0.2,\"lastPlayed\":" + System.currentTimeMillis() + "}"));
            // Saved to the active profile's store of this run's app (the statics keep an earlier test's).
            WatchCache store = new WatchCache(app);
            // runBlocking drives the suspending save from Java: the lambda receives the coroutine
            // as its continuation and forwards it to saveEntries, and the call returns once the
            // save completes.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> store.saveEntries(store.repository.invoke(),
                    Collections.singletonList(watched), (Continuation<? super Unit>) done));
            // A single kids title, Pipa with c 51, which gives the rail entry for chid 51 a
            // catalogue title.
            load(backend, "kids-3", "{\"c\":51,\"n\":\"Pipa\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Kids/Aventura\",\"si\":751}",
                    "\"categories\":[{\"id\":\"k1\",\"title\":\"Kids/Aventura\",\"kind\":\"movie\",\"kids\":true}]");

            KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
            RecyclerView rail = kids.findViewById(2131362212);
            // Waits up to 100 rounds of a 50 ms sleep plus 100 ms of looper time for the rail to
            // fill.
            for (int i = 0; i < 100 && rail.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(1, rail.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, rail.getVisibility());
            // The rail belongs to Todos; Filmes hides it.
            ((LinearLayout) kids.findViewById(2131362214)).getChildAt(3).performClick();
            assertEquals(View.GONE, rail.getVisibility());
            ((LinearLayout) kids.findViewById(2131362214)).getChildAt(2).performClick();
            // Clicking the third child of the strip shows the rail again.
            assertEquals(View.VISIBLE, rail.getVisibility());

            // A 1920x400 layout creates the rail's view holders.
            rail.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            rail.layout(0, 0, 1920, 400);
            // The card takes its title from the kids catalogue.
            KidsViewHolder card = (KidsViewHolder) rail.findViewHolderForAdapterPosition(0);
            assertEquals("Pipa", card.title.getText().toString());
            card.itemView.performClick();
            Intent opened = shadowOf(kids).getNextStartedActivity();
            assertEquals(51, opened.getIntExtra("openChid", 0));
            // The saved position is passed on as resumePosMs, 1,200,000 ms.
            assertEquals(1200000L, opened.getLongExtra("resumePosMs", 0L));
            // Clicking this view finishes the screen.
            kids.findViewById(2131362205).performClick();
            assertTrue(kids.isFinishing());
        }
    }
}
