package inject;

/**
 * A lazily obtained dependency (Firebase components' Provider).
 */
public interface Provider {
    Object get();
}
