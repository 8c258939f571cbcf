/*
 * Holds whether kids mode is on plus a background URL, with value equality over both. The defaults
 * instance is off with an empty URL.
 */
package app.config;

public final class KidsConfig {
    
    public static final KidsConfig defaults = new KidsConfig("", false);
    public final boolean enabled;
    public final String backgroundUrl;

    /**
     * Note the argument order: the URL comes first, then the flag, which is the reverse of the
     * field order.
     */
    public KidsConfig(String backgroundUrl, boolean enabled) {
        this.enabled = enabled;
        this.backgroundUrl = backgroundUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KidsConfig)) {
            return false;
        }
        KidsConfig kidsConfig = (KidsConfig) obj;
        if (this.enabled != kidsConfig.enabled || !kotlin.jvm.internal.Intrinsics.areEqual(this.backgroundUrl, kidsConfig.backgroundUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false. The flag's value is
        // multiplied by 31 and the URL's hash is added.
        return this.backgroundUrl.hashCode() + ((this.enabled ? 1231 : 1237) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("KidsConfig(enabled=");
        sb.append(this.enabled);
        sb.append(", backgroundUrl=");
        return s.f_2.g(sb, this.backgroundUrl, ')');
    }
}
