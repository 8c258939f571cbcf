package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.SessionStore;
import stubs.backend.BackendStub;

/** Activation by code against the account service, whose stand-in refuses every request. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private BackendStub backend;
    private BackendStub account;

    @Before
    public void stubs() throws Exception {
        BackendStub.trustInThisJvm();
        backend = BackendStub.https();
        account = BackendStub.account();
        System.setProperty("ott.backend", backend.url());
        System.setProperty("ott.account", account.url());
    }

    @After
    public void stop() {
        System.clearProperty("ott.backend");
        System.clearProperty("ott.account");
        backend.close();
        account.close();
    }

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
        assertTrue(account.requests().stream().anyMatch(r -> r.body.contains("1234567890123456")));
        assertFalse(new SessionStore(activity).hasRefreshToken());
    }
}
