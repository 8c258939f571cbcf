package support;

/**
 * Shrunk per-enum holder that an enum keeps next to its constants; index tells which enum it
 * belongs to (14 is app.catalog.SourceKind). Nothing reads it.
 */
public final class SwitchCompanion {
    public final int index;

    public SwitchCompanion(int index) {
        this.index = index;
    }
}
