package app.strings;

/**
 * Lookup of the app's hidden strings (preference keys, request paths, field names, formats) by key.
 * The original table is not part of these sources and is not reconstructed: every key gives one
 * stable token of its own, so that a value written and read under the same key agrees. The token
 * is "k" and the key's digits, which a date pattern also takes (EpgCache builds its date format
 * from a key).
 */
public final class StringTable {

    private StringTable() {
    }

    public static String decode(long key) {
        return "k" + key;
    }

    public static String get(long key) {
        return decode(key);
    }

    public static String lookup(long key) {
        return decode(key);
    }
}
