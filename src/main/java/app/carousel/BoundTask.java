package app.carousel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import app.sync.V_2;

import tv.eagle.ott.profiles.ProfileGateActivity;
import tv.eagle.ott.search.GlobalSearchActivity;

import app.nav.NavState;
import kotlin.jvm.internal.Intrinsics;
import signing.RequestSigner;
import app.playback.telemetry.EngineController;
import app.playback.telemetry.EngineRunHandle;
import app.profiles.GateTask;
import app.profiles.Profile;
import app.profiles.ProfileRepository;
import app.profiles.SyncManager;
import app.theme.LogoLoader;
import app.theme.RuntimeTheme;

/**
 * What run does depends on kind. target and argument are cast for that kind, so a mismatched pair
 * throws ClassCastException when it runs.
 */
public final class BoundTask implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;

   public BoundTask(Object target, int kind, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      Object argument = this.argument;
      Object target = this.target;
      switch (this.kind) {
         case 0: {
            Intrinsics.checkNotNullParameter((CardAdapter)target, "this$0");
            CardViewHolder holder = (CardViewHolder)argument;
            Intrinsics.checkNotNullParameter(holder, "this$1");
            CardAdapter.loadPoster(holder);
            return;
         }
         case 1: {
            kotlin.jvm.functions.Function1 listener = (kotlin.jvm.functions.Function1)target;
            Intrinsics.checkNotNullParameter(listener, "$l");
            NavState state = (NavState)argument;
            Intrinsics.checkNotNullParameter(state, "$m");

            try {
               // A listener exception is swallowed so it does not propagate out of run.
               listener.invoke(state);
            } catch (Exception ignored) {
            }

            return;
         }
         case 2:
            ((V_2)target).b((Typeface)argument);
            return;
         case 3: {
            EngineController controller = (EngineController)target;
            EngineRunHandle run = (EngineRunHandle)argument;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Only the current run is failed. A task left over from an earlier run does nothing.
            if (controller.currentRun == run) {
               controller.fail(run, new IllegalStateException("Engine run ended"));
            }
            return;
         }
         case 4: {
            int marker = ProfileGateActivity.initMarker;
            ProfileGateActivity activity = (ProfileGateActivity)target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            RequestSigner result = (RequestSigner)argument;
            Intrinsics.checkNotNullParameter(result, "$r");
            // Results that arrive after the activity began finishing are dropped.
            if (!activity.isFinishing()) {
               activity.handleResult(result);
            }
            return;
         }
         case 5: {
            int marker = ProfileGateActivity.initMarker;
            ProfileGateActivity activity = (ProfileGateActivity)target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Profile profile = (Profile)argument;
            Intrinsics.checkNotNullParameter(profile, "$profile");
            // The active profile is set before the import from the previous profile id. The
            // follow-up is handed to the UI thread.
            ProfileRepository.setActiveProfile(activity, profile);
            ProfileRepository.runImport(activity, activity.currentProfileId, profile.profileId, true);
            activity.runOnUiThread(new GateTask(activity, 2));
            return;
         }
         case 6: {
            String pid = (String)argument;
            Intrinsics.checkNotNullParameter(pid, "$pid");
            SyncManager syncManager = SyncManager.instance;
            Context context = (Context)target;
            syncManager.scheduleSync(context, pid);
            return;
         }
         case 7: {
            int marker = GlobalSearchActivity.NONE;
            GlobalSearchActivity activity = (GlobalSearchActivity)argument;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            View firstChild = ((RecyclerView)target).getChildAt(0);
            View focusTarget = firstChild;
            // With no first child, focus goes to the search field. A field that was never set ends
            // in a throw.
            if (firstChild == null) {
               View field = activity.field;
               if (field != null) {
                  focusTarget = field;
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("field");
                  throw null;
               }
            }

            focusTarget.requestFocus();
            return;
         }
         case 8: {
            y1.b_2 sender = (y1.b_2)target;
            sender.getClass();

            try {
               Object transport = sender.h;
               t0.c_2 highest = t0.c_2.HIGHEST;
               // Any other transport is only logged at warn level (5), and nothing is scheduled.
               if (transport instanceof w0.q_2) {
                  w0.j_2 job = ((w0.q_2)transport).a.b(highest);
                  w0.r_2.a().d.a(job, 1);
               } else {
                  String tag = V2.l_2.h0("ForcedSender");
                  if (Log.isLoggable(tag, 5)) {
                     Log.w(tag, "Expected instance of `TransportImpl`, got `" + transport + "`.");
                  }
               }
            } catch (Exception ignored) {
            }

            ((CountDownLatch)argument).countDown();
            // The latch counts down whether sending succeeded, failed or was skipped, so a thread
            // waiting on it is always released.
            return;
         }
         case 9: {
            ImageView image = (ImageView)target;
            Intrinsics.checkNotNullParameter(image, "$image");
            ExecutorService executor = LogoLoader.EXECUTOR;
            LogoLoader.showImage(image, (byte[])argument);
            return;
         }
         default: {
            kotlin.jvm.functions.Function1 listener = (kotlin.jvm.functions.Function1)target;
            Intrinsics.checkNotNullParameter(listener, "$l");
            RuntimeTheme theme = (RuntimeTheme)argument;
            Intrinsics.checkNotNullParameter(theme, "$t");

            try {
               listener.invoke(theme);
            } catch (Exception ignored) {
            }

            return;
         }
      }
   }
}
