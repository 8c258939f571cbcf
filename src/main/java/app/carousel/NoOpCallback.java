/*
 * A zero-argument function that does nothing and returns Unit; the shared INSTANCE is used
 * wherever an empty callback is needed.
 */
package app.carousel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda implements Function0 {
    public static final NoOpCallback INSTANCE = new NoOpCallback(0);

    public NoOpCallback(int arity) {
        super(arity);
    }

    @Override // app.provider.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
