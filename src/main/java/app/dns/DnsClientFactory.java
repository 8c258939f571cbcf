/*
 * Builds one of six network objects on demand: invoke() switches on variant, with one static
 * instance per variant 0 to 5. ApiFetcher.clientLazy wraps apiClientSpec in kotlin.LazyKt.lazy, so
 * variant 0 runs on first use there. Variants 1 and 2 configure fresh w_2 builders, 3 and 4 pass a
 * DNS-over-HTTPS URL and two IPs to newCallWithDns, and any other variant builds a
 * CachingDnsResolver.
 */
package app.dns;

import M2.v_2;
import M2.w_2;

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
    * Values 0 to 4 pick a case; 5, used by providerListSpec, and any other value reach the default
    * branch.
    */
   public final int variant;

   static {
      apiClientSpec = new DnsClientFactory(0, 0);
      dnsClientSpec = new DnsClientFactory(0, 1);
      dohClientSpec = new DnsClientFactory(0, 2);
      googleDnsSpec = new DnsClientFactory(0, 4);
      cloudflareDnsSpec = new DnsClientFactory(0, 3);
      providerListSpec = new DnsClientFactory(0, 5);
   }

   /**
    * Arity 0 matches Function0, since invoke() takes no arguments.
    */
   public DnsClientFactory(int arity, int variant) {
      super(arity);
      this.variant = variant;
   }

   // Each variant lazily builds a different HTTP client or DNS resolver.
   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            // Both strings are decoded by decodeXorHex each time this case runs.
            return new VodApiClient(HttpHelperKt.getDefaultClient(), DrawableUtilsKt.decodeXorHex("322e2e2a29607575393c3d74362f373b2e2c743936333931"), DrawableUtilsKt.decodeXorHex("322e2e2a29607575393c3d7438283b293336352e2e742e352a"));
         case 1:
            v_2 shortBuilder = new v_2();
            TimeUnit shortUnit = TimeUnit.SECONDS;
            shortBuilder.a(2L, shortUnit);
            shortBuilder.b(2L, shortUnit);
            shortBuilder.w = O2.b_2.b(2L, shortUnit);
            return new w_2(shortBuilder);
         case 2:
            v_2 builder = new v_2();
            M2.n_2 dns = (M2.n_2) HttpHelperKt.fastClient.getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dns, "dns");
            // When the resolver differs from the builder's current k, C is cleared before k is
            // replaced; an equal resolver keeps C.
            if (!dns.equals(builder.k)) {
               builder.C = null;
            }

            builder.k = dns;
            TimeUnit unit = TimeUnit.SECONDS;
            builder.a(15L, unit);
            builder.b(30L, unit);
            builder.f = true;
            // Requests from this client get the TV User-Agent whenever they carry none.
            builder.c.add(new UserAgentInterceptor());
            return new w_2(builder);
         case 3:
            return HttpHelperKt.newCallWithDns("https://1.1.1.1/dns-query", "1.1.1.1", "1.0.0.1");
         case 4:
            return HttpHelperKt.newCallWithDns("https://dns.google/dns-query", "8.8.8.8", "8.8.4.4");
         default:
            M2.m_2 systemDns = M2.n_2.a_3;
            // Sources are listed system, google, cloudflare; google wraps cacheClient and
            // cloudflare wraps connectionClient.
            DnsSource systemSource = new DnsSource("system", systemDns);
            DnsSource googleSource = new DnsSource("google", (N2.b_2) HttpHelperKt.cacheClient.getValue());
            List sources = kotlin.collections.CollectionsKt.listOf(new DnsSource[]{systemSource, googleSource, new DnsSource("cloudflare", (N2.b_2) HttpHelperKt.connectionClient.getValue())});
            return new CachingDnsResolver(sources);
      }
   }
}
