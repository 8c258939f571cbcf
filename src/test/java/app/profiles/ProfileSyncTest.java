/*
 * Checks one profile sync round for a signed-in account with profile s1 active, against a local
 * HTTP stub that the app's backend property points at. The test registers a push route and a pull
 * route for s1, toggles favourite 77 and runs SyncManager.runAndWait. It then finds the request
 * sent to the push route and checks the first pushed item, and checks that the item the pull route
 * returned is now in FavoritesStore. The @After step drops the backend property and the session,
 * so the next test starts signed out.
 */
package app.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.strings.StringTable;
import app.ui2.FavoritesStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class ProfileSyncTest {
    @After
    public void signOut() throws Exception {
        // The property is process-wide, so leaving it set would send a later test to this stub
        // after it has been closed.
        System.clearProperty("ott.backend");
        SignedIn.clear();
    }

    @Test
    public void aFavouriteIsPushedForTheActiveProfileAndTheServersArePulledIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (BackendStub backend = BackendStub.http()) {
            System.setProperty("ott.backend", backend.url());
            // Stores tokens and account 5522, and drops any sync worker left by an earlier test,
            // so the sync below runs for this test's application.
            SignedIn.store("5522");
            // The profile id s1 is part of both stub paths below, so the app only reaches those
            // routes while s1 is active.
            ProfileScope.setActive(app, "s1");
            String pushMethod = StringTable.decode(-157299511706599L);
            String pushPath = "/" + StringTable.decode(-157286626804711L) + "s1" + StringTable.decode(-157776253076455L);
            // The push route is registered with its method and answers 200 with an empty JSON
            // object, while the pull route below is registered by path alone.
            backend.put(pushMethod, pushPath, 200, "{}");
            // The pull path ends in 0, and its reply carries one favourite with key 88, which the
            // last assertion expects to find in the local store.
            backend.put("/" + StringTable.decode(-157613044319207L) + "s1" + StringTable.decode(-157552914777063L) + "0",
                    "{\"items\":[{\"kind\":\"fav_vod\",\"key\":\"88\",\"at\":1,\"opId\":\"o1\",\"value\":{\"on\":true}}]}");

            FavoritesStore.defaultInstance.toggleFavorite(app, 77);
            // What the gate runs when a profile is picked (and the 30 s sync after it).
            SyncManager.runAndWait(app);

            // Each matching request overwrites push, so if more than one was sent, the last one is
            // checked.
            BackendStub.Request push = null;
            for (BackendStub.Request request : backend.requests()) {
                if (request.method.equals(pushMethod) && request.path.equals(pushPath)) {
                    push = request;
                }
            }
            // The pushed items are read from the array named by the decoded key, and only its
            // first element is checked: favourite 77 sent as the string "77" with on=true.
            JSONObject item = new JSONObject(push.body).getJSONArray(StringTable.decode(-157720418501607L)).getJSONObject(0);
            assertEquals("fav_vod", item.getString("kind"));
            assertEquals("77", item.getString("key"));
            assertTrue(item.getJSONObject("value").getBoolean("on"));
            assertTrue(FavoritesStore.defaultInstance.loadFavorites(app).contains(88));
        }
    }
}
