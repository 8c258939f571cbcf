/*
 * These Robolectric tests cover the VOD screen: the index grid and categories, the search box, the
 * title modal, the detail page and its actions, season tabs, the subtitle dialog,
 * continue-watching progress, episode resume and next-episode playback, and index caching. setUp
 * installs what startup and activation leave behind: the cache context, the watch cache, session
 * tokens and a PIN store marker. tearDown clears the session afterwards. open serves a titles
 * index and runs the preload before building the activity; openSeries also serves a two-episode
 * series and a lease answer. Where real playback cannot be observed, player supplies an ExoPlayer
 * proxy that answers getters from a map, so tests can set duration and position.
 */
package tv.eagle.ott.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import app.cache2.WatchCacheManager;
import app.media.BackgroundTask;
import app.cache2.PlaybackContext;
import app.session.SessionStore;
import app.session.SessionTokens;
import app.strings.StringTable;
import app.ui2.CacheManager;
import app.ui2.DeviceIdentity;
import app.ui2.PinOverlay;
import app.ui2.VodPlayerListener;

import history.History;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import strings.StringVault;
import tv.eagle.ott.StubHosts;
import tv.eagle.ott.VodActivity;

@RunWith(RobolectricTestRunner.class)
public class VodActivityTest {
    /**
     * Each test registers the responses it needs with hosts.backend.put, and some read back the
     * calls made through requests().
     */
    @Rule public final StubHosts hosts = new StubHosts();

    @Before
    public void setUp() throws Exception {
        // What OttApp.onCreate does before any screen opens.
        Application app = RuntimeEnvironment.getApplication();
        CacheManager.appContext = app;
        WatchCacheManager.init(app);
        // The session as the app stores it after an activation: playback asks for a lease with it.
        long now = System.currentTimeMillis();
        // The access token expires an hour from now (3_600_000 ms) and the refresh token a day
        // from now (86_400_000 ms), so neither lapses during a test.
        new SessionStore(app).storeTokens(new SessionTokens("access-1", "refresh-1", now + 3_600_000L, now + 86_400_000L));
        // The PIN store as its first use leaves it (registered, PIN protection on): its hash names a
        // hidden digest, so the registration itself can't run here.
        DeviceIdentity.prefs(app).edit().putString(StringTable.get(-150530643248103L), "registered").commit();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the tokens stored in setUp so the next test starts from its own session.
        new SessionStore(RuntimeEnvironment.getApplication()).clearSession(null);
    }

    /**
     * Polls at most 200 times, sleeping 50 ms of wall time and advancing the main looper 500 ms
     * each round, then returns quietly so the assertion after it reports a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Serves the index and preloads it the way the boot does, then opens the VOD screen. */
    private VodActivity open(String items) {
        // Builds a plain intent for the screen with no extras, so it opens on the grid.
        return open(items, new Intent(RuntimeEnvironment.getApplication(), VodActivity.class));
    }

    private VodActivity open(String items, Intent intent) {
        // generatedAt comes from the item text's hashCode, so equal lists get equal values and
        // different lists almost always differ.
        hosts.backend.put("/api/vod/index/titles", "{\"generatedAt\":\"" + items.hashCode() + "\",\"items\":[" + items + "]}");
        // The preload runs on the test thread before the activity exists, as the boot would run
        // it.
        new BackgroundTask(RuntimeEnvironment.getApplication(), BackgroundTask.TASK_PRELOAD_VOD_INDEX).run();
        return Robolectric.buildActivity(VodActivity.class, intent).setup().get();
    }

