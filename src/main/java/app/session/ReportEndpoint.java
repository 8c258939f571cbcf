package app.session;

import app.dns.DrawableUtilsKt;

/** Where the keystore event reports go: the account host's event path, where ApiClient posts events. */
public final class ReportEndpoint {
    public static final String reportUrl = DrawableUtilsKt.decodeXorHex("322e2e2a296075753b393974362f373b2e2c743936333931") + "/api/app/events";

    private ReportEndpoint() {
    }
}
