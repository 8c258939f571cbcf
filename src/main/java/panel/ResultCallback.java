package panel;

import org.json.JSONObject;

/** The reseller panel's contact lookup that AuthManager asks for an account's reseller. */
public interface ResultCallback {
    /** The contact record of the reseller of the account with this public number, or null. */
    JSONObject fetchContact(String publicNumber, String accessToken) throws Exception;
}
