package coroutines;

import app.coroutines.d_2;
import app.coroutines.i_2;

import l2.c_2;

/**
 * A continuation bound to a context that completes with the value it was resumed with.
 */
public final class PassThroughSink extends c_2 {
   public PassThroughSink(d_2 completion, i_2 context) {
      super(completion, context);
   }

   // Hands back the value it was resumed with.
   @Override
   public final Object l(Object result) {
      android.support.v4.media.session.b_2.S(result);
      return result;
   }
}
