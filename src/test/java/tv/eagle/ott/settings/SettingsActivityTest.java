package tv.eagle.ott.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.profiles.ProfileScope;
import app.profiles.SignedIn;
import app.session.SessionStore;
import app.ui2.DeviceIdentity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;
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
        try (BackendStub backend = BackendStub.http(); BackendStub account = BackendStub.account()) {
            System.setProperty("ott.backend", backend.url());
            System.setProperty("ott.account", account.url());
            SignedIn.store("5533");
            ProfileScope.setActive(app, "p9");
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

            SignedIn.click(settings, "Sair da conta");
            SignedIn.click(settings, "Sair");
            Intent boot = null;
            for (int i = 0; i < 200 && boot == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                boot = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(BootActivity.class.getName(), boot.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, boot.getFlags());
            SessionStore store = new SessionStore(app);
            assertNull(store.loadTokens());
            assertNull(store.loadAccount());
            assertNull(ProfileScope.getActiveId(app));
        }
    }

    @Test
    public void theAudioAndAdultLockRowsToggleTheirPreference() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        SignedIn.click(settings, "Áudio preferido: Legendado");
        SignedIn.await(settings, "Áudio preferido: Dublado");
        assertTrue(Preferences.prefersDubbedAudio(app));
        SignedIn.click(settings, "Áudio preferido: Dublado");
        SignedIn.await(settings, "Áudio preferido: Legendado");
        assertFalse(Preferences.prefersDubbedAudio(app));

        SignedIn.click(settings, "Bloqueio de conteúdo adulto: Desativado");
        SignedIn.await(settings, "Bloqueio de conteúdo adulto: Ativado");
        assertTrue(DeviceIdentity.isEnabled(app));
    }
}
