package tv.eagle.ott;

import org.junit.rules.ExternalResource;

import app.session.SessionStore;
import app.session.SharedState;
import stubs.backend.BackendStub;

/**
 * The backend and account stand-ins for one test, with the host setting pointed at them; the
 * session storage that SessionStore pins for the process is let go before and after, so that no
 * test sees another's stored session.
 */
public final class StubHosts extends ExternalResource {
    public BackendStub backend;
    public BackendStub account;

    @Override
    protected void before() throws Throwable {
        freshSessionStorage();
        BackendStub.trustInThisJvm();
        backend = BackendStub.https();
        account = BackendStub.account();
        System.setProperty("ott.backend", backend.url());
        System.setProperty("ott.account", account.url());
    }

    @Override
    protected void after() {
        System.clearProperty("ott.backend");
        System.clearProperty("ott.account");
        backend.close();
        account.close();
        freshSessionStorage();
    }

    private static void freshSessionStorage() {
        SharedState.storage = null;
        SharedState.storageSpec.set(false);
        SharedState.weakFailures = 0;
        SessionStore.accessToken = null;
        SessionStore.accessExpiresAt = 0L;
        SessionStore.cachedAccount = null;
    }
}
