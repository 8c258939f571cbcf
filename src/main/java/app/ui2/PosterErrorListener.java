package app.ui2;

import tv.eagle.ott.VodActivity;

/**
 * Logs image-load failures for the VOD poster with its URL and the error message. Kind 0 tags the
 * log "dPoster" and any other kind tags it "mPoster".
 */
public final class PosterErrorListener implements n0.i_2 {
    public final int kind;
    public final VodActivity activity;
    public final VodDetail state;

    public PosterErrorListener(VodActivity vodActivity, VodDetail vodDetail, int i) {
        this.kind = i;
        this.activity = vodActivity;
        this.state = vodDetail;
    }

    private final void call() {
    }

    private final void cancel() {
    }

    @Override // n0.i_2
    public final void h(n0.e_2 result) {
        switch (this.kind) {
            case 0: {
                String poster = this.state.poster;
                String message = result.c.getMessage();
                VodActivity.logImageError(this.activity, "dPoster", poster, message);
                return;
            }
            default: {
                String poster = this.state.poster;
                String message = result.c.getMessage();
                VodActivity.logImageError(this.activity, "mPoster", poster, message);
                return;
            }
        }
    }

    @Override // n0.i_2
    public final void l() {
        // The success callback does nothing for either kind.
        int i = this.kind;
    }
}
