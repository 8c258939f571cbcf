package b3;

import app.config.DiagnosticsLevel;
import app.diagnostics.DiagnosticsLevelParser;

/**
 * DiagnosticsLevel's levelSerializer (kind 8): reads a stored level by its name, in any case, and
 * gives null for anything else, as the policy endpoint's answer is read.
 */
public final class f_2 {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    public final DiagnosticsLevel parse(String name) {
        return DiagnosticsLevelParser.fromName(name);
    }
}
