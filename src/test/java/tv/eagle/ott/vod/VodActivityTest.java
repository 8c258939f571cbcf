package tv.eagle.ott.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;

import app.cache2.WatchCacheManager;
import app.media.BackgroundTask;
import app.session.SessionStore;
import app.session.SessionTokens;
import app.strings.StringTable;
import app.ui2.CacheManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strings.StringVault;
import tv.eagle.ott.StubHosts;
import tv.eagle.ott.VodActivity;

@RunWith(RobolectricTestRunner.class)
public class VodActivityTest {
    @Rule public final StubHosts hosts = new StubHosts();

    @Before
    public void setUp() throws Exception {
        // What OttApp.onCreate does before any screen opens.
        Application app = RuntimeEnvironment.getApplication();
        CacheManager.appContext = app;
        WatchCacheManager.init(app);
        // The session as the app stores it after an activation: playback asks for a lease with it.
        long now = System.currentTimeMillis();
        new SessionStore(app).storeTokens(new SessionTokens("access-1", "refresh-1", now + 3_600_000L, now + 86_400_000L));
    }

    @After
    public void tearDown() throws Exception {
        new SessionStore(RuntimeEnvironment.getApplication()).clearSession(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Serves the index and preloads it the way the boot does, then opens the VOD screen. */
    private VodActivity open(String items) {
        hosts.backend.put("/api/vod/index/titles", "{\"generatedAt\":\"" + items.hashCode() + "\",\"items\":[" + items + "]}");
        new BackgroundTask(RuntimeEnvironment.getApplication(), BackgroundTask.TASK_PRELOAD_VOD_INDEX).run();
        return Robolectric.buildActivity(VodActivity.class).setup().get();
    }

    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void opensWithTheIndexCategoriesAndTitlesAndPlaysAMovieFromItsModal() throws Exception {
        String movie = StringVault.get(-163123487359975L);
        String items = "{\"c\":11,\"n\":\"Aurora\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":501},"
                + "{\"c\":12,\"n\":\"Borealis\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Aventura\",\"si\":502}";
        hosts.backend.put("/api/vod/detail/11", "{\"name\":\"Aurora\",\"catName\":\"Drama\",\"poster\":\"\","
                + "\"sources\":[{\"q\":\"HD\",\"addr\":\"" + hosts.backend.url() + "/media/501.mp4\"}]}");
        // The lease service lets this account play without enforcing a limit.
        hosts.backend.put("/" + StringTable.get(-142816881984487L), "{\"enforced\":false,\"exempt\":true}");

        VodActivity activity = open(items);
        waitFor(() -> activity.posterAdapter.getItemCount() == 2);
        assertTrue(activity.getCategories().toString(), activity.getCategories().contains("Drama"));
        assertTrue(activity.getCategories().contains("Aventura"));
        assertEquals(2, activity.posterAdapter.getItemCount());

        RecyclerView grid = activity.findViewById(2131362517);
        click(grid, 0);
        waitFor(() -> activity.getModalOpen() && activity.getModalChid() == 11);
        assertEquals(View.VISIBLE, activity.vodModal.getVisibility());
        // Assistir gets its action once the details have come.
        waitFor(() -> hosts.backend.requests().stream().anyMatch(r -> r.path.equals("/api/vod/detail/11")));
        shadowOf(Looper.getMainLooper()).idle();
        activity.mAssistir.performClick();
        waitFor(() -> activity.getPlayer().getCurrentMediaItem() != null);

        MediaItem playing = activity.getPlayer().getCurrentMediaItem();
        assertEquals(hosts.backend.url() + "/media/501.mp4", playing.localConfiguration.uri.toString());
    }

    @Test
    public void aTitleWhoseDetailFailsSaysSoInItsModal() throws Exception {
        String movie = StringVault.get(-163123487359975L);
        // No detail is served for this title.
        VodActivity activity = open("{\"c\":41,\"n\":\"Lago Azul\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":801}");
        waitFor(() -> activity.posterAdapter.getItemCount() == 1);
        click(activity.findViewById(2131362517), 0);
        waitFor(() -> activity.mMeta.getText().toString().startsWith("N\u00e3o foi"));
        assertEquals("N\u00e3o foi poss\u00edvel carregar os detalhes.", activity.mMeta.getText().toString());
        // Assistir stays without an action while nothing can be played.
        activity.mAssistir.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getStreamRequestId());
    }
}
