/*
 * Provides lazy initializers for the app's HTTP clients and DNS resolvers. Each static instance
 * carries a variant number and, when invoked, builds a new object for that variant. The variants
 * differ in timeouts, interceptors and the Dns they use. The last variant puts the system resolver
 * and two others, named google and cloudflare, behind a CachingDnsResolver.
 */
package app.dns;

import app.net.BackendOverride;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DnsClientFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final DnsClientFactory apiClientSpec;
   public static final DnsClientFactory cloudflareDnsSpec;
   public static final DnsClientFactory dnsClientSpec;
   public static final DnsClientFactory dohClientSpec;
   public static final DnsClientFactory googleDnsSpec;
   public static final DnsClientFactory providerListSpec;
   /**
    * Picks the branch in invoke; any value above 4 reaches the caching resolver.
    */
   public final int variant;

   static {
      apiClientSpec = new DnsClientFactory(0, 0);
      dnsClientSpec = new DnsClientFactory(0, 1);
      dohClientSpec = new DnsClientFactory(0, 2);
      // googleDnsSpec is variant 4 and cloudflareDnsSpec is variant 3, matching the endpoints in
      // invoke.
      googleDnsSpec = new DnsClientFactory(0, 4);
      cloudflareDnsSpec = new DnsClientFactory(0, 3);
      providerListSpec = new DnsClientFactory(0, 5);
   }

   public DnsClientFactory(int arity, int variant) {
      super(arity);
      this.variant = variant;
   }

   // Each variant lazily builds a different HTTP client or DNS resolver.
   @Override
   public final Object invoke() {
      // Each call builds a new object, so sharing depends on the caller caching it, as a Lazy
      // does.
      switch (this.variant) {
         case 0:
            // Both URL strings are hex-encoded and are decoded by decodeXorHex each time this
            // branch runs.
            return new VodApiClient(HttpHelperKt.getDefaultClient(), DrawableUtilsKt.decodeXorHex("322e2e2a29607575393c3d74362f373b2e2c743936333931"), DrawableUtilsKt.decodeXorHex("322e2e2a29607575393c3d7438283b293336352e2e742e352a"));
         case 1:
            OkHttpClient.Builder shortBuilder = new OkHttpClient.Builder();
            TimeUnit shortUnit = TimeUnit.SECONDS;
            // Two-second limits on connect, read and write make this client fail fast.
            shortBuilder.connectTimeout(2L, shortUnit);
            shortBuilder.readTimeout(2L, shortUnit);
            shortBuilder.writeTimeout(2L, shortUnit);
            shortBuilder.addInterceptor(BackendOverride.INSTANCE);
            return shortBuilder.build();
         case 2:
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Reading fastClient forces that lazy Dns if it is not built yet.
            Dns dns = (Dns) HttpHelperKt.fastClient.getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dns, "dns");
            builder.dns(dns);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(15L, unit);
            builder.readTimeout(30L, unit);
            builder.retryOnConnectionFailure(true);
            // The User-Agent interceptor is added before BackendOverride, so it sees each request
            // first.
            builder.addInterceptor(new UserAgentInterceptor());
            builder.addInterceptor(BackendOverride.INSTANCE);
            return builder.build();
         case 3:
            return HttpHelperKt.newCallWithDns("https://1.1.1.1/dns-query", "1.1.1.1", "1.0.0.1");
         case 4:
            return HttpHelperKt.newCallWithDns("https://dns.google/dns-query", "8.8.8.8", "8.8.4.4");
         default:
            Dns systemDns = Dns.SYSTEM;
            DnsSource systemSource = new DnsSource("system", systemDns);
            DnsSource googleSource = new DnsSource("google", (Dns) HttpHelperKt.cacheClient.getValue());
            // CachingDnsResolver receives the sources in the order system, google, cloudflare.
            List sources = kotlin.collections.CollectionsKt.listOf(new DnsSource[]{systemSource, googleSource, new DnsSource("cloudflare", (Dns) HttpHelperKt.connectionClient.getValue())});
            return new CachingDnsResolver(sources);
      }
   }
}
