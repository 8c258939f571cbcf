/*
 * Four mutable presence flags for hero parts: title, badge, logo, backdrop.
 */
package app.catalog;

public final class HeroFlags {
    public boolean hasTitle;
    public boolean hasBadge;
    public boolean hasLogo;
    public boolean hasBackdrop;
}
