/*
 * Runs the live-TV screen as one activity whose public fields are the shared state that the
 * app.ui2 helper runnables read and write. onCreate finds the views, wires the adapters and
 * listeners, creates the player and starts the catalogue load. The load runs on a three-thread
 * executor, and the channel list comes from the P2P aggregator, the IPTV account, the cached file
 * or the emergency config; each path ends in applyCatalog, and applyChannelList or
 * rebuildCategories then group the channels into categories on the executor. Tuning goes through
 * playChannel: a PIN prompt for restricted channels, else a lease request whose answer
 * TuneChannelAction handles, with P2P started by startP2p and the IPTV list as fallback. Counters
 * such as searchSeq, requestId and loginFlow.current stamp background requests, and
 * showSearchResults and handleReplayError drop answers whose stamp is no longer the latest.
 */
package tv.eagle.ott;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.catalog.RowContainer;
import app.fixtures.Game;
import app.fixtures.LineupPlayer;
import app.fixtures.MatchDetail;
import app.iptv.FetchOutcome;
import app.live.LiveGameSession;
import app.nav.NavItem;
import app.nav.NavState;
import app.playback.bridge.PlaybackBridge;
import app.playback.telemetry.PlayerControl;
import app.playback.telemetry.SessionMarks;
import app.playback.telemetry.SourceTracker;
import app.playback.telemetry.SwitchCounters;
import app.sync.SequenceGate;
import app.ui2.ActivityTask;
import app.ui2.CacheUtils;
import app.ui2.Channel;
import app.ui2.ChannelAdapter;
import app.ui2.ChannelSearchTask;
import app.ui2.EpgAdapter;
import app.ui2.GameListState;
import app.ui2.IptvIndex;
import app.ui2.MainActivityAction;
import app.ui2.MainActivityAction3;
import app.ui2.MainActivityTask;
import app.ui2.MainActivityTask2;
import app.ui2.MainClickListener;
import app.ui2.MainToastRunnable;
import app.ui2.PlaybackTask;
import app.ui2.ScheduleAdapter;
import app.ui2.ServiceConnectionHandler;
import app.ui2.StreamCredentials;
import app.ui2.StreamSourceHolder;
import app.ui2.TuneChannelAction;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import retry.RetryState;

/**
 * The live-TV screen: categories and channels from the backend, tuning and playback, the guide,
 * favourites, the PIN-locked categories, catch-up through CatchupService, the football hub and
 * the home rows. Most of its work runs in the app.ui2 runnables (MainActivityAction*,
 * MainActivityTask*, TuneChannelAction...), which read and write the fields below.
 */
public final class MainActivity extends Activity {
    /** Markers the helper classes read when they run (kept as the code reads them). */
    public static int DEFAULT_FLAGS = 0;
    /**
     * Static ints that start at 0; none of the methods shown here assign them.
     */
    public static int DEFAULT_FLAG = 0;
    public static int clinitMarker = 0;
    public static int initMarker = 0;
    public static int zero = 0;

    /** Set while a saved catch-up/VOD session is being resumed; live startup then stays quiet. */
    static volatile boolean savedSession = false;

    /**
     * Tag for every Log call in this class; tag is the same string under a second name.
     */
    public final String logTag = "MainActivity";
    public final String tag = logTag;

    /**
     * Posts to the main looper from any thread. handler is the same Handler object, so
     * removeCallbacks through either name clears the same queue entries.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = mainHandler;
    /**
     * Three worker threads for the catalogue load, grouping, search and football fetches.
     * onDestroy calls shutdownNow, after which further execute calls are rejected.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    // Catalogue state.
    public ArrayList allChannels = new ArrayList();
    /**
     * Category names in the order the last grouping produced them; selectCategory indexes into
     * this list.
     */
    public List categories = new ArrayList();
    /**
     * Maps each category name to its channel list. It is a LinkedHashMap, so iteration follows
     * insertion order.
     */
    public final LinkedHashMap categoryChannels = new LinkedHashMap();
    /**
     * The list chanList currently shows: either one category's channels or the latest search
     * results. The OSD number and channel up/down both count positions in it.
     */
    public List channels = new ArrayList();
    /**
     * Maps chid to normalized name, rebuilt from allChannels at the start of every
     * rebuildCategories.
     */
    public final HashMap channelIndex = new HashMap();
    public final HashMap catalogIndex = new HashMap();
    public final HashMap channelCache2 = new HashMap();
    /**
     * Name-to-source index of the IPTV streams. iptvChannels clears and refills it, and iptvUrlFor
     * reads the first source for a name.
     */
    public final IptvIndex iptvIndex = new IptvIndex();
    public Set adultChannelIds = new HashSet();
    public Set adultCategoryTitles = new HashSet();
    /**
     * Favourite chids stored as strings, persisted per profile under favoritesKey; the grouping
     * receives a copy.
     */
    public HashSet favorites = new HashSet();
    /**
     * League keys whose standings fetch has already been started. add returns false for a key
     * already present, so each league is requested at most once per activity.
     */
    public final HashSet historySet = new HashSet();
    public final ArrayList trendingMovies = new ArrayList();
    public final ArrayList trendingSeries = new ArrayList();
    public boolean trendingFetchStarted;
    /**
     * True once the catalogue is ready. checkLoadTimeout, showTab and bindHomeHero branch on it.
     */
    public boolean channelsReady;
    public boolean liveGridReady;
    public boolean hasLoadedOnce;
    /**
     * Cleared at the start of every startCatalogLoad.
     */
    public FetchOutcome catalogFailure;
    /**
     * Which path filled the catalogue last: "p2p", "iptv" or "cache".
     */
    public String lastCatalogSource;
    public Object epgCache;
    /** The name of the favourites category (ChannelGroupingTask reads it under this name). */
    public String accountId = "Favoritos";

    // Login, credentials and engine.
    public StreamCredentials credentials;
    /**
     * Alongside credentials, which fetchIptvChannels and tryEmergencyCatalog prefer over calling
     * fetchCredentials again.
     */
    public long credsTimestamp;
    public long deadline;
    public String authToken;
    public String aggregatorUrl;
    public String aggregatorToken;
    public String currentUrl;
    public String lastDetail;
    public String lastLoginError;
    /**
     * Guards startCatalogLoad against overlapping loads; reloadChannels clears it so a new load
     * can start during a running one.
     */
    public boolean isLoading;
    public boolean isBuffering;
    public boolean isReloading;
    /**
     * Set in onPause and cleared in onResume. isUiActive and refreshIfResumed read it.
     */
    public boolean isPaused;
    public boolean isPaused2;
    /**
     * When true at onResume and the home is visible, it is reset and the focus-restoring action is
     * posted once.
     */
    public boolean isConnected;
    public boolean refreshScheduled;
    public boolean activityActive;
    /**
     * Set by startBackgroundRefresh and openToday, and cleared by stopP2p.
     */
    public boolean p2pStarted;
    public boolean aggregatorFetchRunning;
    /**
     * Set first in onDestroy, so isAlive turns false before the listeners and player are torn
     * down.
     */
    public boolean destroyed;
    /**
     * Set by reloadChannels before the load restarts.
     */
    public boolean forceReload;
    public boolean forceOverlay;
    /**
     * Wall-clock time when the current load started. refreshIfResumed resets it to 0 once both
     * channelsReady and liveGridReady hold, and openLiveScreen only checks the timeout while it is
     * non-zero.
     */
    public long lastFallbackTime;
    /**
     * Loading threshold for checkLoadTimeout: 8000 ms of elapsed load time without a ready
     * catalogue shows the error.
     */
    public long failLoadMs = 8000L;
    public long activeRequest;
    public long infoStartMillis;
    public long engineTimestamp;
    public Object playbackSource;
    public Object callbacks;
    /**
     * Sequence of channel groupings. Each rebuildCategories takes ++current, and onCreate sets its
     * guard to isAlive.
     */
    public final SequenceGate loginFlow = new SequenceGate();

    // Playback.
    public PlayerControl player;
    public PlayerControl engine;
    /**
     * engineConfig is this same tracker under a second name.
     */
    public final SourceTracker sourceTracker = new SourceTracker();
    public final SourceTracker engineConfig = sourceTracker;
    /**
     * catalogProvider names the same holder; fallbackToIptv switches it to the HLS address.
     */
    public final StreamSourceHolder sourceHolder = new StreamSourceHolder();
    public final StreamSourceHolder catalogProvider = sourceHolder;
    public final SwitchCounters engineStats = new SwitchCounters();
    /**
     * Holds one summary session at a time. beginSummarySession and stopPlayback end the open one
     * before anything else.
     */
    public final PlaybackBridge bridgeHandler = new PlaybackBridge();
    public final LiveGameSession liveGameSession = new LiveGameSession();
    public SessionMarks diagnostics;
    public Channel currentChannel;
    /**
     * Set to the channel whose guide showGuideForChannel opened.
     */
    public Channel currentScreen;
    /**
     * The channel that channel up/down moved to; retryRunnable reads it after its 400 ms delay.
     */
    public Channel currentTab;
    /**
     * Chosen by fallBackToStandardStream; fallbackToIptv prefers it over currentChannel.
     */
    public Channel fallbackChannel;
    /**
     * Set by the PIN path in playChannel and by bindHomeHero, whose live channel the hero's play
     * button uses.
     */
    public Channel pendingChannel;
    public String currentChannelName;
    public String currentCategory;
    public String currentFilter;
    public String viewToken;
    public String lastPlayedUrl;
    public String channelLabel;
    /**
     * True once fallbackToIptv switched the current tune to the IPTV list.
     * fallBackToStandardStream then refuses a second fallback.
     */
    public boolean usingIptv;
    public boolean filterFlag;
    public boolean isSearching;
    public boolean unavailable;
    public boolean liveOpen;
    /**
     * Increased before every lease request in playChannel and passed to TuneChannelAction with the
     * channel.
     */
    public int tuneRequestId;
    /** The catch-up/replay play attempt the lease answer must still match. */
    public int attemptCounter;
    public long lastP2pEventTime;
    /**
     * selectItem only moves the list when its token equals this value.
     */
    public int tuneSeq;
    /**
     * Failed-start count for the current channel. retryOrFallback restarts twice and falls back on
     * the third failure; resetPlayback resets it to 0.
     */
    public int retryCount;
    public int actionCount;
    public int actionSerial;
    /**
     * Index of the match-info page, 0 to 3, into INFO_PAGES. advanceInfoPage wraps it and
     * renderGameInfo clamps it.
     */
    public int gridSpan;
    public long lastProgressMs;
    public long lastBufferMs;
    public long fallbackStartedAt;
    public long retryIntervalMs = 12000L;
    public long lastFetchMillis = 5000L;
    public long reconnectTimeoutMs = 30000L;
    public final Flag retryState = new Flag();
    public Runnable tuneTimeout;
    /**
     * Posted 400 ms after a channel up/down key. Each press removes the pending copy first, so a
     * burst of presses runs it once.
     */
    public final Runnable retryRunnable = new MainActivityAction(22, this);
    public final Runnable hideRunnable = new MainActivityAction(24, this);
    public final Runnable liveTimeoutRunnable = new MainActivityAction(7, this);
    /**
     * Posted at every startCatalogLoad after removing the previous copy, so only one is pending
     * per load.
     */
    public final Runnable loadTimeout = new app.ui2.MainTimerTask(0, this);
    public final Runnable fdMonitor = new app.ui2.MainTimerTask(1, this);
    /**
     * Hides the toast view if it exists; a null view is skipped.
     */
    public final Runnable hideToast = () -> {
        if (this.toastView != null) {
            this.toastView.setVisibility(View.GONE);
        }
    };
    /**
     * Lazily opens the "live_last_watched" preferences. playChannel writes the tuned chid under
     * "chid" and findDefaultChannel reads it back.
     */
    public final Lazy categoryLoader = LazyKt.lazy(new PrefsLoader(this, "live_last_watched"));
    /**
     * The first getValue runs SampleBucket; later reads return that same number.
     */
    public final Lazy epgLoader = LazyKt.lazy(new SampleBucket());

    // Catch-up service.
    public Messenger serviceMessenger;
    /**
     * The catch-up request (id, url, title) waiting for the service to connect.
     */
    public Triple currentSource;
    /**
     * Catch-up request counter. Each openDirectUrl takes ++requestId and stores it as
     * dialogHelper.pendingId, the only id whose failure is still reported.
     */
    public int requestId;
    public final RetryState dialogHelper = new RetryState();
    public final Flag catchupReady = new Flag();
    /**
     * Created on the first catch-up request and kept until unbindMessengerService nulls it, so the
     * service is bound at most once at a time.
     */
    ServiceConnectionHandler serviceConnection;
    Messenger replyMessenger;

