package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.SessionStore;

/** Activation by code against the account service, whose stand-in refuses every request. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    @Rule public final StubHosts hosts = new StubHosts();

    @Test
    public void refusedCodeShowsTheError() throws Exception {
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        activity.codeField.setText("1234-5678-9012-3456");
        activity.activateBtn.performClick();
        long end = System.currentTimeMillis() + 20000;
        while (activity.errorView.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("Não foi possível ativar. Tente novamente.", activity.errorView.getText().toString());
        assertTrue(activity.activateBtn.isEnabled());
        assertTrue(hosts.account.requests().stream().anyMatch(r -> r.body.contains("1234567890123456")));
        assertFalse(new SessionStore(activity).hasRefreshToken());
    }
}
