/*
 * Robolectric tests of how RemoteConfig loads at start. Each test first resets the static state as
 * in a fresh process. Afterwards the cache files are deleted and the config is loaded again, so
 * the built-in config is back. One test serves an unsigned config and checks that it is refused
 * and the built-in one kept; the other checks the disk cache, its backup and the schema check.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import tv.eagle.ott.StubHosts;

/** The remote config as the app loads it at start: the disk cache, then the signed refresh. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * The hosts rule provides the backend: bodies are served for paths given with put, and the
     * requests it received are read with requests().
     */
    @Rule public final StubHosts hosts = new StubHosts();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // A new process: nothing loaded, no refresh started yet.
        RemoteConfig.loaded = false;
        // Clearing loaded lets load read again; with started false, start begins a new refresh;
        // cacheFiles and pendingTasks lose what an earlier test left.
        RemoteConfig.cacheFiles = null;
        RemoteConfig.started.set(false);
        RemoteConfig.pendingTasks.ready = false;
    }

    @After
    public void stop() {
        // Back to the built-in config for the tests that follow in this process.
        new File(context.getFilesDir(), "config.json").delete();
        new File(context.getFilesDir(), "config.bak").delete();
        // Clearing loaded makes the next load read again.
        RemoteConfig.loaded = false;
        RemoteConfig.INSTANCE.load(context);
    }

    @Test
    public void servedConfigIsRefusedForItsSignatureAndTheDefaultStays() throws Exception {
        String served = "{\"schemaVersion\":1,\"configVersion\":9,\"theme\":{\"name\":\"SERVED\"}}";
        // The same unsigned body, configVersion 9 with a distinct theme name, is served for both
        // config and layout.
        hosts.backend.put("/api/config", served).put("/api/layout", served);
        RemoteConfig.INSTANCE.load(context);
        AtomicBoolean ready = new AtomicBoolean();
        // start refreshes in the background and calls the callback when done. The main looper is
        // idled every 20 ms for up to 20 s so that posted work can run.
        RemoteConfig.start(context, () -> ready.set(true));
        long end = System.currentTimeMillis() + 20000;
        while (!ready.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ready.get());
        assertTrue(hosts.backend.requests().stream().anyMatch(r -> r.path.equals("/api/config")));
        // The stand-in signs nothing: each served copy is dropped for its missing signature.
        assertTrue(ShadowLog.getLogsForTag("ConfigSig").stream().anyMatch(l -> l.msg.contains("sem assinatura")));
        // Version and theme name are still the built-in ones, and no cache file was written for
        // the refused copy.
        assertEquals(1, RemoteConfig.currentConfig.configVersion);
        assertEquals("ORBIT PLAY", RemoteConfig.currentConfig.theme.name);
        assertFalse(new File(context.getFilesDir(), "config.json").exists());
    }

    @Test
    public void cachedConfigIsReadBackOnTheNextStart() throws Exception {
        // A valid cache file with version 7 is applied on load, and source reports cache.
        Files.write(new File(context.getFilesDir(), "config.json").toPath(),
                "{\"schemaVersion\":1,\"configVersion\":7,\"theme\":{\"name\":\"CACHED\"}}".getBytes(StandardCharsets.UTF_8));
        RemoteConfig.INSTANCE.load(context);
        assertEquals(7, RemoteConfig.currentConfig.configVersion);
        assertEquals("CACHED", RemoteConfig.currentConfig.theme.name);
        assertEquals("cache", RemoteConfig.source);

        // A torn config.json: the backup is read instead.
        Files.write(new File(context.getFilesDir(), "config.json").toPath(), "{\"schemaVer".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(context.getFilesDir(), "config.bak").toPath(),
                "{\"schemaVersion\":1,\"configVersion\":6}".getBytes(StandardCharsets.UTF_8));
        // loaded is cleared before each reload, as in the reset above.
        RemoteConfig.loaded = false;
        RemoteConfig.INSTANCE.load(context);
        assertEquals(6, RemoteConfig.currentConfig.configVersion);

        // A cache of an unknown schema is not applied.
        Files.write(new File(context.getFilesDir(), "config.json").toPath(),
                "{\"schemaVersion\":2,\"configVersion\":8}".getBytes(StandardCharsets.UTF_8));
        // Version 6 stays afterwards: the schema-2 copy is not taken.
        RemoteConfig.loaded = false;
        RemoteConfig.INSTANCE.load(context);
        assertEquals(6, RemoteConfig.currentConfig.configVersion);
    }
}
