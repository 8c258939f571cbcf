/*
 * Runs a GET with per-call timeouts and headers and returns the status code with the body text.
 * Non-2xx statuses are returned rather than thrown, and an IOException comes only from the
 * transport.
 */
package util;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.BackendOverride;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A plain GET that gives the status code and the body, whatever the status. */
public final class SimpleHttp {
    /**
     * The base client with BackendOverride is created on the first fetch and then reused.
     */
    public static final Lazy<OkHttpClient> instance = LazyKt.lazy(
            () -> new OkHttpClient.Builder().addInterceptor(BackendOverride.INSTANCE).build());

    private SimpleHttp() {
    }

    public static Pair<Integer, String> fetch(String url, int connectTimeoutMs, int readTimeoutMs, Map<String, String> headers) throws java.io.IOException {
        // newBuilder derives a per-call client that shares the base client's interceptor and
        // connection pool but uses its own timeouts.
        OkHttpClient client = instance.getValue().newBuilder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any earlier value stored under the same name.
            request.header(header.getKey(), header.getValue());
        }
        // Try-with-resources closes the response on every path.
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            // A missing body yields null text next to the status code.
            return new Pair<>(response.code(), body != null ? body.string() : null);
        }
    }
}
