/*
 * Deferred play action for the VOD screen: unless the activity is finishing or destroyed, it sets
 * the current item and resume position and then plays the URL.
 */
package app.ui2;

import app.cache2.PlaybackContext;
import tv.eagle.ott.VodActivity;

public final class VodPlayCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final VodActivity activity;

    public final PlaybackContext entry;

    public final long resumeMs;

    public final String url;

    public final boolean direct;

    public VodPlayCallback(VodActivity vodActivity, PlaybackContext playbackContext, long resumeMs, String url, boolean direct) {
        super(0);
        this.activity = vodActivity;
        this.entry = playbackContext;
        this.resumeMs = resumeMs;
        this.url = url;
        this.direct = direct;
    }

    @Override
    public final Object invoke() {
        VodActivity vodActivity = this.activity;
        if (!vodActivity.isFinishing() && !vodActivity.isDestroyed()) {
            vodActivity.setCurrentItem(this.entry);
            vodActivity.setResumePositionMs(this.resumeMs);
            // Direct mode is on if either this callback or the activity asks for it, so a false
            // flag here never turns off the activity's setting.
            boolean direct = this.direct || vodActivity.isDirect();
            vodActivity.playEpisode(this.url, direct);
        }
        return kotlin.Unit.INSTANCE;
    }
}
