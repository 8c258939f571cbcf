/*
 * Serves two unrelated jobs, chosen by the constructor that built it, which fill the same three
 * object fields with values of different types. Mode 0 redraws the activity's live-games panel
 * with every game except the one currently shown, giving each game a score row and a status line.
 * Any other mode turns one event into a JSON line, appends it to the flight recorder file, and
 * trims the file every 25 writes. Mode 1 shares the static counter, level and session id in
 * FlightRecorder with every other instance.
 */
package app.ui2;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.config.DiagnosticsLevel;
import app.crash.diagnostics.FlightRecorder;
import app.fixtures.Game;
import app.sports.SportSource;
import strings.ToStringHelper;
import tv.eagle.ott.MainActivity;

public final class LiveListRecorderRunnable implements Runnable {
    /**
     * Only the constructors set this, to 0 or 1. run treats every value other than 0 as the
     * recorder job.
     */
    public final int mode;
    public final long timestamp;
    /**
     * In mode 0 these three fields hold the MainActivity, the SportSource and the game list. In
     * mode 1 they hold the event type, the property map and the target file, and run casts them
     * back to match.
     */
    public final Object activityOrType;
    public final Object payload;
    public final Object gamesOrFile;

    // Mode 0: rebuilds the list of the other live games.
    public LiveListRecorderRunnable(MainActivity mainActivity, SportSource source, long n, List games) {
        this.mode = 0;
        this.activityOrType = mainActivity;
        this.payload = source;
        this.timestamp = n;
        this.gamesOrFile = games;
    }

    // Mode 1: appends an event line to the flight recorder file.
    public LiveListRecorderRunnable(long timestamp, String type, Map props, File file) {
        this.mode = 1;
        this.timestamp = timestamp;
        this.activityOrType = type;
        this.payload = props;
        this.gamesOrFile = file;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                final MainActivity activity = (MainActivity) this.activityOrType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Iterable games = (List) this.gamesOrFile;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(games, "$games");
                // Each guard returns silently: when the panel is not shown, when there is no
                // source, or when backHandler.isCurrent rejects this timestamp and source. A stale
                // result therefore never overwrites a newer panel.
                if (!activity.footballLiveShown) {
                    return;
                }
                final SportSource source2 = (SportSource) this.payload;
                if (source2 == null) {
                    return;
                }
                if (!activity.backHandler.isCurrent(this.timestamp, source2)) {
                    return;
                }
                final ViewGroup viewGroup = activity.liveList;
                if (viewGroup == null) {
                    // liveList is a late-initialized property, so reading it before assignment
                    // throws the uninitialized-property exception here instead of failing
                    // somewhere later.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("liveList");
                    throw null;
                }
                // Clearing first makes each run replace the panel's contents instead of appending
                // to them.
                viewGroup.removeAllViews();
                final ArrayList list = new ArrayList();
                // currentGame() is queried once per game. With no current game the comparison is
                // against null, so only games whose eventKey is null are left out.
                for (final Object next : games) {
                    final Game game = (Game) next;
                    final SportSource eventKey = game.eventKey;
                    final Game current = activity.currentGame();
                    SportSource eventKey2;
                    if (current != null) {
                        eventKey2 = current.eventKey;
                    } else {
                        eventKey2 = null;
                    }
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(eventKey, eventKey2)) {
                        list.add(next);
                    }
                }
                // When every game is the one already shown, or the list is empty, a single
                // placeholder line is shown instead of rows.
                if (list.isEmpty()) {
                    final ViewGroup viewGroup2 = activity.liveList;
                    if (viewGroup2 != null) {
                        viewGroup2.addView(activity.createTextView("Nenhum outro jogo ao vivo agora.", 14.0f, -4945262, false));
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("liveList");
                    throw null;
                } else {
                    for (final Object item : list) {
                        final Game game2 = (Game) item;
                        final LinearLayout linearLayout = new LinearLayout(activity);
                        // Orientation 0 is horizontal and gravity 16 centers children vertically.
                        // The row reads home name, home logo, score, away logo, away name, in the
                        // order of the addView calls below.
                        linearLayout.setOrientation(0);
                        linearLayout.setGravity(16);
                        linearLayout.setPadding(activity.dp(10), activity.dp(10), activity.dp(10), activity.dp(10));
                        final GradientDrawable background = new GradientDrawable();
                        background.setCornerRadius((float) activity.dp(10));
                        background.setColor(587202559);
                        linearLayout.setBackground(background);
                        final TextView textView = activity.createTextView(String.valueOf(game2.homeName), 13.5f, -661012, true);
                        textView.setGravity(8388613);
                        textView.setMaxLines(1);
                        // Both name views have width 0 and weight 1, so they split the space left
                        // after the fixed 58dp score cell equally. The home name uses end gravity
                        // (8388613) so it sits against its logo.
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        layoutParams.setMarginEnd(activity.dp(8));
                        textView.setLayoutParams(layoutParams);
                        final int goalsHome = game2.goalsHome;
                        String string;
                        // A negative home goal count displays "-". Otherwise goals of 2 and 1
                        // display "2 - 1".
                        if (goalsHome < 0) {
                            string = "-";
                        } else {
                            string = new StringBuilder().append(goalsHome).append(" - ").append(game2.goalsAway).toString();
                        }
                        final TextView textView2 = activity.createTextView(string, 16.0f, -1, true);
                        textView2.setLayoutParams(new LinearLayout.LayoutParams(activity.dp(58), -2));
                        textView2.setGravity(17);
                        final TextView textView3 = activity.createTextView(String.valueOf(game2.awayName), 13.5f, -661012, true);
                        textView3.setMaxLines(1);
                        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        layoutParams2.setMarginStart(activity.dp(8));
                        textView3.setLayoutParams(layoutParams2);
                        linearLayout.addView(textView);
                        linearLayout.addView(MainActivity.makeIconView(activity, game2.homeLogo));
                        linearLayout.addView(textView2);
                        linearLayout.addView(MainActivity.makeIconView(activity, game2.awayLogo));
                        linearLayout.addView(textView3);
                        final ViewGroup viewGroup3 = activity.liveList;
                        if (viewGroup3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("liveList");
                            throw null;
                        }
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the
                        // panel's width and is followed by an 8dp gap.
                        final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams3.bottomMargin = activity.dp(8);
                        viewGroup3.addView(linearLayout, layoutParams3);
                        // The status line is added to liveList as a separate child after the row,
                        // so liveList holds two views per game.
                        final ViewGroup viewGroup4 = activity.liveList;
                        if (viewGroup4 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("liveList");
                            throw null;
                        }
                        // A live game shows elapsed minutes with an apostrophe, so 67 gives "67' ·
                        // " followed by the league name. Any other game shows statusShort in place
                        // of the minutes.
                        String s = new StringBuilder()
                                .append(game2.isLive() ? ToStringHelper.appendIntAndChar(new StringBuilder(), game2.elapsed, '\'') : game2.statusShort)
                                .append(" · ").append(game2.leagueName).toString();
                        final TextView textView4 = activity.createTextView(s, 11.0f, -42386, false);
                        textView4.setPadding(activity.dp(10), 0, 0, activity.dp(6));
                        viewGroup4.addView(textView4);
                    }
                    return;
                }
            }

