/*
 * Immutable value describing a badge: a label plus three int attributes for background, foreground
 * and icon. equals and hashCode use all four fields, so two specs built from the same values are
 * interchangeable as map keys. toString renders every field for logs.
 */
package app.ui2;

import util.ToStringHelper;

public final class BadgeSpec {
    public final String label;
    public final int background;
    public final int foreground;
    public final int icon;

    /**
     * The label comes last here although it is declared first. It must not be null, because equals
     * and hashCode call methods on it directly.
     */
    public BadgeSpec(int background, int foreground, int icon, String label) {
        this.label = label;
        this.background = background;
        this.foreground = foreground;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadgeSpec)) {
            return false;
        }
        BadgeSpec badgeSpec = (BadgeSpec) obj;
        return this.label.equals(badgeSpec.label) && this.background == badgeSpec.background && this.foreground == badgeSpec.foreground && this.icon == badgeSpec.icon;
    }

    @Override
    public final int hashCode() {
        return (((((this.label.hashCode() * 31) + this.background) * 31) + this.foreground) * 31) + this.icon;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BadgeSpec(label=");
        sb.append(this.label);
        sb.append(", bg=");
        sb.append(this.background);
        sb.append(", fg=");
        sb.append(this.foreground);
        sb.append(", icon=");
        return ToStringHelper.finish(sb, this.icon, ')');
    }
}
