package app.net;

import app.dns.DrawableUtilsKt;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host setting: with the system property {@code ott.backend} set to a base URL (such as
 * {@code https://localhost:8443}), every request of the clients that carry this interceptor goes to
 * that server instead of the host it names, the DNS-over-HTTPS resolvers included; the account
 * service's requests (the account host's sign-in, activation and subscription paths) go only to
 * {@code ott.account}, when it is set. Without the properties nothing changes.
 */
public final class BackendOverride implements Interceptor {
    public static final BackendOverride INSTANCE = new BackendOverride();

    /** ApiClient's account and activation calls (sign-in, session, subscription, renewal, reseller panel). */
    private static final String[] ACCOUNT_SERVICE_PATHS = {
        "/api/auth/", "/api/account", "/api/session/", "/api/free/", "/api/activation/", "/api/renew", "/api/panel"
    };

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = target(request.url());
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    private static HttpUrl target(HttpUrl url) {
        HttpUrl accountUrl = HttpUrl.parse(DrawableUtilsKt.decodeXorHex("322e2e2a296075753b393974362f373b2e2c743936333931"));
        if (accountUrl != null && accountUrl.host().equals(url.host())) {
            for (String path : ACCOUNT_SERVICE_PATHS) {
                if (url.encodedPath().startsWith(path)) {
                    // The account service goes only where ott.account points, never to ott.backend.
                    String account = System.getProperty("ott.account");
                    return account == null ? null : HttpUrl.parse(account);
                }
            }
        }
        String backend = System.getProperty("ott.backend");
        return backend == null ? null : HttpUrl.parse(backend);
    }
}
