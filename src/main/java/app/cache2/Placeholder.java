/*
 * Stateless library entry variant with a single shared INSTANCE.
 */
package app.cache2;

public final class Placeholder extends LibraryEntry {
    public static final Placeholder INSTANCE = new Placeholder();
}