    // Football hub.
    public boolean footballOpen;
    public boolean footballInfoShown;
    public boolean footballLiveShown;
    /**
     * LOADING while refreshFootball's fetch runs. updateFootballList shows the retry button only
     * in ERROR.
     */
    public GameListState loadState = GameListState.LOADING;
    /**
     * Records the generation and event key of the newest info or live request, so results tagged
     * with older ones can be told apart with isCurrent.
     */
    public final FootballRequest backHandler = new FootballRequest();
    /**
     * Detail of the match in the info panel. It is null until loaded, and renderGameInfo then
     * shows the loading text.
     */
    public MatchDetail playerListener;
    /**
     * Standings groups for the info panel's fourth page; with null, that page reports no table.
     */
    public List infoTabs;
    /** The match whose league table stands beside the hub list, and whether the last call kept it. */
    public Game standingsGame;
    public boolean standingsSameGame;
    /**
     * League key of the standings shown beside the hub list.
     */
    public String channelFilter;
    /**
     * Matches of the hub list; updateFootballList hands the adapter a copy.
     */
    public final ArrayList games = new ArrayList();
    public Object sportsSections;

    // Screen state.
    public boolean isTvDevice;
    /**
     * True while the guide list is open. Back, the quality menu and isOverlayOpen all check it.
     */
    public boolean guideMode;
    public boolean isQualityOpen;
    public final AccessRepo accessRepo = new AccessRepo();
    /**
     * Builds and refreshes the TV home rows inside homeRows.
     */
    public RowContainer playerController;
    /** TV home listeners: the hero/config section (rows) and the navigation state (tabs). */
    private final app.ui2.ActivityEventHandler sectionListener = new app.ui2.ActivityEventHandler(3, this);
    private final app.ui2.ActivityEventHandler navListener = new app.ui2.ActivityEventHandler(4, this);
    /** Continue watching: a change of the watch store rebinds the home's resume row (TV). */
    private final MainActivityAction3 watchListener = new MainActivityAction3(3, this);
    /**
     * removed from mainHandler whenever the quality menu closes.
     */
    public ActivityTask autoHideTask;
    /**
     * Set in onCreate; the search box's text watcher runs it after a pause in typing.
     */
    public MainActivityAction onCategoryClick;
    /** The tab row (AdaptiveNavTabs) at the top of the home, the tabs it shows and the one open. */
    public Object navBar;
    /**
     * Starts as the shared navigation state; applyTabState replaces it and redraws the tabs.
     */
    public NavState tabState = app.nav.NavManager.state;
    /**
     * Id of the tab marked as open, set only when showTab handles the tab on this screen.
     */
    public String activeTab;

    // Views.
    public View homeScreen;
    public ViewGroup homeRows;
    public TextView homeHeroTitle;
    public TextView homeHeroSub;
    public TextView homeHeroPlay;
    public View bannerView;
    public View statusBox;
    public TextView statusText;
    public TextView status;
    public View statusRetry;
    public View loadingSpinner;
    public View osd;
    public TextView osdNum;
    public TextView osdName;
    public TextView osdNow;
    public TextView osdNext;
    public TextView osdClock;
    public View overlay;
    public View controlsView;
    public LinearLayout categoryRow;
    public RecyclerView catList;
    public RecyclerView chanList;
    public RecyclerView guideList;
    public RecyclerView footballList;
    public View footballRetry;
    public ViewGroup liveList;
    public View infoScroll;
    public TextView guideTitle;
    public EditText searchField;
    public EditText searchInput;
    public ImageView radioCoverOverlay;
    public android.view.SurfaceView playerSurface;
    public TextView toastView;
    public ChannelAdapter catAdapter;
    public ScheduleAdapter chanAdapter;
    public EpgAdapter guideAdapter;

    /** A flag the tune and catch-up code flips (alternating fallback delays, service ready). */
    public static final class Flag {
        public boolean enabled;
        public boolean active;
    }

    /** Which football request (generation and event) the info and live panels still wait for. */
    public static final class FootballRequest {
        public long generation;
        public Object key;

        /**
         * Called when a new info or live request starts; it replaces the previous pair.
         */
        public void begin(long generation, Object key) {
            this.generation = generation;
            this.key = key;
        }

        public boolean isCurrent(long generation, Object key) {
            // Both parts must match, and areEqual treats two null keys as equal. After begin(1000,
            // k) and then begin(1500, k), a result tagged 1000 fails.
            return this.generation == generation && kotlin.jvm.internal.Intrinsics.areEqual(this.key, key);
        }
    }

    /** The nav item the user picked before a gate (PIN, loading) let the screen open it. */
    public static final class AccessRepo {
        public final ArrayList items = new ArrayList();
        public String pendingTarget;

