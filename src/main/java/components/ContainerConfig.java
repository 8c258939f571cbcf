package components;

import java.util.Set;

/**
 * A component's declaration (Firebase components' Component): the dependencies it declares and
 * the event types it publishes.
 */
public final class ContainerConfig {
    public final Set dependencies;
    public final Set publishedEvents;

    public ContainerConfig(Set dependencies, Set publishedEvents) {
        this.dependencies = dependencies;
        this.publishedEvents = publishedEvents;
    }
}
