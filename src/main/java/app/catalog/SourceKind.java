package app.catalog;

/**
 * What a row's content is about.
 */
public enum SourceKind {
    /**
     * ALL is the kind used by HomeSource.EMPTY.
     */
    ALL,
    SEARCH,
    ANY,
    TRENDING,

    /** A kind this client doesn't know. */
    UNKNOWN;
    public static final support.SwitchCompanion SORT_ORDER = new support.SwitchCompanion(14);



}
