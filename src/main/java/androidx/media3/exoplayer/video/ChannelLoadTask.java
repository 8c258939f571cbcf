/*
 * Runs one of several deferred actions on behalf of a player event dispatcher or the main
 * activity, chosen by an integer kind set at construction, with the owner and payload stored
 * untyped and cast inside run. Kinds 1 and 2 fetch match data over the network on the calling
 * thread, parse the JSON into fixture models and post the result, tagged with the generation, back
 * to the activity's UI thread. Kind 3 and the default branch instead compare the generation
 * against the global counter in TvCoreState and the activity's state before changing anything.
 * Kind 0 forwards a first-frame notification to the dispatcher.
 */
package androidx.media3.exoplayer.video;

import android.content.Context;
import android.util.Log;

import collections.AddressUtils;
import collections.CollectionUtils;
import collections.RedactPatterns;

import app.fixtures.DescendingComparator;
import app.fixtures.Game;
import app.fixtures.LineupPlayer;
import app.fixtures.LineupTeam;
import app.fixtures.MatchApi;
import app.fixtures.MatchDetail;
import app.fixtures.MatchEvent;
import app.fixtures.TeamStats;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.provider.ValueProvider;

import kotlin.jvm.internal.Intrinsics;

import app.sports.SportSource;

import app.strings.StringTable;

import app.sync.ProfileSyncManager;

import app.playback.telemetry.TvCoreState;

import kotlin.Pair;

import tv.eagle.ott.MainActivity;

import app.ui2.ConfigCheckRunnable;
import app.ui2.LiveListRecorderRunnable;
import app.ui2.MainActivityAction3;

public final class ChannelLoadTask implements Runnable {

    /**
     * Values 0 to 3 have their own branches; any other value, including the 4 set by the second
     * constructor, falls to the default branch, which treats the payload as a ValueProvider.
     */
    public final int kind;
    /**
     * Request token: kinds 1 and 2 pass it unchanged to the UI runnable, kind 3 compares it with
     * TvCoreState.generation, and the default branch compares it with activity.infoStartMillis.
     */
    public final long generation;
    /**
     * Typed only at run time, so a payload that does not match the kind's expected type throws
     * ClassCastException when run executes, not at construction.
     */
    public final Object payload;
    public final Object owner;

    /**
     * Builds a kind-3 task whose payload is the configuration that becomes the activity's playback
     * source if the generation is still current.
     */
    public ChannelLoadTask(MainActivity activity, long generation, ProfileSyncManager configuration) {
        this.kind = 3;
        this.owner = activity;
        this.generation = generation;
        this.payload = configuration;
    }

    /**
     * Builds a kind-4 task, handled by the default branch; the provider is only evaluated if every
     * freshness check there passes.
     */
    public ChannelLoadTask(long generation, ValueProvider failed, MainActivity activity) {
        this.kind = 4;
        this.owner = activity;
        this.generation = generation;
        this.payload = failed;
    }

    /**
     * General constructor with no type checks: the caller must pair kind 0 with an EventDispatcher
     * owner, and kinds 1 and 2 with a MainActivity owner and a SportSource or Game payload.
     */
    public ChannelLoadTask(Object owner, Object payload, long generation, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.generation = generation;
    }

