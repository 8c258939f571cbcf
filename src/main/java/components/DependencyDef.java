package components;

/**
 * One declared dependency of a component (Firebase components' Dependency): its key, its type
 * (2 = a set) and how it is injected (0 = directly, 2 = deferred, other = provider).
 */
public final class DependencyDef {
    public final DependencyKey key;
    public final int type;
    public final int injection;

    public DependencyDef(DependencyKey key, int type, int injection) {
        this.key = key;
        this.type = type;
        this.injection = injection;
    }
}
