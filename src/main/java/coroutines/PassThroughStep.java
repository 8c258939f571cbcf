package coroutines;

import app.coroutines.d_2;

import l2.g;

/**
 * A continuation step that completes with the value it was resumed with.
 */
public final class PassThroughStep extends g {
   public PassThroughStep(d_2 completion) {
      super(completion);
   }

   // Hands back the value it was resumed with.
   @Override
   public final Object l(Object result) {
      android.support.v4.media.session.b_2.S(result);
      return result;
   }
}
