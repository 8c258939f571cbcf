/*
 * Runs the profile gate and the screens around it under Robolectric against a plain HTTP stub,
 * with the account signed in through a helper. Tests drive the UI by its visible labels. Each test
 * sets the stub's answer for the list, create, rename or delete route just before the click that
 * sends the request, then checks both the request and what the device keeps. Navigation is checked
 * through the intent that each screen starts next, and its flags. Teardown clears the backend
 * property, the sign-in and the diagnostics state; tests that set the account property clear it in
 * their own finally.
 */
package app.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import app.strings.StringTable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.BackendStub;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.SettingsActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileGateTest {
    /**
     * The list path doubles as the path that a create request goes to, with a different method.
     */
    private static final String LIST = "/" + StringTable.decode(-141077420229607L);
    private static final String LIST_METHOD = StringTable.decode(-141094600098791L);

    @After
    public void signOut() throws Exception {
        System.clearProperty("ott.backend");
        SignedIn.clear();
        app.crash.diagnostics.FlightRecorder.level = app.config.DiagnosticsLevel.OFF;
        // Two tests give crash diagnostics a context; clearing it here keeps that context from
        // outliving the test.
        app.crash.diagnostics.CrashDiagnostics.INSTANCE.setAppContext(null);
    }

    private static String list(String... profiles) {
        // Wraps profile objects in a list answer with profiles switched on; with no arguments, the
        // list is empty.
        return "{\"enabled\":true,\"profiles\":[" + String.join(",", profiles) + "]}";
    }

    /**
     * Keeps the last match rather than the first, so after repeated calls on one route the newest
     * body is the one checked; returns null if nothing matches.
     */
    private static BackendStub.Request last(BackendStub backend, String method, String path) {
        BackendStub.Request found = null;
        for (BackendStub.Request request : backend.requests()) {
            if (request.method.equals(method) && request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }

    @Test
    public void aProfileIsCreatedKeptAcrossARestartRenamedDeletedAndPicked() throws Exception {
        String ana = "{\"id\":\"p1\",\"name\":\"Ana\"}";
        try (BackendStub backend = BackendStub.http()) {
            System.setProperty("ott.backend", backend.url());
            SignedIn.store("5511");
            backend.put(LIST_METHOD, LIST, 200, list(ana));
            ActivityController<ProfileGateActivity> gate = Robolectric.buildActivity(ProfileGateActivity.class).setup();

            // Create: a name, then an avatar; the server answers 201 with the new profile.
            SignedIn.click(gate.get(), "Novo perfil");
            SignedIn.field(gate.get()).setText("Bia");
            // The first Save takes the name and leads to the avatar choice; nothing is sent until
            // the second Save, so the create answer is stubbed just before that click.
            SignedIn.click(gate.get(), "Salvar");
            SignedIn.click(gate.get(), "Capivara");
            String bia = "{\"id\":\"p2\",\"name\":\"Bia\",\"avatar\":\"capivara\"}";
            String create = StringTable.get(-142864126624743L);
            backend.put(create, LIST, 201, "{\"profile\":" + bia + "}");
            SignedIn.click(gate.get(), "Salvar");
            SignedIn.await(gate.get(), "Bia");
            // The name and avatar are sent under keys from the string table.
            JSONObject sent = new JSONObject(last(backend, create, LIST).body);
            assertEquals("Bia", sent.getString(StringTable.get(-157441245627367L)));
            assertEquals("capivara", sent.getString(StringTable.get(-157428360725479L)));

            // A new gate, with the server out of reach, still shows both from the device.
            gate.pause().stop().destroy();
            backend.put(LIST_METHOD, LIST, 503, "{}");
            gate = Robolectric.buildActivity(ProfileGateActivity.class).setup();
            SignedIn.await(gate.get(), "Ana");
            SignedIn.await(gate.get(), "Bia");

            // Rename in edit mode; the gate shows the list the server then gives.
            SignedIn.click(gate.get(), "Editar perfis");
            SignedIn.click(gate.get(), "Bia");
            // Waiting for the delete button confirms that the edit form for p2 is open before its
            // name is changed.
            SignedIn.await(gate.get(), "Excluir perfil");
            SignedIn.field(gate.get()).setText("Bea");
            String rename = StringTable.get(-141601406239719L);
            // Rename and delete paths end in the profile id.
            String renamePath = "/" + StringTable.get(-141592816305127L) + "p2";
            backend.put(rename, renamePath, 200, "{}");
            backend.put(LIST_METHOD, LIST, 200, list(ana, "{\"id\":\"p2\",\"name\":\"Bea\",\"avatar\":\"capivara\"}"));
            SignedIn.click(gate.get(), "Salvar");
            SignedIn.await(gate.get(), "Bea");
            assertEquals("Bea", new JSONObject(last(backend, rename, renamePath).body).getString(StringTable.get(-157441245627367L)));

            // Delete, confirmed; the device forgets it too.
            SignedIn.click(gate.get(), "Editar perfis");
            SignedIn.click(gate.get(), "Bea");
            SignedIn.click(gate.get(), "Excluir perfil");
            String delete = StringTable.get(-141773204931559L);
            String deletePath = "/" + StringTable.get(-141734550225895L) + "p2";
            backend.put(delete, deletePath, 200, "{}");
            backend.put(LIST_METHOD, LIST, 200, list(ana));
            // The second delete click confirms it; the request is checked only after the gate
            // shows its create button again.
            SignedIn.click(gate.get(), "Excluir");
            SignedIn.await(gate.get(), "Novo perfil");
            assertTrue(last(backend, delete, deletePath) != null);
            // The device cache now holds only p1.
            assertEquals(1, ProfileRepository.syncer.cachedProfiles(gate.get()).size());

            // Pick: the profile becomes the active one and the main screen opens in a new task.
            SignedIn.click(gate.get(), "Ana");
            Intent main = SignedIn.nextScreen(gate.get());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // Together, the two flags start the main screen as a fresh task and clear the task
            // underneath, so back does not return to the gate.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
            assertEquals("p1", ProfileScope.getActiveId(RuntimeEnvironment.getApplication()));
            assertTrue(gate.get().isFinishing());
        }
    }

    @Test
    public void anAccountWithoutProfilesGoesStraightToTheMainScreenWithNoneActive() throws Exception {
        try (BackendStub backend = BackendStub.http()) {
            System.setProperty("ott.backend", backend.url());
            SignedIn.store("5566");
            // A profile left active from earlier must be cleared by this route.
            ProfileScope.setActive(RuntimeEnvironment.getApplication(), "old");
            backend.put(LIST_METHOD, LIST, 403, "{\"error\":\"multiscreen_disabled\"}");
            ProfileGateActivity gate = Robolectric.buildActivity(ProfileGateActivity.class).setup().get();
            Intent main = SignedIn.nextScreen(gate);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // No task flags here, unlike a pick.
            assertEquals(0, main.getFlags());
            // The active id must be null; the read below defaults to true, so it passes only if
            // the gate stored false for this account.
            assertEquals(null, ProfileScope.getActiveId(gate));
            // Remembered as switched off for this account, not as out of reach.
            assertEquals(false, gate.getSharedPreferences("profiles_cache", 0).getBoolean("enabled_5566", true));
        }
    }

    @Test
    public void anEmptyListFromTheServerOpensTheDevicesStoredProfile() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try (BackendStub backend = BackendStub.http()) {
            System.setProperty("ott.backend", backend.url());
            SignedIn.store("5533");
            Profile ana = new Profile("p1", "Ana", true, false, null);
            ProfileRepository.saveProfiles(app, java.util.Collections.singletonList(ana));
            // The repository still marks p1 active while the scope is empty, so the gate has to
            // restore the active id from the device.
            ProfileRepository.setActiveProfile(app, ana);
            ProfileScope.setActive(app, null);
            // An empty list, with profiles switched on.
            backend.put(LIST_METHOD, LIST, 200, list());
            ProfileGateActivity gate = Robolectric.buildActivity(ProfileGateActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), SignedIn.nextScreen(gate).getComponent().getClassName());
            assertEquals("p1", ProfileScope.getActiveId(app));
        }
    }

    /** The gate's route to the main screen: an account without profiles opens it at once. */
    private static MainActivity mainFromTheGate(BackendStub backend, String number) throws Exception {
        SignedIn.store(number);
        backend.put(LIST_METHOD, LIST, 403, "{\"error\":\"multiscreen_disabled\"}");
        ProfileGateActivity gate = Robolectric.buildActivity(ProfileGateActivity.class).setup().get();
        // The main screen is built from the intent the gate started, the same way a real launch
        // builds it.
        return Robolectric.buildActivity(MainActivity.class, SignedIn.nextScreen(gate)).setup().get();
    }

    @Test
    public void theMainScreenOpensOnTheHomeWhoseTabsOpenTheirSections() throws Exception {
        try (BackendStub backend = BackendStub.http(); BackendStub account = BackendStub.account()) {
            System.setProperty("ott.backend", backend.url());
            System.setProperty("ott.account", account.url());
            MainActivity main = mainFromTheGate(backend, "5611");

            assertEquals(android.view.View.VISIBLE, main.homeScreen.getVisibility());
            // The header's profile and settings buttons show over the home, each with its own image.
            android.widget.ImageView profile = main.findViewById(tv.eagle.ott.R.id.left_arrow);
            android.widget.ImageView settings = main.findViewById(tv.eagle.ott.R.id.right_arrow);
            android.view.ViewGroup screen = (android.view.ViewGroup) main.homeScreen.getParent();
            // A later child of the same parent is drawn on top, so the container holding the
            // header buttons shows over the home.
            assertTrue(screen.indexOfChild((android.view.View) settings.getParent()) > screen.indexOfChild(main.homeScreen));
            assertTrue(profile.getDrawable() != null && settings.getDrawable() != null);
            SignedIn.click(main, "Filmes");
            Intent vod = SignedIn.nextScreen(main);
            assertEquals(tv.eagle.ott.VodActivity.class.getName(), vod.getComponent().getClassName());
            // The movies tab opens the VOD screen with type movie; the live tab stays in this
            // activity and hides the home.
            assertEquals("movie", vod.getStringExtra("type"));
            SignedIn.click(main, "TV ao Vivo");
            assertEquals(android.view.View.GONE, main.homeScreen.getVisibility());
        } finally {
            // The shared teardown does not clear the account property.
            System.clearProperty("ott.account");
        }
    }

    @Test
    public void backOnTheHomeLeavesCleanlyAndBackFromTheLiveScreenBringsTheHomeWithItsTabs() throws Exception {
        try (BackendStub backend = BackendStub.http(); BackendStub account = BackendStub.account()) {
            System.setProperty("ott.backend", backend.url());
            System.setProperty("ott.account", account.url());
            MainActivity main = mainFromTheGate(backend, "5644");
            // What OttApp does at a start with diagnostics on: the session's marker, not yet clean.
            app.crash.diagnostics.FlightRecorder.level = app.config.DiagnosticsLevel.STANDARD;
            app.crash.diagnostics.CrashDiagnostics.INSTANCE.setAppContext(main.getApplicationContext());
            app.crash.diagnostics.CrashDiagnostics.INSTANCE.writeSessionMarker(main, null);

            // Back on the home ends the activity cleanly, which rewrites the marker with cleanExit
            // set to true.
            main.onBackPressed();
            java.io.File marker = new java.io.File(main.getFilesDir(), "session_marker.json");
            assertTrue(new JSONObject(new String(java.nio.file.Files.readAllBytes(marker.toPath()))).getBoolean("cleanExit"));

            SignedIn.click(main, "TV ao Vivo");
            main.onBackPressed(); // the channel panel closes
            // The second back leaves the live screen, and the home returns with its tabs.
            main.onBackPressed();
            assertTrue(SignedIn.await(main, "TV ao Vivo").isShown());
        } finally {
            System.clearProperty("ott.account");
        }
    }

    @Test
    public void anExpiredAccountFoundByTheMainScreensSessionCheckOpensTheExpiredScreen() throws Exception {
        try (BackendStub backend = BackendStub.http(); BackendStub account = BackendStub.http()) {
            System.setProperty("ott.backend", backend.url());
            System.setProperty("ott.account", account.url());
            // This account stub is a plain one, so its session-grant route is given an
            // expired-account answer explicitly.
            account.put("GET", "/api/session/grant", 403, "{\"error\":\"ACCOUNT_EXPIRED\"}");
            MainActivity main = mainFromTheGate(backend, "5622");

            Intent expired = SignedIn.nextScreen(main);
            assertEquals(tv.eagle.ott.SubscriptionExpiredActivity.class.getName(), expired.getComponent().getClassName());
            // Only CLEAR_TOP is set, and the main screen finishes itself.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, expired.getFlags());
            assertTrue(main.isFinishing());
        } finally {
            System.clearProperty("ott.account");
        }
    }

    @Test
    public void comingBackFromTheBackgroundWithAProfileActiveShowsTheGateAgain() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SignedIn.store("5577");
        // What OttApp.onCreate registers.
        app.registerActivityLifecycleCallbacks(new ProfileGateCallbacks());
        ProfileRepository.saveProfiles(app, java.util.Collections.singletonList(new Profile("p1", "Ana", true, false, null)));
        ProfileScope.setActive(app, "p1");
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        // On the first start nothing else opens.
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());

        // A full pause, stop, restart cycle counts as a return from the background; with p1
        // active, the callbacks open the gate as a fresh task.
        screen.pause().stop().restart().start().resume();
        Intent gate = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ProfileGateActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, gate.getFlags());
    }

    @Test
    public void switchProfileInTheSettingsOpensTheGateAsPicker() throws Exception {
        try (BackendStub backend = BackendStub.http()) {
            System.setProperty("ott.backend", backend.url());
            SignedIn.store("5588");
            ProfileScope.setActive(RuntimeEnvironment.getApplication(), "p1");
            backend.put(LIST_METHOD, LIST, 200, list("{\"id\":\"p1\",\"name\":\"Ana\"}", "{\"id\":\"p2\",\"name\":\"Bia\"}"));
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

            SignedIn.click(settings, "Trocar perfil");
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertEquals(ProfileGateActivity.class.getName(), opened.getComponent().getClassName());
            ProfileGateActivity gate = Robolectric.buildActivity(ProfileGateActivity.class, opened).setup().get();
            SignedIn.await(gate, "Ana");
            SignedIn.await(gate, "Bia");
            // Opened from settings with p1 already active, the gate still lists both profiles and
            // starts nothing, unlike the plain gate, which forwards on its own.
            assertEquals(null, shadowOf(gate).getNextStartedActivity());
        }
    }

    @Test
    public void importOldDataInTheSettingsOffersTheDevicesFavouritesToTheProfileWithAWarning() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try (BackendStub backend = BackendStub.http()) {
            System.setProperty("ott.backend", backend.url());
            SignedIn.store("5599");
            backend.put(LIST_METHOD, LIST, 200, list("{\"id\":\"p1\",\"name\":\"Ana\"}"));
            // A favourite kept on the device from before the profiles, of no known account.
            app.getSharedPreferences("vod_favorites", 0).edit().putStringSet("chids", java.util.Collections.singleton("77")).commit();
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

            SignedIn.click(settings, "Importar dados antigos");
            ProfileGateActivity gate = Robolectric.buildActivity(ProfileGateActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            AlertDialog offer = null;
            // Polls up to 200 times at 50 ms, idling the main looper each round, until the offer
            // dialog appears after the list loads.
            for (int i = 0; i < 200 && offer == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                offer = ShadowAlertDialog.getLatestAlertDialog();
            }
            assertEquals("Importar dados deste aparelho?", shadowOf(offer).getTitle().toString());
            assertTrue(shadowOf(offer).getMessage().toString().contains("outra conta"));
            // The positive button names the one profile that will receive the data.
            assertEquals("Importar para \"Ana\"", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent main = SignedIn.nextScreen(gate);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("p1", ProfileScope.getActiveId(app));
            // The done flag is stored per account number.
            assertTrue(app.getSharedPreferences("legacy_import", 0).getBoolean("done_5599", false));
        }
    }
}
