/*
 * Holds an HTTP client together with a validated base URL and an optional fallback, and offers
 * static helpers that fetch a link resolved against a base URL and check the reply. The
 * constructor runs both URLs through parseBaseUrl, so a bad base URL makes construction throw
 * IllegalArgumentException. fetchBody returns a (status, body) pair, which checkApiResponse can
 * then test against a caller-supplied predicate.
 */
package app.dns;

import M2.C_2;
import M2.D_2;
import M2.r_2;
import M2.s_2;
import M2.v_2;
import M2.w_2;
import M2.y_2;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class VodApiClient {
    public final w_2 client;
    public final s_2 baseUrl;
    public final s_2 fallbackUrl;

    public VodApiClient(w_2 client, String baseUrl, String fallbackUrl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
        this.baseUrl = parseBaseUrl(baseUrl);
        s_2 fallback = null;
        // A blank fallback string is treated as absent, leaving only the base URL.
        if (kotlin.text.StringsKt.isBlank(fallbackUrl)) {
            fallbackUrl = null;
        }
        s_2 httpUrlParseBaseUrl = fallbackUrl != null ? parseBaseUrl(fallbackUrl) : null;
        // A fallback equal to the base URL is dropped.
        if (httpUrlParseBaseUrl != null && !httpUrlParseBaseUrl.equals(this.baseUrl)) {
            fallback = httpUrlParseBaseUrl;
        }
        this.fallbackUrl = fallback;
        // A builder is taken from the passed client, and its h, i and f flags are set to false. A
        // new client is built from that builder for this instance.
        v_2 okHttpClientBuilderNewBuilder = client.a();
        okHttpClientBuilderNewBuilder.h = false;
        okHttpClientBuilderNewBuilder.i = false;
        okHttpClientBuilderNewBuilder.f = false;
        this.client = new w_2(okHttpClientBuilderNewBuilder);
    }

    /**
     * A status outside 200..299 returns without throwing. A 2xx pair passes only with a non-null
     * body that the predicate accepts. So (200, null) or a rejected body throws IOException, while
     * (404, null) does not.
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

    public static final kotlin.Pair fetchBody(String str, w_2 okHttpClient, Map map, s_2 httpUrl) {
        // getClass() forces a NullPointerException for a null base URL before any other work.
        httpUrl.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "link");
        r_2 urlBuilder;
        try {
            urlBuilder = new r_2();
            urlBuilder.g(httpUrl, str);
        } catch (IllegalArgumentException e) {
            urlBuilder = null;
        }
        // A link the builder rejects with IllegalArgumentException becomes a null result, which is
        // then reported with the same exception type.
        s_2 resolved = urlBuilder != null ? urlBuilder.b() : null;
        if (resolved == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        // The resolved link has to stay on the base URL's origin and carry no credentials.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(resolved.a, httpUrl.a) || !kotlin.jvm.internal.Intrinsics.areEqual(resolved.d, httpUrl.d) || resolved.e != httpUrl.e || resolved.b.length() != 0 || resolved.c.length() != 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        y_2 httpRequestBuilder = new y_2();
        httpRequestBuilder.e = resolved;
        httpRequestBuilder.B("GET", null);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            httpRequestBuilder.v((String) entry.getKey(), (String) entry.getValue());
        }
        C_2 responseExecute = okHttpClient.b(httpRequestBuilder.o()).f();
        kotlin.Pair pair;
        try {
            Integer numValueOf = Integer.valueOf(responseExecute.f);
            D_2 responseBody;
            // The status is always returned. The body text is present only when d() is true and a
            // body exists; otherwise the second element is null.
            pair = new kotlin.Pair(numValueOf, responseExecute.d() && (responseBody = responseExecute.i) != null ? responseBody.m() : null);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                a.a_2.g(responseExecute, th);
            }
        }
        a.a_2.g(responseExecute, null);
        return pair;
    }

    public static s_2 parseBaseUrl(String str) {
        r_2 httpUrlBuilderParse = new r_2();
        httpUrlBuilderParse.g(null, str);
        s_2 httpUrlBuild = httpUrlBuilderParse.b();
        // Only an https URL with empty b and c is considered. Beyond that it must have b() equal
        // to "/" and both g() and g_2 null; every other parsed URL throws
        // IllegalArgumentException.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(httpUrlBuild.a, "https") || httpUrlBuild.b.length() != 0 || httpUrlBuild.c.length() != 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (httpUrlBuild.b().equals("/") && httpUrlBuild.g() == null && httpUrlBuild.g_2 == null) {
            return httpUrlBuild;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

}
