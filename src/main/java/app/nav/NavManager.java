/*
 * Keeps the current navigation state in a static volatile field, which starts as the default
 * state. update builds a state from the config's navigation and version, then strips REALITY items
 * and then KIDS items. It falls back to the default state on any exception and stores and posts
 * the result only when its checksum differs from the stored one. init runs once: it loads the
 * remote config, applies the current config and registers the kind-0 NavFunction, which calls
 * update.
 */
package app.nav;

import app.config.AppConfig;
import app.config.RemoteConfig;
import app.config.RealityConfig;
import kotlin.jvm.internal.Intrinsics;
import app.scheduling.TaskRunnable;
import app.util2.AppUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current navigation state and rebuilds it whenever the config changes.
 */
public abstract class NavManager {

    /**
     * Set to true before loading is attempted, so a failed load is never retried by a later init
     * call.
     */
    public static volatile boolean initialized;
    /**
     * The whole reference is swapped in update; volatile lets other threads read the most recently
     * stored state.
     */
    public static volatile NavState state;
    public static final CopyOnWriteArrayList listeners;
    public static final Handler mainHandler;
    public static final NavFunction configListener;

    static {
        // Starting from the default means the checksum comparison in update always has a state to
        // read.
        state = AppUtils.defaultNavState();
        listeners = new CopyOnWriteArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        configListener = NavFunction.CONFIG_MAPPER;
    }

    /**
     * Rebuilds the navigation state from [config]; a changed state is stored
     * and dispatched on the main thread via [Handler.post].
     */
    public static void update(AppConfig config) {
        NavState newState;
        try {
            // Reality filtering runs first and kids filtering gets its result; each returns its
            // input unchanged when it has nothing to drop.
            newState = applyKidsVisibility(applyRealityVisibility(AppUtils.buildNavState(config.navigation, config.configVersion), config), config);
        } catch (Exception e) {
            // A fallback here still goes through the checksum check below, so a repeated failure
            // is not stored or posted a second time.
            newState = AppUtils.defaultNavState();
        }
        // When the new checksum matches the stored one, nothing is stored or posted, so listeners
        // on the main thread see only real changes.
        if (Intrinsics.areEqual(newState.checksum, state.checksum)) {
            return;
        }
        // The state is stored before the post, so code reading state on any thread sees the new
        // value even before the posted task runs.
        state = newState;
        mainHandler.post(new TaskRunnable(22, newState));
    }

    /**
     * Drops KIDS items when the kids section is disabled. If the selected item was removed,
     * HOME is selected, or the first remaining item.
     */
    public static NavState applyKidsVisibility(NavState navState, AppConfig config) {
        if (!config.kids.enabled) {
            // This loop only detects whether any KIDS item exists; the first hit builds the
            // filtered copy and returns, and with no hit the original state is returned.
            Iterator iterator = navState.items.iterator();
            while (iterator.hasNext()) {
                NavSection section = ((NavItem) iterator.next()).destination;
                NavSection kids = NavSection.KIDS;
                if (section == kids) {
                    ArrayList list = new ArrayList<>();
                    Iterator itemIterator = navState.items.iterator();
                    while (itemIterator.hasNext()) {
                        Object item = itemIterator.next();
                        if (((NavItem) item).destination != kids) {
                            list.add(item);
                        }
                    }
                    if (list.isEmpty()) {
                        // If every item was a KIDS item, the default state is returned and the
                        // original mode and timestamp are dropped.
                        return AppUtils.defaultNavState();
                    }
                    String selectedId = navState.selectedId;
                    NavItem selected = navState.findById(selectedId);
                    Object home = null;
                    // A null or unknown selected id gives a null item here, so the id is kept even
                    // though it matches no remaining item.
                    if ((selected != null ? selected.destination : null) == kids) {
                        for (Object item : list) {
                            if (((NavItem) item).destination == NavSection.HOME) {
                                home = item;
                                break;
                            }
                        }
                        NavItem homeItem = (NavItem) home;
                        // Example: items [home, kids, live] with kids selected become [home, live]
                        // with home selected; first() cannot throw because the empty case already
                        // returned.
                        selectedId = (homeItem == null ? (NavItem) kotlin.collections.CollectionsKt.first(list) : homeItem).id;
                    }
                    String mode;
                    long timestamp;
                    // Mode and timestamp carry over, and the checksum is recomputed because both
                    // the list and the selection may have changed.
                    return new NavState(mode = navState.mode, list, selectedId, timestamp = navState.timestamp,
                            AppUtils.navChecksum(timestamp, mode, selectedId, list));
                }
            }
        }
        return navState;
    }

    /**
     * Drops REALITY items when the reality section is disabled or has no entries. If the
     * selected item was removed, HOME is selected, or the first remaining item.
     */
    public static NavState applyRealityVisibility(NavState navState, AppConfig config) {
        RealityConfig reality = config.reality;
        // An enabled section with an empty cameras list is still stripped, exactly like a disabled
        // one.
        if (!reality.enabled || reality.cameras.isEmpty()) {
            Iterator iterator = navState.items.iterator();
            while (iterator.hasNext()) {
                NavSection section = ((NavItem) iterator.next()).destination;
                NavSection realitySection = NavSection.REALITY;
                // Same flow as applyKidsVisibility: the first REALITY hit triggers filtering, an
                // empty result gives the default state, and a removed selection moves to HOME or
                // the first item.
                if (section == realitySection) {
                    ArrayList list = new ArrayList<>();
                    Iterator itemIterator = navState.items.iterator();
                    while (itemIterator.hasNext()) {
                        Object item = itemIterator.next();
                        if (((NavItem) item).destination != realitySection) {
                            list.add(item);
                        }
                    }
                    if (list.isEmpty()) {
                        return AppUtils.defaultNavState();
                    }
                    String selectedId = navState.selectedId;
                    NavItem selected = navState.findById(selectedId);
                    Object home = null;
                    if ((selected != null ? selected.destination : null) == realitySection) {
                        for (Object item : list) {
                            if (((NavItem) item).destination == NavSection.HOME) {
                                home = item;
                                break;
                            }
                        }
                        NavItem homeItem = (NavItem) home;
                        selectedId = (homeItem == null ? (NavItem) kotlin.collections.CollectionsKt.first(list) : homeItem).id;
                    }
                    String mode;
                    long timestamp;
                    return new NavState(mode = navState.mode, list, selectedId, timestamp = navState.timestamp,
                            AppUtils.navChecksum(timestamp, mode, selectedId, list));
                }
            }
        }
        return navState;
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            // The application context is used for loading.
            Context applicationContext = context.getApplicationContext();
            // A failure here is ignored; update still runs with RemoteConfig.currentConfig.
            RemoteConfig.INSTANCE.load(applicationContext);
        } catch (Exception e) {}
        // This runs after the load attempt, whether or not the load succeeded.
        update(RemoteConfig.currentConfig);
        // The listener is registered after the initial update, so the first state always comes
        // from currentConfig.
        RemoteConfig.addListener(configListener);
    }
}
