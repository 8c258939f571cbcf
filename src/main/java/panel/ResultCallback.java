package panel;

import org.json.JSONObject;

/**
 * The reseller panel client AuthManager asks for the account's reseller contact (validateSession,
 * resolveState, refreshIfStale): the contact JSON for the account's public-number digits, asked
 * with the account service token; null or a throw when the panel has none.
 */
public interface ResultCallback {
    JSONObject fetchContact(String publicNumberDigits, String serviceToken) throws Exception;
}
