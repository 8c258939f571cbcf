/*
 * Wraps a deferred call to VodActivity.playEpisode. The url and auto-play flag are captured at
 * construction and passed unchanged when invoked, and invoke always returns Unit.
 */
package app.ui2;

import tv.eagle.ott.VodActivity;

public final class VodPlaybackAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final VodActivity activity;
    public final String url;
    public final boolean autoPlay;

    public VodPlaybackAction(VodActivity activity, String str, boolean z9) {
        super(0);
        this.activity = activity;
        this.url = str;
        this.autoPlay = z9;
    }

    @Override
    public final Object invoke() {
        String url = this.url;
        boolean autoPlay = this.autoPlay;
        activity.playEpisode(url, autoPlay);
        return kotlin.Unit.INSTANCE;
    }
}
