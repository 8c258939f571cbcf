package panel;

import org.json.JSONObject;

/** The reseller panel's recharge lookup (RechargeRunnable): whether a number can be recharged. */
public interface PanelController {
    /** The panel's answer for the public number; {"available": true} when a recharge is offered. */
    JSONObject lookup(String publicNumber, String accessToken) throws Exception;
}
