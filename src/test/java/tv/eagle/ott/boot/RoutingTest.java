/*
 * Checks where the launcher screen sends the user, based on the session and config stored on the
 * device. The account service is either silent, refusing connections, or left at its default. Each
 * test first writes state through the same stores the app uses, then boots the screen and reads
 * the next started activity. The account host is redirected through the ott.account system
 * property. The forced-update test reloads the remote config from a cache file and restores it
 * afterwards.
 */
package tv.eagle.ott.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config.RemoteConfig;
import app.session.AccountSummary;
import app.session.SessionStore;
import app.session.SessionTokens;
import tv.eagle.ott.ActivationActivity;
import tv.eagle.ott.StubHosts;
import tv.eagle.ott.SubscriptionExpiredActivity;
import tv.eagle.ott.UpdateActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

/** The launcher screen routes by the stored session, as SessionRouter decides. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    /**
     * Rule providing the stub hosts for each test.
     */
    @Rule public final StubHosts hosts = new StubHosts();

    /** Launches the boot screen and lets it route once the decision has come. */
    private static Intent nextScreenOfBoot() throws Exception {
        // Built with no intent extras; setup runs the lifecycle through resume, so the boot work
        // starts.
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 s, idling the main looper every 20 ms, until the boot screen records
        // where it will go.
        while (boot.getLaunchTarget() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs another 10 s of main-looper time so delayed tasks, such as the boot's minimum
        // display time, can fire and start the next activity.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent next = shadowOf(boot).getNextStartedActivity();
        // A null here means the boot never routed within the waits above.
        assertNotNull(next);
        return next;
    }

    @Test
    public void validStoredSessionOpensTheProfilePicker() throws Exception {
        // The session stored as the app stores it after an activation (AuthManager.redeemCode).
        SessionStore store = new SessionStore(RuntimeEnvironment.getApplication());
        // Token timestamps are placed one hour (3,600,000 ms) and one day (86,400,000 ms) after
        // now, so neither lies in the past at boot.
        long now = System.currentTimeMillis();
        synchronized (SessionStore.lock) {
            store.saveTokens(new SessionTokens("access-1", "refresh-1", now + 3_600_000L, now + 86_400_000L));
        }
        store.setSessionId("session-1");
        // An active status and an end date far in the future make the stored account a valid one.
        store.saveAccount(new AccountSummary("5511999990000", "active", "2099-01-01T00:00:00Z", 1, Collections.emptyMap(), null));
        store.setMode("vip");

        Intent next = nextScreenOfBoot();
        // A valid stored session skips activation and lands on the profile picker.
        assertEquals(ProfileGateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expiredStoredSessionWithTheAccountServiceSilentOpensTheExpiredScreen() throws Exception {
        SessionStore store = new SessionStore(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        synchronized (SessionStore.lock) {
            store.saveTokens(new SessionTokens("access-2", "refresh-2", now + 3_600_000L, now + 86_400_000L));
        }
        // The account is stored as expired, with an end date in the past; unlike the valid-session
        // test, no session id is set.
        store.saveAccount(new AccountSummary("5511999990001", "expired", "2020-01-01T00:00:00Z", 1, Collections.emptyMap(), null));
        // A host that takes the connection and never answers: the router falls back on the stored data.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Points the account host at the silent socket; the property stays set in this JVM
            // after the test.
            System.setProperty("ott.account", "https://localhost:" + silent.getLocalPort());
            BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
            // Gives the background check 1.5 s of real time to connect and stall, then runs 12 s
            // of main-looper time so queued and delayed tasks fire.
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
            Intent next = shadowOf(boot).getNextStartedActivity();
            assertNotNull(next);
            // With no answer from the account service, the stored expired status decides the
            // route.
            assertEquals(SubscriptionExpiredActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void newUserWithTheAccountServiceOutOfReachIsSentToActivationWithTheOfflineHint() throws Exception {
        int closedPort;
        // Binding and then closing the socket yields a port that was free and now has no listener,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("ott.account", "https://localhost:" + closedPort);
        Intent next = nextScreenOfBoot();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // The activation screen receives the offline_hint extra set to true.
        assertTrue(next.getBooleanExtra("offline_hint", false));
    }

    @Test
    public void forcedUpdateInTheCachedConfigOpensTheUpdateScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Cached config that the loader reads from the app's files directory.
        File cache = new File(context.getFilesDir(), "config.json");
        // forceUpdate true with minimumVersion 120, plus the download url, package, versionCode
        // and sha256 that the update screen should receive as extras.
        Files.write(cache.toPath(), ("{\"schemaVersion\":1,\"configVersion\":3,\"updates\":{\"forceUpdate\":true,"
                + "\"minimumVersion\":\"120\",\"downloadUrl\":\"https://cdn.example/u.apk\",\"packageName\":\"tv.eagle.ott\","
                + "\"versionCode\":120,\"sha256\":\"ab\"}}").getBytes(StandardCharsets.UTF_8));
        // Clearing the loaded flag makes load read the config again instead of keeping what an
        // earlier test loaded.
        RemoteConfig.loaded = false;
        RemoteConfig.INSTANCE.load(context);
        try {
            Intent next = nextScreenOfBoot();
            assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
            // Each extra is copied from the cached updates block: force true, the url, versionCode
            // 120 and sha256 "ab".
            assertTrue(next.getBooleanExtra("force", false));
            assertEquals("https://cdn.example/u.apk", next.getStringExtra("url"));
            assertEquals(120, next.getIntExtra("versionCode", 0));
            assertEquals("ab", next.getStringExtra("sha256"));
        } finally {
            // Back to the built-in config for the tests that follow in this process.
            cache.delete();
            RemoteConfig.loaded = false;
            RemoteConfig.INSTANCE.load(context);
        }
    }
}
