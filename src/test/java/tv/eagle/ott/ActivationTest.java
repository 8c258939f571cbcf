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
        // A fresh screen is in code mode: the login form, "Tentar novamente" and the reseller button wait.
        assertTrue(activity.codeField.isShown());
        assertFalse(activity.usernameField.isShown());
        assertEquals("Possui usuário e senha? Clique aqui", activity.toggleLink.getText().toString());
        assertEquals(View.GONE, activity.retryBtn.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_go_session).getVisibility());
        // The code is typed with dashes, but the assertion below finds its 16 digits without them
        // in a request body.
        activity.codeField.setText("1234-5678-9012-3456");
        activity.activateBtn.performClick();
        long end = System.currentTimeMillis() + 20000;
        // The reply arrives asynchronously, so the loop drains the main looper and sleeps until
        // the error shows or the deadline passes.
        while (activity.errorView.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("Não foi possível ativar. Tente novamente.", activity.errorView.getText().toString());
        // Activate is enabled again after the refusal, so the code can be sent once more.
        assertTrue(activity.activateBtn.isEnabled());
        assertTrue(hosts.account.requests().stream().anyMatch(r -> r.body.contains("1234567890123456")));
        // A refused code leaves no refresh token in the session storage.
        assertFalse(new SessionStore(activity).hasRefreshToken());
        // A pending answer keeps its status up, with the retry.
        activity.handleState(new app.session.PendingState(10));
        // PendingState(10) is passed in without a server reply, and it must show the preparing
        // status together with the retry button.
        assertEquals(View.VISIBLE, activity.statusView.getVisibility());
        assertEquals("Estamos preparando seu acesso.", activity.statusView.getText().toString());
        assertEquals(View.VISIBLE, activity.retryBtn.getVisibility());
        // The link swaps the code form for the login form, hiding activate and showing the login
        // submit button.
        activity.toggleLink.performClick();
        assertFalse(activity.activateBtn.isShown());
        assertTrue(activity.loginSubmitBtn.isShown());
    }
}
