/*
 * Serves as an application interceptor on the variant 2 client from DnsClientFactory, so that
 * client's requests carry a browser-style User-Agent by default.
 */
package app.dns;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
   // Adds a default TV browser User-Agent when the request has none.
   @Override
   public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
      Request request = chain.request();
      // OkHttp matches header names case-insensitively, so any value the caller set is kept.
      if (request.header("User-Agent") == null) {
         Request.Builder builder = request.newBuilder();
         builder.header("User-Agent", "Mozilla/5.0 (Linux; Android 12; SmartTV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36");
         request = builder.build();
      }

      return chain.proceed(request);
   }
}
