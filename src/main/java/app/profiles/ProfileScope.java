/*
 * Keeps the id of the active profile. The id is stored under "active" in the "profile_scope"
 * preferences and cached in static fields after the first read. setActive updates the preference
 * and the cache together, then calls every registered listener. The remaining helpers derive a key
 * suffix from the active id or read a per-account last id from the same preferences.
 */
package app.profiles;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.provider.ValueProvider;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProfileScope {
    /**
     * Null both when no profile is active and before the first load; loaded tells these two cases
     * apart.
     */
    public static volatile String active;
    public static volatile boolean loaded;
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public static String getActiveId(Context c) {
        Intrinsics.checkNotNullParameter(c, "c");
        String sp;
        // Only the first call reads SharedPreferences; later calls return the cached field.
        if (!loaded) {
            sp = c.getApplicationContext()
                    .getSharedPreferences("profile_scope", 0)
                    .getString("active", null);
            active = sp;
            loaded = true;
        }
        return active;
    }

    public static void setActive(Context c, String id) {
        Intrinsics.checkNotNullParameter(c, "c");
        SharedPreferences sp = c.getApplicationContext()
                .getSharedPreferences("profile_scope", 0);
        SharedPreferences.Editor ed = sp.edit();
        if (id == null) ed.remove("active");
        else ed.putString("active", id);
        // apply writes in the background, but the static field is set right after, so getActiveId
        // returns the new id at once.
        ed.apply();
        active = id;
        loaded = true;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ValueProvider lv = (ValueProvider) it.next();
            // A listener that throws is skipped so the others still run; the copy-on-write list
            // lets listeners be added or removed during this loop.
            try {
                lv.getValue();
            } catch (Exception ignored) {
            }
        }
    }

    /** The listener's getValue runs after every change of the active profile. */
    public static void addListener(ValueProvider listener) {
        listeners.add(listener);
    }

    public static void removeListener(ValueProvider listener) {
        listeners.remove(listener);
    }

    public static String getScopeKey(Context c) {
        Intrinsics.checkNotNullParameter(c, "c");
        String pid = getActiveId(c);
        // An id of "abc" gives "_p_abc"; with no active profile the result is an empty string, so
        // appending it leaves a base key unchanged.
        String k = pid != null ? "_p_" + pid : null;
        return k == null ? "" : k;
    }

    public static String getLastId(Context c, String acct) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(acct, "accountKey");

        SharedPreferences sp =
                c.getApplicationContext()
                        .getSharedPreferences("profile_scope", 0);

        StringBuilder sb = new StringBuilder();
        sb.append("last_");
        sb.append(acct);

        // Looks up "last_" plus the account key, for example "last_acct1", and returns null if
        // nothing was stored there.
        return sp.getString(sb.toString(), null);
    }
}
