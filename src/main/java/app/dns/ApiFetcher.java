/*
 * Fetches an API path through a shared VodApiClient. It tries the client's base host first and,
 * after certain failures, tries its fallback host once. The fetch method rejects paths outside
 * three API prefixes, malformed paths and any Host header, then derives a client that carries the
 * caller's timeouts. Each response it returns is a pair of status code and nullable body, and each
 * passes VodApiClient.checkApiResponse first.
 */
package app.dns;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ApiFetcher {
   /**
    * Built on first use by DnsClientFactory variant 0, so every fetch shares one VodApiClient and
    * its URLs.
    */
   public static final kotlin.Lazy clientLazy = kotlin.LazyKt.lazy(DnsClientFactory.apiClientSpec);

   public static kotlin.Pair fetch(String path, int connectTimeoutMs, int readTimeoutMs, Map<String, String> headers) throws IOException {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(headers, "headers");
      // The prefix match is case-sensitive; any other path throws IllegalArgumentException before
      // the shared client is created.
      if (!kotlin.text.StringsKt.startsWith(path, "/api/vod/", false) && !kotlin.text.StringsKt.startsWith(path, "/api/app/football/", false)
              && !kotlin.text.StringsKt.startsWith(path, "/api/app/sports/", false)) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      }

      VodApiClient apiClient = (VodApiClient) clientLazy.getValue();
      UrlRedactor redactor = UrlRedactor.ACCEPT_ALL;
      okhttp3.HttpUrl fallbackUrl = apiClient.fallbackUrl;
      // Rules out scheme-relative forms such as //host, backslashes and #fragment suffixes.
      if (!kotlin.text.StringsKt.startsWith(path, "/", false) || kotlin.text.StringsKt.startsWith(path, "//", false) || kotlin.text.StringsKt.contains(path, '\\', false) || kotlin.text.StringsKt.contains(path, '#', false)) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      }

      Set<String> headerNames = headers.keySet();
      // A Set is always a Collection, so this only skips the scan for an empty map.
      if (!(headerNames instanceof Collection) || !headerNames.isEmpty()) {
         Iterator<String> iterator = headerNames.iterator();
         while (iterator.hasNext()) {
            if (kotlin.text.StringsKt.equals((String) iterator.next(), "Host", true)) {
               throw new IllegalArgumentException("Failed requirement.".toString());
            }
         }
      }

      // The derived client keeps the base client's settings; only its connect and read timeouts
      // change.
      OkHttpClient.Builder builder = apiClient.client.newBuilder();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      builder.connectTimeout(connectTimeoutMs, unit);
      builder.readTimeout(readTimeoutMs, unit);
      OkHttpClient client = builder.build();

      kotlin.Pair response;
      try {
         response = VodApiClient.fetchBody(path, client, headers, apiClient.baseUrl);
      } catch (IOException e) {
         // Interrupts and cancellations are rethrown, but a SocketTimeoutException still reaches
         // the fallback host.
         if (Thread.currentThread().isInterrupted()) {
            throw e;
         }

         if (e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException)) {
            throw e;
         }

         if (fallbackUrl == null) {
            throw e;
         }

         // A failure here propagates; there is no third attempt.
         response = VodApiClient.fetchBody(path, client, headers, fallbackUrl);
         VodApiClient.checkApiResponse(response, redactor);
         return response;
      }

      // Retryable statuses and successful responses without a body go to the fallback host.
      Set retryStatuses = kotlin.collections.SetsKt.setOf(new Integer[]{408, 500, 502, 503, 504, 520, 521, 522, 523, 524});
      // Example: 503 with a fallback refetches there, 404 returns as is, and 200 with a null body
      // also refetches.
      Object status = response.getFirst();
      if (!retryStatuses.contains(status)) {
         int code = ((Number) status).intValue();
         if (200 > code || code >= 300) {
            VodApiClient.checkApiResponse(response, redactor);
            return response;
         }

         String body = (String) response.getSecond();
         if (body != null) {
            // The redactor is applied to the body and its result is discarded.
            redactor.invoke(body);
            VodApiClient.checkApiResponse(response, redactor);
            return response;
         }
      }

      if (fallbackUrl != null) {
         response = VodApiClient.fetchBody(path, client, headers, fallbackUrl);
         VodApiClient.checkApiResponse(response, redactor);
         return response;
      }

      // Without a fallback host, even a retryable status is checked and returned.
      VodApiClient.checkApiResponse(response, redactor);
      return response;
   }
}
