/*
 * Groups settings for the reality feature: an enabled flag, a maxSimultaneous count, a camera
 * list, a background URL, a preview mode and a nested RealityMosaicConfig. All six fields feed
 * equals, hashCode and toString.
 */
package app.config;

import java.util.List;

public final class RealityConfig {
    
    /**
     * The defaults are off, with maxSimultaneous 6, no cameras, an empty background URL and
     * previewMode "native". They also use the shared mosaic defaults: 3 columns, 2 rows, fps 15
     * and an empty URL.
     */
    public static final RealityConfig defaults = new RealityConfig(false, 6, kotlin.collections.EmptyList.INSTANCE, "", "native", RealityMosaicConfig.defaults);
    public final boolean enabled;
    public final int maxSimultaneous;
    public final List cameras;
    public final String backgroundUrl;
    public final String previewMode;
    public final RealityMosaicConfig mosaic;

    public RealityConfig(boolean enabled, int maxSimultaneous, List list, String backgroundUrl, String previewMode, RealityMosaicConfig realityMosaicConfig) {
        // backgroundUrl, previewMode and mosaic are null-checked and throw NullPointerException
        // naming the parameter. The cameras list is not checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backgroundUrl, "backgroundUrl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewMode, "previewMode");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(realityMosaicConfig, "mosaic");
        this.enabled = enabled;
        this.maxSimultaneous = maxSimultaneous;
        this.cameras = list;
        this.backgroundUrl = backgroundUrl;
        this.previewMode = previewMode;
        this.mosaic = realityMosaicConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RealityConfig)) {
            return false;
        }
        RealityConfig realityConfig = (RealityConfig) obj;
        // mosaic is compared through RealityMosaicConfig.equals, so two configs whose mosaics were
        // built separately but have equal fields are still equal.
        if (this.enabled != realityConfig.enabled || this.maxSimultaneous != realityConfig.maxSimultaneous || !kotlin.jvm.internal.Intrinsics.areEqual(this.cameras, realityConfig.cameras) || !kotlin.jvm.internal.Intrinsics.areEqual(this.backgroundUrl, realityConfig.backgroundUrl) || !kotlin.jvm.internal.Intrinsics.areEqual(this.previewMode, realityConfig.previewMode) || !kotlin.jvm.internal.Intrinsics.areEqual(this.mosaic, realityConfig.mosaic)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The mosaic hash is added last, so this hash depends on RealityMosaicConfig.hashCode. The
        // two leading fields enter as enabled's 1231 or 1237 times 31, plus maxSimultaneous, all
        // times 31.
        return this.mosaic.hashCode() + G.k_2.f(G.k_2.f(G.k_2.g(this.cameras, (((this.enabled ? 1231 : 1237) * 31) + this.maxSimultaneous) * 31, 31), 31, this.backgroundUrl), 31, this.previewMode);
    }

    @Override
    public final String toString() {
        return "RealityConfig(enabled=" + this.enabled + ", maxSimultaneous=" + this.maxSimultaneous + ", cameras=" + this.cameras + ", backgroundUrl=" + this.backgroundUrl + ", previewMode=" + this.previewMode + ", mosaic=" + this.mosaic + ')';
    }
}