            default: {
                long timestamp = this.timestamp;
                String type = (String) this.activityOrType;
                Map extras = (Map) this.payload;
                File file = (File) this.gamesOrFile;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "$type");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(extras, "$extras");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "$file");

                try {
                    // t is the wall-clock time at write, while et is the timestamp passed to the
                    // constructor, so the two can differ when the write is queued.
                    JSONObject json = new JSONObject();
                    json.put("t", System.currentTimeMillis());
                    json.put("et", timestamp);
                    json.put("sid", FlightRecorder.sessionId);
                    json.put("type", type);

                    // Extras are written after the fixed keys, so an extra named t, et, sid or
                    // type replaces that value. Each value is stored as its toString(), and a null
                    // value is stored as JSONObject.NULL.
                    for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        Object innerJson = JSONObject.NULL;
                        if (value != null && (innerJson = value.toString()) == null) {
                            innerJson = JSONObject.NULL;
                        }
                        json.put(key, innerJson);
                    }

                    String line = json.toString();
                    // The trailing newline keeps exactly one JSON object per line, and the file is
                    // appended to on every event.
                    kotlin.io.FilesKt.appendText(file, line + "\n", kotlin.text.Charsets.UTF_8);
                    // The counter advances only after a successful append. When it reaches 25 it
                    // resets, and the file is trimmed using 150 when the level is VERBOSE and 50
                    // otherwise.
                    FlightRecorder.eventCounter++;
                    if (FlightRecorder.eventCounter >= 25) {
                        FlightRecorder.eventCounter = 0;
                        int limit = FlightRecorder.level == DiagnosticsLevel.VERBOSE ? 150 : 50;
                        FlightRecorder.trimTo(file, limit);
                    }
                } catch (Exception e) {
                    // Any failure while building, writing or trimming is logged and swallowed, so
                    // the thread running this job continues.
                    Log.w("FlightRecorder", "falha ao gravar evento: " + e.getMessage());
                }
                return;
            }
        }
    }
}
