/*
 * Predicate that accepts a channel when its own chid equals the stored one or its variantChids
 * list contains it, so any of a channel's variant ids selects it.
 */
package app.ui2;

public final class ChidMatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int chid;

    public ChidMatcher(int i) {
        super(1);
        this.chid = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Channel channel = (Channel) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "c");
        return Boolean.valueOf(channel.chid == this.chid || channel.variantChids.contains(Integer.valueOf(this.chid)));
    }
}
