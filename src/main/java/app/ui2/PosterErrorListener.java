/*
 * Coil listener that logs failed poster loads for a VOD detail screen, tagging each entry by kind,
 * and ignores successful loads.
 */
package app.ui2;

import tv.eagle.ott.VodActivity;

public final class PosterErrorListener implements coil.request.ImageRequest.Listener {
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

    @Override // coil.request.ImageRequest.Listener
    public final void onError(coil.request.ImageRequest request, coil.request.ErrorResult result) {
        switch (this.kind) {
            case 0: {
                String poster = this.state.poster;
                String message = result.getThrowable().getMessage();
                VodActivity.logImageError(this.activity, "dPoster", poster, message);
                return;
            }
            default: {
                String poster = this.state.poster;
                String message = result.getThrowable().getMessage();
                VodActivity.logImageError(this.activity, "mPoster", poster, message);
                return;
            }
        }
    }

    @Override // coil.request.ImageRequest.Listener
    public final void onSuccess(coil.request.ImageRequest request, coil.request.SuccessResult result) {
        int i = this.kind;
    }
}
