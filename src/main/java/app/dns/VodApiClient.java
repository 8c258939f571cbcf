/*
 * Wraps GET access to a VOD API on OkHttp. The constructor validates an https base URL and an
 * optional fallback, and keeps a derived client that neither follows redirects nor retries.
 * fetchBody resolves a link against a given base and refuses anything leaving that origin. It then
 * sends the request with the caller's headers and returns the status with the body of a successful
 * response. checkApiResponse tests such a (status, body) pair with a caller predicate.
 */
package app.dns;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class VodApiClient {
    public final OkHttpClient client;
    public final HttpUrl baseUrl;
    /**
     * Null when the fallback argument is blank or parses to the same URL as baseUrl; a non-blank
     * but invalid fallback makes the constructor throw from parseBaseUrl.
     */
    public final HttpUrl fallbackUrl;

    public VodApiClient(OkHttpClient client, String baseUrl, String fallbackUrl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
        this.baseUrl = parseBaseUrl(baseUrl);
        HttpUrl fallback = null;
        if (kotlin.text.StringsKt.isBlank(fallbackUrl)) {
            fallbackUrl = null;
        }
        HttpUrl httpUrlParseBaseUrl = fallbackUrl != null ? parseBaseUrl(fallbackUrl) : null;
        // A fallback equal to the base URL is dropped.
        if (httpUrlParseBaseUrl != null && !httpUrlParseBaseUrl.equals(this.baseUrl)) {
            fallback = httpUrlParseBaseUrl;
        }
        this.fallbackUrl = fallback;
        // The stored client is built from client.newBuilder() with redirects and retries off. The argument
        // itself is never stored.
        OkHttpClient.Builder okHttpClientBuilderNewBuilder = client.newBuilder();
        okHttpClientBuilderNewBuilder.followRedirects(false);
        okHttpClientBuilderNewBuilder.followSslRedirects(false);
        okHttpClientBuilderNewBuilder.retryOnConnectionFailure(false);
        this.client = okHttpClientBuilderNewBuilder.build();
    }

    /**
     * Throws only for a 2xx status whose body is null or fails the predicate; any other status
     * returns silently. For example, (204, null) throws while (404, null) returns.
     */
    public static void checkApiResponse(kotlin.Pair pair, kotlin.jvm.functions.Function1 function1) throws IOException {
        int iIntValue = ((Number) pair.getFirst()).intValue();
        boolean isValid = false;
        if (200 <= iIntValue && iIntValue < 300) {
            String str = (String) pair.getSecond();
            if (str != null && ((Boolean) function1.invoke(str)).booleanValue()) {
                isValid = true;
            }
            if (!isValid) {
                throw new IOException("Invalid API response");
            }
        }
    }

    public static final kotlin.Pair fetchBody(String str, OkHttpClient okHttpClient, Map map, HttpUrl httpUrl) throws IOException {
        httpUrl.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "link");
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder(str);
        HttpUrl resolved = urlBuilder != null ? urlBuilder.build() : null;
        if (resolved == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        // The resolved link has to stay on the base URL's origin and carry no credentials.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(resolved.scheme(), httpUrl.scheme()) || !kotlin.jvm.internal.Intrinsics.areEqual(resolved.host(), httpUrl.host()) || resolved.port() != httpUrl.port() || resolved.encodedUsername().length() != 0 || resolved.encodedPassword().length() != 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url(resolved);
        httpRequestBuilder.method("GET", null);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // header() replaces any earlier value for the same name, so each map key yields one
            // header.
            httpRequestBuilder.header((String) entry.getKey(), (String) entry.getValue());
        }
        // Blocking call; connection failures propagate as IOException before any pair is built.
        Response responseExecute = okHttpClient.newCall(httpRequestBuilder.build()).execute();
        kotlin.Pair pair;
        try {
            Integer numValueOf = Integer.valueOf(responseExecute.code());
            ResponseBody responseBody;
            // The body is read fully as a string only for a 2xx status; for other statuses the
            // pair carries null.
            pair = new kotlin.Pair(numValueOf, responseExecute.isSuccessful() && (responseBody = responseExecute.body()) != null ? responseBody.string() : null);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(responseExecute, th);
            }
        }
        // The response is closed on both paths, releasing its connection; a failure while closing
        // after an earlier error is added as suppressed.
        kotlin.io.CloseableKt.closeFinally(responseExecute, null);
        return pair;
    }

    /**
     * Accepts only https URLs without credentials, with path "/" and no query or fragment. Anything
     * else throws IllegalArgumentException.
     */
    public static HttpUrl parseBaseUrl(String str) {
        HttpUrl httpUrlBuild = HttpUrl.get(str);
        if (!kotlin.jvm.internal.Intrinsics.areEqual(httpUrlBuild.scheme(), "https") || httpUrlBuild.encodedUsername().length() != 0 || httpUrlBuild.encodedPassword().length() != 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (httpUrlBuild.encodedPath().equals("/") && httpUrlBuild.encodedQuery() == null && httpUrlBuild.encodedFragment() == null) {
            return httpUrlBuild;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

}
