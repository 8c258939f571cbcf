package provider;

/** A handle that gives its value on request (possibly made or looked up lazily). */
public interface AnalyticsConnectorHandle {
    Object get();
}
