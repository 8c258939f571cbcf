package app.config;

/**
 * Holder for one static value, built when this class first initializes.
 */
public abstract class DiagnosticsDefaults {
    // Lazily created value, produced by the shared factory instance.
    public static final kotlin.Lazy diagnostics$delegate = kotlin.LazyKt.lazy(SignatureKeyFactory.INSTANCE);
}
