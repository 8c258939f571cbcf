package app.session;

import app.auth.AuthManager;
import org.json.JSONObject;

/**
 * Reports a failed account flow (trial, redeem, login) with its category (server or network) and
 * message to the account service's event path; any failure is dropped.
 */
public final class SendErrorTask implements Runnable {
    private final AuthManager auth;
    private final JSONObject event;

    public SendErrorTask(AuthManager auth, String installationId, String deviceId, String flow, String category,
            String message, JSONObject meta) {
        this.auth = auth;
        JSONObject json = new JSONObject();
        try {
            json.put("installationId", installationId).put("deviceId", deviceId).put("event", "auth_error")
                    .put("flow", flow).put("category", category).put("message", message).put("meta", meta);
        } catch (Exception ignored) {
        }
        this.event = json;
    }

    @Override
    public void run() {
        try {
            ((ApiClient) this.auth.api).postEvent(this.event);
        } catch (Exception ignored) {
        }
    }
}
