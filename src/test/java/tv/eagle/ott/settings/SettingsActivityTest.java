/*
 * These Robolectric tests cover the settings screen. Rows are tapped by their visible label
 * through SignedIn.click and awaited through SignedIn.await. The results are checked in stored
 * preferences, the session store, the active profile, the watch history and sync state, and the
 * started intent. Tests that reach the network point the ott.backend and ott.account system
 * properties at local BackendStub servers, opened in try-with-resources so they close at the end
 * of the test. signOut runs after every test and clears those properties and the signed-in state,
 * so no test inherits them.
 */
package tv.eagle.ott.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.cache2.ContinueWatchingEntry;
import app.cache2.LibraryEntry;
import app.cache2.WatchCacheManager;
import app.profiles.Profile;
import app.profiles.ProfileLoadCoroutine;
import app.profiles.ProfileRepository;
import app.profiles.ProfileScope;
import app.profiles.ProfileState;
import app.profiles.SyncItem;
import app.profiles.SyncManager;
import app.profiles.SignedIn;
import app.session.SessionStore;
import app.ui2.DeviceIdentity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStub;
import tv.eagle.ott.RechargeActivity;
import tv.eagle.ott.SettingsActivity;
import tv.eagle.ott.boot.BootActivity;
import vod.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @After
    public void signOut() throws Exception {
        System.clearProperty("ott.backend");
        System.clearProperty("ott.account");
        SignedIn.clear();
    }

    @Test
    public void logoutClearsTheSessionAndTheProfileAndStartsOverAtTheBoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both stub servers close when the block ends, after the assertions have run.
        try (BackendStub backend = BackendStub.http(); BackendStub account = BackendStub.account()) {
            System.setProperty("ott.backend", backend.url());
            System.setProperty("ott.account", account.url());
            SignedIn.store("5533");
            // Profile p9 becomes active beforehand, so the final null check shows that logout
            // removed it.
            ProfileScope.setActive(app, "p9");
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

            // The first click opens the confirmation; the second taps its "Sair" button, which
            // does the logout.
            SignedIn.click(settings, "Sair da conta");
            SignedIn.click(settings, "Sair");
            // The boot intent is read from the application's shadow, not the activity's, and is
            // polled for up to 200 rounds of 50 ms while the main looper is idled each time.
            Intent boot = null;
            for (int i = 0; i < 200 && boot == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                boot = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(BootActivity.class.getName(), boot.getComponent().getClassName());
            // Exactly these two flags: the boot starts in a new task that replaces the old one, so
            // back cannot return to settings.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, boot.getFlags());
            SessionStore store = new SessionStore(app);
            // Tokens, account and active profile id all read back as null after logout.
            assertNull(store.loadTokens());
            assertNull(store.loadAccount());
            assertNull(ProfileScope.getActiveId(app));
        }
    }

    @Test
    public void theAudioAndAdultLockRowsToggleTheirPreference() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // Each label shows the current value, and a click flips it. Awaiting the new label makes
        // sure the screen has applied the change before the stored preference is checked.
        SignedIn.click(settings, "Áudio preferido: Legendado");
        SignedIn.await(settings, "Áudio preferido: Dublado");
        assertTrue(Preferences.prefersDubbedAudio(app));
        SignedIn.click(settings, "Áudio preferido: Dublado");
        SignedIn.await(settings, "Áudio preferido: Legendado");
        assertFalse(Preferences.prefersDubbedAudio(app));

        SignedIn.click(settings, "Bloqueio de conteúdo adulto: Desativado");
        SignedIn.await(settings, "Bloqueio de conteúdo adulto: Ativado");
        // Only the change from off to on is checked, and it shows in DeviceIdentity.isEnabled.
        assertTrue(DeviceIdentity.isEnabled(app));
    }

    @Test
    public void clearingTheHistoryEmptiesContinueWatchingAndHidesItsEntriesForTheSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sync's push goes to this machine's stand-ins, never to the app's hosts.
        try (BackendStub backend = BackendStub.http(); BackendStub account = BackendStub.account()) {
            System.setProperty("ott.backend", backend.url());
            System.setProperty("ott.account", account.url());
            SignedIn.store("5544");
            WatchCacheManager.init(app);
            // Profile h1 is made active first, so the entry loaded below and the sync state read
            // later both belong to it.
            ProfileRepository.setActiveProfile(app, new Profile("h1", "Hugo", false, false, null));
            // The entry stands 1_200_000 ms into a 6_000_000 ms title (20 of 100 minutes) and was
            // last played now.
            ContinueWatchingEntry watched = LibraryEntry.parseEntry(new JSONObject("{\"contentId\":\"vod:51\",\"chid\":51,"
                    + "\"title\":\"Lago\",\"durationMs\":6000000,\"positionMs\":1200000,\"lastPlayed\":" + System.currentTimeMillis() + "}"));
            // runBlocking runs the coroutine to completion on the test thread. The cast hands
            // Kotlin's continuation to invoke, which Java cannot infer.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> new ProfileLoadCoroutine(watched).invoke((Continuation<? super Unit>) done));
            // Exactly one entry exists before clearing, so the empty check afterwards reflects the
            // clear.
            assertEquals(1, WatchCacheManager.instance.entries.size());
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

            SignedIn.click(settings, "Limpar histórico");
            SignedIn.click(settings, "Limpar");
            // The clear completes off the click, so the test polls for up to 200 rounds of 50 ms,
            // idling the main looper each time.
            for (int i = 0; i < 200 && !WatchCacheManager.instance.entries.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(WatchCacheManager.instance.entries.isEmpty());
            // Read on the sync's own thread once the reports queued before it have run: the states
            // are cached in a map that only that thread touches. Items keep what the push takes
            // from the outbox.
            ProfileState state = SyncManager.executor.submit(() -> SyncManager.INSTANCE.getOrCreateSync(app).getProfile("h1")).get();
            assertEquals("Hist\u00f3rico limpo.", ShadowToast.getTextOfLatestToast());
            // The first item of the profile's map is taken, on the assumption that the cleared
            // entry is the only one.
            SyncItem hidden = (SyncItem) state.items.values().iterator().next();
            assertEquals("vod:51", hidden.key);
            // The entry is kept for the sync with hidden set to true, not deleted, so the push can
            // carry the change.
            assertEquals(Boolean.TRUE, hidden.value.get("hidden"));
        }
    }

    @Test
    public void theRechargeRowOpensTheRechargeScreen() throws Exception {
        // The screen is built signed in, so the recharge row is offered.
        SignedIn.store("5522");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        SignedIn.click(settings, "Recarregar / conta");

        // What the screen then does against the refusing account service: SubscriptionScreensTest.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