    @Override
    public final void run() {
        // kind selects which deferred action this task performs
        switch (this.kind) {
            case 0: {
                Object arg0 = this.payload;
                // The owner must be an EventDispatcher for kind 0. The payload is the rendered
                // output; the dispatcher stamps the render time itself.
                ((VideoRendererEventListener.EventDispatcher) this.owner).renderedFirstFrame(arg0);
                return;
            }
            case 1: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity activity = (MainActivity) this.owner;
                // Throws immediately if the owner is null, before any network work starts.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MatchApi api = MatchApi.INSTANCE;
                Context appContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                api.getClass();
                StringTable.get(-153537120355303L);
                List matches;
                try {
                    // Blocking request; a network failure or a body that is not a JSON array
                    // throws and lands in the catch below, so the UI still receives a list.
                    String raw = MatchApi.requestDataDefaults(api, appContext, StringTable.get(-153502760616935L), null, null, 12);
                    JSONArray response = new JSONArray(raw);
                    int count = response.length();
                    ArrayList games = new ArrayList(count);
                    int index = response.length();
                    // Entries that are not objects, or that parseMatch turns into null, are
                    // skipped, so five entries with one non-object and one unparseable yield three
                    // games.
                    for (int i = 0; i < index; i = i + 1) {
                        JSONObject match = response.optJSONObject(i);
                        if (match != null) {
                            Game game = MatchApi.parseMatch(api, match);
                            if (game != null) {
                                games.add(game);
                            }
                        }
                    }
                    // Sorting is skipped for zero or one game, since there is nothing to order.
                    if (games.size() > 1) {
                        RedactPatterns.sortWith(games, new DescendingComparator());
                    }
                    matches = games;
                }
                catch(Exception e) {
                    // Only the exception's simple class name is logged, not its message.
                    Log.w(StringTable.get(-153494170682343L), StringTable.get(-153416861271015L).concat(e.getClass().getSimpleName()));
                    // An empty list replaces the result so the UI runnable below still runs on
                    // failure.
                    matches = CollectionUtils.EMPTY_LIST;
                }
                SportSource sport = (SportSource) this.payload;
                // The generation travels with the sport and the matches so the UI-side runnable
                // receives the token this load was scheduled with.
                activity.runOnUiThread(new LiveListRecorderRunnable(activity, sport, this.generation, matches));
                return;
            }
            case 2: {
                int flags = MainActivity.DEFAULT_FLAGS;
                MainActivity activity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Game game = (Game) this.payload;
                // The game must be non-null because its fixture and league ids drive both requests
                // below.
                Intrinsics.checkNotNullParameter(game, "$g");
                MatchApi api = MatchApi.INSTANCE;
                Context appContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                int fixtureId = game.fixtureId;
                api.getClass();
                StringTable.get(-153923667411943L);
                MatchDetail detail;
                try {
                    // The fixture id is appended to the request path, so each game fetches its own
                    // detail document.
                    String raw = MatchApi.requestDataDefaults(api, appContext, StringTable.get(-153889307673575L) + fixtureId, null, null, 12);
                    JSONObject response = new JSONObject(raw);
                    ArrayList events = new ArrayList();
                    // A missing events array leaves the list empty instead of failing the whole
                    // detail.
                    JSONArray eventArray = response.optJSONArray(StringTable.get(-153854947935207L));
                    if (eventArray != null) {
                        int count = eventArray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject event = eventArray.optJSONObject(i);
                            if (event != null) {
                                JSONObject numberObject = event.optJSONObject(StringTable.get(-153816293229543L));
                                // The number defaults to 0 both when the nested object is absent
                                // and when its key is missing.
                                int number = numberObject != null ? numberObject.optInt(StringTable.get(-153803408327655L), 0) : 0;
                                JSONObject firstObject = event.optJSONObject(StringTable.get(-153769048589287L));
                                String firstText;
                                // optString returns an empty string for a missing key, never null,
                                // so the fallback below only applies when the nested object itself
                                // is absent.
                                if (firstObject != null) {
                                    firstText = firstObject.optString(StringTable.get(-153756163687399L));
                                } else {
                                    firstText = null;
                                }
                                if (firstText == null) {
                                    firstText = StringTable.get(-153708919047143L);
                                }
                                JSONObject secondObject = event.optJSONObject(StringTable.get(-153713214014439L));
                                String secondText;
                                if (secondObject != null) {
                                    secondText = secondObject.optString(StringTable.get(-153674559308775L));
                                } else {
                                    secondText = null;
                                }
                                if (secondText == null) {
                                    secondText = StringTable.get(-153661674406887L);
                                }
                                // A missing key gives an empty string here, not the fallback used
                                // for the nested fields above.
                                String thirdText = event.optString(StringTable.get(-153665969374183L));
                                Intrinsics.checkNotNullExpressionValue(StringTable.get(-152003817030631L), thirdText);
                                String fourthText = event.optString(StringTable.get(-151930802586599L));
                                Intrinsics.checkNotNullExpressionValue(StringTable.get(-151892147880935L), fourthText);
                                events.add(new MatchEvent(number, firstText, secondText, thirdText, fourthText));
                            }
                        }
                    }
                    ArrayList teams = new ArrayList();
                    JSONArray teamArray = response.optJSONArray(StringTable.get(-151819133436903L));
                    if (teamArray != null) {
                        int count = teamArray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject team = teamArray.optJSONObject(i);
                            if (team != null) {
                                ArrayList players = new ArrayList();
                                // Each team owns its own player list; a team with no player array
                                // is still added, with an empty lineup.
                                JSONArray playerArray = team.optJSONArray(StringTable.get(-151784773698535L));
                                if (playerArray != null) {
                                    int playerCount = playerArray.length();
                                    for (int j = 0; j < playerCount; j++) {
                                        JSONObject entry = playerArray.optJSONObject(j);
                                        JSONObject player;
                                        // Null entries and entries without the nested player
                                        // object are skipped rather than added as blanks.
                                        if (entry != null) {
                                            player = entry.optJSONObject(StringTable.get(-151750413960167L));
                                        } else {
                                            player = null;
                                        }
                                        if (player != null) {
                                            int firstNumber = player.optInt(StringTable.get(-151746118992871L), 0);
                                            String firstText = player.optString(StringTable.get(-152274399970279L));
                                            Intrinsics.checkNotNullExpressionValue(StringTable.get(-152261515068391L), firstText);
                                            int secondNumber = player.optInt(StringTable.get(-152188500624359L), 0);
                                            String secondText = player.optString(StringTable.get(-152149845918695L));
                                            Intrinsics.checkNotNullExpressionValue(StringTable.get(-152136961016807L), secondText);
                                            String thirdText = player.optString(StringTable.get(-152063946572775L));
                                            Intrinsics.checkNotNullExpressionValue(StringTable.get(-152046766703591L), thirdText);
                                            String label;
                                            // The label is built only for a positive number, for
                                            // example 7 gives prefix, 7 and suffix joined; 0 or a
                                            // negative value gives a fixed label instead.
                                            if (firstNumber > 0) {
                                                label = new StringBuilder().append(StringTable.get(-152523508073447L))
                                                        .append(firstNumber).append(StringTable.get(-152343119447015L))
                                                        .toString();
                                            } else {
                                                label = StringTable.get(-152330234545127L);
                                            }
                                            // secondNumber becomes the player's first constructor
                                            // argument, while firstNumber only shapes the label.
                                            players.add(new LineupPlayer(secondNumber, firstText, secondText, thirdText, label));
                                        }
                                    }
                                }
                                JSONObject firstObject = team.optJSONObject(StringTable.get(-152300169774055L));
                                String firstText;
                                if (firstObject != null) {
                                    firstText = firstObject.optString(StringTable.get(-152287284872167L));
                                } else {
                                    firstText = null;
                                }
                                // Same rule as for events: the fallback is used only when the
                                // nested object is missing.
                                if (firstText == null) {
                                    firstText = StringTable.get(-152824155784167L);
                                }
                                JSONObject secondObject = team.optJSONObject(StringTable.get(-152828450751463L));
                                String secondText;
                                if (secondObject != null) {
                                    secondText = secondObject.optString(StringTable.get(-152781206111207L));
                                } else {
                                    secondText = null;
                                }
                                if (secondText == null) {
                                    secondText = StringTable.get(-152768321209319L);
                                }
                                String thirdText = team.optString(StringTable.get(-152772616176615L));
                                Intrinsics.checkNotNullExpressionValue(StringTable.get(-152712486634471L), thirdText);
                                teams.add(new LineupTeam(firstText, secondText, thirdText, players));
                            }
                        }
                    }
                    ArrayList stats = new ArrayList();
                    // Statistics are grouped, each group holding a title and a list of key and
                    // value pairs.
                    JSONArray statsArray = response.optJSONArray(StringTable.get(-152673831928807L));
                    if (statsArray != null) {
                        int count = statsArray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject group = statsArray.optJSONObject(i);
                            if (group != null) {
                                ArrayList entries = new ArrayList();
                                JSONArray entryArray = group.optJSONArray(StringTable.get(-152617997353959L));
                                if (entryArray != null) {
                                    int entryCount = entryArray.length();
                                    for (int j = 0; j < entryCount; j++) {
                                        JSONObject entry = entryArray.optJSONObject(j);
                                        if (entry != null) {
                                            String key = entry.optString(StringTable.get(-152562162779111L));
                                            // opt returns null for a missing key, but an explicit
                                            // JSON null is a non-null sentinel whose text is
                                            // "null", so it is stored as that text rather than the
                                            // fallback.
                                            Object rawValue = entry.opt(StringTable.get(-150900010435559L));
                                            String value;
                                            // The assignment inside the condition keeps the
                                            // converted text unless it is null, in which case the
                                            // fallback is used.
                                            if (rawValue == null || (value = rawValue.toString()) == null) {
                                                value = StringTable.get(-150857060762599L);
                                            }
                                            entries.add(new Pair(key, value));
                                        }
                                    }
                                }
                                JSONObject titleObject = group.optJSONObject(StringTable.get(-150865650697191L));
                                String title;
                                if (titleObject != null) {
                                    title = titleObject.optString(StringTable.get(-150852765795303L));
                                } else {
                                    title = null;
                                }
                                if (title == null) {
                                    title = StringTable.get(-150805521155047L);
                                }
                                stats.add(new TeamStats(title, entries));
                            }
                        }
                    }
                    // The detail exists only if the whole response parsed; any exception in
                    // events, lineups or stats discards all partial lists and leaves detail null.
                    detail = new MatchDetail(events, teams, stats);
                }
                catch(Exception e) {
                    Log.w(StringTable.get(-150809816122343L), StringTable.get(-150766866449383L).concat(e.getClass().getSimpleName()));
                    detail = null;
                }
                // Standings default to empty and are only requested for a positive league id, so
                // games without a league skip the second network call.
                List standings = CollectionUtils.EMPTY_LIST;
                int leagueId = game.leagueId;
                if (leagueId > 0) {
                    MatchApi api2 = MatchApi.INSTANCE;
                    Context standingsContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(standingsContext, "getApplicationContext(...)");
                    api2.getClass();
                    StringTable.get(-149723189396455L);
                    // When this yields null, standings keep the empty default, so a failed
                    // standings load does not discard the match detail.
                    List loaded = (List)AddressUtils.orNull(api2.loadStandings(standingsContext, leagueId, null));
                    if (loaded != null) {
                        standings = loaded;
                    }
                }
                // Posts the result even when detail is null or standings are empty, so the UI
                // runnable must accept both.
                activity.runOnUiThread(new ConfigCheckRunnable(activity, this.generation, game, detail, standings));
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) this.owner;
                long myRequest = this.generation;
                ProfileSyncManager config = (ProfileSyncManager) this.payload;
                int flags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(config, "$configuration");
                // All three conditions must hold: the activity is alive, no saved session exists,
                // and no newer request has been issued; a task created at generation 5 does
                // nothing once the counter reads 6.
                if (activity.isAlive() && !MainActivity.hasSavedSession() && myRequest == TvCoreState.generation.get()) {
                    // Request and source are recorded before connecting, so both are already set
                    // when either connection callback later runs.
                    activity.activeRequest = myRequest;
                    activity.playbackSource = config;
                    activity.connectTvService(new MainActivityAction3(4, activity), new MainActivityAction3(5, activity));
                }
                return;
            }
            // Handles kind 4 and any other unmatched kind value.
            default: {
                MainActivity activity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ValueProvider failed = (ValueProvider) this.payload;
                Intrinsics.checkNotNullParameter(failed, "$failed");
                long currentInfo = activity.infoStartMillis;
                // Four checks must all pass: this task's generation equals the activity's
                // infoStartMillis, the activity's active request is still the global one, the
                // activity is alive, and no saved session exists.
                if (this.generation == currentInfo && activity.activeRequest == TvCoreState.generation.get() && activity.isAlive() && !MainActivity.hasSavedSession()) {
                    // Callbacks are cleared before the provider runs, so anything assigned to them
                    // while getValue executes is kept.
                    activity.callbacks = null;
                    failed.getValue();
                }
            }
        }
    }
}
