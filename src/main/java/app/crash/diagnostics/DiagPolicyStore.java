/*
 * Persists the diagnostics policy to a private SharedPreferences file and holds a fixed set of two
 * source labels.
 */
package app.crash.diagnostics;

import android.content.Context;

import java.util.Set;

import app.config.DiagnosticsLevel;

public abstract class DiagPolicyStore {
    public static final Set OVERRIDE_SOURCES = kotlin.collections.SetsKt.setOf(new String[]{"installation_override", "account_override"});

    public static void save(Context context, DiagnosticsLevel diagnosticsLevel, String str, String str2) {
        // A null expiry is stored as an empty string. fetchedAt is wall-clock time at the moment
        // of saving, and apply writes asynchronously.
        context.getSharedPreferences("eagle_diag_policy", 0).edit().putString("level", diagnosticsLevel.name()).putString("source", str).putString("expiresAt", str2 == null ? "" : str2).putLong("fetchedAt", System.currentTimeMillis()).apply();
    }
}
