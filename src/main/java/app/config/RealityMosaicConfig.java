/*
 * Describes a mosaic grid by columns, rows, frame rate and a URL, with equality, hashing and
 * printing over all four fields. The defaults are 3 columns, 2 rows, fps 15 and an empty URL.
 */
package app.config;

public final class RealityMosaicConfig {
    
    public static final RealityMosaicConfig defaults = new RealityMosaicConfig(3, 2, 15, "");
    public final String url;
    public final int cols;
    public final int rows;
    public final int fps;

    /**
     * Arguments come as cols, rows, fps, then url. Three ints in a row compile in any order, so
     * callers must keep this one. Only url is null-checked.
     */
    public RealityMosaicConfig(int cols, int rows, int fps, String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.cols = cols;
        this.rows = rows;
        this.fps = fps;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RealityMosaicConfig)) {
            return false;
        }
        RealityMosaicConfig realityMosaicConfig = (RealityMosaicConfig) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, realityMosaicConfig.url) || this.cols != realityMosaicConfig.cols || this.rows != realityMosaicConfig.rows || this.fps != realityMosaicConfig.fps) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: url "a" (hash 97), cols 3, rows 2 and fps 15 give ((97*31+3)*31+2)*31+15 =
        // 2,892,687.
        return this.fps + ((((this.url.hashCode() * 31) + this.cols) * 31) + this.rows) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RealityMosaicConfig(url=");
        sb.append(this.url);
        sb.append(", cols=");
        sb.append(this.cols);
        sb.append(", rows=");
        sb.append(this.rows);
        sb.append(", fps=");
        return s.f_2.f(sb, this.fps, ')');
    }
}
