package app.sort;

/**
 * Shrunk per-enum holder that an enum keeps next to its constants; index tells which enum it
 * belongs to (18 is NavSection). Nothing reads it.
 */
public final class SortKey {
    public final int index;

    public SortKey(int index) {
        this.index = index;
    }
}
