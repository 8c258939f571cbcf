package start;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStub;
import tv.eagle.ott.OttApp;
import tv.eagle.ott.boot.BootActivity;

/**
 * The README's start command (not one of the tests): the app as the manifest starts it, OttApp
 * first, then BootActivity from the launcher intent, with the hosts pointed at the backend
 * stand-in. Unsigned, OttApp's integrity check ends the process (exit code 10) before onCreate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OttApp.class)
public class StartRun {
    @Test
    public void start() throws Exception {
        BackendStub.trustInThisJvm();
        try (BackendStub backend = BackendStub.https(); BackendStub account = BackendStub.account()) {
            System.setProperty("ott.backend", backend.url());
            System.setProperty("ott.account", account.url());
            System.out.println("OttApp started: " + RuntimeEnvironment.getApplication());
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Robolectric.buildActivity(BootActivity.class, launcher).setup();
            System.out.println("BootActivity shown");
        }
    }
}
