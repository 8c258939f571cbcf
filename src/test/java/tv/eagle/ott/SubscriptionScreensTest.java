/*
 * Opens the three subscription screens on an account stored before each test and drives them
 * against the hosts that StubHosts starts. The expired, recharge and renew screens each read the
 * stored phone number, mode and reseller contact, send their request to the account host, and show
 * its refusal without locking their buttons. The last test holds the screen's executor during
 * setup so the host's refused plan answer can be dropped, then feeds plan, order and status
 * answers in by hand. The two wait helpers pump the paused main looper until a view, a finish or
 * another condition shows up, for at most 20 seconds.
 */
package tv.eagle.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.scheduling.DispatchTask;
import app.session.AccountSummary;
import app.session.ResellerContact;
import app.session.SessionStore;
import app.session.SessionTokens;
import app.support.MultiTaskRunnable;

/** The subscription screens open on the stored account and meet the account stand-in's refusal. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest {
    @Rule public final StubHosts hosts = new StubHosts();

    @Before
    public void stubsAndStoredAccount() throws Exception {
        // The session stored as the app stores it after an activation (AuthManager.redeemCode).
        SessionStore store = new SessionStore(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // The token pair is written while holding SessionStore.lock. The access token expires in
        // one hour (3,600,000 ms) and the refresh token in one day (86,400,000 ms), so neither
        // runs out during a test.
        synchronized (SessionStore.lock) {
            store.saveTokens(new SessionTokens("access-1", "refresh-1", now + 3_600_000L, now + 86_400_000L));
        }
        store.saveAccount(new AccountSummary("5511999990000", "expired", "2020-01-01T00:00:00Z", 1, Collections.emptyMap(), null));
        store.setMode("vip");
        store.saveResellerContact(new ResellerContact("5511999990000", "Revenda Centro", "5511988887777", "", "", now));
    }

    /**
     * Runs due main-looper tasks every 20 ms until the view is visible or 20 seconds pass, about
     * 1,000 rounds. It returns silently on timeout, so the assertion that follows is what fails.
     */
    private static void waitUntilVisible(View view) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void expiredScreenShowsTheAccountAndTheRefusedCode() throws Exception {
        SubscriptionExpiredActivity activity = Robolectric.buildActivity(SubscriptionExpiredActivity.class).setup().get();
        assertEquals("Assinatura expirada", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.logMessage)).getText().toString().startsWith("Conta 5511999990000"));
        // The account service refuses: the reseller card shows the contact saved for this account.
        View card = activity.findViewById(R.id.real_sub_contact_card);
        waitUntilVisible(card);
        assertEquals("Revenda Centro", ((TextView) activity.findViewById(R.id.real_sub_reseller)).getText().toString());
        activity.codeField.setText("1234567890123456");
        activity.activateBtn.performClick();
        waitUntilVisible(activity.errorView);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertTrue(activity.activateBtn.isEnabled());
        // Proves the typed code was sent in the body of a request to the account host, not only
        // checked on the screen.
        assertTrue(hosts.account.requests().stream().anyMatch(r -> r.body.contains("1234567890123456")));
    }

    @Test
    public void rechargeScreenShowsTheAccountAndTheRefusedCode() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.account_info);
        // The "VIP" here comes from the mode "vip" saved in setup.
        assertTrue(info.getText().toString().startsWith("Conta 5511999990000  ·  VIP"));
        // It starts in code mode; the link switches to the login form.
        assertTrue(activity.codeField.isShown());
        assertFalse(activity.usernameField.isShown());
        assertEquals("Possui usuário e senha? Clique aqui", activity.toggleLink.getText().toString());
        activity.codeField.setText("1234567890123456");
        activity.activateBtn.performClick();
        waitUntilVisible(activity.errorView);
        assertEquals("Não foi possível ativar. Tente novamente.", activity.errorView.getText().toString());
        assertTrue(activity.activateBtn.isEnabled());
        // Switching to the login form hides the code button and shows the login submit button in
        // its place.
        activity.toggleLink.performClick();
        assertFalse(activity.activateBtn.isShown());
        assertTrue(activity.loginSubmitBtn.isShown());
    }

    @Test
    public void renewScreenWithoutPlansFromTheRefusingServiceSaysSoAndCloses() throws Exception {
        RenewActivity activity = Robolectric.buildActivity(RenewActivity.class).setup().get();
        assertEquals("5511999990000", activity.getPhoneNumber());
        long end = System.currentTimeMillis() + 20000;
        // Loops until the screen calls finish after the refused plan fetch, or until 20 seconds
        // pass.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals("Renovação indisponível. Fale com seu vendedor.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Unlike waitUntilVisible, this moves the main looper's clock 100 ms each round, so delayed
     * posts also run. It asserts at the end, so a timeout fails the test here.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void renewTakesAServedPlanThroughItsPixOrderToThePaidEnd() throws Exception {
        ActivityController<RenewActivity> screen = Robolectric.buildActivity(RenewActivity.class);
        RenewActivity activity = screen.get();
        // The plan service is the account host's and refuses: its refused answer is held and set
        // aside, and the screen gets the plans that service serves, as its fetch hands them on.
        CountDownLatch hold = new CountDownLatch(1);
        // This blocking task keeps the executor busy, so the plan fetch that setup submits has to
        // queue behind it.
        activity.executor.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        screen.setup();
        hold.countDown();
        // The get returns only after this empty task has run. On an executor that runs tasks in
        // order, that means the queued fetch has finished too.
        activity.executor.submit(() -> { }).get();
        // Clears whatever the finished fetch posted to the handler, so its refused answer never
        // reaches the screen or closes it.
        activity.handler.removeCallbacksAndMessages(null);
        JSONObject served = new JSONObject("{\"available\":true,\"plans\":["
                + "{\"package_id\":7,\"name\":\"Mensal\",\"price_cents\":2990,\"duration_days\":30},"
                + "{\"package_id\":8,\"name\":\"Trimestral\",\"price_cents\":7990,\"duration_days\":90}]}");
        new MultiTaskRunnable(activity, served, served.getJSONArray("plans"), 9).run();
        LinearLayout plans = activity.findViewById(R.id.lstPlans);
        assertEquals(2, plans.getChildCount());
        View card = plans.getChildAt(1);
        // The second card is the 90-day plan. Its 7990 cents are shown as reais with a comma: "R$
        // 79,90".
        assertEquals("R$ 79,90", ((TextView) card.findViewById(R.id.txtPlanPrice)).getText().toString());
        // Selecting a card marks it checked and starts an order request, whose refusal the next
        // wait looks for.
        card.performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.planChecked).getVisibility());
        // The order service refuses as well; then the order it serves comes in.
        TextView status = activity.findViewById(R.id.renew_loading_msg);
        waitFor(() -> status.getText().toString().equals("Não foi possível gerar o Pix. Tente outro plano."));
        new DispatchTask(activity, 17, new JSONObject("{\"order_id\":41,\"br_code\":\"00020126PIX41\",\"amount_cents\":7990}")).run();
        assertEquals("R$ 79,90", ((TextView) activity.findViewById(R.id.msg)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.qr)).getDrawable() != null);
        // The open-app button copies the order's code to the clipboard and sets the status line to
        // waiting for payment.
        activity.findViewById(R.id.open_app).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("00020126PIX41", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Aguardando pagamento…", status.getText().toString());
        assertTrue(!activity.isFinishing());
        // The status poll's answer once paid: the screen says so in green and closes.
        new MultiTaskRunnable(activity, "paid", activity.pendingTask, 10).run();
        assertEquals("Pago! Renovado ✓", status.getText().toString());
        assertEquals(0xFF34C759, status.getCurrentTextColor());
        waitFor(activity::isFinishing);
    }
}
