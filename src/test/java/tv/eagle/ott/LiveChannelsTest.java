/*
 * Exercises MainActivity's live screen on the channel list saved in files/live_channels.json. The
 * before method writes that file, an emergency config.json and an in-memory IPTV grant pointing at
 * the StubHosts backend. Most tests store a last-watched chid, open the live tab and wait until a
 * channel is current and the player has a source URL. They then press keys or call adapter
 * callbacks and check what follows for categories, favourites, the PIN prompt, search, the quality
 * menu and the guide. The after method puts back the static credentials and config the tests
 * replaced.
 */
package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.config.RemoteConfig;
import app.session.IptvCredentials;
import app.session.RuntimeCredentials;
import app.strings.StringTable;
import app.telemetry.ExoPlayerEngine;
import app.ui2.Channel;
import app.ui2.EpisodeViewHolder2;
import app.ui2.ScheduleAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live screen on the channel list saved by an earlier load (files/live_channels.json), which
 * it takes when the IPTV list of the grant does not answer: a channel with two sources (HD, SD)
 * and two merged chids, a plain one and one in an adult category.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelsTest {
    @Rule
    public final StubHosts hosts = new StubHosts();

    /**
     * The config that was current before the test. RemoteConfig's fields are static and shared by
     * every test in the JVM, so tearDown restores it.
     */
    private app.config.AppConfig config;
    /**
     * Full URLs of Canal Sul's two sources on the stub, compared with the URL the player is given.
     */
    private String hd;
    private String sd;

    @Before
    public void aSavedChannelListAndAnIptvGrantThatFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = hosts.backend.url();
        // The grant expires 3,600,000 ms, one hour, from now, so it stays valid for the whole
        // test.
        app.util.AppConfig.credentials = new RuntimeCredentials(null, new IptvCredentials(true, "u1", "p1", base),
                System.currentTimeMillis() + 3_600_000L);
        config = RemoteConfig.currentConfig;
        Files.writeString(new File(context.getFilesDir(), "config.json").toPath(), "{\"emergency\":{\"enabled\":true}}");
        // loaded is reset so load reads the config.json just written instead of keeping an earlier
        // test's config.
        RemoteConfig.loaded = false;
        RemoteConfig.INSTANCE.load(context);
        hd = base + "/sul-hd.m3u8";
        sd = base + "/sul-sd.m3u8";
        // The channels, in order: Canal Norte 301, Canal Sul 201 (also reachable as 202, sources
        // HD then SD), and Canal X 401 in Adultos. Tests index allChannels by this order, 1 for
        // Sul and 2 for X.
        Files.writeString(new File(context.getFilesDir(), "live_channels.json").toPath(), "{\"channels\":["
                + "{\"chid\":301,\"name\":\"Canal Norte\",\"addr\":\"" + base + "/norte.m3u8\",\"type\":\"iptv\",\"cats\":[\"Notícias\"]},"
                + "{\"chid\":201,\"name\":\"Canal Sul\",\"addr\":\"" + hd + "\",\"type\":\"iptv\",\"cats\":[\"Variedades\"],"
                + "\"variantChids\":[201,202],\"sources\":[{\"q\":\"HD\",\"addr\":\"" + hd + "\"},{\"q\":\"SD\",\"addr\":\"" + sd + "\"}]},"
                + "{\"chid\":401,\"name\":\"Canal X\",\"addr\":\"" + base + "/x.m3u8\",\"type\":\"iptv\",\"cats\":[\"Adultos\"]}]}");
    }

    @After
    public void tearDown() {
        // Clears the static grant and config state so the next test starts without them.
        app.util.AppConfig.credentials = null;
        RemoteConfig.currentConfig = config;
        RemoteConfig.loaded = false;
    }

    private MainActivity openWithLastWatched(int chid) throws InterruptedException {
        // commit writes synchronously, so the chid is stored before the activity starts and picks
        // its channel.
        RuntimeEnvironment.getApplication().getSharedPreferences("live_last_watched", 0).edit().putInt("chid", chid).commit();
        return waitForPlay(Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "live")).setup().get());
    }

    private static MainActivity waitForPlay(MainActivity activity) throws InterruptedException {
        // Both conditions are needed: the current channel can be set before the engine has
        // received its source URL.
        LiveScreenTest.waitFor(() -> activity.currentChannel != null && ((ExoPlayerEngine) activity.engine).sourceUrl != null);
        return activity;
    }

    @Test
    @Config(qualifiers = "television")
    public void onATelevisionTheGuideKeyOpensTheGuideOfTheFocusedChannel() throws Exception {
        MainActivity activity = openWithLastWatched(301);

        // dispatchKeyEvent returns true only when the guide key was consumed.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GUIDE)));

        assertEquals(true, activity.guideMode);
        assertEquals("Canal Norte", activity.guideTitle.getText().toString());
        assertTrue(activity.guideList.isShown());
    }

    @Test
    public void aLiveResultOfTheGlobalSearchTunesItsChannelBackOnTheLiveScreen() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("live_last_watched", 0).edit().putInt("chid", 301).commit();
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "live")).setup();
        waitForPlay(main.get());
        tv.eagle.ott.search.GlobalSearchActivity search = Robolectric.buildActivity(tv.eagle.ott.search.GlobalSearchActivity.class).setup().get();
        // Pausing the main activity puts it in the state it has behind the search screen; resume
        // then lets it act on the chosen result.
        main.pause();

        // The result row's click (SearchResultClickHandler kind 0, as the search's rows take it).
        new app.search.SearchResultClickHandler(search, 0).invoke(new app.search.SearchResult("live:201",
                app.search.MediaType.LIVE, "Canal Sul", null, null, true, 201, 0, 0, 0L, 0f, 0));
        assertTrue(search.isFinishing());
        main.resume();
        // Canal Sul's first source is HD, so the retune plays hd.
        LiveScreenTest.waitFor(() -> hd.equals(((ExoPlayerEngine) main.get().engine).sourceUrl));

        assertEquals("Canal Sul", main.get().currentChannel.name);
    }

    @Test
    public void theLastWatchedChannelIsFoundByAMergedChidAndPlays() throws Exception {
        // 202 is not any channel's own chid. It is found through Canal Sul's variantChids, and Sul
        // plays its first source.
        MainActivity activity = openWithLastWatched(202);

        assertEquals("Canal Sul", activity.currentChannel.name);
        assertEquals(hd, ((ExoPlayerEngine) activity.engine).sourceUrl);
        // The categories come in the order the channels appear in the saved file.
        assertEquals(Arrays.asList("Notícias", "Variedades", "Adultos"), activity.categories);
    }

    @Test
    public void aFavouriteShowsTheFavouritesCategoryFirst() throws Exception {
        MainActivity activity = openWithLastWatched(301);
        // Index 1 is Canal Sul in the saved order.
        Channel sul = (Channel) activity.allChannels.get(1);

        // The channel row's favourite action (ActivityEventHandler kind 6).
        activity.chanAdapter.darkPalette.invoke(sul);
        // The regrouping is not synchronous, so the test waits until Favoritos leads the
        // categories.
        LiveScreenTest.waitFor(() -> "Favoritos".equals(activity.categories.get(0)));

        assertEquals(Collections.singletonList(sul), activity.categoryChannels.get("Favoritos"));
        assertEquals("Favoritos", activity.catAdapter.items.get(0));
        // The favourite is stored as the channel's own chid in string form. No profile was picked
        // here, so the key is plain favs, while LiveScreenTest sees favs_p_p1 after its profile
        // pick.
        assertEquals(Collections.singleton("201"), activity.getSharedPreferences("eagle", 0).getStringSet("favs", null));
    }

    @Test
    public void aChannelOfAnAdultCategoryAsksForThePinAndACancelPlaysNothing() throws Exception {
        // The PIN store as its first use leaves it: its hash names a hidden digest, so the
        // registration itself can't run here.
        app.ui2.DeviceIdentity.prefs(RuntimeEnvironment.getApplication()).edit()
                .putString(StringTable.get(-150530643248103L), "registered").commit();
        MainActivity activity = openWithLastWatched(301);
        // Index 2 is Canal X, the channel in the Adultos category.
        Channel x = (Channel) activity.allChannels.get(2);

        // The channel row's play action (ActivityEventHandler kind 5).
        activity.chanAdapter.lightPalette.invoke(x);
        shadowOf(Looper.getMainLooper()).idle();

        // The adult channel waits as pendingChannel while the PIN prompt is shown, and Canal Norte
        // keeps playing.
        assertEquals(x, activity.pendingChannel);
        // cancelButton searches the overlay's view tree for its Cancelar button.
        cancelButton(app.ui2.PinOverlay.overlayView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Canal Norte", activity.currentChannel.name);
        assertEquals(false, activity.pinUnlocked);

        // Its guide stays closed too (ActivityEventHandler kind 7).
        new app.ui2.ActivityEventHandler(7, activity).invoke(x);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, activity.guideMode);
        // The toast gives the reason the guide stays closed.
        assertEquals("Desbloqueie o canal com o PIN para abrir a programação", activity.toastView.getText().toString());
    }

    @Test
    public void typingInTheSearchBoxListsTheChannelsThatMatch() throws Exception {
        MainActivity activity = openWithLastWatched(301);

        activity.searchField.setText("sul");
        // Advances the main looper by 220 ms so the work the text change posted with a delay runs.
        ShadowLooper.idleMainLooper(220, java.util.concurrent.TimeUnit.MILLISECONDS);

        // The list showed the current category's Canal Norte before.
        LiveScreenTest.waitFor(() -> activity.chanAdapter.items.size() == 1
                && "Canal Sul".equals(((Channel) activity.chanAdapter.items.get(0)).name));
    }

    @Test
    public void theChannelPanelListsEveryCategoryAndEveryFoundChannelOnOneScreen() throws Exception {
        MainActivity activity = openWithLastWatched(301);
        // Opens the channel panel, the overlay that holds catList and chanList.
        activity.handleMenuClick();
        activity.searchField.setText("canal");
        ShadowLooper.idleMainLooper(220, TimeUnit.MILLISECONDS);
        // canal matches at least Norte and Sul, so the found list holds two or more channels.
        LiveScreenTest.waitFor(() -> activity.chanAdapter.items.size() >= 2);

        View panel = activity.overlay;
        // Laying the panel out at 1280 by 720 makes both lists create their rows; without layout
        // the child counts stay zero.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1280, 720);
        // Each row takes its own height, not the whole list's.
        assertEquals(3, activity.catList.getChildCount());
        assertEquals(activity.chanAdapter.items.size(), activity.chanList.getChildCount());
    }

    @Test
    public void theQualityMenuSwitchesToTheOtherSource() throws Exception {
        MainActivity activity = openWithLastWatched(201);

        // DPAD_RIGHT on a channel with two sources opens the quality menu, one child per source.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        ViewGroup menu = (ViewGroup) activity.controlsView;
        assertEquals(2, menu.getChildCount());
        // Child 1 is SD, the second source.
        menu.getChildAt(1).performClick();
        LiveScreenTest.waitFor(() -> sd.equals(((ExoPlayerEngine) activity.engine).sourceUrl));

        // A choice closes the menu, and currentUrl follows the new source.
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(sd, activity.currentUrl);
    }

    @Test
    public void theLivePlayerDrawsOnTheSurfaceOnceItExists() throws Exception {
        // No last-watched chid is stored; this test needs only the surface, not a playing channel.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SurfaceHolder holder = activity.playerSurface.getHolder();

        // Robolectric's fake holder keeps the callbacks that were registered on the surface.
        // Calling surfaceCreated on each acts as if the surface had appeared.
        for (SurfaceHolder.Callback callback : shadowOf(activity.playerSurface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        assertEquals(holder, ((ExoPlayerEngine) activity.engine).surfaceHolder);
    }

    @Test
    public void aScrollHidesTheBanner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bannerView.setVisibility(View.VISIBLE);

        // ViewTreeObserver.dispatchOnScrollChanged is not public, so reflection fires the scroll
        // listeners attached to the home screen's tree.
        ReflectionHelpers.callInstanceMethod(activity.homeScreen.getViewTreeObserver(), "dispatchOnScrollChanged");
        // 500 ms of looper time lets a delayed hide run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals(View.GONE, activity.bannerView.getVisibility());
    }

    @Test
    public void aP2pChannelThatNoIptvStreamCarriesSaysItIsUnavailable() throws Exception {
        MainActivity activity = openWithLastWatched(301);

        // No P2P login: the channel is looked up by name in the IPTV list, which doesn't carry it.
        activity.playChannel(new Channel("Canal Leste", "", "tvbus://leste", "", new ArrayList(), new ArrayList(), 501, 501, true,
                "p2p", new ArrayList(), false, null));
        LiveScreenTest.waitFor(() -> "Canal indisponível".contentEquals(activity.statusText.getText()));

        assertEquals(View.VISIBLE, activity.statusText.getVisibility());
    }

    @Test
    public void aFailedProgrammeFetchStillEndsTheRowsRequest() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fetcher throws for every epg id, so the row's programme request always fails.
        ScheduleAdapter rows = new ScheduleAdapter(epgId -> {
            throw new IllegalStateException("guide");
        }, null, null, null);
        EpisodeViewHolder2 holder = (EpisodeViewHolder2) rows.onCreateViewHolder(new FrameLayout(activity), 0);

        rows.bindItemWithCache(holder, new Channel("Canal", "", "", "", new ArrayList(), new ArrayList(), 7, 7, true, "iptv",
                new ArrayList(), false, null), true);
        // The loader's pending set must empty even when the fetch throws; the test waits for that.
        LiveScreenTest.waitFor(() -> rows.loader.pending.isEmpty());

        // With no programme loaded, the row's subtitle stays hidden.
        assertEquals(View.GONE, holder.subtitleView.getVisibility());
    }

    /**
     * Depth-first search for a Button whose text is Cancelar; returns the first match or null. The
     * loop tests instanceof on each pass, so a plain View ends the search of its branch.
     */
    private static View cancelButton(View view) {
        if (view instanceof android.widget.Button && "Cancelar".contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cancelButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePinPromptTakesTheRemotesKeys() throws Exception {
        // The same PIN-store setup as in the adult-channel test, so a PIN counts as registered.
        app.ui2.DeviceIdentity.prefs(RuntimeEnvironment.getApplication()).edit()
                .putString(StringTable.get(-150530643248103L), "registered").commit();
        MainActivity activity = openWithLastWatched(301);
        // Plays Canal X, which raises the PIN prompt.
        activity.chanAdapter.lightPalette.invoke(activity.allChannels.get(2));
        shadowOf(Looper.getMainLooper()).idle();

        // Back cancels the prompt, as its Cancel does, and leaves the screen as it was.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Both Back events are consumed: the prompt closes, and the activity neither finishes nor
        // changes channel.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(null, app.ui2.PinOverlay.overlayView);
        assertEquals(false, activity.isFinishing());
        assertEquals("Canal Norte", activity.currentChannel.name);

        // Settings' "Alterar PIN": the prompt takes the remote's keys there too, and Back closes it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opens the PIN change from the settings list by its visible text.
        app.profiles.SignedIn.click(settings, "Alterar PIN");
        // The overlay now belongs to the settings activity, not the main one.
        assertEquals(settings, app.ui2.PinOverlay.overlayView.getContext());
        // A digit goes in as a key press, as the remote sends it.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
        assertTrue(settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(null, app.ui2.PinOverlay.overlayView);
        assertEquals(false, settings.isFinishing());
    }
}
