/*
 * Packs one analytics event into JSON when constructed and posts it through the account API when
 * run. The constructor and run each swallow their own exceptions, so a bad value or a failed post
 * leaves no trace.
 */
package app.session;

import app.auth.AuthManager;
import org.json.JSONObject;

/**
 * Sends one analytics event of AuthManager.reportEvent to the account service's event path; any
 * failure is dropped.
 */
public final class SendEventTask implements Runnable {
    private final AuthManager auth;
    private final JSONObject event;

    public SendEventTask(AuthManager auth, String installationId, String deviceId, String event, String action,
            String sourceType, Integer first, String label, Integer second, String tag, Integer third,
            Integer fourth, Integer fifth, Integer sixth, JSONObject meta, JSONObject extras) {
        this.auth = auth;
        // org.json drops a key whose value is null, so unset fields are simply absent; if a put
        // throws, the keys added before it stay and the rest are lost.
        JSONObject json = new JSONObject();
        try {
            json.put("installationId", installationId).put("deviceId", deviceId).put("event", event)
                    .put("action", action).put("sourceType", sourceType).put("first", first).put("label", label)
                    .put("second", second).put("tag", tag).put("third", third).put("fourth", fourth)
                    .put("fifth", fifth).put("sixth", sixth).put("meta", meta).put("extras", extras);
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
