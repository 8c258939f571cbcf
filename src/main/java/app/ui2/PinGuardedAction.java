/*
 * Wraps an action so that, given a Boolean flag, it either runs the proceed provider at once or
 * hands that provider to requestPin. The choice depends on the flag and on the pinSet and allowed
 * providers.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;
import app.provider.ValueProvider;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinGuardedAction extends Lambda implements Function1 {
    public final FavoritesStore favorites = FavoritesStore.defaultInstance;
    public final ValueProvider allowed;
    public final Function1 requestPin;
    public final ValueProvider pinSet;
    public final ValueProvider proceed;

    public PinGuardedAction(ValueProvider pinSet, VodActionFunction allowed, OnPermissionGranted requestPin, ValueProvider proceed) {
        // Arity 1, because invoke receives the single Boolean flag.
        super(1);
        this.pinSet = pinSet;
        this.allowed = allowed;
        this.requestPin = requestPin;
        this.proceed = proceed;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 when the item is flagged but no PIN is configured, so it proceeds directly
        int askPin = ((Boolean) obj).booleanValue() && !((Boolean) this.pinSet.getValue()).booleanValue() ? 0 : 1;
        boolean allowed = ((Boolean) this.allowed.getValue()).booleanValue();
        this.favorites.getClass();
        Function1 function1 = this.requestPin;
        Intrinsics.checkNotNullParameter(function1, "requestPin");
        ValueProvider valueProvider = this.proceed;
        Intrinsics.checkNotNullParameter(valueProvider, "proceed");
        // proceed runs directly when the flag is true with no PIN set, or when allowed is false;
        // otherwise requestPin gets proceed, so a false flag with allowed true asks for the PIN.
        if (askPin == 0 || !allowed) {
            valueProvider.getValue();
        } else {
            function1.invoke(valueProvider);
        }
        return Unit.INSTANCE;
    }
}
