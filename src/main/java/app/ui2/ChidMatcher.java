package app.ui2;

public final class ChidMatcher extends s2.h_2 implements r2.l_2 {
    public final int chid;

    public ChidMatcher(int i) {
        super(1);
        this.chid = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Channel channel = (Channel) obj;
        s2.g.e("c", channel);
        // Matches a channel by its own chid or by any of its variant chids.
        return Boolean.valueOf(channel.chid == this.chid || channel.variantChids.contains(Integer.valueOf(this.chid)));
    }
}
