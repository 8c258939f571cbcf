/*
 * Builds the VOD hit endpoint once at class load by decoding a base address and appending
 * /api/vod/hit.
 */
package app.ui2;

import app.dns.DrawableUtilsKt;

public abstract class VodApi {
    public static final String hitEndpoint;

    static {
        String base = DrawableUtilsKt.decodeXorHex("322e2e2a29607575393c3d74362f373b2e2c743936333931");
        hitEndpoint = base.concat("/api/vod/hit");
    }
}
