/*
 * Category tag stored in each LegacyItem and compared there by identity.
 */
package app.profiles;

public enum ItemKind {
    VOD_FAV,
    LIVE_FAV,
    PROGRESS
}
