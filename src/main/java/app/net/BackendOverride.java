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
 * that server instead of the host it names, the DNS-over-HTTPS resolvers included; requests to the
 * account host go to {@code ott.account} when it is set. Without the properties nothing changes.
 */
public final class BackendOverride implements Interceptor {
    public static final BackendOverride INSTANCE = new BackendOverride();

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
        String account = System.getProperty("ott.account");
        if (account != null) {
            HttpUrl accountUrl = HttpUrl.parse(DrawableUtilsKt.decodeXorHex("322e2e2a296075753b393974362f373b2e2c743936333931"));
            if (accountUrl != null && accountUrl.host().equals(url.host())) {
                return HttpUrl.parse(account);
            }
        }
        String backend = System.getProperty("ott.backend");
        return backend == null ? null : HttpUrl.parse(backend);
    }
}
