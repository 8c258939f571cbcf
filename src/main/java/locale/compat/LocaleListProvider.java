/*
 * Common view of a locale list: language tags and the underlying object.
 */
package locale.compat;

public interface LocaleListProvider {

    String toLanguageTags();

    Object unwrap();
}
