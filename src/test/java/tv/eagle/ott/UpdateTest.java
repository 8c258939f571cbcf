/*
 * Drives the update screen against a local backend stub that serves a prebuilt APK. It checks that
 * a download is installed only when the announced SHA-256 and versionCode match the package, and
 * that the screen asks for install permission before downloading. Setup reads the APK bytes before
 * each test, registers them at the download path and grants install permission. The download
 * helper then opens the screen with a given hash and version, clicks the go button and pumps the
 * main looper until the download flag clears. Tests that need the permission missing override the
 * grant after setup has run.
 */
package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The update screen downloads the APK from the backend and checks it before installing. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Rule owning the stub hosts; its backend serves the bytes registered on it and exposes the
     * requests it received.
     */
    @Rule public final StubHosts hosts = new StubHosts();
    /**
     * Raw bytes of the test APK, loaded fresh before each test and used both as the served body
     * and as the input to the expected hash.
     */
    private byte[] apk;

    @Before
    public void serveApk() throws Exception {
        // A package of tv.eagle.ott, versionCode 120, made with aapt.
        try (InputStream in = getClass().getResourceAsStream("/update/update.apk")) {
            // readAllBytes loads the whole resource; getResourceAsStream gives null if the
            // resource is absent from the test classpath, and this line would then throw.
            apk = in.readAllBytes();
        }
        // Registered under the same path the download helper puts in its url extra, with the
        // package-archive MIME type the install intent later carries.
        hosts.backend.put("/ota/update.apk", "application/vnd.android.package-archive", apk);
        // The user has allowed installs from this app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    /**
     * Lowercase hex SHA-256 of the served APK, two digits per byte: the 32 digest bytes give a
     * 64-character string, the form passed as the sha256 extra.
     */
    private String sha256() throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(apk)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /**
     * Opens the update screen for the served APK with the given expected hash and versionCode,
     * starts the download and waits for it to end; callers assert on the finished screen.
     */
    private UpdateActivity download(String sha256, int versionCode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("url", hosts.backend.url() + "/ota/update.apk").putExtra("code", 120)
                .putExtra("package", "tv.eagle.ott").putExtra("versionCode", versionCode).putExtra("sha256", sha256);
        // setup runs the lifecycle through resume, so the views the test clicks exist.
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        activity.goButton.performClick();
        // Polls for up to 20 s: each round runs the tasks posted to the main looper, then sleeps
        // 20 ms so work off the main thread can advance.
        long end = System.currentTimeMillis() + 20000;
        while (activity.downloadStarted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the download was still running when the 20 s ran out.
        assertFalse(activity.downloadStarted);
        return activity;
    }

    @Test
    public void apkWithTheRightHashIsInstalled() throws Exception {
        // Both the hash and versionCode 120 match the served APK, so the install path is taken.
        UpdateActivity activity = download(sha256(), 120);
        // The bar and its percentage followed the download to the end.
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals("100%", activity.percentView.getText().toString());
        assertEquals("Instalando…", activity.messageView.getText().toString());
        // The install request goes out as an ACTION_VIEW intent typed as a package archive.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // One request shows the APK was fetched exactly once.
        assertEquals(1, hosts.backend.requests().size());
    }

    @Test
    public void afterThreeUnconfirmedPermissionsTheButtonOpensTheAppsSettings() throws Exception {
        // Overrides the grant made in setup, so every tap needs the permission screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("url", hosts.backend.url() + "/ota/update.apk");
        org.robolectric.android.controller.ActivityController<UpdateActivity> screen =
                Robolectric.buildActivity(UpdateActivity.class, intent).setup();
        UpdateActivity activity = screen.get();
        // Each of three taps sends the user to the unknown-sources settings; pausing and resuming
        // stands for coming back from that screen without having granted the permission.
        for (int i = 0; i < 3; i++) {
            activity.goButton.performClick();
            assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());
            screen.pause().resume();
        }

        // Fourth tap: after three unconfirmed requests, the button switches to the app's details
        // settings.
        activity.goButton.performClick();

        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // No download begins while the permission is missing.
        assertFalse(activity.downloadStarted);
    }

    @Test
    public void apkNotMatchingTheExpectedUpdateIsRefused() throws Exception {
        // A wrong hash, then the right hash of a package whose version is not the one announced.
        for (UpdateActivity activity : new UpdateActivity[] {download("00".repeat(32), 120), download(sha256(), 121)}) {
            assertEquals("Falha ao baixar. Verifique a conexão e tente de novo.", activity.messageView.getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // A refused package must not be left in the cache directory.
            assertFalse(new File(activity.getCacheDir(), "update.apk").exists());
        }
    }

    @Test
    public void aNormalUpdateOpensWithItsTitleMessageAndButtonWords() {
        // Only url and code are set; with no force extra, the later button is expected to be
        // visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("url", hosts.backend.url() + "/ota/update.apk").putExtra("code", 120);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertEquals("Atualização disponível", ((android.widget.TextView) activity.findViewById(R.id.update_title)).getText().toString());
        assertFalse(activity.messageView.getText().toString().isEmpty());
        assertEquals("Atualizar agora", activity.goButton.getText().toString());
        assertEquals("Mais tarde", activity.laterButton.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.laterButton.getVisibility());
        // No download runs yet: no progress shows.
        assertFalse(activity.progressBar.isShown());
    }
}
