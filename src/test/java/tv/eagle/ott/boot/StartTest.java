/*
 * Starts the app object by hand and then the launcher screen. It checks that startup stores an
 * installation id and the player log handler, that a user with no session is routed to activation,
 * and that a tap on the splash requests a skip. Main-looper time is advanced explicitly, with real
 * sleeps between rounds so background work can finish.
 */
package tv.eagle.ott.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import app.crash.diagnostics.FlightRecorder;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import tv.eagle.ott.ActivationActivity;
import tv.eagle.ott.OttApp;
import tv.eagle.ott.StubHosts;

/** The start, behind CacheUtils.verifyAppIntegrity: OttApp's onCreate, then the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public final StubHosts hosts = new StubHosts();

    @Test
    public void appStartsAndBootRoutesAUserWithNoSessionToActivation() throws Exception {
        Application host = RuntimeEnvironment.getApplication();
        // Created directly rather than taken from the runtime, so its onCreate runs under the
        // test's control.
        OttApp app = new OttApp();
        // Its base context is set past attachBaseContext, whose integrity check ends an unsigned app.
        ReflectionHelpers.setField(ContextWrapper.class, app, "mBase", host.getBaseContext());
        app.onCreate();
        // onCreate is expected to have stored a non-blank installation id in the install
        // preferences.
        String installationId = host.getSharedPreferences("eagle_install", Context.MODE_PRIVATE)
                .getString("installation_id", null);
        assertNotNull(installationId);
        assertFalse(installationId.isBlank());
        // Startup must also have installed the flight recorder's player log handler.
        assertNotNull(FlightRecorder.playerLogHandler);

        // Confirms the package declares a launcher entry; its intent is then handed to the boot
        // screen.
        Intent launcher = host.getPackageManager().getLaunchIntentForPackage(host.getPackageName());
        assertNotNull(launcher);
        ActivityController<BootActivity> boot = Robolectric.buildActivity(BootActivity.class, launcher).setup();
        // With no boot media cached, the splash shows the layout's own logo.
        android.widget.ImageView logo = boot.get().findViewById(tv.eagle.ott.R.id.logoImageView);
        assertEquals(android.view.View.VISIBLE, logo.getVisibility());
        assertNotNull(logo.getDrawable());
        Intent next = null;
        // Up to 200 rounds of 100 ms looper time plus a 20 ms sleep, about 20 s of looper time,
        // stopping at the first started activity.
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(boot.get()).getNextStartedActivity();
        }
        assertNotNull("BootActivity started no screen", next);
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTapAnywhereOnTheSplashSkipsTheIntro() {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Past the 800 ms before a skip is allowed, short of the boot's minimum time (1.5 s).
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        android.view.View screen = boot.getWindow().getDecorView();
        // Center of the decor view; the down and up events land on the same point 10 ms apart,
        // which makes a tap.
        float x = screen.getWidth() / 2f, y = screen.getHeight() / 2f;
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs the tasks posted by the touch handling before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(boot.getSkipRequested());
    }
}
