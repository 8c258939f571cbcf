package events;

/**
 * The event publisher a component may request once it declares published events (Firebase
 * components' Publisher); a restricted container hands out a no-op one.
 */
public interface AnalyticsConnector {
}
