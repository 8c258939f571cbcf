package app.dns;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.dnsoverhttps.DnsOverHttps;

/**
 * The app's HTTP helpers. The shared client is DnsClientFactory variant 2 (the caching multi-source
 * resolver, 15 s / 30 s, default User-Agent); every client built here derives from it or from the
 * DNS-over-HTTPS bootstrap client (variant 1), so each carries the host setting (BackendOverride).
 */
public final class HttpHelperKt {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    /** The shared client (variant 2). */
    public static final Lazy client = LazyKt.lazy(DnsClientFactory.dohClientSpec);
    public static final Lazy HTTP_CLIENT = client;
    /** The 2-second client the DNS-over-HTTPS resolvers send their queries with (variant 1). */
    public static final Lazy dnsClient = LazyKt.lazy(DnsClientFactory.dnsClientSpec);
    /** The resolver of the shared client: system, Google and Cloudflare in parallel (variant 5). */
    public static final Lazy fastClient = LazyKt.lazy(DnsClientFactory.providerListSpec);
    /** Google DNS-over-HTTPS (variant 4). */
    public static final Lazy cacheClient = LazyKt.lazy(DnsClientFactory.googleDnsSpec);
    /** Cloudflare DNS-over-HTTPS (variant 3). */
    public static final Lazy connectionClient = LazyKt.lazy(DnsClientFactory.cloudflareDnsSpec);

    private HttpHelperKt() {
    }

    public static OkHttpClient getDefaultClient() {
        return (OkHttpClient) client.getValue();
    }

    /** The shared client with its own connect and read timeouts (milliseconds). */
    public static OkHttpClient newClientWithTimeouts(int connectTimeoutMs, int readTimeoutMs) {
        return getDefaultClient().newBuilder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
    }

    /** A request with every header of the map; a null body sends none (GET). */
    public static Request buildRequest(String url, String method, RequestBody body, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).method(method, body);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * A DNS-over-HTTPS resolver for the query url, reaching the resolver itself at the two literal
     * addresses, over the 2-second client.
     */
    public static DnsOverHttps newCallWithDns(String url, String address1, String address2) {
        List<InetAddress> bootstrap = new ArrayList<>();
        try {
            bootstrap.add(InetAddress.getByName(address1));
            bootstrap.add(InetAddress.getByName(address2));
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
        return new DnsOverHttps.Builder()
                .client((OkHttpClient) dnsClient.getValue())
                .url(HttpUrl.get(url))
                .bootstrapDnsHosts(bootstrap)
                .build();
    }

    /** Sends a GET and returns the response unread: the caller closes it. */
    public static Response getRawResponse(String url, int connectTimeoutMs, int readTimeoutMs, Map<String, String> headers) {
        try {
            return newClientWithTimeouts(connectTimeoutMs, readTimeoutMs)
                    .newCall(buildRequest(url, "GET", null, headers)).execute();
        } catch (IOException e) {
            throw HttpHelperKt.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Sends a GET and returns (status, body text or null). */
    public static Pair<Integer, String> getStatusAndBody(int connectTimeoutMs, int readTimeoutMs, String url) {
        try (Response response = getRawResponse(url, connectTimeoutMs, readTimeoutMs, kotlin.collections.MapsKt.emptyMap())) {
            ResponseBody body = response.body();
            return new Pair<>(response.code(), body != null ? body.string() : null);
        } catch (IOException e) {
            throw HttpHelperKt.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Posts the JSON body in the background; the answer is read and dropped, failures ignored. */
    public static void postFireAndForget(String url, String json, int connectTimeoutMs, int readTimeoutMs, Map<String, String> headers) {
        Request request = buildRequest(url, "POST", RequestBody.create(json, JSON_MEDIA_TYPE), headers);
        newClientWithTimeouts(connectTimeoutMs, readTimeoutMs).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** Kotlin's default-argument form: mask bits 4, 8 and 16 take 8 s, 8 s and no extra headers. */
    public static void postFireAndForget$default(String url, String json, int connectTimeoutMs, int readTimeoutMs, int mask) {
        postFireAndForget(url, json, (mask & 4) != 0 ? 8000 : connectTimeoutMs, (mask & 8) != 0 ? 8000 : readTimeoutMs,
                kotlin.collections.MapsKt.<String, String>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
