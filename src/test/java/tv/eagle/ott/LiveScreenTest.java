/*
 * Runs MainActivity's live and home screens against BackendStub servers for the backend and the
 * account. An in-memory IPTV grant and a cached config.json with emergency mode on make the
 * channel list come from the backend's player_api.php streams and categories. Tests cover the
 * default channel's playback and lease, errors and retries on an empty catalogue, the short EPG in
 * the guide and OSD, and lease refusals. They also cover favourites per profile, quality menus and
 * the P2P aggregator route. waitFor polls with the main looper idled and is also used by
 * LiveChannelsTest and HomeRowsTest; the gate helpers sign in and pick a profile before the main
 * screen is built.
 */
package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.config.RemoteConfig;
import app.profiles.SignedIn;
import app.session.IptvCredentials;
import app.session.RuntimeCredentials;
import app.session.SessionStore;
import app.session.SessionTokens;
import app.strings.StringTable;
import app.telemetry.ExoPlayerEngine;
import app.ui2.Channel;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import playback.LeaseStage;
import playback.LeaseUiManager;
import playback.PlaybackSession;
import stubs.backend.BackendStub;
import tv.eagle.ott.profiles.ProfileGateActivity;

/**
 * The live screen against the stand-ins: the stream grant a refresh leaves in memory and the cached
 * config's emergency IPTV catalogue, so the channel list comes from the backend's Xtream-style API
 * without the P2P login (behind the integrity check). The lease comes from the backend stand-in,
 * which grants none unless a test serves one.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenTest {
    /**
     * Two streams, 101 Canal Um in category 1 and 102 Canal Dois in category 2; CATEGORIES names
     * those ids Notícias and Esportes.
     */
    private static final String STREAMS = "[{\"stream_id\":101,\"name\":\"Canal Um\",\"category_id\":\"1\"},"
            + "{\"stream_id\":102,\"name\":\"Canal Dois\",\"category_id\":\"2\"}]";
    private static final String CATEGORIES = "[{\"category_id\":\"1\",\"category_name\":\"Notícias\"},"
            + "{\"category_id\":\"2\",\"category_name\":\"Esportes\"}]";

    private BackendStub backend;
    private BackendStub account;
    private app.config.AppConfig config;
    /**
     * The path the lease requests go to, built once so tests can serve and look up lease calls.
     */
    private String leasePath;

    @Before
    public void anIptvGrantInEmergencyMode() throws Exception {
        BackendStub.trustInThisJvm();
        backend = BackendStub.http();
        account = BackendStub.account();
        // Set before any activity is built and cleared in tearDown, so tests that run later see no
        // override.
        System.setProperty("ott.backend", backend.url());
        System.setProperty("ott.account", account.url());
        Context context = RuntimeEnvironment.getApplication();
        // The grant a successful refresh leaves in memory (the account stand-in refuses every refresh).
        app.util.AppConfig.credentials = new RuntimeCredentials(null, new IptvCredentials(true, "u1", "p1", backend.url()),
                System.currentTimeMillis() + 3_600_000L);
        // The cached config of an earlier signed refresh turns the emergency IPTV catalogue on.
        config = RemoteConfig.currentConfig;
        Files.writeString(new File(context.getFilesDir(), "config.json").toPath(), "{\"emergency\":{\"enabled\":true}}");
        RemoteConfig.loaded = false;
        RemoteConfig.INSTANCE.load(context);
        // Cleared so the lease session read after a tune is one that this test's tune created.
        LeaseUiManager.service = null;
        String api = "/player_api.php?username=u1&password=p1&action=";
        // put returns the stub, so the routes chain. Both routes carry the grant's u1 and p1 in
        // their query.
        backend.put(api + "get_live_streams", STREAMS).put(api + "get_live_categories", CATEGORIES);
        leasePath = "/" + StringTable.get(-142816881984487L);
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.clear();
        System.clearProperty("ott.backend");
        System.clearProperty("ott.account");
        app.util.AppConfig.credentials = null;
        RemoteConfig.currentConfig = config;
        RemoteConfig.loaded = false;
        LeaseUiManager.activeDialog = null;
        backend.close();
        account.close();
    }

    @Test
    public void opensWithTheBackendsChannelsAndPlaysTheDefaultChannelUntilStopped() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The categories are grouped off the UI thread once the channels are in.
        waitFor(() -> activity.channelsReady && activity.categories.contains("Notícias"));


        assertTrue(activity.categories.contains("Esportes"));
        // Every channel is in TODOS; the list shows the first category's.
        assertEquals(2, ((java.util.List) activity.categoryChannels.get("TODOS")).size());
        assertEquals(1, activity.chanList.getAdapter().getItemCount());
        // No session is stored (the account stand-in refuses every refresh): the lease check lets
        // the first channel play unenforced.
        String url = backend.url() + "/live/u1/p1/101.m3u8";
        waitFor(() -> url.equals(((ExoPlayerEngine) activity.engine).sourceUrl));
        assertEquals(url, ((ExoPlayerEngine) activity.engine).player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("Canal Um", activity.currentChannel.name);
        PlaybackSession lease = LeaseUiManager.service;
        // With no stored session, the lease runs UNENFORCED, yet it still records the playing
        // stream id, 101.
        assertEquals(LeaseStage.UNENFORCED, lease.state);
        assertEquals("101", lease.enforcedPlaybackId);

        // Ending the activity stops playback. The lease goes back to IDLE with no id, and a
        // session_summary report reaches the backend.
        controller.pause().stop().destroy();
        waitFor(() -> lease.enforcedPlaybackId == null && lease.state == LeaseStage.IDLE);
        // find also matches a quoted key inside a request body, which is how the summary request
        // is found.
        waitFor(() -> find(backend, "session_summary") != null);
        JSONObject summary = new JSONObject(find(backend, "session_summary").body);
        // first holds the id of the first channel played in the session.
        assertEquals(101, summary.getInt("first"));
        // The emergency list is fetched once: the login route doesn't run after it has loaded.
        assertEquals(1, backend.requests().stream().filter(r -> (r.path + "?" + r.query).contains("get_live_streams")).count());
    }

    @Test
    public void aCatalogueWithNoChannelShowsTheErrorAndItsRetryLoadsTheChannels() throws Exception {
        // An empty stream list is a catalogue with no channel.
        String streams = "/player_api.php?username=u1&password=p1&action=get_live_streams";
        backend.put(streams, "[]");
        MainActivity activity = mainScreenThroughTheGate(backend);
        SignedIn.click(activity, "TV ao Vivo");
        // No error text shows before the load has failed.
        assertEquals("", activity.statusText.getText().toString());
        // The load timeout polls once a second until failLoadMs (8 s) has passed since the load began.
        long end = System.currentTimeMillis() + 15_000L;
        while (!activity.statusRetry.isShown() && System.currentTimeMillis() < end) {
            // Each round moves looper time on one second and sleeps 200 ms of real time so
            // background loads progress. The 15 s bound covers the 8 s timeout with margin.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(200L);
        }
        assertEquals("Não foi possível carregar os canais.", activity.statusText.getText().toString());
        assertTrue(activity.statusRetry.isShown());
        // On the live screen the retry takes focus so the remote can press it.
        assertTrue(activity.statusRetry.isFocused());
        // The retry now gets the two-channel list.
        backend.put(streams, STREAMS);
        activity.statusRetry.performClick();
        // The error and its retry go once the channels are loaded and the default channel is tuned.
        waitFor(() -> activity.channelsReady && activity.currentChannel != null && !activity.statusText.isShown() && !activity.statusRetry.isShown());
    }

    @Test
    public void aCatalogueThatFailsWhileTheHomeShowsLeavesTheHomeAndShowsItsErrorOnTheLiveScreen() throws Exception {
        backend.put("/player_api.php?username=u1&password=p1&action=get_live_streams", "[]");
        MainActivity activity = mainScreenThroughTheGate(backend);
        View focused = activity.getCurrentFocus();
        // The deadline is the last fallback time plus failLoadMs plus a 1.5 s margin, so the load
        // timeout has passed while the home is still shown.
        long end = activity.lastFallbackTime + activity.failLoadMs + 1500L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(200L);
        }
        assertTrue(activity.isHomeVisible());
        // The failure must not move focus off the home.
        assertSame(focused, activity.getCurrentFocus());
        assertFalse(activity.statusRetry.isFocused());

        SignedIn.click(activity, "TV ao Vivo");
        // The error kept from the home appears once the live screen opens, with the retry focused.
        assertEquals("Não foi possível carregar os canais.", activity.statusText.getText().toString());
        assertTrue(activity.statusRetry.isShown());
        assertTrue(activity.statusRetry.isFocused());
    }

    @Test
    public void theGuideOfAnIptvChannelShowsItsShortEpg() throws Exception {
        // EpgManager.cache is static, so it is cleared to stop an earlier answer from masking this
        // fetch.
        app.ui2.EpgManager.cache.clear(); // the guide an earlier test of this JVM cached
        long now = System.currentTimeMillis() / 1000L;
        // The short-EPG answer carries titles in Base64, which the guide decodes back to the plain
        // name.
        String title = java.util.Base64.getEncoder().encodeToString("Jornal da Noite".getBytes("UTF-8"));
        backend.put("/player_api.php?username=u1&password=p1&action=get_short_epg&stream_id=101", "{\"epg_listings\":[{\"title\":\""
                + title + "\",\"start_timestamp\":" + (now - 600) + ",\"stop_timestamp\":" + (now + 1200) + "}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.currentChannel != null);

        new app.ui2.ActivityEventHandler(7, activity).invoke(activity.currentChannel);

        waitFor(() -> !activity.guideAdapter.items.isEmpty());
        // The guide's fetch has answered, its reload of the open guide included.
        java.util.concurrent.ThreadPoolExecutor epg = (java.util.concurrent.ThreadPoolExecutor) app.ui2.EpgManager.executor;
        // An idle executor with an empty queue means every guide fetch, the reload included, has
        // finished; the idle then delivers their results.
        waitFor(() -> epg.getActiveCount() == 0 && epg.getQueue().isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Jornal da Noite", ((app.ui2.Program) activity.guideAdapter.items.get(0)).name);
        // The guide list draws the row (item_epg), coloured by the theme.
        activity.guideList.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        activity.guideList.layout(0, 0, 1280, 720);
        TextView name = activity.guideList.getChildAt(0).findViewById(R.id.episode_time);
        assertEquals("Jornal da Noite", name.getText().toString());
        assertEquals(app.theme.ThemeManager.currentConfig.text, name.getCurrentTextColor());
        // The open guide marks the programme on now again every 15 s: once it has ended, its progress goes.
        View progress = activity.guideList.getChildAt(0).findViewById(R.id.episode_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A programme that ended one second ago replaces the list without rebinding the row.
        activity.guideAdapter.items = java.util.Arrays.asList(new app.ui2.Program("Jornal da Noite", now - 600, now - 1, null, ""));
        // 15 s of looper time reaches the periodic re-marking, which hides the ended programme's
        // progress.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void aSignedInTuneAsksForALeaseAndItsRefusalPlaysNothing() throws Exception {
        long now = System.currentTimeMillis();
        // A stored session, with access valid for an hour and refresh for a day, makes the tune
        // ask for a lease with the access token.
        new SessionStore(RuntimeEnvironment.getApplication())
                .storeTokens(new SessionTokens("access-1", "refresh-1", now + 3_600_000L, now + 86_400_000L));
        // The lease route answers 403 with access_denied, and that must show the session-refused
        // dialog.
        backend.put(StringTable.get(-142864126624743L), leasePath, 403, "{\"error\":\"access_denied\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Sua sessão não foi aceita pelo servidor. Entre novamente na conta.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        BackendStub.Request lease = find(backend, leasePath);
        // The lease request carries the stored access token as a Bearer header.
        assertEquals("Bearer access-1", lease.headers.get("Authorization").get(0));
        assertNull(activity.currentChannel);
        assertNull(((ExoPlayerEngine) activity.engine).sourceUrl);
    }

    @Test
    public void aLeaseAtTheScreenLimitShowsTheLimitDialogAndPlaysNothing() throws Exception {
        long now = System.currentTimeMillis();
        new SessionStore(RuntimeEnvironment.getApplication())
                .storeTokens(new SessionTokens("access-1", "refresh-1", now + 3_600_000L, now + 86_400_000L));
        // A 409 playback_limit with limit 2 must show the two-screens message and play nothing.
        backend.put(StringTable.get(-142864126624743L), leasePath, 409, "{\"error\":\"playback_limit\",\"limit\":2}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Sua conta já está reproduzindo em duas telas",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(activity.currentChannel);
        assertNull(((ExoPlayerEngine) activity.engine).sourceUrl);
    }

    @Test
    public void theHeaderOpensSettings() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.right_arrow).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        // The settings list builds eight rows.
        assertEquals(8, settings.listContainer.getChildCount());
    }

    /** The gate's route: a signed-in account picks its profile "Ana" (p1), and the main screen opens with a lease. */
    public static MainActivity throughTheGate(BackendStub backend) throws Exception {
        // The main screen opens before its channels have loaded, so this helper waits for a tuned
        // channel.
        MainActivity activity = mainScreenThroughTheGate(backend);
        waitFor(() -> activity.channelsReady && activity.currentChannel != null);
        return activity;
    }

    /** The same route, without waiting for the channels. */
    static MainActivity mainScreenThroughTheGate(BackendStub backend) throws Exception {
        SignedIn.store("5511");
        // The profiles route lists one enabled profile, p1 named Ana, for the gate to show.
        backend.put(StringTable.decode(-141094600098791L), "/" + StringTable.decode(-141077420229607L), 200,
                "{\"enabled\":true,\"profiles\":[{\"id\":\"p1\",\"name\":\"Ana\"}]}");
        // The lease route answers not enforced and exempt, so tuning proceeds on the main screen.
        backend.put(StringTable.get(-142864126624743L), "/" + StringTable.get(-142816881984487L), 200, "{\"enforced\":false,\"exempt\":true}");
        ProfileGateActivity gate = Robolectric.buildActivity(ProfileGateActivity.class).setup().get();
        SignedIn.click(gate, "Ana");
        // nextScreen returns the intent the gate started after the pick, and the main screen is
        // built from it.
        return Robolectric.buildActivity(MainActivity.class, SignedIn.nextScreen(gate)).setup().get();
    }

    /** What OttApp.onCreate starts (the home's sections follow the config), then a verified refresh with these sections. */
    private static void homeSections(String sections) throws Exception {
        app.catalog.HeroLoader.initialize(RuntimeEnvironment.getApplication());
        // One above the current version, for example 6 after 5, so the refresh replaces the loaded
        // home sections.
        RemoteConfig.applyRefresh(new JSONObject("{\"configVersion\":" + (RemoteConfig.currentConfig.configVersion + 1)
                + ",\"home\":{\"sections\":[" + sections + "]}}"), "remote-v1");
        // Lets the main-thread work the refresh queued run before the caller builds the main
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomesChannelRowShowsTheChannelsOnceTheyLoad() throws Exception {
        homeSections("{\"id\":\"arenas\",\"type\":\"landscape_row\",\"title\":\"Arenas\",\"source\":{\"kind\":\"all\"}}");
        MainActivity activity = throughTheGate(backend);

        androidx.recyclerview.widget.RecyclerView cards = activity.homeRows.getChildAt(0).findViewById(R.id.carousel);
        // A section of source kind all lists every channel, both streams here.
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, cards.getVisibility());
    }

    @Test
    public void theHomesHeroButtonPlaysTheHerosLiveChannel() throws Exception {
        homeSections("{\"id\":\"destaque\",\"type\":\"hero\",\"title\":\"Destaques\",\"items\":[{\"title\":\"Clássico\","
                + "\"subtitle\":\"Hoje às 21h\",\"action\":{\"type\":\"live_channel\",\"target\":\"Canal Dois\"}}]}");
        MainActivity activity = throughTheGate(backend);
        // Before the hero click, the default first channel plays.
        assertEquals("Canal Um", activity.currentChannel.name);

        assertEquals("Clássico", activity.homeHeroTitle.getText().toString());
        assertEquals("Hoje às 21h", activity.homeHeroSub.getText().toString());
        activity.homeHeroPlay.performClick();
        // The hero's action names Canal Dois, stream 102, so its button retunes to that stream's
        // URL.
        waitFor(() -> (backend.url() + "/live/u1/p1/102.m3u8").equals(((ExoPlayerEngine) activity.engine).sourceUrl));
        assertEquals("Canal Dois", activity.currentChannel.name);
        // Playing from the hero leaves the home screen hidden.
        assertEquals(View.GONE, activity.homeScreen.getVisibility());
    }

    @Test
    public void aFavouriteOfTheProfileIsKeptUnderItsKeyAndRemovedOnTheSecondPress() throws Exception {
        MainActivity activity = throughTheGate(backend);
        Channel dois = (Channel) activity.allChannels.get(1);

        // The channel row's favourite action (ActivityEventHandler kind 6).
        activity.chanAdapter.darkPalette.invoke(dois);
        waitFor(() -> "Favoritos".equals(activity.categories.get(0)));
        assertEquals("Adicionado aos favoritos", activity.toastView.getText().toString());
        // After profile p1's pick, favourites go under favs_p_p1, stored as the chid in string
        // form.
        assertEquals(java.util.Collections.singleton("102"), activity.getSharedPreferences("eagle", 0).getStringSet("favs_p_p1", null));

        // A second press on the same channel removes it, and the Favoritos category goes once it
        // is empty.
        activity.chanAdapter.darkPalette.invoke(dois);
        waitFor(() -> !activity.categories.contains("Favoritos"));
        assertEquals("Removido dos favoritos", activity.toastView.getText().toString());
    }

    @Test
    public void iptvStreamsOfOneChannelInTwoQualitiesOpenItsQualityMenu() throws Exception {
        // Canal Um HD and Canal Um SD belong to one channel with two sources; Canal Um HD is the
        // one current after tuning.
        backend.put("/player_api.php?username=u1&password=p1&action=get_live_streams", "[{\"stream_id\":101,\"name\":\"Canal Um HD\",\"category_id\":\"1\"},"
                + "{\"stream_id\":103,\"name\":\"Canal Um SD\",\"category_id\":\"1\"},{\"stream_id\":102,\"name\":\"Canal Dois\",\"category_id\":\"2\"}]");
        MainActivity activity = throughTheGate(backend);
        assertEquals("Canal Um HD", activity.currentChannel.name);
        SignedIn.click(activity, "TV ao Vivo");

        assertTrue(activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT)));
        android.view.ViewGroup menu = (android.view.ViewGroup) activity.controlsView;
        assertEquals(2, menu.getChildCount());
        // The menu lists the sources in stream order, HD before SD.
        assertEquals("HD", ((android.widget.TextView) menu.getChildAt(0)).getText().toString());
        assertEquals("SD", ((android.widget.TextView) menu.getChildAt(1)).getText().toString());
    }

    @Test
    public void theAggregatorsSourcesOfAP2pChannelAreKeptAndOpenItsQualityMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The P2P login of the emergency route, once the grant's IPTV list doesn't answer (the
        // route outside emergency mode ends in the integrity check).
        app.util.AppConfig.credentials = new RuntimeCredentials(new app.session.P2pCredentials(true, "pu", "pp", backend.url() + "/auth"),
                new IptvCredentials(true, "u1", "p1", backend.url() + "/down"), System.currentTimeMillis() + 3_600_000L);
        // The login returns token t1 and the aggregator URL the channel list is fetched from.
        backend.put("/auth", "{\"token\":\"t1\",\"ch_aggr_url\":\"" + backend.url() + "/aggr\"}");
        backend.put("/aggr", "{\"channels\":[{\"chid\":7,\"name\":\"Canal Sete\",\"addr\":\"tvbus://sete-hd\",\"cats\":[\"Variedades\"],"
                + "\"sources\":[{\"q\":\"HD\",\"addr\":\"tvbus://sete-hd\"},{\"q\":\"SD\",\"addr\":\"tvbus://sete-sd\"}]}]}");
        MainActivity activity = throughTheGate(backend);
        SignedIn.click(activity, "TV ao Vivo");

        assertTrue(activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals(2, ((android.view.ViewGroup) activity.controlsView).getChildCount());
        // The saved list keeps both of the aggregator's sources for the channel.
        assertEquals(2, ((Channel) app.ui2.CacheUtils.loadLiveChannels(context).get(0)).sources.size());
    }

    @Test
    public void eachRetryOfAnAggregatorWithNoChannelFetchesItAgain() throws Exception {
        app.util.AppConfig.credentials = new RuntimeCredentials(new app.session.P2pCredentials(true, "pu", "pp", backend.url() + "/auth"),
                new IptvCredentials(true, "u1", "p1", backend.url() + "/down"), System.currentTimeMillis() + 3_600_000L);
        backend.put("/auth", "{\"token\":\"t1\",\"ch_aggr_url\":\"" + backend.url() + "/aggr\"}");
        // The aggregator answers with no channel, so the load fails and the retry is offered.
        backend.put("/aggr", "{\"channels\":[]}");
        MainActivity activity = mainScreenThroughTheGate(backend);
        // The first load makes exactly one fetch; each loop pass then expects one more.
        waitFor(() -> aggregatorFetches(backend) == 1);
        for (int retry = 2; retry <= 3; retry++) {
            // A final copy of the loop counter for use inside the lambda.
            int fetches = retry;
            // Once the earlier fetch is over.
            waitFor(() -> !activity.isLoading && !activity.aggregatorFetchRunning);
            activity.statusRetry.performClick();
            waitFor(() -> aggregatorFetches(backend) == fetches);
            // The refetch carries the login's token.
            BackendStub.Request last = backend.requests().stream().filter(r -> r.path.equals("/aggr")).reduce((a, b) -> b).get();
            assertEquals(java.util.List.of("Bearer t1"), last.headers.get("Authorization"));
        }
    }

    /**
     * Counts the requests made to /aggr so far.
     */
    private static long aggregatorFetches(BackendStub backend) {
        return backend.requests().stream().filter(r -> r.path.equals("/aggr")).count();
    }

    @Test
    public void theOsdShowsWhatIsOnNowAndNext() throws Exception {
        app.ui2.EpgManager.cache.clear(); // the guide an earlier test of this JVM cached
        long now = System.currentTimeMillis() / 1000L;
        backend.put("/player_api.php?username=u1&password=p1&action=get_short_epg&stream_id=101", "{\"epg_listings\":["
                + "{\"title\":\"" + base64("Jornal da Noite") + "\",\"start_timestamp\":" + (now - 600) + ",\"stop_timestamp\":" + (now + 1200) + "},"
                + "{\"title\":\"" + base64("Novela") + "\",\"start_timestamp\":" + (now + 1200) + ",\"stop_timestamp\":" + (now + 4800) + "}]}");
        MainActivity activity = throughTheGate(backend);

        // The OSD shows the programme on now (started 600 s ago) and the next one, which starts
        // when it ends.
        waitFor(() -> "Jornal da Noite".equals(activity.osdNow.getText().toString()));
        assertEquals("Novela", activity.osdNext.getText().toString());
    }

    private static String base64(String text) {
        // Encodes as UTF-8 so accented titles survive the round trip.
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Returns the first recorded request whose path equals text or whose body holds text in double
     * quotes, so a JSON key such as session_summary is found; null when none.
     */
    private static BackendStub.Request find(BackendStub stub, String text) {
        for (BackendStub.Request request : stub.requests()) {
            if (request.path.equals(text) || request.body.contains("\"" + text + "\"")) {
                return request;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 15 s of wall time.
        long end = System.currentTimeMillis() + 15_000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs the main-thread work that is due and sleeps 20 ms so background
            // threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
        // The condition is checked once more after the loop, so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
