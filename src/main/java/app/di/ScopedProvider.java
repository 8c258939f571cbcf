package app.di;

import app.inject.Provider;

/**
 * Fornece de forma lazy, cacheada e thread safe o valor de um Provider.
 * Se o provider for chamado de novo durante a propria criacao e devolver
 * outro valor, a dependencia e circular.
 */
public final class ScopedProvider implements Provider {
    /**
     * Sentinel for "not yet computed", so a provider that returns null is still cached and never
     * called again.
     */
    public static final Object UNSET = new Object();

    /**
     * Both fields are volatile so the unlocked read in get() sees a fully published value.
     */
    public volatile Provider provider;
    public volatile Object value;

    /** Embrulha {@code delegate} se ele ainda nao estiver scoped. */
    public static Provider of(Provider delegate) {
        // An already scoped delegate is returned as is, so wrapping twice adds no second cache.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider scoped = new ScopedProvider();
        scoped.value = UNSET;
        scoped.provider = delegate;
        return scoped;
    }

    @SuppressWarnings("DoubleCheckedLocking")
    @Override
    public final Object get() {
        // fast path
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;       // re-check sob lock
                if (result == UNSET) {
                    result = provider.get();
                    // Recursive call guard: se a mesma thread re-entrou e ja cacheou
                    // um valor DIFERENTE, o grafo e circular.
                    Object currentValue = value;
                    // The lock is reentrant, so a recursive get() from provider.get() on the same
                    // thread can cache first. A different result then means a cycle.
                    if (currentValue != UNSET && currentValue != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different "
                                        + "results: "
                                        + currentValue
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }
                    value = result;
                    // Libera a referencia possibilitando o garbage collection.
                    provider = null;
                }
            }
        }
        return result;
    }
}
