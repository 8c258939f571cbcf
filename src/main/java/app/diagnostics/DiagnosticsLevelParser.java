package app.diagnostics;

import app.config.DiagnosticsLevel;

/**
 * Reads a diagnostics level as the policy endpoint sends it ("off", "standard", "verbose", in any
 * case); null for anything else.
 */
public final class DiagnosticsLevelParser {
    private DiagnosticsLevelParser() {
    }

    public static DiagnosticsLevel fromName(String name) {
        if (name == null) {
            return null;
        }
        for (DiagnosticsLevel level : DiagnosticsLevel.values()) {
            if (level.name().equalsIgnoreCase(name.trim())) {
                return level;
            }
        }
        return null;
    }
}
