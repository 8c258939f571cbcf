/*
 * Checks how the app start applies a diagnostics policy cached on the device, and how the policy
 * fetch that each start makes treats that cache. Setup stores a signed-in session and starts two
 * local HTTPS stubs, which the app finds through system properties. Each test starts the
 * application object by hand, then polls the stubs and the recorder file. The flight recorder's
 * level, handler and file are static and outlive a start, so teardown resets all three along with
 * the session and the properties.
 */
package app.crash.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;

import app.config.DiagnosticsLevel;
import app.session.SessionStore;
import app.session.SessionTokens;
import app.strings.StringTable;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendStub;
import tv.eagle.ott.OttApp;

/** The cached diagnostics policy at the start (OttApp's onCreate, behind the integrity check). */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsPolicyTest {
    private BackendStub backend;
    private BackendStub account;
    private Application host;

    @Before
    public void signedIn() throws Exception {
        BackendStub.trustInThisJvm();
        backend = BackendStub.https();
        account = BackendStub.account();
        System.setProperty("ott.backend", backend.url());
        System.setProperty("ott.account", account.url());
        host = RuntimeEnvironment.getApplication();
        // The access token expires an hour from now and the refresh token a day from now, so the
        // access token is still valid when both starts send it.
        long now = System.currentTimeMillis();
        new SessionStore(host).storeTokens(new SessionTokens("access-1", "refresh-1", now + 3_600_000L, now + 86_400_000L));
    }

    @After
    public void tearDown() throws Exception {
        new SessionStore(host).clearSession(null);
        // These statics live outside the session and the application, so a VERBOSE level or an
        // open recorder left here would carry into the next test.
        FlightRecorder.level = DiagnosticsLevel.OFF;
        FlightRecorder.recorderHandler = null;
        FlightRecorder.recorderFile = null;
        System.clearProperty("ott.backend");
        System.clearProperty("ott.account");
        backend.close();
        account.close();
    }

    @Test
    public void anOverrideRecordsUntilItExpiresAndARefusedFetchKeepsTheCachedPolicy() throws Exception {
        // This override has VERBOSE as its level but an expiry long past, so the start must leave
        // the recorder off.
        DiagPolicyStore.save(host, DiagnosticsLevel.VERBOSE, "account_override", "2001-01-01T00:00:00Z");
        start();
        assertTrue(FlightRecorder.isOff());

        // The same override with an expiry far ahead puts VERBOSE in force, and the recorder
        // writes a session-start line that carries the current session id.
        DiagPolicyStore.save(host, DiagnosticsLevel.VERBOSE, "account_override", "2999-01-01T00:00:00Z");
        start();
        assertEquals(DiagnosticsLevel.VERBOSE, FlightRecorder.level);
        File recorder = new File(host.getFilesDir(), "flight_recorder.jsonl");
        waitFor(() -> recorder.exists() && read(recorder).contains("APP_SESSION_START"));
        String start = read(recorder).lines().filter(l -> l.contains("APP_SESSION_START")).findFirst().get();
        assertEquals(FlightRecorder.sessionId, new JSONObject(start).getString("sid"));

        // Each start asks for the policy with the session's token; the stand-in has none to give,
        // and the cached override stays.
        String policyPath = "/" + StringTable.get(-146128301769703L);
        // Two starts ran, so two policy requests are expected; the first one is checked for the
        // access token stored in setup.
        waitFor(() -> backend.requests().stream().filter(r -> r.path.equals(policyPath)).count() == 2);
        assertEquals("Bearer access-1", backend.requests().stream().filter(r -> r.path.equals(policyPath)).findFirst().get()
                .headers.get("Authorization").get(0));
        // Both preference keys must still hold what was saved before the second start; a fetch
        // that overwrote the cache would fail these checks.
        assertEquals(DiagnosticsLevel.VERBOSE.name(), host.getSharedPreferences("eagle_diag_policy", 0).getString("level", null));
        assertEquals("2999-01-01T00:00:00Z", host.getSharedPreferences("eagle_diag_policy", 0).getString("expiresAt", null));
    }

    private void start() {
        OttApp app = new OttApp();
        // Its base context is set past attachBaseContext, whose integrity check ends an unsigned app.
        ReflectionHelpers.setField(ContextWrapper.class, app, "mBase", host.getBaseContext());
        // Only onCreate runs, so these checks cover exactly what onCreate sets up.
        app.onCreate();
    }

    private static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (Exception e) {
            return "";
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 15 s, then asserts once more, so a timeout fails the test
        // instead of passing quietly.
        long end = System.currentTimeMillis() + 15_000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertTrue(done.getAsBoolean());
    }
}
