package app.panel;

/**
 * The reseller panel client as the expired-subscription task holds it (ActivityTask): the
 * contact lookup AuthManager.resolveState asks (panel.ResultCallback).
 */
public interface PanelController extends panel.ResultCallback {
}