        /**
         * Returns the first item whose id equals id, else null. items mirrors the navigation state
         * that applyTabState last copied in.
         */
        public NavItem find(String id) {
            for (Object item : items) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(((NavItem) item).id, id)) {
                    return (NavItem) item;
                }
            }
            return null;
        }
    }

    /**
     * Opens a SharedPreferences file when the Lazy first asks for it; mode 0 is
     * Context.MODE_PRIVATE.
     */
    static final class PrefsLoader implements Function0 {
        final Context context;
        final String name;

        PrefsLoader(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        @Override
        public Object invoke() {
            return context.getSharedPreferences(name, 0);
        }
    }

    /** This device's diagnostics bucket (0-99), fixed for the process: sessions are traced when it is under the sample rate. */
    static final class SampleBucket implements Function0 {
        @Override
        public Object invoke() {
            // nextInt(100) gives 0 to 99 inclusive.
            return new java.util.Random().nextInt(100);
        }
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below, or they all return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isTvDevice = getResources().getBoolean(R.bool.is_tv);
        homeScreen = findViewById(R.id.home_screen);
        homeRows = findViewById(R.id.home_rows);
        homeHeroTitle = findViewById(R.id.home_hero_title);
        homeHeroSub = findViewById(R.id.home_hero_sub);
        homeHeroPlay = findViewById(R.id.home_hero_play);
        bannerView = findViewById(R.id.banner);
        statusBox = findViewById(R.id.status_box);
        statusText = findViewById(R.id.status_text);
        // status and statusText are the same view, as are searchInput and searchField further
        // down.
        status = statusText;
        statusRetry = findViewById(R.id.status_retry);
        loadingSpinner = findViewById(R.id.loading_spinner);
        osd = findViewById(R.id.osd);
        osdNum = findViewById(R.id.osd_num);
        osdName = findViewById(R.id.osd_name);
        osdNow = findViewById(R.id.osd_now);
        osdNext = findViewById(R.id.osd_next);
        osdClock = findViewById(R.id.osd_clock);
        overlay = findViewById(R.id.overlay);
        controlsView = findViewById(R.id.controls);
        categoryRow = findViewById(R.id.category_row);
        catList = findViewById(R.id.cat_list);
        chanList = findViewById(R.id.chan_list);
        guideList = findViewById(R.id.guide_list);
        guideTitle = findViewById(R.id.guide_title);
        footballList = findViewById(R.id.football_list);
        footballRetry = findViewById(R.id.football_retry);
        liveList = findViewById(R.id.live_list);
        infoScroll = findViewById(R.id.info_scroll);
        searchField = findViewById(R.id.search_field);
        searchInput = searchField;
        radioCoverOverlay = findViewById(R.id.radio_cover);
        playerSurface = findViewById(R.id.player_surface);
        // The live player draws on this surface once it exists; scrolls of the screen hide the banner.
        playerSurface.getHolder().addCallback(new app.ui2.PlayerSurfaceCallback(this));
        homeScreen.getViewTreeObserver().addOnScrollChangedListener(new app.ui2.MainScrollListener(this));

        // Each RecyclerView needs a layout manager before it lays out any items; all four are
        // vertical lists.
        catList.setLayoutManager(new LinearLayoutManager(this));
        chanList.setLayoutManager(new LinearLayoutManager(this));
        guideList.setLayoutManager(new LinearLayoutManager(this));
        footballList.setLayoutManager(new LinearLayoutManager(this));
        // Needs the player_surface view, so it runs after setContentView.
        attachInfoGestures();
        catAdapter = new ChannelAdapter(R.layout.layout_003c, false, 150L, new app.ui2.PlayerErrorListener(0, this));
        catList.setAdapter(catAdapter);
        // The first argument looks up the programme on air for each channel row.
        chanAdapter = new ScheduleAdapter(new CurrentProgram(this), new app.ui2.ActivityEventHandler(5, this),
                new app.ui2.ActivityEventHandler(6, this), new app.ui2.ActivityEventHandler(7, this));
        chanList.setAdapter(chanAdapter);
        guideAdapter = new EpgAdapter(new app.ui2.ActivityEventHandler(8, this));
        guideList.setAdapter(guideAdapter);
        statusRetry.setOnClickListener(new MainClickListener(0, this));
        footballRetry.setOnClickListener(new MainClickListener(1, this));
        homeHeroPlay.setOnClickListener(new MainClickListener(4, this));
        // The header: profile/recharge and settings.
        app.ui2.HeaderLayout.setupLayout(this);
        onCategoryClick = new MainActivityAction(16, this);
        // The channel search box: a pause in typing runs onCategoryClick, search/done moves the focus.
        searchField.addTextChangedListener(new app.ui2.SearchTextWatcher(this, 0));
        searchField.setOnEditorActionListener(new app.ui2.SearchActionListener(this, 0));

        // TV home rows: a card's action, the focus record and this activity for the resolvers.
        playerController = new RowContainer(homeRows, new app.home.ContentDescriptor(new app.ui2.ActivityEventHandler(10, this),
                new app.ui2.PlaybackCallback(1, this), this));
        // Registered here and removed in onDestroy, so the shared loaders do not call into a
        // finished activity.
        app.catalog.HeroLoader.listeners.add(sectionListener);
        app.nav.NavManager.listeners.add(navListener);
        // The watch cache may not exist yet; addIfAbsent keeps a single registration if onCreate
        // runs again with the same listener.
        if (app.cache2.WatchCacheManager.instance != null) {
            app.cache2.WatchCacheManager.instance.listeners.addIfAbsent(watchListener);
        }
        // Runs once with the current hero state, so the home shows without waiting for the next
        // change.
        sectionListener.invoke(app.catalog.HeroLoader.state);
        // navBar must be found before applyTabState, which draws the tabs into it through
        // refreshNavBar.
        navBar = findViewById(R.id.nav_tabs);
        applyTabState(app.nav.NavManager.state);
        // A null extra falls back to the navigation's selected tab inside showTab.
        showTab(getIntent().getStringExtra("tab"));

        // Loaded before the catalogue load, so the first grouping already sees the favourites.
        favorites = loadFavorites();
        // A grouping that finishes after the screen is gone is not applied (ChannelGroupingTask kind 1).
        loginFlow.guard = (Function0) () -> Boolean.valueOf(isAlive());
        // The tune paths hand their source to the engine that is already there.
        ensurePlayer();
        startCatalogLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the actions below, so anything they check with isUiActive sees the screen
        // as running.
        isPaused = false;
        runOnUiThread(new MainActivityAction(14, this));
        new MainActivityTask2(this, true, 0).run();
        // Back from a resumed title (ResumeVod saved the home's focus): the focused card takes it again.
        if (isConnected && isHomeVisible()) {
            isConnected = false;
            mainHandler.post(new MainActivityAction(0, this));
        }
        // A live result of the global search (SearchResultClickHandler) left its chid: that channel tunes.
        int chosen = app.dns.TypefaceUtils.loadAttempts;
        app.dns.TypefaceUtils.loadAttempts = 0;
        // 0 means no pending channel. The loop stops at the first channel with that chid; if the
        // catalogue is not loaded yet, nothing tunes and the chid is lost.
        for (Object o : allChannels) {
            if (chosen != 0 && ((Channel) o).chid == chosen) {
                openLiveScreen(1, (Channel) o, null, this);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        // Set first, so isAlive already answers false for any task that runs during the teardown
        // below.
        destroyed = true;
        app.catalog.HeroLoader.listeners.remove(sectionListener);
        app.nav.NavManager.listeners.remove(navListener);
        if (app.cache2.WatchCacheManager.instance != null) {
            app.cache2.WatchCacheManager.instance.listeners.remove(watchListener);
        }
        // Drops every runnable and message still queued on this Handler instance, including the
        // load and OSD timeouts.
        mainHandler.removeCallbacksAndMessages(null);
        // Stopping gives back the lease and stops the player before releasePlayer frees it.
        stopPlayback();
        releasePlayer();
        unbindMessengerService();
        // Interrupts running tasks and discards queued ones.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The PIN prompt sees every key first (Back cancels it); the keys it takes go on to its views.
        Boolean pin = app.ui2.PinOverlay.handleKeyEvent(this, event, key -> super.dispatchKeyEvent((KeyEvent) key));
        // A non-null answer means the PIN prompt consumed or routed the key, so nothing else sees
        // it.
        if (pin != null) {
            return pin;
        }
        // Only key-down events reach forwardKeyEvent; key-ups always go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && forwardKeyEvent(this, event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        handleBackClick();
    }

    public boolean isAlive() {
        // False once onDestroy set destroyed, once finish() was called, or once the framework has
        // destroyed the activity.
        return !destroyed && !isFinishing() && !isDestroyed();
    }

    public boolean isUiActive() {
        // Alive and also between onResume and onPause.
        return isAlive() && !isPaused;
    }

    public boolean canTune() {
        return isAlive();
    }

    public static boolean hasSavedSession() {
        return savedSession;
    }

    public PlayerControl getPlayer() {
        return player;
    }

    // ---------------------------------------------------------------- catalogue

    /** Starts (or restarts) the live catalogue load: login, channel lists and guide. */
    public void startCatalogLoad() {
        // A second call while a load runs does nothing; reloadChannels clears the flag first when
        // it must restart.
        if (isLoading) {
            return;
        }
        isLoading = true;
        catalogFailure = null;
        // Start time used later by openLiveScreen to compute how long the load has taken.
        lastFallbackTime = System.currentTimeMillis();
        runOnUiThread(new MainActivityAction(5, this));
        // Removing before posting keeps a single pending copy of the timeout runnable.
        mainHandler.removeCallbacks(loadTimeout);
        mainHandler.post(loadTimeout);
        // Each load takes a new, larger number from the shared atomic counter, and its
        // PlaybackTask carries that number.
        long generation = app.playback.telemetry.TvCoreState.generation.incrementAndGet();
        executor.execute(new PlaybackTask(this, generation, 0));
    }

    public void startBackgroundRefresh() {
        // The flag is set even when startCatalogLoad returns early because a load is already
        // running.
        p2pStarted = true;
        startCatalogLoad();
    }

    public void reloadChannels() {
        // forceReload is set before the restart, so the new load can read it.
        forceReload = true;
        isLoading = false;
        startCatalogLoad();
    }

    /** The stream credentials of the last grant, or null when the session has none. */
    public StreamCredentials fetchCredentials() {
        app.session.RuntimeCredentials grant = app.util.AppConfig.credentials;
        // A grant counts as expired from the moment the clock reaches expiresAtMs; for example,
        // expiresAtMs 1000 is already expired at 1000.
        if (grant == null || System.currentTimeMillis() >= grant.expiresAtMs) {
            // No valid grant in memory: the session is refreshed first (MainActivityAction 21).
            new MainActivityAction(21, this).run();
            // Read again after the refresh; if it is still null, the session has no credentials
            // and the method answers null.
            grant = app.util.AppConfig.credentials;
        }
        if (grant == null) {
            return null;
        }
        // With P2P missing or disabled the user stays empty, which makes isIptvOnly true for these
        // credentials.
        String p2pUser = "";
        String p2pPass = "";
        String p2pAuthUrl = "";
        if (grant.p2p != null && grant.p2p.enabled) {
            p2pUser = grant.p2p.user;
            p2pPass = grant.p2p.pass;
            p2pAuthUrl = grant.p2p.authUrl;
        }
        // Without an IPTV block the base stays empty, and fetchIptvChannels then treats the
        // account as having no IPTV.
        String iptvBase = "";
        String iptvUser = "";
        String iptvPass = "";
        if (grant.iptv != null) {
            iptvBase = grant.iptv.baseUrl;
            iptvUser = grant.iptv.username;
            iptvPass = grant.iptv.password;
        }
        return new StreamCredentials(p2pUser, p2pPass, p2pAuthUrl, iptvBase, iptvUser, iptvPass);
    }

    /** The P2P login: posts the user and password to the auth address (or its fallback host). */
    public JSONObject loginAndFetchService(StreamCredentials creds) throws Exception {
        JSONObject body = new JSONObject();
        body.put("username", creds.p2pUser);
        body.put("password", creds.p2pPass);
        String reply;
        try {
            reply = httpPost(creds.p2pAuthUrl, body.toString());
        } catch (java.io.IOException e) {
            String fallback = app.dns.TypefaceUtils.rewriteAuthUrl(creds.p2pAuthUrl);
            if (fallback == null) {
                throw e;
            }
            reply = httpPost(fallback, body.toString());
        }
        // An empty or null reply means no login.
        if (reply == null || reply.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(reply);
        // optString gives "" for a missing token, so a reply without a token answers null like an
        // empty reply.
        return json.optString("token").isEmpty() ? null : json;
    }

    /** Fetches the channel aggregator list with the login token and shows it. */
    public void fetchChannels(String aggregatorUrl, String token) {
        try {
            // The login token goes out as a Bearer Authorization header.
            String body = httpGet(aggregatorUrl, token);
            // A missing "channels" array yields an empty list, and each entry's type defaults to
            // "p2p".
            ArrayList list = parseChannels(new JSONObject(body).optJSONArray("channels"), "p2p");
            // An empty list counts as a failure and goes on to the cache.
            if (!list.isEmpty()) {
                lastCatalogSource = "p2p";
                // Saved before it is shown, so the cached file always holds the last non-empty P2P
                // list.
                CacheUtils.saveLiveChannels(this, list);
                applyCatalog(list);
                return;
            }
        } catch (Exception e) {
            // Logs only the exception class; the body and token stay out of the log.
            Log.w(logTag, "fetchChannels: " + e.getClass().getSimpleName());
        }
        // Order of fallbacks: cached file, then emergency IPTV. Action 18 runs only when both give
        // nothing.
        if (!loadCatalogFromCache("lista indisponível") && !tryEmergencyCatalog()) {
            runOnUiThread(new MainActivityAction(18, this));
        }
    }

    /** The free tier: the IPTV list of the free configuration. */
    public void fetchFreeChannels() {
        fetchIptvChannels();
    }

    /** The IPTV (Xtream-style) list of the session's IPTV account. */
    public void fetchIptvChannels() {
        // Keeps the stored credentials when present, else asks fetchCredentials, which may refresh
        // the session.
        StreamCredentials creds = credentials != null ? credentials : fetchCredentials();
        if (creds == null || creds.iptvBase == null || creds.iptvBase.isEmpty()) {
            if (!loadCatalogFromCache("sem IPTV")) {
                runOnUiThread(new MainActivityAction(18, this));
            }
            return;
        }
        try {
            String base = creds.iptvBase + "/player_api.php?username=" + creds.iptvUser + "&password=" + creds.iptvPass;
            // Both lists are fetched without a token; the account's user and password travel in
            // the query string.
            String streams = httpGet(base + "&action=get_live_streams", null);
            String cats = httpGet(base + "&action=get_live_categories", null);
            ArrayList list = iptvChannels(creds, streams, cats);
            if (!list.isEmpty()) {
                // Each channel's guide is the account's short EPG (EpgManager, base64 titles).
                HashMap epg = new HashMap();
                for (Object c : list) {
                    // Maps each channel's chid to its short-EPG address on the same account.
                    epg.put(((Channel) c).chid, base + "&action=get_short_epg&stream_id=" + ((Channel) c).chid);
                }
                // Set only when the list is non-empty, so a failed fetch leaves the previous guide
                // source in place.
                app.ui2.EpgManager.pageSource = new app.ui2.ServerConfig(creds.iptvBase, creds.iptvUser, creds.iptvPass, epg, new app.ui2.MainActivityAction3(1, this));
                lastCatalogSource = "iptv";
                // This path applies the list without writing it to the cache file.
                applyCatalog(list);
                return;
            }
        } catch (Exception e) {
            Log.w(logTag, "fetchIptvChannels: " + e.getClass().getSimpleName());
        }
        // A fetch error or an empty list both fall back to the cached file.
        if (!loadCatalogFromCache("IPTV indisponível")) {
            runOnUiThread(new MainActivityAction(18, this));
        }
    }

    /** The channel list saved by the last successful load (files/live_channels.json). */
    public boolean loadCatalogFromCache(String reason) {
        // Null and an empty cache both mean there is nothing to show.
        List cached = CacheUtils.loadLiveChannels(this);
        if (cached == null || cached.isEmpty()) {
            return false;
        }
        Log.i(logTag, "catálogo do cache: " + reason);
        lastCatalogSource = "cache";
        // Copied into an ArrayList because applyCatalog and allChannels take that type.
        applyCatalog(new ArrayList(cached));
        return true;
    }

    /** The emergency IPTV catalogue of the remote config, when it is enabled. */
    public boolean tryEmergencyCatalog() {
        try {
            // Any error reading the remote config counts the same as the emergency list being off.
            if (!app.config.RemoteConfig.currentConfig.emergencyEnabled) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        StreamCredentials creds = credentials != null ? credentials : fetchCredentials();
        if (creds == null || creds.iptvBase == null || creds.iptvBase.isEmpty()) {
            return false;
        }
        // Kept to detect a new list by identity: every successful applyCatalog swaps allChannels
        // for a new list.
        ArrayList before = allChannels;
        fetchIptvChannels();
        // A cache fallback inside fetchIptvChannels also swaps the list, so it counts as success
        // too.
        return allChannels != before;
    }

    public boolean isIptvOnly() {
        // True with no credentials or with an empty P2P user, which is what fetchCredentials
        // builds when P2P is disabled.
        return credentials == null || credentials.p2pUser == null || credentials.p2pUser.isEmpty();
    }

    void applyCatalog(ArrayList list) {
        // Assigned on the calling thread, which may be an executor thread; the view update is
        // posted to the UI thread.
        allChannels = list;
        runOnUiThread(new app.ui2.ListUpdateRunnable(this, list, 0));
    }

    /** Groups the loaded channels into categories and shows them, from the first category on. */
    public void applyChannelList(List list) {
        // Copied so later changes to the caller's list do not reach allChannels.
        allChannels = new ArrayList(list);
        rebuildCategories(new CategoriesApplied(this, true));
    }

    /** Groups the channels again (favourites changed) and shows the category that was shown before. */
    public void rebuildCategories() {
        rebuildCategories(new CategoriesApplied(this, false));
    }

    /**
     * Groups the channels in the background by the live catalogue config, with the favourites
     * category first (ChannelGroupingTask); only the latest grouping is applied, then onDone runs.
     */
    public void rebuildCategories(Function0 onDone) {
        // Rebuilt on the calling thread before the grouping starts.
        channelIndex.clear();
        for (Object o : allChannels) {
            Channel c = (Channel) o;
            channelIndex.put(c.chid, app.search.TextNormalizer.normalize2(c.name));
        }
        app.config.LiveCatalogConfig catalog;
        // Any error reading the remote config falls back to the built-in defaults.
        try {
            catalog = app.config.RemoteConfig.currentConfig.liveCatalog;
        } catch (Exception e) {
            catalog = app.config.LiveCatalogConfig.defaults;
        }
        // The task gets copies of the channels and favourites, so changes made after this call do
        // not reach the running grouping. ++loginFlow.current gives this run its number.
        executor.execute(new app.ui2.ChannelGroupingTask(this, new ArrayList(allChannels), new HashSet(favorites), catalog,
                ++loginFlow.current, onDone, System.currentTimeMillis()));
    }

    /** Shows the channels of category index, optionally focusing the list. */
    public void selectCategory(int index, boolean focus) {
        // Nothing to show before the first grouping.
        if (categories.isEmpty()) {
            return;
        }
        // Clamps the index into range; with 5 categories, 7 becomes 4 and -1 becomes 0.
        int i = Math.max(0, Math.min(index, categories.size() - 1));
        Object name = categories.get(i);
        currentCategory = String.valueOf(name);
        // A category without an entry shows an empty list rather than failing.
        List list = (List) categoryChannels.get(name);
        channels = list != null ? list : new ArrayList();
        if (chanAdapter != null) {
            // -1 marks that no channel is playing.
            chanAdapter.updateList(currentChannel != null ? currentChannel.chid : -1, new ArrayList(channels));
        }
        if (focus && chanList != null) {
            chanList.requestFocus();
        }
    }

    public boolean isChannelRestricted(Channel channel) {
        // Restricted when the channel is flagged adult or its chid is in adultChannelIds, and only
        // while the PIN has not been entered on this screen.
        return channel != null && (channel.adult || adultChannelIds.contains(channel.chid)) && !pinUnlocked;
    }

    /** Set when the PIN was entered on this screen; restricted channels then play until it closes. */
    public boolean pinUnlocked;

    public boolean isRestricted() {
        return currentChannel != null && isChannelRestricted(currentChannel);
    }

    public Channel findChannelByName(String name) {
        // The query is trimmed, channel names are not, and the comparison ignores case; the first
        // match in allChannels wins.
        if (name == null) {
            return null;
        }
        for (Object o : allChannels) {
            Channel c = (Channel) o;
            if (c.name != null && c.name.equalsIgnoreCase(name.trim())) {
                return c;
            }
        }
        return null;
    }

    /** The last watched channel (by its chid or one of its variants' chids), first in the category shown unless that is locked adult content; else the first open channel. */
    public Channel findDefaultChannel() {
        // -1 when no channel was saved yet.
        int last = ((SharedPreferences) categoryLoader.getValue()).getInt("chid", -1);
        app.ui2.ChidMatcher lastWatched = new app.ui2.ChidMatcher(last);
        // Searches the categories first, hiding adult titles unless the PIN was entered, and
        // prefers the category currently shown.
        Channel shown = (Channel) app.util2.AppUtils.findFirstMatch(categories, new app.ui2.AdultTitleFilter(!pinUnlocked, this),
                categoryChannels, lastWatched, currentCategory);
        if (shown != null) {
            return shown;
        }
        Channel first = null;
        // Second pass over all channels. A last-watched match returns at once; otherwise the first
        // unrestricted channel is kept.
        for (Object o : allChannels) {
            Channel c = (Channel) o;
            if ((Boolean) lastWatched.invoke(c)) {
                return c;
            }
            if (first == null && !isChannelRestricted(c)) {
                first = c;
            }
        }
        // Null when the catalogue is empty or every channel is restricted and none was watched
        // last.
        return first;
    }

    public String iptvUrlFor(Channel channel) {
        // Looks up by channel name, so channels sharing a name share the address; the channel must
        // not be null.
        List sources = iptvIndex.sourcesFor(channel.name);
        return sources.isEmpty() ? null : ((app.ui2.IptvSource) sources.get(0)).url;
    }

    /** The index's titles of type ("movie" or "series") that TrendingFetcher finds trending, in its order. */
    public static List loadByType(String type) {
        // One StringTable entry is used for "series" and another for every other type. The cache
        // lists under that prefix are flattened into one snapshot.
        List snapshot = kotlin.collections.CollectionsKt.flatten(app.ui2.CacheManager.filterByPrefix(app.strings.StringTable.decode(
                "series".equals(type) ? -163114897425383L : -163123487359975L)).values());
        // The snapshot is copied before being handed to the trending fetch.
        List ids = app.ui2.TrendingFetcher.fetchTrending(type, new ArrayList(snapshot));
        ArrayList out = new ArrayList();
        // A null answer is treated as no trending ids.
        for (Object id : ids != null ? ids : new ArrayList()) {
            for (Object o : snapshot) {
                // Output follows the order of the ids, and an id with no item is skipped. For
                // example, ids [7, 3] give item 7 then item 3.
                if (((app.ui2.VodItem) o).chid == ((Number) id).intValue()) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    /** The channel search of the search box; each run takes a new id and only the latest shows. */
    public int searchSeq;

    public void runChannelSearch(String query) {
        runChannelSearch(query, false);
    }

    public void runChannelSearch(boolean includeAll) {
        // Without a search box the query is empty, which restores the current category.
        runChannelSearch(searchField != null ? searchField.getText().toString() : "", includeAll);
    }

    void runChannelSearch(String query, boolean includeAll) {
        String normalized = app.search.TextNormalizer.normalize2(query);
        // An empty normalized query returns to the current category; a missing category index
        // becomes 0.
        if (normalized.isEmpty()) {
            selectCategory(Math.max(0, categories.indexOf(currentCategory)), false);
            return;
        }
        // ++searchSeq stamps this run; showSearchResults drops any result stamped with an older
        // number.
        executor.execute(new ChannelSearchTask(this, includeAll, normalized, ++searchSeq));
    }

    /** Shows the channels the search found, if no newer search started meanwhile. */
    public void showSearchResults(int requestId, List results) {
        // If search 3 finishes after search 4 started, its results are dropped. Results arriving
        // after the screen has gone are dropped too.
        if (requestId != searchSeq || !isAlive()) {
            return;
        }
        // The search results replace channels, so the OSD number and channel up/down count within
        // them.
        channels = new ArrayList(results);
        if (chanAdapter != null) {
            chanAdapter.updateList(currentChannel != null ? currentChannel.chid : -1, new ArrayList(results));
        }
    }

    // ---------------------------------------------------------------- favourites

    SharedPreferences favoritePrefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return getSharedPreferences("eagle", 0);
    }

    String favoritesKey() {
        // The key carries the profile scope, so each profile keeps its own favourites set.
        return "favs" + app.profiles.ProfileScope.getScopeKey(this);
    }

    HashSet loadFavorites() {
        // Copied, so toggleFavorite can change the set without touching the one the preferences
        // returned.
        return new HashSet(favoritePrefs().getStringSet(favoritesKey(), new HashSet()));
    }

    public void toggleFavorite(Channel channel) {
        String key = String.valueOf(channel.chid);
        // remove answers true when the chid was a favourite; otherwise it is added, so each call
        // flips the state.
        if (!favorites.remove(key)) {
            favorites.add(key);
        }
        // Stores a fresh copy of the set; apply writes it in the background.
        favoritePrefs().edit().putStringSet(favoritesKey(), new HashSet(favorites)).apply();
        showMessage(favorites.contains(key) ? "Adicionado aos favoritos" : "Removido dos favoritos");
        new MainActivityAction3(18, this).invoke();
    }

    // ---------------------------------------------------------------- tuning and playback

    public void playChannel(Channel channel) {
        // Uses the channel's own address and no fallback address.
        playChannel(channel, channel.addr, null);
    }

    public void playChannel(Channel channel, String url) {
        playChannel(channel, url, null);
    }

    /** Tunes channel, once the lease check allows it (TuneChannelAction gets the result). */
    public void playChannel(Channel channel, String url, String fallbackUrl) {
        if (channel == null) {
            return;
        }
        if (isChannelRestricted(channel)) {
            // Kept as the channel waiting for the PIN.
            pendingChannel = channel;
            // requestPin takes the cancel action first, then the one a right PIN (or an unlocked session) runs.
            app.ui2.PinOverlay.requestPin(this, null, new PinUnlocked(this, channel, url, fallbackUrl));
            return;
        }
        // Takes a new request number before the lease call, so each tune attempt has its own.
        int request = ++tuneRequestId;
        ((SharedPreferences) categoryLoader.getValue()).edit().putInt("chid", channel.chid).apply();
        // The lease key is the chid as text with kind "live"; stopPlayback releases the same key.
        playback.LeaseUiManager.INSTANCE.acquire(this, String.valueOf(channel.chid), "live", null, new TuneChannelAction(request, this, channel, url, fallbackUrl));
    }

    public static void openLiveScreen(int mode, Channel channel, String navId, MainActivity activity) {
        activity.guideMode = false;
        activity.footballOpen = false;
        // Opening live closes the football hub, its standings and the home first.
        activity.footballList.setVisibility(View.GONE);
        activity.hideStandings();
        if (activity.homeScreen != null) {
            activity.homeScreen.setVisibility(View.GONE);
        }
        // An explicit channel always tunes; otherwise the default channel tunes only when nothing
        // is playing yet.
        if (channel != null) {
            activity.playChannel(channel);
        } else if (activity.currentChannel == null) {
            Channel def = activity.findDefaultChannel();
            if (def != null) {
                activity.playChannel(def);
            }
        }
        if (activity.chanList != null) {
            activity.chanList.requestFocus();
        }
        // A load that failed while the home showed shows its error here.
        if (!activity.channelsReady && activity.lastFallbackTime != 0L) {
            // Elapsed time since the load started, which checkLoadTimeout compares with
            // failLoadMs.
            activity.checkLoadTimeout(System.currentTimeMillis() - activity.lastFallbackTime);
        }
    }

    public void cancelPendingTune() {
        // Cleared after removal so a later cancel does not touch a runnable that is no longer
        // pending.
        if (tuneTimeout != null) {
            handler.removeCallbacks(tuneTimeout);
            tuneTimeout = null;
        }
        mainHandler.removeCallbacks(hideRunnable);
        mainHandler.removeCallbacks(liveTimeoutRunnable);
    }

    /** A direct (IPTV, remote TS) source was handed to the player: its summary session opens. */
    public void onTuneStarted(Channel channel) {
        beginSummarySession(sourceTracker.lastType);
        lastPlayedUrl = channel.name;
        currentChannelName = channel.name;
        // Stamped only for IPTV; any other source leaves 0.
        fallbackStartedAt = usingIptv ? System.currentTimeMillis() : 0L;
        showOsd(channel);
    }

    /**
     * The P2P tune: with the engine running for the logged-in key it goes on at once (onStarted);
     * otherwise the engine is started first and onStarted or onFailed runs with its outcome.
     */
    public void startP2p(Function0 onStarted, Function0 onFailed) {
        // Three outcomes: an engine already running for the current key goes on at once; a login
        // configuration starts the engine; anything else fails at once.
        if (app.playback.telemetry.TvCoreState.isCurrent()) {
            onStarted.invoke();
        } else if (playbackSource instanceof app.sync.ProfileSyncManager) {
            connectTvService(onStarted, onFailed);
        } else {
            onFailed.invoke();
        }
    }

    /** Starts the P2P engine with the login's configuration (playbackSource); the outcome comes back on the UI thread. */
    public void connectTvService(Function0 ready, Function0 failed) {
        app.sync.ProfileSyncManager config = (app.sync.ProfileSyncManager) playbackSource;
        // A null configuration fails at once without touching the engine.
        if (config == null) {
            failed.invoke();
            return;
        }
        // Stored and passed to both callbacks, so each can measure start-up time from the same
        // instant.
        long startMs = android.os.SystemClock.elapsedRealtime();
        infoStartMillis = startMs;
        app.playback.telemetry.DeliveryHandle delivery = new app.playback.telemetry.DeliveryHandle();
        delivery.pendingCallback = new app.ui2.LiveCategoriesLoader(startMs, config, ready, failed, this);
        delivery.errorCallback = new app.ui2.ErrorRetryHandler(startMs, failed, this);
        // Kept on the activity so the handle and its two callbacks stay reachable while the engine
        // starts.
        callbacks = delivery;
        // The configuration's cacheKey is the engine key that TvCoreState.isCurrent later tests
        // against.
        app.playback.telemetry.TvCoreState.state.start((String) config.cacheKey,
                new startup.EngineInitializer(new app.ui2.PlayerListener(this), config), delivery);
    }

    public void stopP2p() {
        p2pStarted = false;
        // Clears the flag before the engine teardown starts.
        app.playback.telemetry.TvCoreLifecycle.beginTeardown();
    }

    /** Plays the P2P proxy of the engine. */
    public void startPlayback(SessionMarks marks) {
        ensurePlayer();
        // The previous source's summary ends and a P2P_TS one opens before the proxy is prepared.
        beginSummarySession(app.playback.telemetry.StreamType.P2P_TS);
        if (engine != null) {
            // The engine serves the stream on a local HTTP proxy; prepare gets the P2P_TS type and
            // false, where the IPTV path passes true.
            engine.prepare("http://127.0.0.1:8902/mpegts_live", app.playback.telemetry.StreamType.P2P_TS, false);
            engine.play();
        }
    }

    /** P2P did not get ready: plays the same channel from the IPTV list. */
    public void fallbackToIptv() {
        Channel channel = fallbackChannel != null ? fallbackChannel : currentChannel;
        // Nothing to fall back to when neither a fallback nor a current channel is known.
        if (channel == null) {
            return;
        }
        String url = iptvUrlFor(channel);
        // A channel with no IPTV address ends in the unavailable error.
        if (url == null) {
            showError("Canal indisponível");
            return;
        }
        // The flags are set before stopP2p so that code running from the teardown already sees the
        // IPTV tune.
        usingIptv = true;
        filterFlag = true;
        stopP2p();
        ensurePlayer();
        // The tracker is switched to HLS before lastType is read for the new summary and for
        // prepare.
        SourceTracker.beginHlsSwitch(sourceTracker);
        sourceHolder.useHls(url);
        beginSummarySession(sourceTracker.lastType);
        if (engine != null) {
            engine.prepare(url, sourceTracker.lastType, true);
            engine.play();
        }
        // The fallback start time is set after play was requested.
        fallbackStartedAt = System.currentTimeMillis();
    }

    public boolean fallBackToStandardStream(String reason) {
        // Only one fallback per tune: refused while already on IPTV, with nothing playing, or when
        // the name has no IPTV source.
        if (usingIptv || currentChannel == null || iptvUrlFor(currentChannel) == null) {
            return false;
        }
        Log.i(logTag, "fallback: " + reason);
        fallbackChannel = currentChannel;
        fallbackToIptv();
        return true;
    }

    /** Clears the state of the last tune before a catch-up stream plays in the live player. */
    public void resetPlayback() {
        // Cancels pending timeouts, stops the engine and clears the retry count so the catch-up
        // stream starts from a clean state.
        cancelPendingTune();
        stopP2p();
        retryCount = 0;
        ensurePlayer();
        try {
            // Errors from stopping are ignored, so the reset always finishes.
            engine.stop();
        } catch (Exception ignored) {
        }
    }

    /** Re-selects row index of the channel list, if the list is still the one token names. */
    public void selectItem(int token, int index) {
        // A token that is no longer tuneSeq means the list changed since the request; an empty
        // list has no row to select.
        if (token != tuneSeq || chanList == null || channels.isEmpty()) {
            return;
        }
        // Clamps the row; with 4 channels, index 9 selects row 3.
        int row = Math.max(0, Math.min(index, channels.size() - 1));
        chanList.scrollToPosition(row);
        RecyclerView.ViewHolder holder = chanList.findViewHolderForAdapterPosition(row);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    public void restartPlayback() {
        if (currentChannel != null) {
            playChannel(currentChannel, currentUrl);
        }
    }

    public void retryOrFallback() {
        // The first two failures restart the same channel. The third tries the IPTV fallback, and
        // if that is refused the error shows; for example, retryCount 3 leads to
        // fallBackToStandardStream.
        if (++retryCount <= 2) {
            restartPlayback();
        } else if (!fallBackToStandardStream("retries")) {
            showError("Canal indisponível");
        }
    }

    void ensurePlayer() {
        // Created once and reused; releasePlayer nulls it so the next call builds a new one.
        if (engine == null) {
            engine = new app.telemetry.ExoPlayerEngine(this, new app.ui2.ActivityEventHandler(11, this), new app.ui2.PlayerErrorListener(1, this));
            player = engine;
            // PlayerSurfaceCallback hands the surface only to a player that exists when it appears.
            if (playerSurface != null && playerSurface.getHolder().getSurface() != null && playerSurface.getHolder().getSurface().isValid()) {
                engine.setDisplay(playerSurface.getHolder());
            }
        }
    }

    public boolean isPlayerActive() {
        return player != null && player.isPlaying();
    }

    /**
     * Reports the session of the source that played last (PlaybackBridge.end) and opens the one of
     * the source about to play: its summary goes to SessionSummaryLogger with the channel, the
     * source switch count, the player pipeline and the channel name.
     */
    public void beginSummarySession(app.playback.telemetry.StreamType type) {
        bridgeHandler.end();
        Channel channel = currentChannel;
        // The pipeline label depends only on the player's class.
        String pipeline = player instanceof app.telemetry.ExoPlayerEngine ? "exo_resilient" : "ijk";
        // chid 0 and a null name stand for no current channel; the session id comes from
        // CoreTask.RANDOM_ID.
        bridgeHandler.begin(type, android.os.SystemClock.elapsedRealtime(), new app.ui2.SessionSummaryLogger(diagnostics, this,
                channel != null ? channel.chid : 0, sourceTracker.switchCount, pipeline, channel != null ? channel.name : null),
                (String) app.playback.telemetry.CoreTask.RANDOM_ID.invoke());
    }

    public void stopPlayback() {
        bridgeHandler.end();
        if (currentChannel != null) {
            // The channel's lease is given back when its playback stops.
            playback.LeaseUiManager.INSTANCE.release(this, String.valueOf(currentChannel.chid));
        }
        cancelPendingTune();
        try {
            if (player != null) {
                // Stop errors are swallowed, so the P2P teardown below always runs.
                player.stop();
            }
        } catch (Exception ignored) {
        }
        stopP2p();
    }

    public void releasePlayer() {
        try {
            if (player != null) {
                player.release();
            }
        } catch (Exception ignored) {
        }
        // Both references are cleared even if release threw, so ensurePlayer builds a fresh
        // engine.
        player = null;
        engine = null;
    }

    public void finishSession() {
        SessionMarks marks = diagnostics;
        // Without diagnostics marks nothing is recorded.
        if (marks != null) {
            app.crash.diagnostics.FlightRecorder.log("session_summary", kotlin.collections.MapsKt.mapOf(
                    new kotlin.Pair("openedAtMs", marks.openedAtMs), new kotlin.Pair("end", marks.url)));
        }
    }

    public String newViewToken() {
        return UUID.randomUUID().toString();
    }

    public String describe(Channel channel) {
        // Format chid/name/type; for example 12/News/iptv, or the text "null" for no channel.
        return channel == null ? "null" : channel.chid + "/" + channel.name + "/" + channel.type;
    }

    public String describeState(Channel channel) {
        // Adds the IPTV flag, the retry count and the current source to describe's text.
        return describe(channel) + " iptv=" + usingIptv + " retries=" + retryCount + " src=" + sourceHolder.source;
    }

    public Game currentGame() {
        // The game set by showStream, or null when no match is playing.
        return (Game) liveGameSession.game;
    }

    public Game getCurrentGame() {
        return currentGame();
    }

    public Game currentFixture() {
        return currentGame();
    }

    // ---------------------------------------------------------------- status, OSD, messages

    public void clearError() {
        // Clears the unavailable flag together with the text.
        unavailable = false;
        if (statusText != null) {
            statusText.setText("");
        }
    }

    public void clearStatusRetry() {
        if (statusRetry != null) {
            statusRetry.setVisibility(View.GONE);
        }
    }

    public void showStatus(String text) {
        if (statusText == null) {
            return;
        }
        // A null text hides the status line; any other text, even an empty one, shows it.
        statusText.setText(text != null ? text : "");
        statusText.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    public void showError(String text) {
        // The flag is set on the calling thread; the message is posted to the UI thread.
        unavailable = true;
        runOnUiThread(new app.ui2.MainActivityMessageTask(this, text, 2));
    }

    public void showErrorMessage(String text) {
        showError(text);
    }

    public void showMessage(String text) {
        showMessage(text, false);
    }

    public void showMessage(String text, boolean longer) {
        runOnUiThread(new MainToastRunnable(this, text, longer));
    }

    public void hideOverlays() {
        guideMode = false;
        isQualityOpen = false;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    public boolean isOverlayHidden() {
        // A missing overlay view counts as hidden.
        return overlay == null || overlay.getVisibility() != View.VISIBLE;
    }

    public boolean isOverlayOpen() {
        // The guide counts as an open overlay even when the overlay view is hidden.
        return !isOverlayHidden() || guideMode;
    }

    public boolean isHomeVisible() {
        return homeScreen != null && homeScreen.getVisibility() == View.VISIBLE;
    }

    public void setSpinnerAnimating(boolean animating) {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(animating ? View.VISIBLE : View.GONE);
        }
    }

    public void updateLoadingStatus(boolean loading) {
        // The same two action kinds startCatalogLoad (5, loading) and checkLoadTimeout (6, ready)
        // post.
        runOnUiThread(new MainActivityAction(loading ? 5 : 6, this));
    }

    /**
     * Ends the loading state once the catalogue is ready, else shows the error with its retry once elapsedMs
     * reaches failLoadMs; while the home shows, openLiveScreen shows that error instead.
     */
    public void checkLoadTimeout(long elapsedMs) {
        // A ready catalogue ends the loading state whatever the elapsed time.
        if (channelsReady) {
            runOnUiThread(new MainActivityAction(6, this));
        } else if (elapsedMs >= failLoadMs && !isHomeVisible()) {
            showError("Não foi possível carregar os canais.");
            runOnUiThread(() -> statusRetry.setVisibility(View.VISIBLE));
            runOnUiThread(new MainActivityAction(2, this));
        }
    }

    public void scheduleUiRefresh() {
        runOnUiThread(new MainActivityAction(20, this));
    }

    public void refreshIfResumed() {
        // The first ready catalogue recovers the loading state and tunes the default channel.
        new MainActivityAction3(10, this).invoke();
        // With both ready, resetting the start time to 0 stops openLiveScreen from checking the
        // load timeout again.
        if (channelsReady && liveGridReady) {
            lastFallbackTime = 0L;
        }
        // While paused, the refresh action is skipped.
        if (!isPaused) {
            runOnUiThread(new MainActivityAction(26, this));
        }
    }

    public void refreshScreen() {
        // Redraws the channel rows, and the OSD when a channel is playing.
        if (chanAdapter != null) {
            chanAdapter.notifyDataSetChanged();
        }
        if (currentChannel != null) {
            updateOsd(currentChannel);
        }
    }

    public void refreshHome() {
        if (playerController != null) {
            // Only the continue-watching row is refreshed.
            playerController.refreshContinueWatching();
        }
    }

    /** The home's hero: the hero row's first item gives the two texts and the live channel that home_hero_play plays. */
    public void bindHomeHero(app.catalog.Section section) {
        for (Object row : section.items) {
            // The first hero row with at least one item wins; later rows are ignored.
            if (row instanceof app.catalog.HeroItem && !((app.catalog.HeroItem) row).items.isEmpty()) {
                app.catalog.HeroItem2 item = (app.catalog.HeroItem2) ((app.catalog.HeroItem) row).items.get(0);
                homeHeroTitle.setText(item.title);
                homeHeroSub.setText(item.subtitle);
                // Only a live-channel action with the catalogue ready gives a channel to play;
                // anything else clears pendingChannel.
                pendingChannel = item.action instanceof app.catalog.LiveChannel && channelsReady
                        ? app.catalog.CatalogResolver.findMatchingItem(((app.catalog.LiveChannel) item.action).match, allChannels) : null;
                return;
            }
        }
    }

    public void refreshCategoryFocus() {
        if (catList != null && !categories.isEmpty()) {
            // A category not found in the list scrolls to the top.
            catList.scrollToPosition(Math.max(0, categories.indexOf(currentCategory)));
        }
    }

    public void refreshOverlay() {
        refreshScreen();
    }

    /** Draws the tabs of the navigation state; a click opens the tab's section (showTab). */
    public void refreshNavBar() {
        if (navBar != null) {
            // The activeTab id is passed for both tab arguments. A click runs showTab with the
            // tab's id, and the lambda returns Unit to satisfy the Kotlin function type.
            navui.NavTabsView.render((LinearLayout) navBar, tabState, activeTab, activeTab, item -> {
                showTab(item.id);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /**
     * The tab another screen's nav bar opens this one on ("tab" extra), else the navigation's
     * default (first enabled) tab: on a TV, home shows the home rows; live shows the channels
     * (kept as the pending target until they are loaded), football the hub where the sports
     * centre is on; search, kids, reality and the VOD tabs open their screens.
     */
    public void showTab(String id) {
        // A null id uses the navigation's selected tab; an unknown id leaves the screen unchanged.
        NavItem item = app.nav.NavManager.state.findById(id != null ? id : app.nav.NavManager.state.selectedId);
        if (item == null) {
            return;
        }
        // Home opens here only on a TV with home rows; on other devices it falls through to
        // Navigator.open like any other screen.
        if (item.destination == app.nav.NavSection.HOME && isTvDevice && homeScreen != null) {
            footballOpen = false;
            footballList.setVisibility(View.GONE);
            homeScreen.setVisibility(View.VISIBLE);
            playerController.bind(app.catalog.HeroLoader.state);
            // The hero's play button takes the focus.
            mainHandler.post(new MainActivityAction(1, this));
        } else if (item.destination == app.nav.NavSection.LIVE) {
            if (!channelsReady) {
                // Remembered so the live tab can be reopened once the channels arrive.
                accessRepo.pendingTarget = item.id;
            }
            openLiveScreen(2, null, item.id, this);
        } else if (item.destination == app.nav.NavSection.FOOTBALL) {
            // A missing flag counts as off; then nothing opens, but the tab is still marked as
            // open below.
            if (Boolean.TRUE.equals(app.config.RemoteConfig.currentConfig.features.flags.get("sportsCenter"))) {
                homeScreen.setVisibility(View.GONE);
                new MainActivityAction3(17, this).invoke();
            }
        } else {
            // Another screen: the row keeps marking the tab this screen shows.
            nav.Navigator.open(this, item);
            return;
        }
        // Reached only for tabs this screen shows itself.
        activeTab = item.id;
        refreshNavBar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening the activity with a "tab" extra switches tabs without recreating the screen.
        showTab(intent.getStringExtra("tab"));
    }

    public void applyTabState(NavState state) {
        // A copy of the state's items, so find works on the tabs last applied.
        accessRepo.items.clear();
        accessRepo.items.addAll(state.items);
        tabState = state;
        refreshNavBar();
    }

    public void setTitleText(String text) {
        if (guideTitle != null) {
            guideTitle.setText(text);
        }
    }

    public void onContentScrolled() {
        // Scrolling only acts while the banner is visible.
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            new MainActivityAction(10, this).run();
        }
    }

    public void showOsd(Channel channel) {
        updateOsd(channel);
        if (osd != null) {
            osd.setVisibility(View.VISIBLE);
            // Removing first restarts the 5 s hide on every call, so zapping keeps the OSD up.
            mainHandler.removeCallbacks(osdHide);
            mainHandler.postDelayed(osdHide, 5000L);
        }
    }

    final Runnable osdHide = new MainActivityAction(9, this);

    public void updateOsd(Channel channel) {
        if (osdName == null || channel == null) {
            return;
        }
        // The number is the 1-based position in the list shown. A channel missing from that list
        // shows 0, because indexOf gives -1.
        osdNum.setText(String.valueOf(channels.indexOf(channel) + 1));
        osdName.setText(channel.name);
        List programs = app.ui2.TitleDiskCache.getTitles(this, channel.epgId);
        long now = System.currentTimeMillis() / 1000L; // the guide's programmes start and end in epoch seconds
        String nowText = "";
        String nextText = "";
        for (int i = 0; i < programs.size(); i++) {
            app.ui2.Program p = (app.ui2.Program) programs.get(i);
            // The programme on air contains now, start included and end excluded.
            if (p.startMillis <= now && now < p.endMillis) {
                nowText = p.name;
                // The next programme is the following entry in the list; on the last entry it
                // stays empty.
                if (i + 1 < programs.size()) {
                    nextText = ((app.ui2.Program) programs.get(i + 1)).name;
                }
                break;
            }
        }
        osdNow.setText(nowText);
        osdNext.setText(nextText);
        // The clock shows the device's local time when the OSD is updated.
        osdClock.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }

    public void showChannelInfo(Channel channel) {
        showOsd(channel);
    }

    public void showChannelPanel() {
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        if (chanList != null) {
            chanList.requestFocus();
        }
    }

    private final Runnable guideTick = new app.ui2.MainTimerTask(2, this);

    public void showGuideForChannel(Channel channel) {
        guideMode = true;
        currentScreen = channel;
        if (guideTitle != null) {
            guideTitle.setText(channel.name);
        }
        // The adapter's items are replaced by the cached titles of the channel's EPG id.
        guideAdapter.items = app.ui2.TitleDiskCache.getTitles(this, channel.epgId);
        guideAdapter.notifyDataSetChanged();
        // The guide list lies in the overlay, which the full-screen player keeps closed.
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        guideList.setVisibility(View.VISIBLE);
        guideList.requestFocus();
        // The guide refresh (MainTimerTask) marks the programme on now every 15 s while the guide is open.
        guideList.removeCallbacks(guideTick);
        // Removing first keeps a single pending tick when the guide is opened again.
        guideList.postDelayed(guideTick, 15_000L);
    }

    /** The quality menu of the playing channel: one entry per source (SD/HD/FHD...); QualityClickListener switches to it. */
    public boolean showQualityMenu(Channel channel) {
        // Fewer than two sources means there is no menu; answering false lets the Right key go on
        // to default handling.
        if (channel == null || channel.sources == null || channel.sources.size() < 2 || controlsView == null) {
            return false;
        }
        LinearLayout menu = (LinearLayout) controlsView;
        menu.removeAllViews();
        for (Object o : channel.sources) {
            app.ui2.StreamSource source = (app.ui2.StreamSource) o;
            // The entry whose address equals the playing URL is marked as current.
            app.iptv.Option option = new app.iptv.Option(source.query, source.address, source.address.equals(currentUrl));
            // The current quality is yellow and bold, the others white.
            TextView item = createTextView(option.label, 18.0f, option.current ? Color.YELLOW : Color.WHITE, option.current);
            item.setFocusable(true);
            item.setOnClickListener(new app.ui2.QualityClickListener(this, option, channel));
            menu.addView(item);
        }
        menu.setVisibility(View.VISIBLE);
        isQualityOpen = true;
        // The loop above added at least two entries, so child 0 exists.
        menu.getChildAt(0).requestFocus();
        return true;
    }

    public void closeQualityMenu() {
        hideQualityMenu();
    }

    public void hideQualityMenu() {
        isQualityOpen = false;
        // Any pending auto-hide is cancelled along with the menu.
        if (autoHideTask != null) {
            mainHandler.removeCallbacks(autoHideTask);
        }
        if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
        }
    }

    public void handleMenuClick() {
        // Menu toggles the channel panel: hides the overlay when shown, else shows it and focuses
        // the channel list.
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            hideOverlays();
        } else {
            showChannelPanel();
        }
    }

    /** Back closes the open layer first (guide, panel, football: onto the home on a TV), then shows the home with its tabs, then leaves the app (clean exit). */
    public void handleBackClick() {
        // Order matters: each Back closes only the innermost open layer, checked from the guide
        // outwards.
        if (guideMode) {
            guideMode = false;
            guideList.setVisibility(View.GONE);
        } else if (isQualityOpen) {
            hideQualityMenu();
        } else if (footballOpen) {
            footballOpen = false;
            footballList.setVisibility(View.GONE);
            hideStandings();
            // On a TV the hub closes onto the home with its tabs.
            NavItem home = app.nav.NavManager.state.findByType(app.nav.NavSection.HOME);
            if (isTvDevice && homeScreen != null && home != null) {
                showTab(home.id);
            }
        } else if (footballInfoShown || footballLiveShown) {
            hideFootballPanels();
        } else if (!isOverlayHidden() && !isHomeVisible()) {
            hideOverlays();
        } else if (isTvDevice && !isHomeVisible() && app.nav.NavManager.state.findByType(app.nav.NavSection.HOME) != null) {
            showTab(app.nav.NavManager.state.findByType(app.nav.NavSection.HOME).id);
        } else {
            new MainActivityAction3(22, this).invoke();
        }
    }

    public static boolean forwardKeyEvent(MainActivity activity, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                activity.handleMenuClick();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right on the bare player opens the quality menu of a channel with several sources.
                return activity.isOverlayHidden() && !activity.guideMode && !activity.isQualityOpen && !activity.isHomeVisible()
                        && activity.showQualityMenu(activity.currentChannel);
            case KeyEvent.KEYCODE_GUIDE:
                // The remote's guide key: the guide of the focused channel row, else of the playing
                // channel (what the row's guide button, shown on handhelds only, opens).
                View row = activity.chanList.getFocusedChild();
                int rowAt = row != null ? activity.chanList.getChildAdapterPosition(row) : -1;
                // The adapter position of the focused row picks the channel. Without a focused row
                // the playing channel is used, and no channel means the key is not consumed.
                Channel guided = rowAt >= 0 ? (Channel) activity.chanAdapter.items.get(rowAt) : activity.currentChannel;
                if (guided != null) {
                    // The adapter's tabletPalette callback receives the channel.
                    activity.chanAdapter.tabletPalette.invoke(guided);
                }
                return guided != null;
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                // Channel up moves to the previous row and channel down to the next.
                int step = event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP ? -1 : 1;
                int at = activity.channels.indexOf(activity.currentChannel);
                // A channel not in the shown list still consumes the key but moves nowhere.
                if (at >= 0 && !activity.channels.isEmpty()) {
                    // Wraps at both ends: with 10 channels, up from row 0 goes to row 9 and down
                    // from row 9 goes to row 0.
                    int next = (at + step + activity.channels.size()) % activity.channels.size();
                    // Only the target is recorded; the tune itself waits for retryRunnable.
                    activity.currentTab = (Channel) activity.channels.get(next);
                    activity.mainHandler.removeCallbacks(activity.retryRunnable);
                    activity.mainHandler.postDelayed(activity.retryRunnable, 400L);
                }
                return true;
            default:
                return false;
        }
    }

    public int dp(int value) {
        return dpToPx(value, this);
    }

    public static int dpToPx(int value, MainActivity activity) {
        // Rounds to the nearest pixel; 22 dp at density 2.0 gives 44, and 3 dp at density 1.5
        // gives 5 (4.5 rounded up).
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- navigation

    public void openRecharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    public void openCatalogItem(String type, String id) {
        Intent intent = new Intent(this, VodActivity.class).putExtra("type", type);
        if (id != null) {
            // The id goes out as a String here; the other overload puts an int under the same key.
            intent.putExtra("openChid", id);
        }
        startActivity(intent);
    }

    public void openCatalogItem(String type, Integer chid, String name) {
        Intent intent = new Intent(this, VodActivity.class).putExtra("type", type);
        if (chid != null) {
            intent.putExtra("openChid", chid.intValue());
        }
        if (name != null) {
            intent.putExtra("openName", name);
        }
        startActivity(intent);
    }

    /** Catch-up: asks CatchupService for a playable address of the programme. */
    public void openDirectUrl(String url, String title) {
        lastPlayedUrl = title;
        // The new id becomes the only pending one, so a reply or error for an earlier request is
        // ignored.
        int id = ++requestId;
        dialogHelper.pendingId = id;
        if (serviceMessenger != null) {
            sendServiceMessage(id, url, title);
        } else {
            currentSource = new Triple(id, url, title);
            // Binds only once; later requests while connecting overwrite currentSource, so only
            // the newest is sent.
            if (serviceConnection == null) {
                serviceConnection = new ServiceConnectionHandler(this);
                bindService(new Intent(this, CatchupService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
        // A task carrying this id runs after 20 s, whether or not the reply arrived.
        mainHandler.postDelayed(new MainActivityTask(this, id, 0), 20000L);
    }

    public void sendServiceMessage(int id, String url, String extra) {
        if (replyMessenger == null) {
            // Created once; replies arrive on the main looper and go to CatchupReply.
            replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), new CatchupReply(this)));
        }
        // Message what 1 with the request id in arg1; the reply carries the same id back.
        Message message = Message.obtain(null, 1, id, 0);
        message.replyTo = replyMessenger;
        Bundle data = new Bundle();
        data.putString("url", url);
        StreamCredentials creds = credentials;
        // Without credentials, only the URL is sent.
        if (creds != null) {
            data.putString("authUrl", creds.p2pAuthUrl);
            data.putString("user", creds.p2pUser);
            data.putString("pass", creds.p2pPass);
        }
        message.setData(data);
        try {
            serviceMessenger.send(message);
        } catch (Exception e) {
            // A failed send is treated like a failed reply for this id.
            handleReplayError(id);
        }
    }

    public void handleReplayError(int id) {
        // Id 0 never matches. pendingId is cleared on the first report, so a second failure for
        // the same id shows nothing.
        if (id != 0 && id == dialogHelper.pendingId) {
            dialogHelper.pendingId = 0;
            showMessage("Não foi possível abrir a reprise");
        }
    }

    public void unbindMessengerService() {
        if (serviceConnection != null) {
            try {
                // Unbind errors are ignored; the fields are cleared either way.
                unbindService(serviceConnection);
            } catch (Exception ignored) {
            }
            serviceConnection = null;
        }
        // Cleared even if no connection was stored, so the next request binds again.
        serviceMessenger = null;
    }

    public static void openHub(MainActivity activity) {
        activity.footballOpen = true;
        activity.footballList.setVisibility(View.VISIBLE);
        // Shows the list first, then starts a fresh load.
        activity.refreshFootball();
    }

    /** The P2P engine is up: live tunes use it from now on. */
    public void openToday() {
        // Marks the engine as up before refreshing the live screen.
        p2pStarted = true;
        Log.i(logTag, "TVCore pronto");
        refreshIfResumed();
    }

    // ---------------------------------------------------------------- football hub

    public void refreshFootball() {
        loadState = GameListState.LOADING;
        // ++actionCount stamps this fetch; the task receives the stamp with kind 3.
        int serial = ++actionCount;
        executor.execute(new MainActivityTask(this, (int) serial, 3));
    }

    /** Shows the loaded matches (ResultDispatchTask), or the error with its retry button. */
    public void updateFootballList() {
        // The adapter is created on first use and then reused.
        if (footballList.getAdapter() == null) {
            footballList.setAdapter(new app.fixtures.MatchAdapter(new league.LeagueTableRef(this), new app.ui2.ActivityEventHandler(9, this)));
        }
        app.fixtures.MatchAdapter adapter = (app.fixtures.MatchAdapter) footballList.getAdapter();
        adapter.matches = new ArrayList(games);
        adapter.notifyDataSetChanged();
        // The retry button shows only after an error.
        footballRetry.setVisibility(loadState == GameListState.ERROR ? View.VISIBLE : View.GONE);
        // An empty list outside LOADING shows the state's message. A non-empty list hides the
        // status; while loading with no matches, the status is left as it was.
        if (loadState != GameListState.LOADING && games.isEmpty()) {
            showStatus(loadState.message);
            statusBox.setVisibility(View.VISIBLE);
        } else if (!games.isEmpty()) {
            showStatus(null);
            statusBox.setVisibility(View.GONE);
        }
    }

    public void updateFootballBackground() {
    }

    public void showStream(Game game, boolean fromHome) {
        liveGameSession.game = game;
        // Address order is the low-latency URL, then the IPTV URL, then the tvbus id. The type
        // follows the same order: "remote_ts", "sports_iptv" or "p2p".
        String url = game.lowLatencyUrl != null ? game.lowLatencyUrl : game.iptvUrl;
        String type = game.lowLatencyUrl != null ? "remote_ts" : game.iptvUrl != null ? "sports_iptv" : "p2p";
        String address = url != null ? url : game.tvbus;
        if (address != null) {
            // The chid is the negated fixture id (fixture 1234 gives -1234). A match with no
            // address at all opens nothing.
            openLiveScreen(1, new Channel(game.homeName + " x " + game.awayName, game.homeLogo, address, "", new ArrayList(),
                    new ArrayList(), -game.fixtureId, 0, true, type, new ArrayList(), false,
                    game.eventKey != null ? game.eventKey.toKey() : null), null, this);
        }
    }

    /**
     * The focused match's league table beside the hub list (MatchAdapter's focus callback,
     * LeagueTableRef, and the group header's ActionClickListener). The groups come from the cache
     * or are fetched off the UI thread; BackgroundTask kind 4 takes the result back.
     */
    public void showStandings(Game game) {
        if (game == null || !footballOpen) {
            return;
        }
        // True when the same fixture keeps focus, which lets showStandings(key) keep the group the
        // header last showed.
        standingsSameGame = standingsGame != null && standingsGame.fixtureId == game.fixtureId;
        standingsGame = game;
        // The league id as text keys the cache, the fetch set and channelFilter.
        String key = String.valueOf(game.leagueId);
        channelFilter = key;
        currentChannelName = key;
        LinearLayout rows = standingsRows();
        // Cached groups are drawn at once with no fetch.
        if (channelCache2.containsKey(key)) {
            showStandings(key);
            return;
        }
        ((View) rows.getParent()).findViewById(R.id.title).setVisibility(View.GONE);
        rows.removeAllViews();
        // A league id of 0 or below has no table to fetch.
        if (game.leagueId <= 0) {
            addInfoLine(rows, "Classificação indisponível agora.");
            return;
        }
        addInfoLine(rows, "Carregando classificação…");
        // The first request for a league starts the fetch; repeats only show the loading text
        // until the cached groups arrive.
        if (historySet.add(key)) {
            android.content.Context context = getApplicationContext();
            // loadStandings runs on the executor thread inside the lambda; only the result is
            // posted to the main thread.
            executor.execute(() -> mainHandler.post(new app.background.BackgroundTask(this, key,
                    app.fixtures.MatchApi.INSTANCE.loadStandings(context, game.leagueId, null), rows, 4)));
        }
    }

    /**
     * Renders the cached groups of a league: the group the header last cycled to while the same
     * match keeps focus, else the group of the focused match's teams, else the first.
     */
    public void showStandings(String key) {
        List groups = (List) channelCache2.get(key);
        if (groups == null || groups.isEmpty()) {
            return;
        }
        List shown = null;
        Game game = standingsGame;
        for (Object g : groups) {
            app.fixtures.StandingRow first = (app.fixtures.StandingRow) ((List) g).get(0);
            // Uses currentCategory as the group the header last cycled to; the last group that
            // matches wins.
            if (standingsSameGame && kotlin.jvm.internal.Intrinsics.areEqual(first.group, currentCategory)) {
                shown = (List) g;
            }
        }
        // Next, the first group that contains either team of the match.
        for (int i = 0; shown == null && i < groups.size(); i++) {
            for (Object o : (List) groups.get(i)) {
                String team = ((app.fixtures.StandingRow) o).teamName;
                if (game != null && (team.equals(game.homeName) || team.equals(game.awayName))) {
                    shown = (List) groups.get(i);
                }
            }
        }
        if (shown == null) {
            // Falls back to the first group.
            shown = (List) groups.get(0);
        }
        LinearLayout rows = standingsRows();
        TextView header = ((View) rows.getParent()).findViewById(R.id.title);
        String name = ((app.fixtures.StandingRow) shown.get(0)).group;
        // For example, group A, second of three, gives "Classificação · A  (2/3) ›"; a single
        // group shows no counter.
        header.setText("Classificação" + (name == null || name.isEmpty() ? "" : " · " + name)
                + (groups.size() > 1 ? "  (" + (groups.indexOf(shown) + 1) + "/" + groups.size() + ") ›" : ""));
        header.setVisibility(View.VISIBLE);
        // The header click cycles through the groups of this league.
        header.setOnClickListener(new app.ui2.ActionClickListener(this, groups, shown, game, header));
        rows.removeAllViews();
        addStandingRows(rows, shown);
    }

    /** The rows box of the standings table (ScrollView R.id.list beside the hub list), made on first use. */
    public LinearLayout standingsRows() {
        android.widget.ScrollView scroll = findViewById(R.id.list);
        // The standings panel is built once and found by its id afterwards.
        if (scroll == null) {
            scroll = new android.widget.ScrollView(this);
            scroll.setId(R.id.list);
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(dp(12), dp(12), dp(12), dp(12));
            TextView header = createTextView("Classificação", 16.0f, Color.WHITE, true);
            header.setId(R.id.title);
            header.setFocusable(true);
            header.setPadding(0, 0, 0, dp(8));
            box.addView(header);
            // The empty second child of the box holds the standing rows.
            box.addView(new LinearLayout(this));
            ((LinearLayout) box.getChildAt(1)).setOrientation(LinearLayout.VERTICAL);
            scroll.addView(box);
            scroll.setBackgroundColor(0xCC101418);
            ((ViewGroup) findViewById(R.id.football_panel)).addView(scroll, 1,
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        scroll.setVisibility(View.VISIBLE);
        // Child 1 of the box is the rows container, which is what callers fill.
        return (LinearLayout) ((ViewGroup) scroll.getChildAt(0)).getChildAt(1);
    }

    public void hideStandings() {
        View scroll = findViewById(R.id.list);
        if (scroll != null) {
            scroll.setVisibility(View.GONE);
        }
    }

    public void addStandingRows(LinearLayout parent, List rows) {
        for (Object o : rows) {
            app.fixtures.StandingRow row = (app.fixtures.StandingRow) o;
            // For example, "1. Team  30 pts · 12 J · SG 15".
            addInfoLine(parent, row.rank + ". " + row.teamName + "  " + row.points + " pts · " + row.played + " J · SG " + row.goalsDiff);
        }
    }

    /** The match-info panel over the player (swipe left): events, stats, line-ups, standings. */
    public void showFootballInfo() {
        footballInfoShown = true;
        Game game = currentGame();
        // Cleared so a previous match's details do not show while the new ones load.
        playerListener = null;
        infoTabs = null;
        if (game != null) {
            infoStartMillis = System.currentTimeMillis();
            // The request is stamped with this time and the match's event key, so answers for an
            // older request fail isCurrent.
            backHandler.begin(infoStartMillis, game.eventKey);
            executor.execute(new androidx.media3.exoplayer.video.ChannelLoadTask(this, game, infoStartMillis, 2));
        }
        if (infoScroll != null) {
            infoScroll.setVisibility(View.VISIBLE);
            // Draws the panel at once with the loading text.
            renderGameInfo();
        }
    }

    /** The other live matches over the player (swipe down), from ChannelLoadTask kind 1. */
    public void showFootballLive() {
        footballLiveShown = true;
        Game game = currentGame();
        if (game != null) {
            infoStartMillis = System.currentTimeMillis();
            backHandler.begin(infoStartMillis, game.eventKey);
            // Same stamping as the info panel, with the event key as the query.
            executor.execute(new androidx.media3.exoplayer.video.ChannelLoadTask(this, game.eventKey, infoStartMillis, 1));
        }
        if (liveList != null) {
            liveList.removeAllViews();
            liveList.setVisibility(View.VISIBLE);
            // The live list lies inside infoScroll, so that view is shown as well.
            infoScroll.setVisibility(View.VISIBLE);
        }
    }

    public void hideFootballPanels() {
        footballInfoShown = false;
        footballLiveShown = false;
        playerListener = null;
        infoTabs = null;
        // liveList and infoScroll are used without a null check here.
        liveList.removeAllViews();
        infoScroll.setVisibility(View.GONE);
    }

    /** Touches on the player: a left swipe opens the match info, a downward one the live matches (MainGestureListener). */
    public void attachInfoGestures() {
        android.view.GestureDetector liveGesture = new android.view.GestureDetector(this, new app.ui2.MainGestureListener(
                new kotlin.jvm.internal.Ref.BooleanRef(), this, android.view.ViewConfiguration.get(this).getScaledTouchSlop()));
        findViewById(R.id.player_surface).setOnTouchListener(new app.ui2.GestureTouchListener(liveGesture));
    }

    public static final String[] INFO_PAGES = {"Lances", "Estatísticas", "Escalações", "Classificação"};

    public void advanceInfoPage(int step) {
        // Wraps in both directions; from page 0 a step of -1 goes to page 3.
        gridSpan = (gridSpan + step + INFO_PAGES.length) % INFO_PAGES.length;
        renderGameInfo();
    }

    /** Fills the info panel: the score line, the page tabs (SelectClickListener 0) and the page gridSpan picks. */
    public void renderGameInfo() {
        if (!footballInfoShown) {
            return;
        }
        LinearLayout panel = (LinearLayout) liveList;
        // Checked before removeAllViews, which drops the focus; with nothing focused, the panel
        // takes it.
        boolean focused = infoScroll.hasFocus() || getCurrentFocus() == null;
        panel.removeAllViews();
        // Clamps a gridSpan left out of range to 0 to 3.
        gridSpan = Math.max(0, Math.min(gridSpan, INFO_PAGES.length - 1));
        Game game = currentGame();
        if (game != null) {
            // A negative home score shows "-" instead of the numbers.
            String score = game.goalsHome < 0 ? "-" : game.goalsHome + " - " + game.goalsAway;
            panel.addView(createTextView(game.homeName + "  " + score + "  " + game.awayName, 18.0f, Color.WHITE, true));
        }
        LinearLayout tabs = new LinearLayout(this);
        for (int i = 0; i < INFO_PAGES.length; i++) {
            // The selected page's tab is amber and bold.
            TextView tab = createTextView(INFO_PAGES[i], 14.0f, i == gridSpan ? 0xFFFFD54F : Color.WHITE, i == gridSpan);
            tab.setPadding(dp(8), dp(6), dp(8), dp(6));
            tab.setFocusable(true);
            tab.setOnClickListener(new app.ui2.SelectClickListener(this, i, 0));
            tabs.addView(tab);
        }
        panel.addView(tabs);
        MatchDetail detail = playerListener;
        if (detail == null) {
            // With no match the panel says there is no data; with a match it waits for the
            // details.
            addInfoLine(panel, game == null ? "Sem dados da partida." : "Carregando…");
        } else if (gridSpan == 0) {
            for (app.fixtures.MatchEvent e : detail.events) {
                addInfoLine(panel, e.minute + "'  " + e.type + " · " + e.player + " (" + e.team + ")" + (e.detail.isEmpty() ? "" : " · " + e.detail));
            }
            if (detail.events.isEmpty()) {
                addInfoLine(panel, "Sem lances ainda.");
            }
        } else if (gridSpan == 1) {
            for (app.fixtures.TeamStats team : detail.stats) {
                panel.addView(createTextView(team.teamName, 15.0f, Color.WHITE, true));
                for (Object o : team.rows) {
                    kotlin.Pair stat = (kotlin.Pair) o;
                    addInfoLine(panel, stat.getFirst() + ": " + stat.getSecond());
                }
            }
            if (detail.stats.isEmpty()) {
                addInfoLine(panel, "Estatísticas indisponíveis.");
            }
        } else if (gridSpan == 2) {
            if (detail.lineups.isEmpty()) {
                addInfoLine(panel, "Escalações indisponíveis.");
            } else {
                for (app.fixtures.LineupTeam team : detail.lineups) {
                    addInfoLine(panel, team.teamName + " · " + team.formation);
                }
                // The pitch is 300 dp high and as wide as the panel.
                FrameLayout pitch = new FrameLayout(this);
                pitch.setBackground(new app.fixtures.PitchDrawable());
                panel.addView(pitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
                // Posted on the pitch view, so the players are placed once the pitch is in the
                // panel. The away line-up may be null when only one is known.
                pitch.post(new app.background.BackgroundTask(pitch, this, detail.lineups.get(0),
                        detail.lineups.size() > 1 ? detail.lineups.get(1) : null, 3));
            }
        } else {
            // The fourth page lists every group, with group names shown only when there is more
            // than one.
            List groups = infoTabs != null ? infoTabs : new ArrayList();
            for (Object g : groups) {
                String name = ((app.fixtures.StandingRow) ((List) g).get(0)).group;
                if (groups.size() > 1 && name != null && !name.isEmpty()) {
                    panel.addView(createTextView(name, 15.0f, Color.WHITE, true));
                }
                addStandingRows(panel, (List) g);
            }
            if (groups.isEmpty()) {
                addInfoLine(panel, "Classificação indisponível agora.");
            }
        }
        if (focused) {
            // gridSpan was clamped above, so that child exists.
            tabs.getChildAt(gridSpan).requestFocus();
        }
    }

    public void refreshInfoPanel() {
        renderGameInfo();
    }

    public void refreshInfoLayout() {
        if (infoScroll != null) {
            infoScroll.requestLayout();
        }
    }

    public void addInfoLine(LinearLayout parent, String text) {
        parent.addView(createTextView(text, 14.0f, Color.WHITE, false));
    }

    public TextView createTextView(String text, float sizeSp, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        if (bold) {
            // Keeps the current typeface and adds bold.
            view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
        }
        return view;
    }

    public static View makeIconView(MainActivity activity, String url) {
        ImageView view = new ImageView(activity);
        int size = activity.dp(22);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // A null or empty URL leaves the 22 dp icon blank; otherwise Coil loads it in the
        // background.
        if (url != null && !url.isEmpty()) {
            coil.Coil.imageLoader(activity).enqueue(new coil.request.ImageRequest.Builder(activity).data(url).target(view).build());
        }
        return view;
    }

    /**
     * Places the players of a line-up on the pitch frame (PitchDrawable: goals left and right).
     * The feed's grid "row:col" counts rows from the own goal and columns across: the home side
     * fills the left half, the away side the right half.
     */
    public void layoutChannelGrid(FrameLayout pitch, List players, boolean away, int width, int height) {
        // Counts players per grid row, so the rows can be spread evenly across the width.
        HashMap perRow = new HashMap();
        for (Object o : players) {
            String row = gridCell((LineupPlayer) o)[0];
            perRow.put(row, perRow.containsKey(row) ? (Integer) perRow.get(row) + 1 : 1);
        }
        for (Object o : players) {
            LineupPlayer p = (LineupPlayer) o;
            TextView label = createTextView(p.number + " " + p.name, 11.0f, Color.WHITE, false);
            label.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            String[] cell = gridCell(p);
            // Row 1 maps to 0.05 of the half-pitch measure and row 10 to 0.95.
            float x = (Float.parseFloat(cell[0]) - 0.5f) / 10f;
            // Column divided by players in the row plus one. With 2 players in a row, columns 1
            // and 2 sit at 1/3 and 2/3; min(1, y) keeps the label on the pitch.
            float y = Float.parseFloat(cell[1]) / ((Integer) perRow.get(cell[0]) + 1f);
            // The away side is mirrored. 30 dp is subtracted to move the label's left edge back
            // from the point, with a floor of 0.
            lp.leftMargin = Math.max(0, Math.round((away ? 1f - x : x) * width) - dp(30));
            lp.topMargin = Math.max(0, Math.round(Math.min(1f, y) * height) - dp(8));
            pitch.addView(label, lp);
        }
    }

    static String[] gridCell(LineupPlayer p) {
        String[] cell = p.grid != null ? p.grid.split(":") : new String[0];
        // Anything other than two numeric parts, such as "4" or "a:2", becomes cell 1:1.
        return cell.length == 2 && cell[0].matches("\\d+") && cell[1].matches("\\d+") ? cell : new String[] {"1", "1"};
    }

    static String httpPost(String address, String json) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        // 10 s to connect and 15 s to read; a timeout throws an IOException, which the login turns
        // into the fallback attempt.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        try {
            // The body is sent as UTF-8 JSON. An error status makes getInputStream throw an
            // IOException.
            conn.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.io.InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } finally {
            // The connection is closed whether the read succeeded or failed.
            conn.disconnect();
        }
    }

    /** Xtream-style live streams and categories as channels of type "iptv", indexed by name. */
    ArrayList iptvChannels(StreamCredentials creds, String streams, String cats) throws Exception {
        // Category id to name, used to give each stream its group.
        HashMap catNames = new HashMap();
        JSONArray ca = new JSONArray(cats);
        for (int i = 0; i < ca.length(); i++) {
            JSONObject c = ca.getJSONObject(i);
            catNames.put(c.optString("category_id"), c.optString("category_name"));
        }
        ArrayList list = new ArrayList();
        // Cleared on every build, so the index only holds the newest account's streams.
        iptvIndex.clear();
        // The SD/HD/FHD merge: streams of one name and category are one channel's qualities.
        app.iptv.ChannelCatalogBuilder variants = new app.iptv.ChannelCatalogBuilder();
        HashMap urlsByName = new HashMap();
        JSONArray sa = new JSONArray(streams);
        for (int i = 0; i < sa.length(); i++) {
            JSONObject o = sa.getJSONObject(i);
            String id = o.optString("stream_id");
            // Each stream's address is built as base/live/user/pass/stream_id.m3u8.
            String url = creds.iptvBase + "/live/" + creds.iptvUser + "/" + creds.iptvPass + "/" + id + ".m3u8";
            String name = o.optString("name");
            // A stream with an unknown category gets no group.
            Object cat = catNames.get(o.optString("category_id"));
            ArrayList groups = new ArrayList();
            if (cat != null) {
                groups.add(cat);
            }
            iptvIndex.add(name, url, "");
            variants.addChannel(name, (String) cat, url);
            ((List) urlsByName.computeIfAbsent(app.iptv.ChannelNames.normalizeName(name), k -> new ArrayList())).add(url);
            // stream_id serves as both chid and EPG id; is_adult "1" marks the channel as adult.
            list.add(new Channel(name, o.optString("stream_icon"), url, "", new ArrayList(), groups, o.optInt("stream_id"),
                    o.optInt("stream_id"), true, "iptv", new ArrayList(), "1".equals(o.optString("is_adult")), null));
        }
        for (Object c : list) {
            ((Channel) c).sources.addAll(variants.channelsFor(((Channel) c).addr));
        }
        // Runs on the UI thread with the credentials, the name-to-address map and the variants.
        runOnUiThread(new app.background.BackgroundTask(this, creds, urlsByName, variants, 5));
        return list;
    }

    static String httpGet(String address, String token) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        // Without a token, no Authorization header is sent.
        if (token != null) {
            conn.setRequestProperty("Authorization", "Bearer " + token);
        }
        // An error status throws from getInputStream, so callers only see successful bodies.
        try (java.io.InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    /** Channels of a JSON array: {chid|id, name, logo, addr|url, quality, sources[{q, addr}], cats[], epgId, type, adult}. */
    static ArrayList parseChannels(JSONArray array, String defaultType) {
        ArrayList list = new ArrayList();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (o == null) {
                continue;
            }
            ArrayList cats = new ArrayList();
            JSONArray ca = o.optJSONArray("cats");
            if (ca != null) {
                for (int j = 0; j < ca.length(); j++) {
                    cats.add(ca.optString(j));
                }
            }
            ArrayList sources = new ArrayList();
            JSONArray sa = o.optJSONArray("sources");
            for (int j = 0; sa != null && j < sa.length(); j++) {
                JSONObject s = sa.optJSONObject(j);
                if (s != null) {
                    sources.add(new app.ui2.StreamSource(s.optString("q"), s.optString("addr")));
                }
            }
            // chid falls back to "id", then to 0.
            int chid = o.optInt("chid", o.optInt("id"));
            // The address falls back to "url", epgId to the chid, and the type to defaultType.
            list.add(new Channel(o.optString("name"), o.optString("logo"), o.optString("addr", o.optString("url")),
                    o.optString("quality"), sources, cats, chid, o.optInt("epgId", chid), true,
                    o.optString("type", defaultType), new ArrayList(), o.optBoolean("adult"), o.optString("eventKey", null)));
        }
        return list;
    }

    /** A grouping was applied: a first load shows category 0 and its ready state, a rebuild keeps the shown category. */
    static final class CategoriesApplied implements Function0 {
        final MainActivity activity;
        final boolean firstCategory;

        CategoriesApplied(MainActivity activity, boolean firstCategory) {
            this.activity = activity;
            this.firstCategory = firstCategory;
        }

        @Override
        public Object invoke() {
            // First load: action 0 shows category 0, then the ready state is posted.
            if (firstCategory) {
                new MainActivityAction3(0, activity).invoke();
                activity.runOnUiThread(new MainActivityAction(6, activity));
            } else {
                // A rebuild keeps the category shown before; one that disappeared becomes index 0.
                int index = Math.max(0, activity.categories.indexOf(activity.currentCategory));
                activity.catAdapter.setItems(index, activity.categories);
                activity.selectCategory(index, false);
            }
            // The screen refreshes only when the catalogue is already ready.
            if (activity.channelsReady) {
                activity.refreshIfResumed();
            }
            return kotlin.Unit.INSTANCE;
        }
    }

    /** The category list's selection: shows that category's channels. */
    static final class CategorySelect implements kotlin.jvm.functions.Function2 {
        final MainActivity activity;

        CategorySelect(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object invoke(Object index, Object focus) {
            // A null or non-Boolean focus counts as false.
            activity.selectCategory(((Number) index).intValue(), Boolean.TRUE.equals(focus));
            return kotlin.Unit.INSTANCE;
        }
    }

    /** The PIN was entered: the channel that asked for it plays. */
    static final class PinUnlocked implements Function0 {
        final MainActivity activity;
        final Channel channel;
        final String url;

        final String fallbackUrl;

        PinUnlocked(MainActivity activity, Channel channel, String url, String fallbackUrl) {
            this.activity = activity;
            this.channel = channel;
            this.url = url;
            this.fallbackUrl = fallbackUrl;
        }

        @Override
        public Object invoke() {
            // Set before the retry, so isChannelRestricted now passes and the tune goes on to the
            // lease.
            activity.pinUnlocked = true;
            activity.playChannel(channel, url, fallbackUrl);
            return kotlin.Unit.INSTANCE;
        }
    }

    /** CatchupService replies: what 2 with "url" (playable) or what 3 (failed), arg1 the request id. */
    static final class CatchupReply implements Handler.Callback {
        final MainActivity activity;

        CatchupReply(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Without a data bundle, the URL is null.
            String url = msg.getData() != null ? msg.getData().getString("url") : null;
            new app.ui2.PlaybackCallback(0, activity).invoke(msg.what, msg.arg1, url);
            // Every reply counts as handled.
            return true;
        }
    }

    /** The programme on air for an EPG id, from the guide cache (runs on the row loader's thread). */
    static final class CurrentProgram implements kotlin.jvm.functions.Function1 {
        final Context context;

        CurrentProgram(Context context) {
            // Keeps the application context, so the adapter's callback does not hold on to the
            // activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public Object invoke(Object epgId) {
            return app.ui2.TitleDiskCache.getCurrentTitle(context, ((Number) epgId).intValue());
        }
    }
}
