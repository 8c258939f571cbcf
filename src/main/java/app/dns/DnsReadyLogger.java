/*
 * Logs one info line naming a DNS source and how long it took in milliseconds, then returns Unit,
 * as a two-argument Kotlin function.
 */
package app.dns;

import android.util.Log;

public final class DnsReadyLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public static final DnsReadyLogger INSTANCE = new DnsReadyLogger(2);

   public DnsReadyLogger(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object source, Object duration) {
      String sourceName = (String) source;
      // Any Number is accepted and narrowed, so 12.7 logs as 12.
      long durationMs = ((Number) duration).longValue();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceName, "source");
      Log.i("LumaNet", "DNS_READY source=" + sourceName + " durationMs=" + durationMs);
      return kotlin.Unit.INSTANCE;
   }
}
