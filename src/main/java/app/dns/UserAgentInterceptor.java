package app.dns;

import M2.C_2;
import M2.t_2;
import M2.y_2;
import M2.z_2;

public final class UserAgentInterceptor implements t_2 {
   // Adds a default TV browser User-Agent when the request has none.
   @Override
   public final C_2 a(S2.g chain) {
      z_2 request = chain.e;
      // An existing User-Agent header, whatever its value, is kept unchanged. Only a missing one
      // is filled in.
      if (request.c.g("User-Agent") == null) {
         y_2 builder = request.b();
         builder.v("User-Agent", "Mozilla/5.0 (Linux; Android 12; SmartTV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36");
         request = builder.o();
      }

      return chain.b(request);
   }
}
