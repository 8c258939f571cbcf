package components;

import app.lazy.DeferredValue;
import inject.Provider;
import java.util.Set;

/**
 * Where a component gets its dependencies (Firebase components' ComponentContainer).
 */
public interface DependencyScope {
    DeferredValue getDeferred(DependencyKey key);

    Object getDependency(Class type);

    Set getSetDependency(DependencyKey key);

    Object getUnwrapped(DependencyKey key);

    Provider getProvider(DependencyKey key);

    Provider getProviderOf(Class type);
}
