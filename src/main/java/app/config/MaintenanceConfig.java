/*
 * Carries a maintenance switch with the title, message and image strings that go with it.
 * Equality, hash and text form cover all four fields, and the defaults are off with three empty
 * strings.
 */
package app.config;

public final class MaintenanceConfig {
    
    public static final MaintenanceConfig defaults = new MaintenanceConfig(false, "", "", "");
    public final boolean enabled;
    public final String title;
    public final String message;
    public final String image;

    /**
     * The strings are not null-checked, but hashCode calls image.hashCode() directly, so image
     * must be non-null for the object to be hashed.
     */
    public MaintenanceConfig(boolean enabled, String title, String message, String image) {
        this.enabled = enabled;
        this.title = title;
        this.message = message;
        this.image = image;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MaintenanceConfig)) {
            return false;
        }
        MaintenanceConfig maintenanceConfig = (MaintenanceConfig) obj;
        if (this.enabled != maintenanceConfig.enabled || !kotlin.jvm.internal.Intrinsics.areEqual(this.title, maintenanceConfig.title) || !kotlin.jvm.internal.Intrinsics.areEqual(this.message, maintenanceConfig.message) || !kotlin.jvm.internal.Intrinsics.areEqual(this.image, maintenanceConfig.image)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The running hash starts from enabled's Boolean value, 1231 for true or 1237 for false,
        // times 31. The image hash is added last with no further multiply.
        return this.image.hashCode() + G.k_2.f(G.k_2.f((this.enabled ? 1231 : 1237) * 31, 31, this.title), 31, this.message);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MaintenanceConfig(enabled=");
        sb.append(this.enabled);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", image=");
        return s.f_2.g(sb, this.image, ')');
    }
}
