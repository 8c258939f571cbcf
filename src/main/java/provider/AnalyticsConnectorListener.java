package provider;

/** Told of a handle once its value is there. */
public interface AnalyticsConnectorListener {
    void handle(AnalyticsConnectorHandle handle);
}
