/*
 * Sends one LeaseApiCall through ApiClient to a local HTTP stub and checks both directions of the
 * exchange. The reply comes back as a Pair of the status and the parsed JSON body. The first
 * recorded request must have the registered path and the decoded method. It must also carry a
 * Bearer header built from the token given to invoke, and a body with the lease id and a nested
 * object that holds only the kind.
 */
package playback;

import static org.junit.Assert.assertEquals;

import app.session.ApiClient;
import app.strings.StringTable;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LeaseRequestTest {
    @Test
    public void acquireSendsTheLeaseIdAndKindWithTheBearerTokenAndReadsTheReply() throws Exception {
        try (BackendStub backend = BackendStub.http()) {
            String path = "/" + StringTable.get(-142816881984487L);
            // The route is registered by path alone, so the method is checked afterwards from the
            // recorded request.
            backend.put(path, "{\"enforced\":false,\"exempt\":true}");
            // The property is set before ApiClient is built and cleared in finally, even when an
            // assertion fails.
            System.setProperty("ott.backend", backend.url());
            try {
                ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
                // The reason argument is null here, which is why the nested object is expected to
                // hold one field.
                Pair reply = (Pair) new LeaseApiCall("lease-1", "live", null, 0).invoke(api, "tok-1");

                assertEquals(200, reply.getFirst());
                assertEquals(true, ((JSONObject) reply.getSecond()).getBoolean("exempt"));
                BackendStub.Request seen = backend.requests().get(0);
                assertEquals(path, seen.path);
                assertEquals(StringTable.get(-142864126624743L), seen.method);
                assertEquals("Bearer tok-1", seen.headers.get("Authorization").get(0));
                JSONObject body = new JSONObject(seen.body);
                assertEquals("lease-1", body.getString(StringTable.get(-142430334927847L)));
                JSONObject what = body.getJSONObject(StringTable.get(-142924256166887L));
                assertEquals("live", what.getString(StringTable.get(-142460399698919L)));
                // No reason was given, so none is sent.
                assertEquals(1, what.length());
            } finally {
                System.clearProperty("ott.backend");
            }
        }
    }
}