    /** A player answering from the map by getter name (a setter stores there): the engine plays nothing here. */
    private static ExoPlayer player(Map<String, Object> state) {
        // A one-argument setter stores its argument under the matching getter name; for example
        // setPlayWhenReady(false) makes getPlayWhenReady return false. Any other call returns the
        // map entry keyed by the method's own name. Failing that, it returns the zero value of a
        // primitive return type, read from a one-element array, or null for objects and void.
        // Overloads with the same name share one key.
        return (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[] {ExoPlayer.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.startsWith("set") && args != null && args.length == 1) {
                state.put("get" + name.substring(3), args[0]);
                return null;
            }
            Class<?> type = method.getReturnType();
            return state.containsKey(name) ? state.get(name)
                    : type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
        });
    }

    /**
     * Measures and lays the list out at 1920 by 1080 first, because view holders exist only after
     * layout.
     */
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
        // The detail for 11 has one HD source on the stub backend; the assertion at the end
        // expects the player to take that address.
        hosts.backend.put("/api/vod/detail/11", "{\"name\":\"Aurora\",\"catName\":\"Drama\",\"poster\":\"\","
                + "\"sources\":[{\"q\":\"HD\",\"addr\":\"" + hosts.backend.url() + "/media/501.mp4\"}]}");
        // The lease service lets this account play without enforcing a limit.
        hosts.backend.put("/" + StringTable.get(-142816881984487L), "{\"enforced\":false,\"exempt\":true}");

        VodActivity activity = open(items);
        // The grid fills asynchronously; two posters means both index items were loaded.
        waitFor(() -> activity.posterAdapter.getItemCount() == 2);
        // The category list is passed as the message, so a failure shows what was loaded.
        assertTrue(activity.getCategories().toString(), activity.getCategories().contains("Drama"));
        assertTrue(activity.getCategories().contains("Aventura"));
        assertEquals(2, activity.posterAdapter.getItemCount());

        RecyclerView grid = activity.findViewById(2131362517);
        click(grid, 0);
        // Clicking poster 0 opens the modal for 11, the first item of the index.
        waitFor(() -> activity.getModalOpen() && activity.getModalChid() == 11);
        assertEquals(View.VISIBLE, activity.vodModal.getVisibility());
        // Assistir gets its action once the details have come.
        waitFor(() -> hosts.backend.requests().stream().anyMatch(r -> r.path.equals("/api/vod/detail/11")));
        // Runs the main-thread callback that the detail response posted, so the button has its
        // action before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.mAssistir.performClick();
        waitFor(() -> activity.getPlayer().getCurrentMediaItem() != null);

        MediaItem playing = activity.getPlayer().getCurrentMediaItem();
        // The player's item uri is the single source's address, taken from the detail.
        assertEquals(hosts.backend.url() + "/media/501.mp4", playing.localConfiguration.uri.toString());
    }

    @Test
    public void typingInTheSearchBoxListsTheTitlesThatMatch() throws Exception {
        String movie = StringVault.get(-163123487359975L);
        VodActivity activity = open("{\"c\":11,\"n\":\"Aurora\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\"},"
                + "{\"c\":12,\"n\":\"Borealis\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Aventura\"}");
        waitFor(() -> activity.posterAdapter.getItemCount() == 2);

        // "borea" matches only Borealis, so the grid narrows from two posters to one.
        activity.vodSearch.setText("borea");
        waitFor(() -> activity.posterAdapter.getItemCount() == 1);

        // The adapter's items are cast to app.ui2.VodItem to read the name.
        assertEquals("Borealis", ((app.ui2.VodItem) activity.posterAdapter.items.get(0)).name);
    }

    @Test
    public void aTitleWhoseDetailFailsSaysSoInItsModal() throws Exception {
        String movie = StringVault.get(-163123487359975L);
        // No detail is served for this title.
        VodActivity activity = open("{\"c\":41,\"n\":\"Lago Azul\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":801}");
        waitFor(() -> activity.posterAdapter.getItemCount() == 1);
        click(activity.findViewById(2131362517), 0);
        // No detail is registered for 41, so the wait ends only when the modal shows the
        // load-failure text.
        waitFor(() -> activity.mMeta.getText().toString().startsWith("N\u00e3o foi"));
        assertEquals("N\u00e3o foi poss\u00edvel carregar os detalhes.", activity.mMeta.getText().toString());
        // Assistir stays without an action while nothing can be played.
        activity.mAssistir.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stream request id is still 0 after the click.
        assertEquals(0, activity.getStreamRequestId());
    }

    @Test
    public void anAdultTitleAsksForThePinBeforeItPlays() throws Exception {
        String movie = StringVault.get(-163123487359975L);
        // The detail marks the title adult and still offers a playable source, so the PIN prompt
        // is the only thing holding playback back.
        hosts.backend.put("/api/vod/detail/31", "{\"name\":\"Noite\",\"catName\":\"Drama\",\"adult\":true,"
                + "\"sources\":[{\"q\":\"HD\",\"addr\":\"" + hosts.backend.url() + "/media/31.mp4\"}]}");
        VodActivity activity = open("{\"c\":31,\"n\":\"Noite\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":701}");
        waitFor(() -> activity.posterAdapter.getItemCount() == 1);
        click(activity.findViewById(2131362517), 0);
        waitFor(() -> hosts.backend.requests().stream().anyMatch(r -> r.path.equals("/api/vod/detail/31")));
        shadowOf(Looper.getMainLooper()).idle();
        activity.mAssistir.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The PIN prompt covers the screen and nothing is opened for playback meanwhile.
        assertNotNull(PinOverlay.overlayView);
        // A non-null parent shows the overlay is attached to a view, not merely created.
        assertNotNull(PinOverlay.overlayView.getParent());
        assertEquals(0, activity.getStreamRequestId());
        // The overlay is held in a static field, so it is dismissed here and no later test finds
        // it still showing.
        PinOverlay.dismiss();
    }

    @Test
    public void aSeasonTabShowsThatSeasonsEpisodes() throws Exception {
        String series = StringVault.get(-163114897425383L);
        String base = hosts.backend.url() + "/media/";
        // The three sources are tagged S01E01, S01E02 and S02E01. This gives two season tabs, and
        // season 1 opens with two episodes.
        hosts.backend.put("/api/vod/detail/21", "{\"name\":\"Mar\",\"catName\":\"Drama\",\"sources\":["
                + "{\"q\":\"S01E01\",\"addr\":\"" + base + "s1e1\"},{\"q\":\"S01E02\",\"addr\":\"" + base + "s1e2\"},"
                + "{\"q\":\"S02E01\",\"addr\":\"" + base + "s2e1\"}]}");
        // The series type and openChid make the screen open the detail page for 21 straight away,
        // without a poster click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodActivity.class)
                .putExtra("type", "series").putExtra("openChid", 21);
        VodActivity activity = open("{\"c\":21,\"n\":\"Mar\",\"p\":\"\",\"k\":\"" + series + "\",\"cn\":\"Drama\",\"si\":601}", intent);
        waitFor(() -> activity.dSeasons.getChildCount() == 2);
        assertEquals(2, activity.epAdapter.items.size());

        // The tab at index 1 is the second season, and its label is checked before the click.
        TextView second = (TextView) activity.dSeasons.getChildAt(1);
        assertEquals("Temporada 2", second.getText().toString());
        second.performClick();
        assertTrue(second.isSelected());
        // After choosing season 2, the list holds only its one episode, s2e1.
        assertEquals(1, activity.epAdapter.items.size());
        assertEquals(base + "s2e1", activity.epAdapter.items.get(0).addr);
    }

    @Test
    public void theSubtitleDialogAppliesTheChosenTrack() throws Exception {
        // An empty index is enough because the test drives the dialog with a proxied player, not a
        // title.
        VodActivity activity = open("");
        TrackGroup subtitles = new TrackGroup(
                new Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("pt").build(),
                new Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("en").build());
        // One text group whose pt track is selected and en is not; both formats are handled.
        Tracks tracks = new Tracks(ImmutableList.of(new Tracks.Group(subtitles, false,
                new int[] {C.FORMAT_HANDLED, C.FORMAT_HANDLED}, new boolean[] {true, false})));
        Map<String, Object> state = new HashMap<>();
        state.put("getCurrentTracks", tracks);
        state.put("getTrackSelectionParameters", TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT);
        // The proxy answers getCurrentTracks and getTrackSelectionParameters from the map.
        activity.setPlayer(player(state));

        activity.showTrackDialog(true, "Legendas", C.TRACK_TYPE_TEXT);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is "Desligar", so item 2 is the second subtitle track.
        shadowOf(dialog).clickOnItem(2);

        // The dialog's setTrackSelectionParameters call went through the proxy and stored the new
        // parameters under this getter key.
        TrackSelectionParameters applied = (TrackSelectionParameters) state.get("getTrackSelectionParameters");
        // The override for the subtitle group picks track 1, the en track, and text tracks stay
        // enabled.
        assertEquals(1, applied.overrides.get(subtitles).trackIndices.get(0).intValue());
        assertTrue(!applied.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void favoritarOnTheDetailPageKeepsTheTitleAndStarsItsButton() throws Exception {
        String movie = StringVault.get(-163123487359975L);
        hosts.backend.put("/api/vod/detail/51", "{\"name\":\"Farol\",\"catName\":\"Drama\",\"sources\":[]}");
        // Without a type extra, openChid alone opens the detail page for 51.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodActivity.class).putExtra("openChid", 51);
        VodActivity activity = open("{\"c\":51,\"n\":\"Farol\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":901}", intent);
        // Waits for at least two action buttons, since the second one is the favourite toggle.
        waitFor(() -> activity.dActions.getChildCount() >= 2);

        View favoritar = activity.dActions.getChildAt(1);
        // Each click toggles 51 in Favorites and updates the button's content description; two
        // clicks end back where they started.
        favoritar.performClick();
        assertTrue(vod.Favorites.ids(activity).contains(51));
        assertEquals("Favoritado", favoritar.getContentDescription().toString());
        favoritar.performClick();
        assertTrue(!vod.Favorites.ids(activity).contains(51));
        assertEquals("Favoritar", favoritar.getContentDescription().toString());
    }

    @Test
    public void progressHalfWayIsKeptInTheContinueWatchingStore() throws Exception {
        VodActivity activity = open("");
        Map<String, Object> state = new HashMap<>();
        // 300_000 of 600_000 ms is exactly halfway.
        state.put("getDuration", 600_000L);
        state.put("getCurrentPosition", 300_000L);
        activity.setPlayer(player(state));
        // The current item is set directly, so saveProgress has a key ("movie:61") and a position
        // to write.
        activity.setCurrentItem(new PlaybackContext("movie:61", "movie", 61, "Vento", "", "", 0, 0, hosts.backend.url() + "/media/61.mp4"));

        activity.saveProgress(true);
        // The store lives with the context the cache started on (the first test's, in this JVM).
        File file = new File(WatchCacheManager.appContext.getFilesDir(), "datastore/continue_watching.preferences_pb");
        // Polls until the file exists and holds the key. readAll returns an empty array on a read
        // error, so a missing file just keeps the loop going.
        waitFor(() -> file.exists() && new String(readAll(file)).contains("movie:61"));
        assertTrue(new String(readAll(file)).contains("\"positionMs\":300000"));
    }

    @Test
    public void aClosedTitleOpensAgainFromItsPosterAndItsDetailAgainFromIrParaOFilme() throws Exception {
        String movie = StringVault.get(-163123487359975L);
        hosts.backend.put("/api/vod/detail/71", "{\"name\":\"Duna\",\"catName\":\"Drama\",\"sources\":[]}");
        VodActivity activity = open("{\"c\":71,\"n\":\"Duna\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":1001}");
        waitFor(() -> activity.posterAdapter.getItemCount() == 1);
        // A single back key-down event is reused for both rounds.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two rounds show that the modal and detail page open again after back has closed the
        // detail.
        for (int round = 0; round < 2; round++) {
            click(activity.findViewById(2131362517), 0);
            assertEquals(View.VISIBLE, activity.vodModal.getVisibility());
            // The text starts with "Filme" only after the detail for 71 has loaded into the modal.
            waitFor(() -> activity.mMeta.getText().toString().startsWith("Filme"));
            activity.mIrFilme.performClick();
            waitFor(() -> activity.detail.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, activity.detail.getVisibility());
            // Back hides the detail page at once; the check right after it needs no wait.
            activity.dispatchKeyEvent(back);
            assertEquals(View.GONE, activity.detail.getVisibility());
        }
    }

    /** Serves a series of two season-1 episodes, lets this account play, and opens its detail page. */
    private VodActivity openSeries(int chid) {
        String base = hosts.backend.url() + "/media/";
        hosts.backend.put("/api/vod/detail/" + chid, "{\"name\":\"Rio\",\"catName\":\"Drama\",\"sources\":["
                + "{\"q\":\"S01E01\",\"addr\":\"" + base + chid + "e1\"},{\"q\":\"S01E02\",\"addr\":\"" + base + chid + "e2\"}]}");
        hosts.backend.put("/" + StringTable.get(-142816881984487L), "{\"enforced\":false,\"exempt\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodActivity.class)
                .putExtra("type", "series").putExtra("openChid", chid);
        return open("{\"c\":" + chid + ",\"n\":\"Rio\",\"p\":\"\",\"k\":\"" + StringVault.get(-163114897425383L)
                + "\",\"cn\":\"Drama\",\"si\":" + (chid + 1000) + "}", intent);
    }

    @Test
    public void okOnAnEpisodeRowPlaysThatEpisode() throws Exception {
        VodActivity activity = openSeries(23);
        waitFor(() -> activity.epAdapter.items.size() == 2);

        // Row 1 is the second episode, so playback should start on 23e2.
        click(activity.dEpisodes, 1);
        waitFor(() -> activity.getPlayer().getCurrentMediaItem() != null);

        assertEquals(hosts.backend.url() + "/media/23e2", activity.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // The play/pause key pauses the episode while it is still loading.
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // PlayWhenReady is false after the key, which is how the pause shows while the episode
        // loads.
        assertFalse(activity.getPlayer().getPlayWhenReady());
    }

    @Test
    public void nearTheEndOfAnEpisodeTheNextEpisodeButtonShows() throws Exception {
        VodActivity activity = openSeries(24);
        waitFor(() -> activity.dActions.getChildCount() >= 1);
        // The first action button starts playback, and the wait for the visible player confirms
        // it.
        activity.dActions.getChildAt(0).performClick();
        waitFor(() -> activity.playerView.getVisibility() == View.VISIBLE);
        // The button is hidden at the start of the episode.
        assertEquals(View.GONE, activity.nextEpisodeButton().getVisibility());

        // The episode plays with 20 s left.
        Map<String, Object> state = new HashMap<>();
        state.put("getDuration", 600_000L);
        // 580_000 of 600_000 ms leaves 20 s.
        state.put("getCurrentPosition", 580_000L);
        activity.setPlayer(player(state));
        // The listener is told playback is running; advancing the looper 7 s then lets its delayed
        // work run against the proxied duration and position.
        new VodPlayerListener(activity).onIsPlayingChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        assertEquals(View.VISIBLE, activity.nextEpisodeButton().getVisibility());
    }

    @Test
    public void theNextEpisodeButtonLoadsAndPlaysTheNextEpisode() throws Exception {
        VodActivity activity = openSeries(25);
        waitFor(() -> activity.dActions.getChildCount() >= 1);
        activity.dActions.getChildAt(0).performClick();
        // The real player is kept here, and the next-episode button acts on it.
        waitFor(() -> activity.getPlayer().getCurrentMediaItem() != null);

        activity.nextEpisodeButton().performClick();
        String next = hosts.backend.url() + "/media/25e2";
        // Waits until the player's item switches from e1 to 25e2.
        waitFor(() -> next.equals(activity.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString()));

        assertEquals(next, activity.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void anEpisodeLeftThreeMinutesInAsksToResumeOrStartOver() throws Exception {
        VodActivity activity = openSeries(26);
        waitFor(() -> activity.epAdapter.items.size() == 2);
        click(activity.dEpisodes, 0);
        waitFor(() -> activity.getPlayer().getCurrentMediaItem() != null);
        // The episode is left 3 of its 10 minutes in.
        ExoPlayer engine = activity.getPlayer();
        Map<String, Object> state = new HashMap<>();
        state.put("getDuration", 600_000L);
        state.put("getCurrentPosition", 180_000L);
        activity.setPlayer(player(state));
        activity.closePlayer();
        activity.setPlayer(engine);
        // Waits until History.recent(50) holds an entry for 26, so the second click finds saved
        // progress.
        waitFor(() -> History.recent(50).stream().anyMatch(e -> e.chid == 26));

        // Clicking the same episode again now shows the resume prompt instead of playing at once.
        click(activity.dEpisodes, 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView resume = prompt.findViewById(2131362364);
        TextView restart = prompt.findViewById(2131362365);
        // 180_000 ms is 180 s, which the prompt shows as 03:00.
        assertEquals("\u25b6  Continuar (03:00)", resume.getText().toString());
        assertEquals("Do in\u00edcio", restart.getText().toString());
        restart.performClick();
        waitFor(() -> activity.playerView.getVisibility() == View.VISIBLE);
        // Starting over sets the resume position to 0.
        assertEquals(0L, activity.getResumePositionMs());
    }

    @Test
    public void theNextStartTakesTheIndexFromTheProcessedCacheWithoutFetchingIt() throws Exception {
        String movie = StringVault.get(-163123487359975L);
        VodActivity activity = open("{\"c\":81,\"n\":\"Estrela\",\"p\":\"\",\"k\":\"" + movie + "\",\"cn\":\"Drama\",\"si\":1101}");
        waitFor(() -> activity.posterAdapter.getItemCount() == 1);
        // Counts the titles fetches made so far, including the one from open.
        long fetches = hosts.backend.requests().stream().filter(r -> r.path.equals("/api/vod/index/titles")).count();

        // The next start's preload finds the processed cache younger than its 1800 s TTL.
        new BackgroundTask(RuntimeEnvironment.getApplication(), BackgroundTask.TASK_PRELOAD_VOD_INDEX).run();

        // The count has not changed, so the second preload read the cached index instead of
        // calling the backend.
        assertEquals(fetches, hosts.backend.requests().stream().filter(r -> r.path.equals("/api/vod/index/titles")).count());
    }

    /**
     * Reads the whole file, or returns an empty array if it cannot be read, so callers polling for
     * content see an empty string.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }
}
